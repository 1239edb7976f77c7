package com.huawei.rcs.modules.messaging.receiver;

import android.app.NotificationManager;

/**
 * Takes back the notice of messages that the user already sees.
 */
class NotificationCanceller implements Runnable {
    private final MessageReceiver receiver;
    private final NotificationManager manager;

    NotificationCanceller(MessageReceiver receiver, NotificationManager manager) {
        this.receiver = receiver;
        this.manager = manager;
    }

    @Override
    public void run() {
        MessageReceiver.cancelNotification(receiver.appContext);
    }
}
