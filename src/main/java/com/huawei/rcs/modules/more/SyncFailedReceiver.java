/*
 * Handles the sync failure broadcast by turning the activity's dialog into a prompt. Its cancel
 * button uses the activity's cancel listener and its upload-again button uses the activity's retry
 * listener.
 */
package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvetix.vtalk.R;

/**
 * A failed backup or restore offers to run it again.
 */
class SyncFailedReceiver extends BroadcastReceiver {

	final ACT_MoreContactManage activity;

	SyncFailedReceiver(ACT_MoreContactManage activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The busy flag set when the sync started chooses backup or restore wording.
		String title = activity.getString(activity.busy.booleanValue()
				? R.string.str_more_base_settings_002_contact_011_backup_failed
				: R.string.str_more_base_settings_002_contact_012_restore_failed);
		// A broadcast that lacks the failure code extra shows -1 in the message.
		String code = String.format(activity.getString(R.string.main_tips_error_code),
				String.valueOf(intent.getIntExtra("PARAM_CONTACTSYNC_FAILED_CODE", -1)));
		activity.alertDialog.showTwoButtonDialog(title, code, activity.getString(R.string.str_base_action_cancel),
				activity.cancelClickListener, activity.getString(R.string.str_more_my_information_upload_again),
				activity.retryClickListener, false);
	}
}
