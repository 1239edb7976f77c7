package com.huawei.rcs.modules.messaging;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.xs.widget.base.util.KeyboardUtil;

/**
 * Touching the list puts the keyboard away; the touch goes on.
 */
class ChatListTouchListener implements View.OnTouchListener {
    private final FRA_MessagingMain fragment;

    ChatListTouchListener(FRA_MessagingMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtil.hideSoftInput(v);
        return false;
    }
}
