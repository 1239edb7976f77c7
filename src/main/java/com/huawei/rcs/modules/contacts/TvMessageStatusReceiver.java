/*
 * Watches status updates for the bind request ACT_TVSelect sent. The request's message must match
 * by key id and be reported undelivered while the wait is still running. In that case the pending
 * timeout is cancelled and the timeout error is shown.
 */
package com.huawei.rcs.modules.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.message.Message;

/**
 * A bind request that could not be delivered ends the wait at once, as a timeout does.
 */
class TvMessageStatusReceiver extends BroadcastReceiver {

    final ACT_TVSelect activity;

    TvMessageStatusReceiver(ACT_TVSelect activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message msg = (Message) intent.getSerializableExtra("message");
        if (activity.bindingInProgress && msg != null && activity.message != null
                && msg.getKeyId() == activity.message.getKeyId() && msg.getStatus() == Message.STATUS_UNDELIVERED) {
            // Removing message -1 stops TvTimeoutHandler from clearing the flag and showing the
            // same error a second time later.
            activity.timeoutHandler.removeMessages(-1);
            activity.bindingInProgress = false;
            activity.showTimeoutError();
        }
    }
}
