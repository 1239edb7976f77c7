/*
 * Click handler for the topic editor's clean button, which sets the edit field's text to empty.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

/**
 * Empties the topic.
 */
class TopicCleanClickListener implements View.OnClickListener {
    private final ACT_EditMessagingTopic activity;

    TopicCleanClickListener(ACT_EditMessagingTopic activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.contentEdit.setText("");
    }
}
