/*
 * Takes the input bar from the face panel back to text entry on the owning chat screen.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

import com.huawei.xs.widget.base.util.KeyboardUtil;

/**
 * Leaves the faces for the keyboard.
 */
class KeyboardFaceButtonClickListener implements View.OnClickListener {
    private final ACT_MessagingBase activity;

    KeyboardFaceButtonClickListener(ACT_MessagingBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.restoreInputButtons(activity.keyboardFaceButton, activity.faceButton);
        activity.hideChatMenu();
        // Focus comes before showing the keyboard, which opens for the focused input.
        activity.inputEdit.requestFocus();
        KeyboardUtil.showSoftInput(activity.inputEdit);
    }
}
