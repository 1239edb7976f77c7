package com.huawei.rcs.modules.contacts;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * Title bar of the families screen: back closes it, the right button offers the ways to bind.
 */
class LookAfterFamiliesTitleBarHandler implements TitlebarActionListener {

    final ACT_LookAfterMyFamilies activity;

    LookAfterFamiliesTitleBarHandler(ACT_LookAfterMyFamilies activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View buttonView) {
        activity.finish();
    }

    @Override
    public void onRightClick(View buttonView) {
        activity.showPopup();
    }

    @Override
    public void onTitleClick(View buttonView) {
    }
}
