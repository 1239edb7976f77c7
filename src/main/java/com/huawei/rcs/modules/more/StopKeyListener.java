/*
 * Intercepts the back key on the sync progress dialog.
 */
package com.huawei.rcs.modules.more;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.huawei.rcs.contact_sync.ContactSyncApi;

/**
 * Back on the progress dialog stops the sync, as its stop button does.
 */
class StopKeyListener implements DialogInterface.OnKeyListener {

	final ACT_MoreContactManage activity;

	StopKeyListener(ACT_MoreContactManage activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Other keys return false, so the dialog handles them as usual.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		// Acting only on release stops the sync once per press, not once on down and again on up.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			activity.alertDialog.dismiss();
			ContactSyncApi.terminateSync(0);
		}
		// Consuming both down and up keeps the dialog's own back handling from running.
		return true;
	}
}
