/*
 * Click listener that asks the host log detail screen to call through its chooser, passing true.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class CallLogInviteClickListener implements View.OnClickListener {
    final ACT_CallLogDetail host;

    CallLogInviteClickListener(ACT_CallLogDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.callWithChooser(true);
    }
}
