/*
 * Click listener on the recording screen's play button.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

/**
 * Plays the video just recorded.
 */
class PlayButtonClickListener implements View.OnClickListener {
    private final ACT_MessagingTakeVideo activity;

    PlayButtonClickListener(ACT_MessagingTakeVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no video file the click does nothing and the button stays shown.
        if (activity.videoFile != null) {
            // Both are hidden so the video is not covered.
            v.setVisibility(View.GONE);
            activity.previewImage.setVisibility(View.GONE);
            activity.play(activity.videoFile.getAbsolutePath());
        }
    }
}
