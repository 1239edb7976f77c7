package com.huawei.rcs.modules.messaging;

import android.view.View;

/**
 * The title bar's right button opens what the chat shows about its conversation.
 */
class RightButtonClickListener implements View.OnClickListener {
    private final ACT_MessagingBase activity;

    RightButtonClickListener(ACT_MessagingBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onContentClick(v);
    }
}
