/*
 * Handles the topic editor's title bar. The left button only closes the editor, and the right
 * button returns the field's current text as the "text" extra with RESULT_OK before closing.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import android.app.Activity;
import android.content.Intent;

/**
 * Back drops the edit; the right button hands the topic back as "text".
 */
class TopicTitleBarListener implements TitlebarActionListener {
    private final ACT_EditMessagingTopic activity;

    TopicTitleBarListener(ACT_EditMessagingTopic activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        activity.closeActivity();
    }

    @Override
    public void onRightClick(View v) {
        Intent data = new Intent();
        data.putExtra("text", activity.contentEdit.getText().toString());
        // The result is set before closing, so the caller receives the text when the screen ends.
        activity.setResult(Activity.RESULT_OK, data);
        activity.closeActivity();
    }

    @Override
    public void onTitleClick(View v) {
    }
}
