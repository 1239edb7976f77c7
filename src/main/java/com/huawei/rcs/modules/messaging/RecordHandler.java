/*
 * Handler that advances the recording screen's minutes and seconds counters and blinks its mark;
 * messages arriving after recording stops are dropped.
 */
package com.huawei.rcs.modules.messaging;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.xs.widget.base.util.TimeFormatUtil;

/**
 * 1: one more second recorded; 2: the recording mark blinks.
 */
class RecordHandler extends Handler {
    private final ACT_MessagingTakeVideo activity;

    RecordHandler(ACT_MessagingTakeVideo activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.recordActive) {
            return;
        }
        if (msg.what == 1) {
            // Seconds roll over at 60 into minutes: from 0:59 the next tick shows 1:00.
            activity.seconds++;
            if (activity.seconds == 60) {
                activity.seconds = 0;
                activity.minutes++;
            }
            // Timer views are made visible on every tick, so the first tick reveals them.
            activity.timerLayout.setVisibility(View.VISIBLE);
            activity.timeText.setVisibility(View.VISIBLE);
            activity.timeText.setText(activity.minutes + ":" + TimeFormatUtil.formatTwoDigits(activity.seconds));
        } else if (msg.what == 2) {
            activity.timerFlag.setVisibility(activity.timerFlag.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
