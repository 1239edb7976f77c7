package com.huawei.rcs.modules.messaging;

import android.view.View;

/**
 * The chat menu closes when the input takes the focus.
 */
class InputFocusChangeListener implements View.OnFocusChangeListener {
    private final ACT_MessagingBase activity;

    InputFocusChangeListener(ACT_MessagingBase activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.hideChatMenu();
        }
    }
}
