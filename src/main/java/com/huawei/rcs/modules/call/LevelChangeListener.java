package com.huawei.rcs.modules.call;

import android.os.Message;

import com.huawei.xs.widget.base.service.OrientationCallback;

class LevelChangeListener implements OrientationCallback {
    /**
     * Starts at 0, so a first reading of 0 sends nothing.
     */
    private int level;
    final ACT_CallVideoCall videoCall;

    LevelChangeListener(ACT_CallVideoCall call) {
        this.videoCall = call;
    }

    @Override
    public void onOrientation(int newLevel) {
        if (this.level != newLevel) {
            this.level = newLevel;
            Message message = new Message();
            message.what = 1;
            message.arg1 = newLevel;
            // While a message 1 is still queued, it is replaced by one carrying the new level,
            // so the newest level is always sent.
            if (this.videoCall.mHandler.hasMessages(1)) {
                this.videoCall.mHandler.removeMessages(1);
            }
            this.videoCall.mHandler.sendMessage(message);
        }

    }
}
