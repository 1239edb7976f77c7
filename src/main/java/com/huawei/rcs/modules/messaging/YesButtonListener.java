/*
 * Confirms leaving the video viewer: it dismisses the dialog, releases the media player and then
 * finishes the screen.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

/**
 * Drops the recorded video and leaves.
 */
class YesButtonListener implements View.OnClickListener {
    private final ACT_MessagingShowVideo activity;

    YesButtonListener(ACT_MessagingShowVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
        activity.releasePlayer();
        activity.finish();
    }
}
