package com.huawei.rcs.modules.messaging;

import android.app.Activity;
import android.content.Intent;

import com.huawei.xs.widget.base.frame.ClickResult;

/**
 * Back from the chat's settings, the chat shows its messages again.
 */
class ChatSettingFrameListener implements ClickResult {
    private final ACT_MessagingChat activity;

    ChatSettingFrameListener(ACT_MessagingChat activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Activity from, Intent data) {
        activity.loadConversation();
    }
}
