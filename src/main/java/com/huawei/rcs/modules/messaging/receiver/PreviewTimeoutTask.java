package com.huawei.rcs.modules.messaging.receiver;

import com.huawei.rcs.log.LogApi;

/**
 * Files whose preview did not come within 30 seconds are no longer waited for.
 */
class PreviewTimeoutTask implements Runnable {
    private final SingleMessageReceiver receiver;

    PreviewTimeoutTask(SingleMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        LogApi.d(receiver.tagName, "no preview for " + receiver.fileMessages.size() + " files");
        receiver.fileMessages.clear();
    }
}
