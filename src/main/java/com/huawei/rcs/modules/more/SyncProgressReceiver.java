/*
 * Passes the value from each progress broadcast to the activity's progress display.
 */
package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the sync's progress, in percent, in its dialog.
 */
class SyncProgressReceiver extends BroadcastReceiver {

	final ACT_MoreContactManage activity;

	SyncProgressReceiver(ACT_MoreContactManage activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast that lacks the progress extra reports 0.
		activity.showProgress(intent.getIntExtra("PARAM_CONTACTSYNC_PROGRESS", 0));
	}
}
