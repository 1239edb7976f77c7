package com.huawei.rcs.modules.contacts;

import android.view.View;

/**
 * The bind button of the empty families screen offers the ways to bind.
 */
class LookAfterFamiliesBindButtonListener implements View.OnClickListener {

    final ACT_LookAfterMyFamilies activity;

    LookAfterFamiliesBindButtonListener(ACT_LookAfterMyFamilies activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPopup();
    }
}
