/*
 * Click listener driving the shown video's player through the screen's pauseVideo and playVideo,
 * with savedPosition and autoPlay held on the screen.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

import com.huawei.rcs.log.LogApi;

import java.io.IOException;

/**
 * Plays the video from where it stopped, or pauses it while it plays.
 */
class PlayClickListener implements View.OnClickListener {
    private final ACT_MessagingShowVideo activity;

    PlayClickListener(ACT_MessagingShowVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mediaPlayer == null) {
            return;
        }
        if (activity.mediaPlayer.isPlaying()) {
            activity.pauseVideo();
            return;
        }
        activity.autoPlay = true;
        activity.playButton.setVisibility(View.GONE);
        try {
            activity.playVideo();
            // Seeks after playVideo returns, resuming at savedPosition, which completion resets to
            // 0.
            activity.mediaPlayer.seekTo(activity.savedPosition);
        } catch (IOException e) {
            // On failure autoPlay and the play button go back, so another tap can retry.
            LogApi.e("PlayClickListener", "play -> " + e.getMessage());
            activity.autoPlay = false;
            activity.playButton.setVisibility(View.VISIBLE);
        }
    }
}
