/*
 * Runs the NAB backup step. It uploads the favourite contacts to NAB and starts a contact sync
 * with 203. A non-zero start result is reported straight to the controller's intent handler. A
 * zero result leaves the outcome to the later contact sync events.
 */
package com.huawei.rcs.modules.more.util;

import android.content.Intent;

import com.huawei.rcs.contact_sync.ContactSyncApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.nab.NABApi;

class BackupNabRunnable implements Runnable {
    final DataSyncController controller;

    BackupNabRunnable(DataSyncController dataSyncController) {
        this.controller = dataSyncController;
    }

    @Override // java.lang.Runnable
    public void run() {
        NABApi.ContactUpload(this.controller.buildNabInfoList());
        int invokeSync = ContactSyncApi.invokeSync(0, 203);
        LogApi.d("DataSyncDataCtrler", "DataSync-> ContactSyncApi.invokeSync, backup result=" + invokeSync);
        // Only a failed start is forwarded. The action name lets the manager route the code to
        // onNabFailed, which ends the backup with error type 10.
        if (invokeSync != 0) {
            Intent intent = new Intent("DATA_SYNC_ACTION_BACKUP_NAB_RESULT");
            intent.putExtra("DATA_SYNC_PARAM_API_INVOKE_RESULT", invokeSync);
            this.controller.intentHandler.handleIntent(intent);
        }
    }
}
