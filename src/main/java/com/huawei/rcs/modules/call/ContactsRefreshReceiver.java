package com.huawei.rcs.modules.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ContactsRefreshReceiver extends BroadcastReceiver {
	final FRA_CallMain fragment;

	ContactsRefreshReceiver(FRA_CallMain fRA_CallMain) {

		fragment = fRA_CallMain;
	}

	/**
	 * receive intent event
	 * 
	 * @param context
	 *            android execute context
	 * @param intent
	 *            an intent event
	 */
	public void onReceive(Context context, Intent intent) {
		// The intent is not checked; every broadcast received refreshes the call log list.
		fragment.callLogList.reloadCallLogs();
	}
}
