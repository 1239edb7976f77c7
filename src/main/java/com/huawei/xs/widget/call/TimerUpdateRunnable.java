/*
 * Runs on the time view's handler. It formats getDuration() with TimeFormatUtil, shows the result
 * as the view's text, then adds one to multiCallDuration. The text is read before the increment,
 * so each tick shows the value from before that tick.
 */
package com.huawei.xs.widget.call;

import com.huawei.xs.widget.base.util.TimeFormatUtil;

class TimerUpdateRunnable
    implements Runnable
{
    TimerUpdateRunnable(TimerTickTask timerticktask)
    {
        task = timerticktask;
    }

    public void run()
    {
        String durationText = TimeFormatUtil.formatDuration(task.timeView.getDuration());
        task.timeView.setText(durationText);
        XSWCallTimeTextView timeView = task.timeView;
        timeView.multiCallDuration = timeView.multiCallDuration + 1;
    }

    final TimerTickTask task;
}
