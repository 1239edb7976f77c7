/*
 * Handles the sync success broadcast by closing the progress dialog and showing a completion tip
 * worded for backup or restore.
 */
package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvetix.vtalk.R;

/**
 * A finished backup or restore closes the progress dialog with a tip.
 */
class SyncOkReceiver extends BroadcastReceiver {

	final ACT_MoreContactManage activity;

	SyncOkReceiver(ACT_MoreContactManage activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.alertDialog.dismiss();
		// The busy flag chooses the wording: true gives backup success and false gives restore
		// success. The detail text is empty.
		activity.showInfoTips(R.drawable.common_tips_complete, activity.getString(activity.busy.booleanValue()
				? R.string.str_more_base_settings_002_contact_009_backup_success
				: R.string.str_more_base_settings_002_contact_010_restore_success), "");
	}
}
