/*
 * Click handler that first closes the detail popup and then hands the peer number to
 * XSContactUtil.startContactAction with action code 2, using the detail activity as context.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

import com.huawei.xs.widget.contacts.util.XSContactUtil;

class ContactEntryClickListener implements View.OnClickListener {
    final ACT_CallLogDetail callLogDetail;

    ContactEntryClickListener(ACT_CallLogDetail detail) {
        this.callLogDetail = detail;
    }

    @Override
    public void onClick(View view) {
        this.callLogDetail.dismissPopup();
        XSContactUtil.startContactAction(this.callLogDetail, this.callLogDetail.peerNumber, 2);
    }
}
