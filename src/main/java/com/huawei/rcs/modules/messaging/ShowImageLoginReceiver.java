/*
 * Passes a status broadcast to the picture viewer, which tries again to accept the image on screen
 * when the new status reads 1.
 */
package com.huawei.rcs.modules.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.message.ImageMessage;

/**
 * Back online, the shown picture is fetched if it still waits.
 */
class ShowImageLoginReceiver extends BroadcastReceiver {
    private final ACT_MessagingShowImage activity;

    ShowImageLoginReceiver(ACT_MessagingShowImage activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "new_status" extra reads as 0, so only an explicit 1 with an image message as
        // the current one starts the fetch.
        if (intent.getIntExtra("new_status", 0) == 1 && activity.message instanceof ImageMessage) {
            activity.tryAcceptImage((ImageMessage) activity.message);
        }
    }
}
