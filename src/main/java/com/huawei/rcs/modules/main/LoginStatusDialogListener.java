/*
 * Refreshes ACT_Main's call tip when the first-run settings dialog is dismissed, whatever the
 * dismiss flag is.
 */
package com.huawei.rcs.modules.main;

import com.huawei.xs.component.base.widegt.OnDialogDismissListener;

class LoginStatusDialogListener implements OnDialogDismissListener {
	final ACT_Main main;

	LoginStatusDialogListener(ACT_Main act_main) {
		this.main = act_main;
	}

	@Override
	public void onDismiss(String flag) {
		this.main.updateCallTipVisibility();
	}
}
