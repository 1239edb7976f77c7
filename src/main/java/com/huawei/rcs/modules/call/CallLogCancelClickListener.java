/*
 * Click listener that asks the host log detail screen to place a call through its chooser, passing
 * false.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class CallLogCancelClickListener implements View.OnClickListener {
    final ACT_CallLogDetail host;

    CallLogCancelClickListener(ACT_CallLogDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.callWithChooser(false);
    }
}
