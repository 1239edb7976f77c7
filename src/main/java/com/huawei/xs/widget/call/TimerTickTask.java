/*
 * Timer task that posts a TimerUpdateRunnable to the time view's handler on each run, so the
 * display update runs on that handler's thread instead of the Timer thread.
 */
package com.huawei.xs.widget.call;

import java.util.TimerTask;

class TimerTickTask extends TimerTask
{
    TimerTickTask(XSWCallTimeTextView xswcalltimetextview)
    {
        timeView = xswcalltimetextview;
    }

    public void run()
    {
        timeView.handler.post(new TimerUpdateRunnable(this));
    }

    final XSWCallTimeTextView timeView;
}
