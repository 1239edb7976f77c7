/*
 * Key handler for the cellular-network dialog. The back key dismisses the dialog and clears the
 * notice's reference, so the next showing builds a new dialog; other keys are left unhandled.
 */
package com.huawei.rcs.modules.contacts.biz;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final CellularNetworkNotice owner;

	BackKeyListener(CellularNetworkNotice notice) {
		this.owner = notice;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
		boolean handled;

		if (KeyEvent.KEYCODE_BACK == keyCode) {
			dialogInterface.dismiss();
			owner.dialog = null;
			handled = true;
		} else {
			handled = false;
		}

		return handled;
	}
}
