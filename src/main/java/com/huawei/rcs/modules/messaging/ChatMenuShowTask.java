package com.huawei.rcs.modules.messaging;

/**
 * Opens the chat menu once the keyboard has gone.
 */
class ChatMenuShowTask implements Runnable {
    private final ACT_MessagingBase activity;

    ChatMenuShowTask(ACT_MessagingBase activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.chatMenu.toggleMenu();
    }
}
