/*
 * Shows and removes one ongoing notification that opens the given intent. Both methods use the
 * same fixed id, so a new show replaces the previous notification, and cancelNotification does
 * nothing until showNotification has stored the manager.
 */
package com.huawei.xs.widget.base.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationUtil {
	
	private static NotificationManager notificationManager;
	
	public static void cancelNotification(){
		if(notificationManager != null){
			notificationManager.cancel(123456789);
		}
	}
	
	public static void showNotification(Context context, Intent intent,int iconRid, String tickerTxt, String message){
		notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification notification = new Notification(iconRid, tickerTxt, System.currentTimeMillis());
		// The ongoing flag keeps the user from clearing the notification, so cancelNotification is
		// how it is removed.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.setLatestEventInfo(context,tickerTxt,message,PendingIntent.getActivity(context, 0, intent, 0));
		
		notificationManager.notify(123456789,notification);
	}
	
}
