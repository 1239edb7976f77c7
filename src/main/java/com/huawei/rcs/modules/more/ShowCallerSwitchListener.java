package com.huawei.rcs.modules.more;

import com.huawei.rcs.common.widget.XSWSwitcherButton;

/**
 * Hands the show-caller switch to the screen's handler (message 1).
 */
class ShowCallerSwitchListener implements XSWSwitcherButton.OnSwitcherStatusChaged {

	final ACT_MoreCallSetting activity;

	ShowCallerSwitchListener(ACT_MoreCallSetting activity) {
		this.activity = activity;
	}

	@Override
	public void switcherStatusChaged(boolean isOn) {
		activity.postStatusMessage(isOn, 1);
	}
}
