package com.huawei.rcs.modules.login.customfeature;

import android.view.View;

/**
 * A valid password is sent by SMS; the last account goes back to the caller and the page closes
 * where the subclass lets it.
 */
class NextClickListener implements View.OnClickListener {
    final ACT_CustomBase activity;

    NextClickListener(ACT_CustomBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInputs()) {
            activity.sendSms();
            activity.returnLastAccount();
            activity.exitPage();
        }
    }
}
