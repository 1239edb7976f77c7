/*
 * Closes the activity's dialog when the sync-terminated broadcast arrives; no extras of the intent
 * are read.
 */
package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A stopped sync closes the progress dialog.
 */
class SyncTerminateReceiver extends BroadcastReceiver {

	final ACT_MoreContactManage activity;

	SyncTerminateReceiver(ACT_MoreContactManage activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.alertDialog.dismiss();
	}
}
