package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Login status of the change password screen: when the server ends the session (reason 4 or 8),
 * the user is sent back to log in.
 */
class PasswordStatusReceiver extends BroadcastReceiver {

	final ACT_MoreModifyPassword activity;

	PasswordStatusReceiver(ACT_MoreModifyPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int reason = intent.getIntExtra("reason", -1);
		if (intent.getIntExtra("new_status", -1) != 1 && (reason == 4 || reason == 8)) {
			activity.logoutAndFinish();
		}
	}
}
