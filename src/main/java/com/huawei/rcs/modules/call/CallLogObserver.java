/*
 * Reloads the fragment's call log list on every content change notification, whether or not
 * selfChange is set.
 */
package com.huawei.rcs.modules.call;

import android.database.ContentObserver;
import android.os.Handler;

class CallLogObserver extends ContentObserver {
	final FRA_CallMain menu;

	CallLogObserver(FRA_CallMain fRA_CallMain, Handler handler) {
		// ContentObserver delivers onChange on the thread of this handler.
		super(handler);
		menu = fRA_CallMain;
	}

	@Override
	public void onChange(boolean selfChange) {
		menu.callLogList.reloadCallLogs();
	}

}
