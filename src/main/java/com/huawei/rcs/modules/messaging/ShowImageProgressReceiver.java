/*
 * Applies a progress broadcast to the picture viewer. The message in the intent replaces the
 * matching entry in the viewer's image list, becomes the current message when it is the one on
 * screen, and the pager adapter is told to redraw.
 */
package com.huawei.rcs.modules.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.message.Message;

/**
 * A shown picture that is coming in shows how far it has come.
 */
class ShowImageProgressReceiver extends BroadcastReceiver {
    private final ACT_MessagingShowImage activity;

    ShowImageProgressReceiver(ACT_MessagingShowImage activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message changed = (Message) intent.getSerializableExtra("message");
        if (changed == null) {
            return;
        }
        for (int i = 0; i < activity.images.size(); i++) {
            Message shown = (Message) activity.images.get(i);
            // Entries match on key id and chat type together; the loop stops at the first match,
            // and a message that matches no shown entry changes nothing.
            if (shown.getKeyId() == changed.getKeyId() && shown.getChatType() == changed.getChatType()) {
                activity.images.set(i, changed);
                if (changed.getKeyId() == activity.getCurrentKeyId()) {
                    activity.message = changed;
                }
                activity.pagerAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
