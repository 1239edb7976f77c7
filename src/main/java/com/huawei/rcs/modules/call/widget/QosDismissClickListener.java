/*
 * Click listener that closes the QoS popup window owned by the QoS layout it was created for.
 */
package com.huawei.rcs.modules.call.widget;

import android.view.View;

class QosDismissClickListener implements View.OnClickListener {
    final XSPCallQosLayout layout;

    QosDismissClickListener(XSPCallQosLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.popupWindow.dismiss();
    }
}
