package com.huawei.rcs.modules.call.biz;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Runs while a call screen is open: when a call ends it removes the notification of a hidden call
 * screen and stops.
 */
public class ClearCallHideNotificationService extends Service {

    private final BroadcastReceiver callStatusReceiver = new CallNotificationReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        LocalBroadcastManager.getInstance(this).registerReceiver(callStatusReceiver,
                new IntentFilter("com.huawei.rcs.call.STATUS_CHANGED"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callStatusReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
