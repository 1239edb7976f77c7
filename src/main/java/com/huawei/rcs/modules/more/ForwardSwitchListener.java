package com.huawei.rcs.modules.more;

import com.huawei.rcs.common.widget.XSWSwitcherButton;

/**
 * Turning forwarding on asks for the number in the editor; turning it off dials the type's off
 * code and saves "Disabled".
 */
class ForwardSwitchListener implements XSWSwitcherButton.OnSwitcherStatusChaged {

	final ACT_MoreFarwordSetting activity;

	ForwardSwitchListener(ACT_MoreFarwordSetting activity) {
		this.activity = activity;
	}

	@Override
	public void switcherStatusChaged(boolean isOn) {
		if (isOn) {
			activity.openNumberEdit();
		} else {
			activity.forwardNumber = "Disabled";
			activity.sendForwardRequest(false);
			activity.updateSwitchState(false);
			activity.commitForward();
		}
	}
}
