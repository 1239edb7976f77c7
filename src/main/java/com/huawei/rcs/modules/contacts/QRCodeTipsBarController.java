/*
 * Tip bar controller for the QR capture screen. When a tip is dismissed, it resumes capture only
 * if no result is held, and in either case schedules a restart with 3000L.
 */
package com.huawei.rcs.modules.contacts;

import com.huawei.rcs.common.widget.XSWTipsBarController;

class QRCodeTipsBarController extends XSWTipsBarController {

    final ACT_LookAfterQRCodeCapture capture;

    QRCodeTipsBarController(ACT_LookAfterQRCodeCapture capture) {
        this.capture = capture;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (capture.getCurrentResult() == null) {
            capture.resumeCapture();
        }
        capture.restartCaptureDelayed(3000L);
    }

}
