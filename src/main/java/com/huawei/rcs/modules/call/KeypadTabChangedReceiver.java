/*
 * Resets the slide state of the fragment's call log list view when a tab-change broadcast names a
 * tab other than the keypad.
 */
package com.huawei.rcs.modules.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class KeypadTabChangedReceiver extends BroadcastReceiver {
	final FRA_CallMain fragment;

	KeypadTabChangedReceiver(FRA_CallMain fRA_CallMain) {

		fragment = fRA_CallMain;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String tabId = intent.getStringExtra("com.huawei.rcs.modules.main.EXTRA_TAB_ID");
		// A missing tab ID gives null, which also counts as another tab and causes a reset.
		if (!"KEYPAD_TAB_ID".equals(tabId)) {
			fragment.callLogListView.resetSlideState();
		}
	}
}
