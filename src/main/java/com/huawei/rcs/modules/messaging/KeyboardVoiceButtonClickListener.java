/*
 * Takes the input bar from hold-to-talk back to text entry on the owning chat screen.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

import com.huawei.xs.widget.base.util.KeyboardUtil;

/**
 * Leaves hold-to-talk for the keyboard.
 */
class KeyboardVoiceButtonClickListener implements View.OnClickListener {
    private final ACT_MessagingBase activity;

    KeyboardVoiceButtonClickListener(ACT_MessagingBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.restoreInputButtons(activity.keyboardVoiceButton, activity.voiceButton);
        activity.hideChatMenu();
        // Runs after the voice pair is restored, so send versus voice follows the input's text
        // again.
        activity.updateSendButtons();
        activity.inputEdit.requestFocus();
        KeyboardUtil.showSoftInput(activity.inputEdit);
    }
}
