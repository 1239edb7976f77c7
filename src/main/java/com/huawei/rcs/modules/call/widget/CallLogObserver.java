/*
 * Content observer that, on any change notification delivered through the given handler, asks the
 * owning call-log list to reload its entries.
 */
package com.huawei.rcs.modules.call.widget;

import android.database.ContentObserver;
import android.os.Handler;

class CallLogObserver extends ContentObserver {

    final XSPCallLogList callLogList;

    CallLogObserver(XSPCallLogList logs, Handler handler) {
        super(handler);
        this.callLogList = logs;
    }

    @Override
    public void onChange(boolean selfChange) {
        callLogList.reloadCallLogs();
    }
}
