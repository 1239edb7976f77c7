/*
 * Starts ACT_ContactsNewFriend from the local contacts fragment when the new-friends entry is
 * tapped. The intent uses the fragment's activity as its context, and the fragment starts it.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.content.Intent;
import android.view.View;

/**
 * 联系人界面中打开新的朋友列表界面按钮的监听器。
 */
class OpenNewFriendsClickListener implements View.OnClickListener {

	final FRA_LocalContactsAll fragment;
	
    /**
     * 构造函数。
     * @param fraLocalContactsAll 查看所有联系人的Fragment
     */
	OpenNewFriendsClickListener(FRA_LocalContactsAll fraLocalContactsAll) {
		fragment = fraLocalContactsAll;
	}
	
    /**
     * 处理新的朋友按钮被点击的事件。
     * @param v 点击的视图
     */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), ACT_ContactsNewFriend.class);
		fragment.startActivity(intent);
	}

}
