/*
 * Content observer that, on each change notification posted through its handler, makes the
 * call-log list reload its entries.
 */
package com.huawei.rcs.modules.call.widget;

import android.database.ContentObserver;
import android.os.Handler;

class CallLogRefreshObserver extends ContentObserver {

    final XSPCallLogList callLogList;

    CallLogRefreshObserver(XSPCallLogList logs, Handler handler) {
        super(handler);
        this.callLogList = logs;
    }

    @Override
    public void onChange(boolean selfChange) {
        callLogList.reloadCallLogs();
    }
}
