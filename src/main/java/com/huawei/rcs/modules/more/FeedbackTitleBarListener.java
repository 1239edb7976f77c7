/*
 * Handles title bar taps for the feedback screen. The left button closes the screen through the
 * activity's finishSelf. Right and title taps are accepted but do nothing, because the interface
 * requires all three callbacks.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

class FeedbackTitleBarListener implements TitlebarActionListener {
    final ACT_MoreFeedback activity;

    FeedbackTitleBarListener(ACT_MoreFeedback feedback) {
        this.activity = feedback;
    }

    @Override // com.huawei.xs.component.base.widegt.TitlebarActionListener
    public void onLeftClick(View view) {
        this.activity.finishSelf();
    }

    @Override // com.huawei.xs.component.base.widegt.TitlebarActionListener
    public void onRightClick(View view) {
    }

    @Override // com.huawei.xs.component.base.widegt.TitlebarActionListener
    public void onTitleClick(View view) {
    }
}
