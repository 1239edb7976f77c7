/*
 * Handles title bar taps for the about screen. The left button closes the screen through the
 * activity's finishSelf. Right and title taps are accepted but do nothing, because the interface
 * requires all three callbacks.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

class AboutTitleBarListener implements TitlebarActionListener {
    final ACT_MoreAboutRcs activity;

    AboutTitleBarListener(ACT_MoreAboutRcs aboutRcs) {
        this.activity = aboutRcs;
    }

    @Override // com.huawei.xs.component.base.widegt.TitlebarActionListener
    public void onLeftClick(View v) {
        this.activity.finishSelf();
    }

    @Override // com.huawei.xs.component.base.widegt.TitlebarActionListener
    public void onRightClick(View v) {
    }

    @Override // com.huawei.xs.component.base.widegt.TitlebarActionListener
    public void onTitleClick(View v) {
    }
}
