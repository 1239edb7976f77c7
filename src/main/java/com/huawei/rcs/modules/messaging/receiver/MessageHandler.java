package com.huawei.rcs.modules.messaging.receiver;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * The notice steps of a received message: 0 counts it and tells it, 1 rings or vibrates, 3 holds
 * further alerts until 2 allows them again three seconds later, 4 lets group messages be told
 * again, 5 posts the notification.
 */
class MessageHandler extends Handler {
    private final MessageReceiver receiver;

    MessageHandler(MessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                receiver.countNewMessage();
                receiver.onShowNotify(receiver.appContext);
                break;
            case 1:
                receiver.playAlert();
                break;
            case 2:
                MessageReceiver.needNotify = true;
                receiver.releaseWakeLock(receiver.appContext);
                break;
            case 3:
                MessageReceiver.needNotify = false;
                break;
            case 4:
                MessageReceiver.setNotifyEnabled(true);
                break;
            case 5:
                receiver.showNotification(receiver.appContext, msg.getData().getString("bundle_key_title"),
                        msg.getData().getString("bundle_key_content"), (Intent) msg.obj);
                break;
            default:
                break;
        }
    }
}
