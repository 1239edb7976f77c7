/*
 * Handles the confirm button of the first-run settings dialog. It opens the system settings screen
 * through the android.settings.SETTINGS action, started from ACT_Main, and then clears
 * is_first_show_setting so the dialog is not offered again before closing the dialog.
 */
package com.huawei.rcs.modules.main;

import android.content.Intent;
import android.view.View;

import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.util.AppPreferences;

class FirstSettingsClickListener implements View.OnClickListener {
	private final XSPAlertDialog dialog;
	final ACT_Main main;
	private final AppPreferences prefs;

	FirstSettingsClickListener(ACT_Main act_main, AppPreferences appPreferences2, XSPAlertDialog xsAlertDialog) {
		this.main = act_main;
		this.prefs = appPreferences2;
		this.dialog = xsAlertDialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("android.settings.SETTINGS");
		this.main.startActivity(intent);
		this.prefs.putBoolean("is_first_show_setting", false);
		this.dialog.dismiss();
	}
}
