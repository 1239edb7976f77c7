/*
 * Click listener whose only act is to finish the owning image selection screen.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

/**
 * Back leaves the picture unsent.
 */
class LeftButtonListener implements View.OnClickListener {
    private final ACT_MessagingSelectImageView activity;

    LeftButtonListener(ACT_MessagingSelectImageView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No result is set before finishing.
        activity.finish();
    }
}
