package com.huawei.rcs.modules.messaging;

import android.view.View;

/**
 * A tap on the input closes the chat menu and gives the face button back for the keyboard.
 */
class InputClickListener implements View.OnClickListener {
    private final ACT_MessagingBase activity;

    InputClickListener(ACT_MessagingBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideChatMenu();
        if (activity.keyboardFaceButton.getVisibility() == View.VISIBLE) {
            activity.restoreInputButtons(activity.keyboardFaceButton, activity.faceButton);
        }
    }
}
