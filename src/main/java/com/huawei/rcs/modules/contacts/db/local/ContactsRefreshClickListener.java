/*
 * Handles a tap on the refresh button. It shows the reading-contacts message, hides the
 * no-permission text, and asks the fragment to reset its contact cache.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.view.View;

import com.lorvetix.vtalk.R;

/**
 * 个人电话簿界面刷新按钮的点击监听器。
 */
class ContactsRefreshClickListener implements View.OnClickListener {

	final FRA_ContactsAll_Contacts fragment;
	
    /**
     * 构造函数。
     * @param localFragmentContacts 个人电话簿Fragment
     */
	ContactsRefreshClickListener(FRA_ContactsAll_Contacts localFragmentContacts) {
		fragment = localFragmentContacts;
	}
	
    /**
     * 处理刷新按钮被点击的事件。
     * @param v 点击的视图
     */
	@Override
	public void onClick(View v) {
		// The message and the hidden permission text are set before the reset is requested.
		fragment.noContactText.setText(R.string.str_reading_contacts);
		fragment.noPermissionText.setVisibility(View.GONE);
		fragment.resetContactCache();
	}

}
