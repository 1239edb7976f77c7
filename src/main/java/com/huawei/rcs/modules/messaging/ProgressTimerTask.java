package com.huawei.rcs.modules.messaging;

import java.util.TimerTask;

/**
 * Each second asks the screen to show the played time.
 */
class ProgressTimerTask extends TimerTask {
    private final ACT_MessagingShowVideo activity;

    ProgressTimerTask(ACT_MessagingShowVideo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
