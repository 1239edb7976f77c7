/*
 * Runs the restore's second step. It takes a new cookie and asks the server for the current user's
 * data under it. A non-zero start result goes straight back to the intent handler as a restore
 * data failure. A zero result leaves the outcome to the user data result event, which the manager
 * matches by cookie.
 */
package com.huawei.rcs.modules.more.util;

import android.content.Intent;

import com.huawei.rcs.contact.CapabilityApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;

class FetchUserDataRunnable implements Runnable {
    final DataSyncController controller;

    FetchUserDataRunnable(DataSyncController dataSyncController) {
        this.controller = dataSyncController;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Raises the cookie by one before the request, so results of any earlier request no longer
        // match.
        DataSyncController.setCookie(DataSyncController.getCookie());
        int userDataFromServer = CapabilityApi.getInstance(this.controller.context).getUserDataFromServer(DataSyncController.getCookie(), LoginApi.getCurUserName());
        LogApi.d("DataSyncDataCtrler", "DataSync-> CapabilityApi.getUserDataFromServer, result=" + userDataFromServer);
        // Only a failed start is forwarded, which the manager reports as error type 20.
        if (userDataFromServer != 0) {
            Intent intent = new Intent("DATA_SYNC_ACTION_RESTORE_DATA_RESULT");
            intent.putExtra("DATA_SYNC_PARAM_API_INVOKE_RESULT", userDataFromServer);
            this.controller.intentHandler.handleIntent(intent);
        }
    }
}
