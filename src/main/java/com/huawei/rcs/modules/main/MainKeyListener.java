/*
 * Handles Back (key code 4) by moving the whole task to the background instead of finishing, and
 * reports the key as consumed.
 */
package com.huawei.rcs.modules.main;

import android.view.KeyEvent;

import com.huawei.xs.widget.base.service.KeyHandler;

class MainKeyListener implements KeyHandler {
	final ACT_Main main;

	MainKeyListener(ACT_Main act_main) {
		this.main = act_main;
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		if (keyCode != 4) {
			// Other keys return false, so ACT_Main falls back to its default key handling.
			return false;
		}
		this.main.moveTaskToBack(true);
		return true;
	}
}
