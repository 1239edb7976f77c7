package com.huawei.rcs.modules.contacts;

import android.os.Handler;
import android.os.Message;

/**
 * Message -1 is the 30 s bind timeout armed by ACT_TVSelect: the TV did not answer.
 */
class TvTimeoutHandler extends Handler {

    final ACT_TVSelect activity;

    TvTimeoutHandler(ACT_TVSelect activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == -1) {
            activity.bindingInProgress = false;
            activity.showTimeoutError();
        }
    }
}
