/*
 * Handles title bar taps for the personal info screen. The left button closes the screen through
 * finishWithResult rather than finishSelf. Right and title taps do nothing.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

class MyInfoTitleBarListener implements TitlebarActionListener {
    final ACT_MoreMyInfo activity;

    MyInfoTitleBarListener(ACT_MoreMyInfo moreMyInfo) {
        this.activity = moreMyInfo;
    }

    @Override // com.huawei.xs.component.base.widegt.TitlebarActionListener
    public void onLeftClick(View v) {
        this.activity.finishWithResult();
    }

    @Override // com.huawei.xs.component.base.widegt.TitlebarActionListener
    public void onRightClick(View v) {
    }

    @Override // com.huawei.xs.component.base.widegt.TitlebarActionListener
    public void onTitleClick(View v) {
    }
}
