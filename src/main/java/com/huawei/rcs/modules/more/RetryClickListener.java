/*
 * Retries whichever sync ran last, using the busy flag set by the upload or restore click to
 * choose the operation and the messages.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.rcs.contact_sync.ContactSyncApi;
import com.lorvetix.vtalk.R;

/**
 * Runs the failed backup or restore again.
 */
class RetryClickListener implements View.OnClickListener {

	final ACT_MoreContactManage activity;

	RetryClickListener(ACT_MoreContactManage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The failure prompt is closed before the progress dialog opens.
		activity.alertDialog.dismiss();
		activity.showProgressDialog(activity.busy);
		// Busy true runs a backup again (203); false runs a restore again (201).
		int result = ContactSyncApi.invokeSync(0, activity.busy.booleanValue() ? 203 : 201);
		if (result != 0) {
			activity.alertDialog.dismiss();
			activity.showTips(R.drawable.common_tips_error_icon, activity.getString(activity.busy.booleanValue()
					? R.string.str_more_base_settings_002_contact_011_backup_failed
					: R.string.str_more_base_settings_002_contact_012_restore_failed),
					String.format(activity.getString(R.string.main_tips_error_code), String.valueOf(result)));
		}
	}
}
