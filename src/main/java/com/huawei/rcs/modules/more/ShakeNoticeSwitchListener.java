/*
 * Writes the vibrate switch to the app preferences each time it flips. Unlike the receive-notices
 * switch, it changes no row visibility.
 */
package com.huawei.rcs.modules.more;

import com.huawei.rcs.common.widget.XSWSwitcherButton;
import com.huawei.xs.widget.base.util.AppPreferences;

/**
 * Saves the vibrate notice switch.
 */
class ShakeNoticeSwitchListener implements XSWSwitcherButton.OnSwitcherStatusChaged {

	final ACT_MoreNewMsgReport activity;

	ShakeNoticeSwitchListener(ACT_MoreNewMsgReport activity) {
		this.activity = activity;
	}

	@Override
	public void switcherStatusChaged(boolean isOn) {
		// The new state replaces the old value under its key.
		AppPreferences.getPreferences(activity, "com.huawei.rcs.common.APP_RCS").putBoolean("key_request_vibrate_notify", isOn);
	}
}
