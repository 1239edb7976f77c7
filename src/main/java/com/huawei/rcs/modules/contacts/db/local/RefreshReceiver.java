/*
 * On any broadcast it receives, calls the local contacts fragment's onResume directly, ignoring
 * the intent's contents.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

	final FRA_LocalContactsAll fragment;
	
	RefreshReceiver(FRA_LocalContactsAll localContactsAll) {
		super();
		fragment = localContactsAll;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		fragment.onResume();
	}

}
