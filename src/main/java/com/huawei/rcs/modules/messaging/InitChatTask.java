package com.huawei.rcs.modules.messaging;

/**
 * Shows the chat's messages once its screen is set up.
 */
public class InitChatTask implements Runnable {
    private final ACT_MessagingBase activity;

    public InitChatTask(ACT_MessagingBase activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadConversation();
    }
}
