/*
 * Handles the title bar clicks of the custom password pages; the title and right buttons have
 * empty handlers.
 */
package com.huawei.rcs.modules.login.customfeature;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * Only the left title button acts: it closes the page.
 */
class TitleBarListener implements TitlebarActionListener {
    final ACT_CustomBase activity;

    TitleBarListener(ACT_CustomBase activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View view) {
        // No result is set here, unlike the next button, which hands back the last account before
        // the page closes.
        activity.finish();
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
    }
}
