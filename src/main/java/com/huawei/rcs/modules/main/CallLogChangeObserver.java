/*
 * Watches a content source and, on each change, reads the single newest call log entry; when that
 * entry's type is 3 or 6 it asks the owning tab frame to refresh the keypad indicator. The handler
 * given to the constructor decides which thread onChange runs on.
 */
package com.huawei.rcs.modules.main;

import android.database.ContentObserver;
import android.os.Handler;

import com.huawei.rcs.call.CallLog;
import com.huawei.rcs.call.CallLogApi;
import com.huawei.rcs.log.LogApi;

import java.util.List;

class CallLogChangeObserver extends ContentObserver {
	final FRA_MainCustomTabFrame frame;

	CallLogChangeObserver(FRA_MainCustomTabFrame frameParam, Handler handlerParam) {
		super(handlerParam);
		frame = frameParam;
	}

	@Override
	public void onChange(boolean selfChange) {
		// Asks for one entry from offset 0; a null or empty list ends the callback without
		// touching the frame.
		List<CallLog> callLogList = CallLogApi.getCallLogList(0, 1);
		if (null == callLogList || callLogList.isEmpty()) {
			return;
		}
		int type = callLogList.get(0).getType();
		LogApi.d(FRA_MainCustomTabFrame.logTag, "callLog type = " + type);

		if ((3 == type) || (6 == type)) {
			frame.updateKeypadIndicator();
		}
	}
}
