/*
 * Service started from APP_Base.onCreate that runs in the foreground with a default-priority
 * notification and starts itself again from onDestroy.
 */
package com.huawei.rcs.common;

import android.app.Notification;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.huawei.rcs.RCSService;
import com.lorvetix.vtalk.R;

public class SRV_KeepAlive extends RCSService
{
    private static final int START_STICKY_HIDE = 0;
    
    private static final int KEEP_ALIVE_NOTIFICATION_ID = 1;
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("通知");
        builder.setContentText("家乐视正在运行...");
        builder.setTicker("通知");
        builder.setWhen(System.currentTimeMillis());
        // START_STICKY_HIDE (0) serves as the priority, where 0 is PRIORITY_DEFAULT.
        builder.setPriority(START_STICKY_HIDE);
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        
        builder.setSmallIcon(R.drawable.common_logo_notify);
        Notification notification = builder.build();
        // Assigning flags replaces the ones build() set and leaves only FLAG_AUTO_CANCEL;
        // assigning defaults likewise keeps only the default sound.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;
        // startForeground requires a non-zero notification id, hence 1.
        startForeground(KEEP_ALIVE_NOTIFICATION_ID, notification);
    }
    
    @Override
    public void onDestroy()
    {
        // restart the service so it keeps running
        Intent intent = new Intent();
        intent.setClass(this, SRV_KeepAlive.class);
        startService(intent);
        super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        return super.onStartCommand(intent, START_STICKY, startId);
    }
}
