/*
 * Runnable that routes one decode result message to the QR capture screen by its what code.
 * Failure shows a not-found tip, success hands the whole message to handleDecodeMessage, and
 * exception calls showDecodeException.
 */
package com.huawei.rcs.modules.contacts;

import android.os.Message;

import com.lorvetix.vtalk.R;

class DecodeMessageRunnable implements Runnable {

    final ACT_LookAfterQRCodeCapture capture;

    private final Message message;

    DecodeMessageRunnable(ACT_LookAfterQRCodeCapture capture, Message message) {
        this.capture = capture;
        this.message = message;
    }

    @Override
    public void run() {
        switch (message.what) {
            case R.id.decode_bitmap_failed: {
                ACT_LookAfterQRCodeCapture.showTips(capture, R.string.str_bind_families_bitmap_decode_not_found);
                break;
            }

            case R.id.decode_bitmap_succeeded: {
                capture.handleDecodeMessage(message);
                break;
            }

            case R.id.decode_bitmap_exception: {
                capture.showDecodeException();
                break;
            }

            // Any other what code is ignored, so running does nothing.
            default: {
                break;
            }
        }
    }
}
