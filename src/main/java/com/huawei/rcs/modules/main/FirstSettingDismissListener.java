/*
 * Handles the dismiss button of the first-run settings dialog that ACT_Main shows: it clears
 * is_first_show_setting so the dialog is not offered again, then closes the dialog without opening
 * the settings screen.
 */
package com.huawei.rcs.modules.main;

import android.view.View;

import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.util.AppPreferences;

class FirstSettingDismissListener implements View.OnClickListener {
	private final XSPAlertDialog dialog;
	final ACT_Main main;
	private final AppPreferences prefs;

	FirstSettingDismissListener(ACT_Main act_main, AppPreferences appPreferences2, XSPAlertDialog xsAlertDialog) {
		this.main = act_main;
		this.prefs = appPreferences2;
		this.dialog = xsAlertDialog;
	}

	@Override
	public void onClick(View v) {
		this.prefs.putBoolean("is_first_show_setting", false);
		this.dialog.dismiss();
	}
}
