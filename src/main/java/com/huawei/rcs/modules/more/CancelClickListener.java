/*
 * Dismisses the contact manage screen's alert dialog on tap and takes no other action.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

/**
 * Closes the sync failure dialog.
 */
class CancelClickListener implements View.OnClickListener {

	final ACT_MoreContactManage activity;

	CancelClickListener(ACT_MoreContactManage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.alertDialog.dismiss();
	}
}
