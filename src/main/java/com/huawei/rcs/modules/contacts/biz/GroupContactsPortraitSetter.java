/*
 * Builds a group's composite portrait from its members' portraits, looked up by number. The view
 * receives the bitmaps together with the member count.
 */
package com.huawei.rcs.modules.contacts.biz;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.rcs.message.GroupConversation;
import com.huawei.rcs.modules.contacts.widget.XSWGroupContactPortraitImageView;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 设置群组头像工具类
 * 
 */
public class GroupContactsPortraitSetter {

	private final Context context;

	public GroupContactsPortraitSetter(Context context) {
		this.context = context;
	}

	private Bitmap loadPortrait(String phone) {
		return DefaultPortraitUtil.getPortraitByNumber(context, phone);
	}

	/**
	 * With four members or fewer, every member in the list gets a portrait; above four, only the
	 * first three do. Example: a six-member group yields three bitmaps, while the view still
	 * receives the count 6.
	 */
	private ArrayList collectPortraits(GroupConversation group, int count) {
		List memberList = group.getMembers();
		return count <= 4 ? loadAllPortraits(memberList) : loadFirstPortraits(memberList);
	}

	private ArrayList loadAllPortraits(List memberList) {
		ArrayList bLists = new ArrayList();

		for (Iterator iterator = memberList.iterator(); iterator.hasNext();) {
			String phone = (String) iterator.next();
			bLists.add(loadPortrait(phone));
		}

		return bLists;
	}

	/**
	 * Stops after three portraits; a shorter list gives as many portraits as it has members.
	 */
	private ArrayList loadFirstPortraits(List memberList) {
		ArrayList bLists = new ArrayList();
		int index = 0;

		for (Iterator iterator = memberList.iterator(); iterator.hasNext();) {
			String phone = (String) iterator.next();
			bLists.add(loadPortrait(phone));
			++index;
			if (index >= 3) {
				break;
			}
		}

		return bLists;
	}

	public void setPortrait(GroupConversation group, XSWGroupContactPortraitImageView view) {
		// A null group leaves the view as it was.
		if (group != null) {
			int count = group.getMemberCount();
			view.setBitmapList(collectPortraits(group, count), count);
		}
	}
}
