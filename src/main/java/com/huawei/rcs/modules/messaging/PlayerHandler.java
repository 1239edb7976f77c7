/*
 * Handler that updates the video screen's time text and title bar, driven by ProgressTimerTask's
 * message 1 each second.
 */
package com.huawei.rcs.modules.messaging;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.xs.widget.base.util.TimeFormatUtil;

/**
 * 1: the played time moves on; 2: the title bar gives the video the whole screen.
 */
class PlayerHandler extends Handler {
    private final ACT_MessagingShowVideo activity;

    PlayerHandler(ACT_MessagingShowVideo activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && activity.mediaPlayer != null) {
            // Milliseconds become whole seconds, then minutes and two-digit seconds: 75400 ms
            // gives 75, shown as 1:15.
            int played = activity.mediaPlayer.getCurrentPosition() / 1000;
            activity.timeText.setText(played / 60 + ":" + TimeFormatUtil.formatTwoDigits(played % 60));
        } else if (msg.what == 2) {
            activity.titleBar.setVisibility(View.GONE);
        }
    }
}
