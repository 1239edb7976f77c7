/*
 * Title bar handler for ACT_CallMwi in which only the left button acts, by finishing the activity.
 * Right-button clicks and title clicks are ignored.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

class TitleBarClickListener implements TitlebarActionListener {
    final ACT_CallMwi callMwi;

    TitleBarClickListener(ACT_CallMwi mwi) {
        this.callMwi = mwi;
    }

    @Override
    public void onLeftClick(View view) {
        this.callMwi.finish();
    }

    @Override
    public void onRightClick(View view) {
    }

    @Override
    public void onTitleClick(View view) {
    }
}
