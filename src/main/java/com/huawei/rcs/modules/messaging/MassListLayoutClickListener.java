package com.huawei.rcs.modules.messaging;

import android.view.View;

import com.huawei.xs.widget.base.util.KeyboardUtil;

/**
 * A tap beside the input closes the chat menu and the keyboard.
 */
class MassListLayoutClickListener implements View.OnClickListener {
    private final ACT_MassMessageChat activity;

    MassListLayoutClickListener(ACT_MassMessageChat activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideChatMenu();
        KeyboardUtil.hideSoftInput(activity.inputEdit);
    }
}
