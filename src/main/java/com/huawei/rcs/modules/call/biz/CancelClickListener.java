package com.huawei.rcs.modules.call.biz;

import android.view.View;

/**
 * The cancel button of the network dialog: it closes the dialog and places no call.
 */
class CancelClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        CallLauncher.dismissDialog();
    }
}
