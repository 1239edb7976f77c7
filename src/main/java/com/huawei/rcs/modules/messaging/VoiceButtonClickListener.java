package com.huawei.rcs.modules.messaging;

import android.view.View;

import com.huawei.xs.widget.base.util.KeyboardUtil;

/**
 * Switches the input bar to the hold-to-talk button; the keyboard button takes the voice button's
 * place.
 */
class VoiceButtonClickListener implements View.OnClickListener {
    private final ACT_MessagingBase activity;

    VoiceButtonClickListener(ACT_MessagingBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.keyboardFaceButton.getVisibility() == View.VISIBLE) {
            activity.restoreInputButtons(activity.keyboardFaceButton, activity.faceButton);
        }
        activity.switchInputButtons(activity.keyboardVoiceButton, activity.voiceButton);
        KeyboardUtil.hideSoftInput(activity.inputEdit);
        activity.chatMenu.showPttButton();
    }
}
