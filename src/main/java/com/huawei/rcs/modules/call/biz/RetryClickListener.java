package com.huawei.rcs.modules.call.biz;

import android.view.View;

/**
 * The retry button of the network dialog: it closes the dialog and places the call.
 */
class RetryClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        CallLauncher.dismissDialog();
        CallLauncher.launchCallDirect();
    }
}
