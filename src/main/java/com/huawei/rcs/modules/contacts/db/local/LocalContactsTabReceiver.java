/*
 * Handles tab switches for FRA_LocalContactsAll. Any broadcast whose tab id extra is not the
 * contact tab id resets the slide state of the fragment's contact list.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocalContactsTabReceiver extends BroadcastReceiver {

	final FRA_LocalContactsAll fragment;
	
    /**
     * 构造函数。
     * @param localContactsAll 查看所有联系人的Fragment
     */
	LocalContactsTabReceiver(FRA_LocalContactsAll localContactsAll) {
		super();
		fragment = localContactsAll;
	}

    /**
     * {@inheritDoc}
     * 广播接收器接收到意图后的响应逻辑。
     * @param context 上下文
     * @param intent 接收到的意图
     */
	@Override
	public void onReceive(Context context, Intent intent) {
		String tabId = intent.getStringExtra("com.huawei.rcs.modules.main.EXTRA_TAB_ID");
		// A null tab id fails the equals check, so a broadcast without the extra also resets the
		// list.
		if (!"CONTACT_TAB_ID".equals(tabId)) {
			fragment.contactsListView.resetSlideState();
		}
	}

}
