package com.huawei.rcs.modules.messaging;

import android.view.View;

/**
 * The title bar's back button closes the chat.
 */
class LeftButtonClickListener implements View.OnClickListener {
    private final ACT_MessagingBase activity;

    LeftButtonClickListener(ACT_MessagingBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
