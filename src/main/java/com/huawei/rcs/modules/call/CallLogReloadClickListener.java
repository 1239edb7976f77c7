/*
 * Click handler that first closes the popup of ACT_CallLogDetail and then opens its clear dialog;
 * nothing is reloaded here.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class CallLogReloadClickListener implements View.OnClickListener {
    final ACT_CallLogDetail callLogDetail;

    CallLogReloadClickListener(ACT_CallLogDetail detail) {
        this.callLogDetail = detail;
    }

    @Override
    public void onClick(View view) {
        this.callLogDetail.dismissPopup();
        this.callLogDetail.showClearDialog();
    }
}
