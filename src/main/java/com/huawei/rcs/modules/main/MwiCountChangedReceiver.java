/*
 * Reacts to a broadcast by refreshing the tab frame's keypad indicator, but only when the frame
 * has a keypad tab and MwiApi reports a message waiting; otherwise it only logs which check
 * stopped it.
 */
package com.huawei.rcs.modules.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.MwiApi;

class MwiCountChangedReceiver extends BroadcastReceiver {
	final FRA_MainCustomTabFrame frame;

	MwiCountChangedReceiver(FRA_MainCustomTabFrame frameParam) {
		frame = frameParam;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == frame.keypadTab) {
			LogApi.d(FRA_MainCustomTabFrame.logTag, "unlistenMwiCountChangedReceiver null == keypadTabItem");
		} else if (false == MwiApi.getMwiMessageWait()) {
			LogApi.d(FRA_MainCustomTabFrame.logTag, "have no new mail!");
		} else {
			frame.updateKeypadIndicator();
		}
	}
}
