/*
 * Reloads the call log detail screen whenever the observed content changes, running on the thread
 * of the Handler passed in.
 */
package com.huawei.rcs.modules.call;

import android.database.ContentObserver;
import android.os.Handler;

class CallLogChangeObserver extends ContentObserver {
    final ACT_CallLogDetail callLogDetail;

    CallLogChangeObserver(ACT_CallLogDetail detail, Handler handler) {
        super(handler);
        this.callLogDetail = detail;
    }

    @Override
    public void onChange(boolean selfChange) {
        this.callLogDetail.refreshAll();
    }
}
