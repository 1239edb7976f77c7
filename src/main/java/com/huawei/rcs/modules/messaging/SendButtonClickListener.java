package com.huawei.rcs.modules.messaging;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.huawei.rcs.message.TextMessage;
import com.huawei.rcs.modules.messaging.util.MessagingManager;

/**
 * Sends the input's text to the conversation, as an IP message while the chat is in IP mode, shows
 * it at the end of the chat and empties the input.
 */
class SendButtonClickListener implements View.OnClickListener {
    private final ACT_MessagingBase activity;

    SendButtonClickListener(ACT_MessagingBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.inputEdit.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || activity.conversation == null) {
            return;
        }
        TextMessage message;
        if (activity.ipModeEnabled) {
            Intent intent = new Intent();
            intent.putExtra("isIpMessage", true);
            message = activity.conversation.sendText(text, intent);
        } else {
            message = activity.conversation.sendText(text);
        }
        activity.inputEdit.setText("");
        if (message != null) {
            MessagingManager.addSentMessage(message);
            activity.onLayoutReady();
        }
    }
}
