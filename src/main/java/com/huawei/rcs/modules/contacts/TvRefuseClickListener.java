package com.huawei.rcs.modules.contacts;

import android.view.View;

/**
 * The TV refused the binding: the dialog closes and another contact can be picked.
 */
class TvRefuseClickListener implements View.OnClickListener {

    final ACT_TVSelect activity;

    TvRefuseClickListener(ACT_TVSelect activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
    }
}
