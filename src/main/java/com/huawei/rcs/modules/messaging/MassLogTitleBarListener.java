/*
 * Title bar listener for the mass message log screen: a left click finishes the screen, while
 * right-button and title clicks do nothing at all.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * Back leaves the mass message log.
 */
class MassLogTitleBarListener implements TitlebarActionListener {
    private final ACT_MessagingShowMassMessageLog activity;

    MassLogTitleBarListener(ACT_MessagingShowMassMessageLog activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        activity.finish();
    }

    @Override
    public void onRightClick(View v) {
        
    }

    @Override
    public void onTitleClick(View v) {
    }
}
