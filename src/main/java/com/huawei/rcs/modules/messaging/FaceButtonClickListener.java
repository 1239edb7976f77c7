/*
 * Moves the chat's input bar from voice or text mode to the face panel through the owning screen's
 * button pairs.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

import com.huawei.xs.widget.base.util.KeyboardUtil;

/**
 * Opens the faces in place of the keyboard; the keyboard button takes the face button's place.
 */
class FaceButtonClickListener implements View.OnClickListener {
    private final ACT_MessagingBase activity;

    FaceButtonClickListener(ACT_MessagingBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Voice mode is left first, restoring its pair and the send buttons, so only one mode
        // stays switched.
        if (activity.keyboardVoiceButton.getVisibility() == View.VISIBLE) {
            activity.restoreInputButtons(activity.keyboardVoiceButton, activity.voiceButton);
            activity.updateSendButtons();
        }
        activity.switchInputButtons(activity.keyboardFaceButton, activity.faceButton);
        // The keyboard goes down before the panel opens.
        KeyboardUtil.hideSoftInput(activity.inputEdit);
        activity.chatMenu.showFaceInput();
    }
}
