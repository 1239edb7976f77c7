/*
 * Runs the restore's first step. It uploads the favourite contacts to NAB, then starts a contact
 * sync with 201 where backup uses 203. A non-zero start result is forwarded as a restore NAB
 * failure. The outcome otherwise arrives later as a contact sync event.
 */
package com.huawei.rcs.modules.more.util;

import android.content.Intent;

import com.huawei.rcs.contact_sync.ContactSyncApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.nab.NABApi;

class RestoreNabRunnable implements Runnable {
    final DataSyncController controller;

    RestoreNabRunnable(DataSyncController dataSyncController) {
        this.controller = dataSyncController;
    }

    @Override // java.lang.Runnable
    public void run() {
        NABApi.ContactUpload(this.controller.buildNabInfoList());
        int invokeSync = ContactSyncApi.invokeSync(0, 201);
        LogApi.d("DataSyncDataCtrler", "DataSync-> ContactSyncApi.invokeSync, backup restore=" + invokeSync);
        // A failed start is routed by the manager to onNabFailed, which ends the restore with
        // error type 10.
        if (invokeSync != 0) {
            Intent intent = new Intent("DATA_SYNC_ACTION_RESTORE_NAB_RESULT");
            intent.putExtra("DATA_SYNC_PARAM_API_INVOKE_RESULT", invokeSync);
            this.controller.intentHandler.handleIntent(intent);
        }
    }
}
