/*
 * Handles the title bar of the change password screen. Only the left button acts; right-button and
 * title taps are ignored.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * The back button closes the change password screen.
 */
class PasswordTitleBarListener implements TitlebarActionListener {

	final ACT_MoreModifyPassword activity;

	PasswordTitleBarListener(ACT_MoreModifyPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(View v) {
		// Finishing here drops whatever was typed in the password fields.
		activity.finish();
	}

	@Override
	public void onRightClick(View v) {
	}

	@Override
	public void onTitleClick(View v) {
	}
}
