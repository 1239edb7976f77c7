/*
 * Starts a contact restore by setting the shared busy flag to false, opening the progress dialog
 * and invoking sync operation 201.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.rcs.contact_sync.ContactSyncApi;
import com.lorvetix.vtalk.R;

/**
 * Restores the contacts (busy false marks a restore) with the progress dialog shown.
 */
class RestoreClickListener implements View.OnClickListener {

	final ACT_MoreContactManage activity;

	RestoreClickListener(ACT_MoreContactManage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The sync receivers and the retry click read this flag to choose restore wording and the
		// operation code.
		activity.busy = Boolean.FALSE;
		activity.showProgressDialog(activity.busy);
		int result = ContactSyncApi.invokeSync(0, 201);
		// A non-zero return is treated as failure: the dialog closes and a tip shows the
		// restore-failed title with the code, e.g. 7.
		if (result != 0) {
			activity.alertDialog.dismiss();
			activity.showTips(R.drawable.common_tips_error_icon, activity.getString(activity.busy.booleanValue()
					? R.string.str_more_base_settings_002_contact_011_backup_failed
					: R.string.str_more_base_settings_002_contact_012_restore_failed),
					String.format(activity.getString(R.string.main_tips_error_code), String.valueOf(result)));
		}
	}
}
