/*
 * Click handler that dismisses the alert dialog of ACT_CallLogDetail if it is showing; a hidden
 * dialog is left as it is.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class CheckedItemsClickListener implements View.OnClickListener {
    final ACT_CallLogDetail callLogDetail;

    CheckedItemsClickListener(ACT_CallLogDetail detail) {
        this.callLogDetail = detail;
    }

    @Override
    public void onClick(View view) {
        if (this.callLogDetail.alertDialog.isShowing()) {
            this.callLogDetail.alertDialog.dismiss();
        }

    }
}
