/*
 * Turns login status broadcasts into calls on the shared AppLoginManager, which registers this
 * receiver in onCreate. Status 1 starts the connected-side work and status 2 the disconnect
 * handling. Any other status, including a missing new_status read as -1, is ignored.
 */
package com.huawei.rcs.modules.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.custom.cache.MsgCacheManager;
import com.huawei.rcs.modules.more.util.DataSyncManager;

class ImsConnectStatusReceiver extends BroadcastReceiver {
    final AppLoginManager loginManager;

    ImsConnectStatusReceiver(AppLoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int newStatus = intent.getIntExtra("new_status", -1);
        int reason = intent.getIntExtra("reason", -1);
        LogApi.i("APP_Login", "imsConnectStatusChangeReceiver:\n oldStatus = "
                + intent.getIntExtra("old_status", -1) + "-> newStatus = " + newStatus
                + ", reason = " + reason);
        switch (newStatus) {
            case 1:
                // Receivers are registered only once, but the message cache is cleared and
                // reloaded from the database on every status 1 while system messages are on.
                if (loginManager.systemMessageEnabled) {
                    loginManager.registerMissCallReceivers();
                    MsgCacheManager.getInstance(loginManager.application).clearLists();
                    MsgCacheManager.getInstance(loginManager.application).loadFromDatabase();
                }
                // The upgrade check and data-sync steps run on each connected event whatever the
                // system message setting is.
                loginManager.checkUpgrade();// 检查升级
                boolean isSyncSupported = DataSyncManager.isFeatureSupported();
                if (isSyncSupported) {
                    loginManager.initDataSyncRemind();
                    loginManager.startDataSyncService();
                }
                break;

            case 2:
                // The disconnect dialog is handled first; the reminder service is then stopped
                // even when data sync is not supported.
                loginManager.handleDisconnectReason(context, reason);
                loginManager.stopDataSyncService();
                break;
            default:
                break;
        }
    }

}
