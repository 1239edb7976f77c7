/*
 * Background loop for the video recorder that, while the recorder's active flag is set, sends
 * message 1 to its handler once a second. An interrupt ends the loop early.
 */
package com.huawei.rcs.modules.messaging;

import com.huawei.rcs.log.LogApi;

/**
 * Counts the seconds of the recording.
 */
class StartRecordCallback implements Runnable {
    private final ACT_MessagingTakeVideo activity;

    StartRecordCallback(ACT_MessagingTakeVideo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.recordActive) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                LogApi.d("StartRecordCallback", "interrupted");
                return;
            }
            activity.recordHandler.sendEmptyMessage(1);
        }
    }
}
