/*
 * Contact database helper bound to one context. It asks for a contact reload by local broadcast,
 * adds a stored number as a buddy and caches its masked portrait. Its three package-visible
 * callback fields are assigned through their setters.
 */
package com.huawei.rcs.modules.contacts.biz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.util.BitmapUtil;

/**
 * 联系人数据库相关操作的封装
 * 
 */
public class DBContactUtil {
	ContactsChangeListener queryCallback;
	BindListener buddyCallback;
	UnbindListener portraitCallback;

	final Context context;

	public DBContactUtil(Context context) {
		this.context = context;
	}

	/**
	 * Sends intent.action.QUERY_CONTACTS through LocalBroadcastManager, so only receivers
	 * registered with that manager in this process hear it.
	 */
	final void queryContacts() {
		Intent intent = new Intent("intent.action.QUERY_CONTACTS");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Unknown numbers are logged and skipped. A known number is added as a buddy, and its photo is
	 * then masked and cached under the number unless the cache already holds an unrecycled bitmap
	 * for it. A missing or recycled photo leaves the cache untouched.
	 */
	private void addBuddyAndStoreBitmap(String number) {
		Phone phone = ContactApi.getPhone(number);
		if (null == phone) {
			LogApi.i("TVRCS_UI", number + " phone = null, not excuted add buddy");
		} else {
			phone.addBuddy(context);
			if (ContactsCache.getInstance().getBitmap(number) != null && !ContactsCache.getInstance().getBitmap(number).isRecycled()) {
				LogApi.i("TVRCS_UI", number + " has portrait");
			} else {
				Bitmap bitmap = phone.getPhoto(context);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap = BitmapUtil.applyDefaultMask(bitmap);
					ContactsCache.getInstance().putBitmap(number, bitmap);
				} else {
					LogApi.i("TVRCS_UI", "addBuddyAndStoreBitmap -> the portrait is null or recyled");
				}
			}
		}

	}

	// Lets the insert and update tasks add the buddy and cache the portrait of a stored number.
	static void storePortrait(DBContactUtil util, String number) {
		util.addBuddyAndStoreBitmap(number);
	}

	public void setQueryCallback(ContactsChangeListener queryCallback) {
		this.queryCallback = queryCallback;
	}

	public void setBuddyCallback(BindListener buddyCallback) {
		this.buddyCallback = buddyCallback;
	}

	public void setPortraitCallback(UnbindListener portraitCallback) {
		this.portraitCallback = portraitCallback;
	}

}
