/*
 * Title bar callbacks for the new message settings screen: the left button calls the activity's
 * goBack method, while right and title taps are ignored.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * The back button closes the new message settings screen.
 */
class NewMsgTitleBarListener implements TitlebarActionListener {

	final ACT_MoreNewMsgReport activity;

	NewMsgTitleBarListener(ACT_MoreNewMsgReport activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(View v) {
		activity.goBack();
	}

	@Override
	public void onRightClick(View v) {
	}

	@Override
	public void onTitleClick(View v) {
	}
}
