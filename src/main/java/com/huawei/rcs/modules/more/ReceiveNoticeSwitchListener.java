package com.huawei.rcs.modules.more;

import com.huawei.rcs.common.widget.XSWSwitcherButton;
import com.huawei.xs.widget.base.util.AppPreferences;

/**
 * Saves the receive-notices switch; the sound and vibrate rows show only while it is on.
 */
class ReceiveNoticeSwitchListener implements XSWSwitcherButton.OnSwitcherStatusChaged {

	final ACT_MoreNewMsgReport activity;

	ReceiveNoticeSwitchListener(ACT_MoreNewMsgReport activity) {
		this.activity = activity;
	}

	@Override
	public void switcherStatusChaged(boolean isOn) {
		AppPreferences.getPreferences(activity, "com.huawei.rcs.common.APP_RCS").putBoolean("key_request_notify", isOn);
		activity.setNoticeLayoutsVisible(isOn);
	}
}
