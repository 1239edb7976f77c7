/*
 * Taps on the video toggle the title bar: visible becomes gone, and gone or invisible becomes
 * visible.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

/**
 * Shows or hides the title bar over the video.
 */
class VideoClickListener implements View.OnClickListener {
    private final ACT_MessagingShowVideo activity;

    VideoClickListener(ACT_MessagingShowVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleBar.setVisibility(activity.titleBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
