/*
 * Runnable that passes decoded text to the capture screen's openFamilyInfo, then finishes that
 * capture screen once the info screen is launched.
 */
package com.huawei.rcs.modules.contacts;

class DecodeResultTextRunnable implements Runnable {

    final ACT_LookAfterQRCodeCapture capture;

    private final String text;

    DecodeResultTextRunnable(ACT_LookAfterQRCodeCapture capture, String text) {
        this.capture = capture;
        this.text = text;
    }

    @Override
    public void run() {
        ACT_LookAfterQRCodeCapture.openFamilyInfo(capture, text);
        capture.finish();
    }
}
