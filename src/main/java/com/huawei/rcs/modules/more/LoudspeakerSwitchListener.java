package com.huawei.rcs.modules.more;

import com.huawei.rcs.common.widget.XSWSwitcherButton;

/**
 * Hands the video loudspeaker switch to the screen's handler (message 2).
 */
class LoudspeakerSwitchListener implements XSWSwitcherButton.OnSwitcherStatusChaged {

	final ACT_MoreCallSetting activity;

	LoudspeakerSwitchListener(ACT_MoreCallSetting activity) {
		this.activity = activity;
	}

	@Override
	public void switcherStatusChaged(boolean isOn) {
		activity.postStatusMessage(isOn, 2);
	}
}
