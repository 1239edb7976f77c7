package com.huawei.rcs.modules.messaging;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.xs.widget.base.util.KeyboardUtil;

/**
 * Touching the messages puts the input bar back to rest: the chat menu and the keyboard close and
 * the face and voice buttons come back. The touch goes on to the list.
 */
class MessageListTouchListener implements View.OnTouchListener {
    private final ACT_MessagingBase activity;

    MessageListTouchListener(ACT_MessagingBase activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideChatMenu();
            KeyboardUtil.hideSoftInput(activity.inputEdit);
            if (activity.keyboardFaceButton.getVisibility() == View.VISIBLE) {
                activity.restoreInputButtons(activity.keyboardFaceButton, activity.faceButton);
            }
        }
        return false;
    }
}
