package com.huawei.rcs.modules.assist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the reminder screen on the local "action_finish_call_reminder_activity" broadcast.
 */
class AssistReminderReceiver extends BroadcastReceiver
{
    final ACT_AssistCallReminder reminder;
    
    AssistReminderReceiver(ACT_AssistCallReminder reminder)
    {
        this.reminder = reminder;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        reminder.clearReminder();
    }
}
