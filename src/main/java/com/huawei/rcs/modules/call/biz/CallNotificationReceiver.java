/*
 * Receiver bound to ClearCallHideNotificationService: a broadcast whose "new_status" is 0, or
 * which lacks that extra since 0 is the default, cancels the notification and stops the service.
 */
package com.huawei.rcs.modules.call.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.xs.widget.base.util.NotificationUtil;

class CallNotificationReceiver extends BroadcastReceiver {
    final ClearCallHideNotificationService service;
    CallNotificationReceiver(ClearCallHideNotificationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int callStatus = intent.getIntExtra("new_status", 0);
        if(callStatus == 0) {
            NotificationUtil.cancelNotification();
            service.stopSelf();
        }
    }

}
