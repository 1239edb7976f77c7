package com.huawei.rcs.modules.more;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Applies what the call settings screen posts: 1 and 2 are the show-caller and loudspeaker
 * switches (which stay on: turning one off shows the tip and turns it back on), 3 the stored
 * call settings, 4 the forward numbers.
 */
class CallSettingHandler extends Handler {

	final ACT_MoreCallSetting activity;

	CallSettingHandler(ACT_MoreCallSetting activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (!((Boolean) msg.obj).booleanValue()) {
				activity.showCallerSwitch.getSwitchButton().setSwitcherStatus(true);
				activity.showDisabledTips();
			}
			break;
		case 2:
			if (!((Boolean) msg.obj).booleanValue()) {
				activity.loudspeakerSwitch.getSwitchButton().setSwitcherStatus(true);
				activity.showDisabledTips();
			}
			break;
		case 3:
			int[] settings = (int[]) msg.obj;
			activity.showCallerSwitch.getSwitchButton().setSwitcherStatus(ACT_MoreCallSetting.isNonZero(settings[0]));
			activity.loudspeakerSwitch.getSwitchButton().setSwitcherStatus(ACT_MoreCallSetting.isNonZero(settings[1]));
			break;
		case 4:
			activity.applyForwardNumbers((List<String>) msg.obj);
			break;
		default:
			break;
		}
	}
}
