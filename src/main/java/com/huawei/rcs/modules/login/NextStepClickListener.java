package com.huawei.rcs.modules.login;

import android.view.View;

/**
 * Next button of a register step: the step's check message is shown if there is one, otherwise
 * the step is reported to the listener.
 */
class NextStepClickListener implements View.OnClickListener {
    final FRA_RegisterBase fragment;

    NextStepClickListener(FRA_RegisterBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String tips = fragment.checkNetwork();
        if (tips != null) {
            fragment.showTips(tips);
        } else {
            fragment.notifyListener();
        }
    }
}
