/*
 * Writes the silent-at-night switch to the app preferences on each flip; the screen itself is not
 * updated here.
 */
package com.huawei.rcs.modules.more;

import com.huawei.rcs.common.widget.XSWSwitcherButton;
import com.huawei.xs.widget.base.util.AppPreferences;

/**
 * Saves the silent-at-night switch.
 */
class SilentNightSwitchListener implements XSWSwitcherButton.OnSwitcherStatusChaged {

	final ACT_MoreNewMsgReport activity;

	SilentNightSwitchListener(ACT_MoreNewMsgReport activity) {
		this.activity = activity;
	}

	@Override
	public void switcherStatusChaged(boolean isOn) {
		// Only the on/off state is saved; no times are set here.
		AppPreferences.getPreferences(activity, "com.huawei.rcs.common.APP_RCS").putBoolean("key_forbid_notify_at_default_time_zone", isOn);
	}
}
