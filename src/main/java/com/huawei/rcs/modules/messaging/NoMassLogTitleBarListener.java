/*
 * Title bar listener for the empty mass message log: a left click finishes the screen, while
 * right-button and title clicks do nothing.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * Back leaves the empty mass message log.
 */
class NoMassLogTitleBarListener implements TitlebarActionListener {
    private final ACT_MessagingShowNoMassMessageLog activity;

    NoMassLogTitleBarListener(ACT_MessagingShowNoMassMessageLog activity) {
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
