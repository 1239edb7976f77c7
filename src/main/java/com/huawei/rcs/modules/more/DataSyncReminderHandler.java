/*
 * Handler that turns one specific message into a backup reminder, shown with the context saved on
 * the RCV_DataSyncReminder it was built for.
 */
package com.huawei.rcs.modules.more;

import android.os.Handler;
import android.os.Message;

/**
 * 数据同步提示类
 * 
 */
class DataSyncReminderHandler extends Handler {

	final RCV_DataSyncReminder reminder;

	DataSyncReminderHandler(RCV_DataSyncReminder reminder) {
		this.reminder = reminder;
	}
	
	@Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are dropped.
        if (msg.what == 1609122332) {
            reminder.showBackupReminder(reminder.savedContext);
        }
    }

}
