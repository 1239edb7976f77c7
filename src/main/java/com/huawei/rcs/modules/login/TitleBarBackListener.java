/*
 * Handles the picker's title bar: only the left button acts, finishing the screen. Title and
 * right-button clicks are ignored.
 */
package com.huawei.rcs.modules.login;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

class TitleBarBackListener implements TitlebarActionListener {
    final ACT_LoginSelectCountryCode activity;

    TitleBarBackListener(ACT_LoginSelectCountryCode code) {
        activity = code;
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onLeftClick(View view) {
        activity.finish();
    }

    @Override
    public void onRightClick(View view) {
    }
}
