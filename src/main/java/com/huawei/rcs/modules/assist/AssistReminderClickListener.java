package com.huawei.rcs.modules.assist;

import android.view.View;

/**
 * Button of the reminder dialog: closes the dialog and the reminder screen.
 */
class AssistReminderClickListener implements View.OnClickListener
{
    final ACT_AssistCallReminder reminder;
    
    AssistReminderClickListener(ACT_AssistCallReminder reminder)
    {
        this.reminder = reminder;
    }
    
    @Override
    public void onClick(View view)
    {
        if (reminder.alertDialog != null)
        {
            reminder.alertDialog.dismiss();
        }
        reminder.clearReminder();
    }
}
