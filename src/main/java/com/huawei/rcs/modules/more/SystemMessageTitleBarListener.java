/*
 * Handles the title bar of the system message screen. The left button finishes the activity, while
 * right-button and title taps do nothing.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * The back button closes the system message screen.
 */
class SystemMessageTitleBarListener implements TitlebarActionListener {

	final ACT_MoreSystemMessage activity;

	SystemMessageTitleBarListener(ACT_MoreSystemMessage activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(View v) {
		activity.finish();
	}

	@Override
	public void onRightClick(View v) {
	}

	@Override
	public void onTitleClick(View v) {
	}
}
