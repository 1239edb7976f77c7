/*
 * Click handler for the QR-code option of a `BindMenuWindow`: it opens the QR capture screen, then
 * closes the menu.
 */
package com.huawei.rcs.modules.assist.widget;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.modules.contacts.ACT_LookAfterQRCodeCapture;

class QrCaptureClickListener implements View.OnClickListener {
    final BindMenuWindow window;

    QrCaptureClickListener(BindMenuWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(window.context, ACT_LookAfterQRCodeCapture.class);
        window.context.startActivity(intent);
        window.popupWindow.dismiss();
    }
}
