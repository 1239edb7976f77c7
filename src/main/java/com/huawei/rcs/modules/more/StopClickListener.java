package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.rcs.contact_sync.ContactSyncApi;

/**
 * Stops the running sync and closes its progress dialog.
 */
class StopClickListener implements View.OnClickListener {

	final ACT_MoreContactManage activity;

	StopClickListener(ACT_MoreContactManage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.alertDialog.dismiss();
		ContactSyncApi.terminateSync(0);
	}
}
