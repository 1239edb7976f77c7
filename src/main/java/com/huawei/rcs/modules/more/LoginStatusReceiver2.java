package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Login status of the settings screen: once the session has ended (status 2), the user is sent to
 * log in again.
 */
class LoginStatusReceiver2 extends BroadcastReceiver {

	final ACT_MoreBaseSettings activity;

	LoginStatusReceiver2(ACT_MoreBaseSettings activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("new_status", -1) == 2) {
			activity.logout();
		}
	}
}
