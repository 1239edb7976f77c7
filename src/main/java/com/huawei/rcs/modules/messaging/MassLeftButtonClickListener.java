package com.huawei.rcs.modules.messaging;

import android.view.View;

/**
 * The back button leaves the mass message unsent.
 */
class MassLeftButtonClickListener implements View.OnClickListener {
    private final ACT_MassMessageChat activity;

    MassLeftButtonClickListener(ACT_MassMessageChat activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
