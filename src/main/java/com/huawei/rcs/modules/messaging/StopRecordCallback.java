/*
 * Background loop for the video recorder that, while the recorder's active flag is set, sends
 * message 2 to its handler every half second. It ends when the flag clears or the thread is
 * interrupted.
 */
package com.huawei.rcs.modules.messaging;

import com.huawei.rcs.log.LogApi;

/**
 * Blinks the recording mark until the recording stops.
 */
class StopRecordCallback implements Runnable {
    private final ACT_MessagingTakeVideo activity;

    StopRecordCallback(ACT_MessagingTakeVideo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.recordActive) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                LogApi.d("StopRecordCallback", "interrupted");
                return;
            }
            activity.recordHandler.sendEmptyMessage(2);
        }
    }
}
