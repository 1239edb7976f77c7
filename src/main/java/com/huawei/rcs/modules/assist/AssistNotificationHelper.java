/*
 * Posts and removes one call-reminder notification under notification id 2048, and records in a
 * static flag whether it was posted. showCallRemindNotification builds a launcher intent that
 * reopens the app's main entry activity, wraps it in a PendingIntent and posts an auto-cancelling
 * notification. cancelCallRemindNotification removes the same id. Both paths update the flag
 * through a synchronized setter.
 */
package com.huawei.rcs.modules.assist;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.main.ACT_MainBegin;
import com.lorvetix.vtalk.R;

public class AssistNotificationHelper {
    
    /**
     * Written only through setNotificationActive: true after posting, false after cancelling.
     */
    private static boolean notificationActive = false;
    /**
     * 显示呼叫提醒Notification
     * @param ctx
     * @param title 标题
     * @param msg 消息内容
     */
    public static void showCallRemindNotification(Context ctx, String title, String msg){
        LogApi.i("com.huawei.rcs.modules.assist.ITF_Assist", "rcs is in background, send call reminder notification.");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(ctx.getPackageName(), ACT_MainBegin.class.getName());
        int requestCode=2049;
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 2049, so each new
        // reminder carries a fresh intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        android.support.v4.app.NotificationCompat.Builder nb = new android.support.v4.app.NotificationCompat.Builder(
                ctx);
        nb.setSmallIcon(R.drawable.common_logo_notify)
                .setTicker(title)
                .setContentTitle(title).setContentText(msg)
                .setAutoCancel(true).setContentIntent(pendingIntent);
        Notification notification = nb.build();
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing id 2048 replaces a reminder already on screen instead of adding a second one,
        // and lets cancelCallRemindNotification remove it by the same id.
        nm.notify(2048, notification);
        setNotificationActive(true);
    }
    
    /**
     * 取消呼叫提醒Notification
     * @param ctx
     */
    public static void cancelCallRemindNotification(Context ctx){
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(2048);
        setNotificationActive(false);
    }

    public static synchronized void setNotificationActive(boolean active){
        notificationActive = active;
    }
}
