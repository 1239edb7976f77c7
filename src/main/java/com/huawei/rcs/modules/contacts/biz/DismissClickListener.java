/*
 * Cancel button of the cellular-network dialog. It dismisses the held dialog and clears the
 * reference, leaving the activity open.
 */
package com.huawei.rcs.modules.contacts.biz;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final CellularNetworkNotice owner;

	DismissClickListener(CellularNetworkNotice notice) {
		this.owner = notice;
	}

	@Override
	public void onClick(View v) {
		if (owner.dialog != null) {
			owner.dialog.dismiss();
			owner.dialog = null;
		}
	}
}
