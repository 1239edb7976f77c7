package com.huawei.rcs.modules.messaging;

import android.view.View;

/**
 * A tap on the latest-photo popup closes it.
 */
class AttachMenuClickListener implements View.OnClickListener {
    private final ACT_MessagingBase activity;

    AttachMenuClickListener(ACT_MessagingBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.attachPopup.dismiss();
    }
}
