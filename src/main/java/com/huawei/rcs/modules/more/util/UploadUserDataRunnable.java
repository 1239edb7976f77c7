/*
 * Runs the backup's first step. It builds the backup XML from local data, takes a new cookie and
 * uploads the XML for the current user under that cookie. A non-zero start result is forwarded as
 * a backup data failure. Otherwise the manager waits for the user data result carrying the same
 * cookie.
 */
package com.huawei.rcs.modules.more.util;

import android.content.Intent;

import com.huawei.rcs.contact.CapabilityApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;

class UploadUserDataRunnable implements Runnable {
    final DataSyncController controller;

    UploadUserDataRunnable(DataSyncController dataSyncController) {
        this.controller = dataSyncController;
    }

    @Override // java.lang.Runnable
    public void run() {
        String buildBackupXml = DataSyncXmlUtil.buildBackupXml(this.controller.context);
        // The cookie is raised just before the upload, so the server's result can be matched to
        // this request and older results are ignored.
        DataSyncController.setCookie(DataSyncController.getCookie());
        int uploadUserData = CapabilityApi.getInstance(this.controller.context).uploadUserData(DataSyncController.getCookie(), LoginApi.getCurUserName(), buildBackupXml);
        LogApi.d("DataSyncDataCtrler", "DataSync-> CapabilityApi.uploadUserData, result=" + uploadUserData);
        // Only a failed start is forwarded, which the manager reports as error type 20.
        if (uploadUserData != 0) {
            Intent intent = new Intent("DATA_SYNC_ACTION_BACKUP_DATA_RESULT");
            intent.putExtra("DATA_SYNC_PARAM_API_INVOKE_RESULT", uploadUserData);
            this.controller.intentHandler.handleIntent(intent);
        }
    }
}
