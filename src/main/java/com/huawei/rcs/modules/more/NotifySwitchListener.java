/*
 * Each flip of the chat settings' notify switch is written to the app preferences; nothing else on
 * the screen reacts to it.
 */
package com.huawei.rcs.modules.more;

import com.huawei.rcs.common.widget.XSWSwitcherButton;
import com.huawei.xs.widget.base.util.AppPreferences;

/**
 * Saves the notify switch of the chat settings.
 */
class NotifySwitchListener implements XSWSwitcherButton.OnSwitcherStatusChaged {

	final ACT_MoreChatSetting activity;

	NotifySwitchListener(ACT_MoreChatSetting activity) {
		this.activity = activity;
	}

	@Override
	public void switcherStatusChaged(boolean isOn) {
		// The new state overwrites the previous value under its key, so the last flip wins.
		AppPreferences.getPreferences(activity, "com.huawei.rcs.common.APP_RCS").putBoolean("key_request_display_notify", isOn);
	}
}
