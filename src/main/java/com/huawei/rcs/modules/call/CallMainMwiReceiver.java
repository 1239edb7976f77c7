/*
 * Refreshes the fragment's MWI count view when this broadcast arrives; the wait flag and the
 * counts are read from MwiApi rather than from the intent, and the fragment's view and log tag are
 * used directly.
 */
package com.huawei.rcs.modules.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.MwiApi;

class CallMainMwiReceiver extends BroadcastReceiver {

	final FRA_CallMain fragment;

	CallMainMwiReceiver(FRA_CallMain fRA_CallMain) {
		fragment = fRA_CallMain;
	}

	/**
	 * Hides the count when nothing waits, otherwise shows it. Only the type-0 count is displayed;
	 * the type-2 count is only logged.
	 */
	public void onReceive(Context context, Intent intent) {
		int newMsgCount;
		int newEmergentMsgCount;
		LogApi.d(fragment.logTag,
				"mviReceiveMsgBroadcastReceiver : A MWI message is received");
		if (!MwiApi.getMwiMessageWait()) {
			LogApi.d(fragment.logTag, "have no new mail!");
			// INVISIBLE keeps the view's space in the layout, so the screen does not shift when a
			// count is shown again.
			fragment.mwiCountView.setVisibility(View.INVISIBLE);
		} else {
			fragment.mwiCountView.setVisibility(View.VISIBLE);
			newMsgCount = MwiApi.getMwiMessageCount(0);
			newEmergentMsgCount = MwiApi
					.getMwiMessageCount(2);
			LogApi.d(fragment.logTag, "newMsgCount = " + newMsgCount
					+ "******newEmergentMsgCount" + newEmergentMsgCount);
			fragment.mwiCountView.setText(newMsgCount + "");
		}
	}
}
