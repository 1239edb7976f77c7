package com.huawei.rcs.modules.messaging;

import android.view.View;

/**
 * The unread button goes to the newest message and hides itself.
 */
class UnreadButtonClickListener implements View.OnClickListener {
    private final ACT_MessagingBase activity;

    UnreadButtonClickListener(ACT_MessagingBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
        activity.unreadButton.setVisibility(View.GONE);
    }
}
