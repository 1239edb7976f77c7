/*
 * Broadcast receiver that appends incoming pictures to the image screen's page list and refreshes
 * its pager.
 */
package com.huawei.rcs.modules.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.message.Message;

/**
 * A picture that comes into the shown conversation joins the pages.
 */
class ShowImageIncomingReceiver extends BroadcastReceiver {
    private final ACT_MessagingShowImage activity;

    ShowImageIncomingReceiver(ACT_MessagingShowImage activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message message = (Message) intent.getSerializableExtra("message");
        // Added only with type 5 and the shown message's thread id and chat type; anything else is
        // ignored.
        if (message != null && message.getType() == 5 && message.getThreadId() == activity.message.getThreadId()
                && message.getChatType() == activity.message.getChatType()) {
            activity.images.add(message);
            // The pager is told after the add so the new page can be reached.
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
