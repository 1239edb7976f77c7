package com.huawei.rcs.modules.messaging;

import com.huawei.xs.widget.base.service.SelectionListener;

/**
 * Follows the soft keyboard through the chat's resizing layout: while it is up (-3), the chat
 * menu waits for it to close before it opens and the newest message stays in sight; once it is
 * down (-2), the menu opens at once.
 */
class KeyboardStateListener implements SelectionListener {
    private final ACT_MessagingBase activity;

    KeyboardStateListener(ACT_MessagingBase activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int state) {
        if (state == -3) {
            activity.chatMenuPending = true;
            if (activity.autoScroll) {
                activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
            }
        } else if (state == -2) {
            activity.chatMenuPending = false;
        }
    }
}
