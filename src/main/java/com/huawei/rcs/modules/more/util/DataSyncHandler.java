/*
 * Handles DataSyncManager's timeout message on the looper of the thread that created this handler,
 * by reporting result code 408 for the current operation.
 */
package com.huawei.rcs.modules.more.util;

import android.os.Handler;
import android.os.Message;

class DataSyncHandler extends Handler {
    final DataSyncManager manager;

    DataSyncHandler(DataSyncManager dataSyncManager) {
        this.manager = dataSyncManager;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Sync result did not arrive in time
            case 1608251959:
                // notifyObservers only reaches observers when the changed flag is set, so it is
                // set first. This call compiles here because DataSyncManager redeclares
                // setChanged.
                this.manager.setChanged();
                this.manager.notifyResult(DataSyncManager.getCurrentOperation(), 408, 0, 0);
                return;
            default:
                return;
        }
    }
}
