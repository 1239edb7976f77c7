package com.huawei.rcs.modules.contacts;

import android.view.View;

/**
 * Closes the note that the picked number cannot be bound.
 */
class TvAddClickListener implements View.OnClickListener {

    final ACT_TVSelect activity;

    TvAddClickListener(ACT_TVSelect activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
    }
}
