package com.huawei.rcs.modules.messaging;

import android.media.MediaPlayer;
import android.view.View;

import com.huawei.xs.widget.base.util.TimeFormatUtil;

/**
 * At the end the video waits at its start, showing its length and the play button.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private final ACT_MessagingShowVideo activity;

    PlaybackCompletionListener(ACT_MessagingShowVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.stopTimer();
        activity.savedPosition = 0;
        activity.autoPlay = false;
        activity.playButton.setVisibility(View.VISIBLE);
        activity.titleBar.setVisibility(View.VISIBLE);
        activity.timeText.setText(activity.minutes + ":" + TimeFormatUtil.formatTwoDigits(activity.seconds));
    }
}
