/*
 * Listens for tab-switch broadcasts and resets the slide state of the contacts fragment's list
 * whenever the selected tab id is anything other than the contact tab.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ContactTabReceiver extends BroadcastReceiver {

	final FRA_ContactsAll_Contacts fragment;

    /**
     * 构造函数。
     * @param localContactsAll 所有联系人Fragment
     */
	ContactTabReceiver(FRA_ContactsAll_Contacts localContactsAll) {
		super();
		fragment = localContactsAll;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String tabId = intent.getStringExtra("com.huawei.rcs.modules.main.EXTRA_TAB_ID");
		// The constant is on the left, so a missing extra (null) also counts as another tab and
		// triggers the reset.
		if (!"CONTACT_TAB_ID".equals(tabId)) {
			fragment.listView.resetSlideState();
		}
	}

}
