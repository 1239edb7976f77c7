/*
 * Handles the title bar of the send-vCard screen. Only the left button acts, and it leaves through
 * the activity's goBack rather than finish.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * The back button closes the send-vCard screen.
 */
class SendVcardTitleBarListener implements TitlebarActionListener {

	final ACT_MoreSendVcard activity;

	SendVcardTitleBarListener(ACT_MoreSendVcard activity) {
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
