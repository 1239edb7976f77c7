/*
 * Routes intents from the tab fragment and the login-status receiver. A More tab click refreshes
 * the More tip, and a login status change to 1 refreshes every registered view through
 * RefreshManager.
 */
package com.huawei.rcs.modules.main;

import android.content.Intent;

import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.frame.RefreshManager;

class MainFrameListener implements IntentHandler {
	final ACT_Main main;

	MainFrameListener(ACT_Main act_main) {
		this.main = act_main;
	}

	@Override
	public void handleIntent(Intent intent) {
		String action = intent.getAction();
		if ("action_on_click_more_tab".equals(action)) {
			this.main.updateMoreTipVisibility();
		}
		// A missing new_status reads as -1 and triggers no refresh.
		if ("com.huawei.rcs.login.STATUS_CHANGED".equals(action) && intent.getIntExtra("new_status", -1) == 1) {
			RefreshManager.getInstance().refreshAll();
		}
	}
}
