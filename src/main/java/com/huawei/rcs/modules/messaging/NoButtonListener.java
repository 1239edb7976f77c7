/*
 * Click listener for the video screen's dialog that dismisses its alertDialog; the screen itself
 * is left open.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

/**
 * Closes the dialog and stays.
 */
class NoButtonListener implements View.OnClickListener {
    private final ACT_MessagingShowVideo activity;

    NoButtonListener(ACT_MessagingShowVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
    }
}
