package com.huawei.rcs.modules.messaging;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * Back leaves the video, asking first when it was just recorded; the right button offers
 * forwarding and saving it.
 */
class TitleBarClickListener implements TitlebarActionListener {
    private final ACT_MessagingShowVideo activity;

    TitleBarClickListener(ACT_MessagingShowVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        activity.handleBack();
    }

    @Override
    public void onRightClick(View v) {
        activity.showForwardSaveMenu();
    }

    @Override
    public void onTitleClick(View v) {
    }
}
