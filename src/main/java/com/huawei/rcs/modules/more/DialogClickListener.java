/*
 * Dismisses the send-vCard activity's alert dialog on tap; the activity itself stays open.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

/**
 * Closes the send-vCard screen's dialog.
 */
class DialogClickListener implements View.OnClickListener {

	final ACT_MoreSendVcard activity;

	DialogClickListener(ACT_MoreSendVcard activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.alertDialog.dismiss();
	}
}
