package com.huawei.rcs.modules.messaging.receiver;

import com.huawei.rcs.message.FileMessage;
import com.huawei.rcs.message.Message;

/**
 * Fetches the next received picture that waits, in the order they came.
 */
class ThumbnailTask implements Runnable {
    private final SingleMessageReceiver receiver;

    ThumbnailTask(SingleMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Object next = receiver.imageQueue.poll();
        if (next instanceof FileMessage && ((Message) next).getStatus() == Message.STATUS_FILE_TRANSFER_WAITING) {
            ((FileMessage) next).accept();
        }
    }
}
