package com.huawei.rcs.modules.more;

import com.huawei.rcs.common.widget.XSWSwitcherButton;
import com.huawei.xs.widget.base.util.AppPreferences;

/**
 * Saves the call waiting switch, read back when the screen is shown.
 */
class CallWaitingSwitchListener implements XSWSwitcherButton.OnSwitcherStatusChaged {

	final ACT_MoreCallSetting activity;

	CallWaitingSwitchListener(ACT_MoreCallSetting activity) {
		this.activity = activity;
	}

	@Override
	public void switcherStatusChaged(boolean isOn) {
		AppPreferences.getPreferences(activity, "com.huawei.rcs.common.APP_RCS").putBoolean("key_call_waiting", isOn);
	}
}
