/*
 * Routes the picture viewer's title bar taps: the left button finishes the viewer, the right one
 * opens its choice popup, and a tap on the title does nothing.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * Back closes the picture; the right button offers forwarding and saving it.
 */
class ShowImageTitleBarListener implements TitlebarActionListener {
    private final ACT_MessagingShowImage activity;

    ShowImageTitleBarListener(ACT_MessagingShowImage activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        activity.finish();
    }

    @Override
    public void onRightClick(View v) {
        activity.showChoosePopup();
    }

    @Override
    public void onTitleClick(View v) {
    }
}
