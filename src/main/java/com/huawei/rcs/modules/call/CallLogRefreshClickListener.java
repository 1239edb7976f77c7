/*
 * Click handler whose only effect is closing the popup of ACT_CallLogDetail; nothing is reloaded
 * here.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class CallLogRefreshClickListener implements View.OnClickListener {
    final ACT_CallLogDetail callLogDetail;

    CallLogRefreshClickListener(ACT_CallLogDetail detail) {
        this.callLogDetail = detail;
    }

    @Override
    public void onClick(View view) {
        this.callLogDetail.dismissPopup();
    }
}
