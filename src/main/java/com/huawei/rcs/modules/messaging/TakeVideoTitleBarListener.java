/*
 * Routes the recorder's title bar taps: the left button asks the recorder to confirm leaving, and
 * the right button and the title do nothing.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * Back leaves the recorder, asking first when a video was recorded.
 */
class TakeVideoTitleBarListener implements TitlebarActionListener {
    private final ACT_MessagingTakeVideo activity;

    TakeVideoTitleBarListener(ACT_MessagingTakeVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        activity.confirmExit();
    }

    @Override
    public void onRightClick(View v) {
        
    }

    @Override
    public void onTitleClick(View v) {
    }
}
