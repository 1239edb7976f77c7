/*
 * Key handling for the contact manage dialog: back is consumed on both down and up, and the dialog
 * is dismissed only on the up event.
 */
package com.huawei.rcs.modules.more;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back closes the screen's dialog.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {

	final ACT_MoreContactManage activity;

	DialogKeyListener(ACT_MoreContactManage activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Other keys return false, so the dialog handles them in its usual way.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			activity.alertDialog.dismiss();
		}
		return true;
	}
}
