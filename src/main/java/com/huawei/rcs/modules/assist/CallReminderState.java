package com.huawei.rcs.modules.assist;

/**
 * State of the call reminder screen: whether it is showing, and a reminder message that came while
 * it was showing, to be put in its dialog when it resumes.
 */
final class CallReminderState
{
    private static boolean active = false;
    
    private static String message = null;
    
    private CallReminderState()
    {
    }
    
    static synchronized void setActive(boolean isActive)
    {
        active = isActive;
    }
    
    static synchronized void setMessage(String msg)
    {
        message = msg;
    }
    
    static synchronized boolean needsResume()
    {
        return active && message != null;
    }
    
    /**
     * Puts the pending message in the screen's dialog and clears it.
     */
    static synchronized void resumeReminder(ACT_AssistCallReminder reminder)
    {
        if (reminder.alertDialog != null)
        {
            reminder.alertDialog.setMessage(message);
        }
        message = null;
    }
}
