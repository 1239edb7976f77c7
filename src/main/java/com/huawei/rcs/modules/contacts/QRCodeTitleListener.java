/*
 * Title bar handler for the QR capture screen. Back finishes it, and the right button opens a
 * GET_CONTENT picker for any image type, whose result returns to the capture screen under request
 * code 10002.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

class QRCodeTitleListener implements TitlebarActionListener {

    final ACT_LookAfterQRCodeCapture capture;

    QRCodeTitleListener(ACT_LookAfterQRCodeCapture capture) {
        this.capture = capture;
    }

    @Override
    public void onLeftClick(View buttonView) {
        capture.finish();
    }

    @Override
    public void onRightClick(View buttonView) {
        Intent localIntent = new Intent();
        localIntent.setAction("android.intent.action.GET_CONTENT");
        localIntent.setType("image/*");
        capture.startActivityForResult(localIntent, 10002);
    }

    @Override
    public void onTitleClick(View buttonView) {
    }
}
