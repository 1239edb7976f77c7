package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Login status of the settings screen: once the session has ended (status 2), the user is sent to
 * log in again.
 */
class BaseSettingsLoginStatusReceiver extends BroadcastReceiver {

	final ACT_MoreBaseSettings activity;

	BaseSettingsLoginStatusReceiver(ACT_MoreBaseSettings activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("new_status", -1) == 2) {
			activity.logout();
		}
	}
}
