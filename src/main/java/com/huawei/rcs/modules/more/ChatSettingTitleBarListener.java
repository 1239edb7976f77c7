/*
 * Title bar callbacks for the chat settings screen: the left button calls the activity's close
 * method, while right and title taps are ignored.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * The back button closes the chat settings screen.
 */
class ChatSettingTitleBarListener implements TitlebarActionListener {

	final ACT_MoreChatSetting activity;

	ChatSettingTitleBarListener(ACT_MoreChatSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(View v) {
		activity.close();
	}

	@Override
	public void onRightClick(View v) {
	}

	@Override
	public void onTitleClick(View v) {
	}
}
