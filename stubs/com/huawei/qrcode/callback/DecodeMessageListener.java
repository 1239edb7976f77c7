package com.huawei.qrcode.callback;

import android.os.Message;

/**
 * Stand-in for the QR code library's decode callback (the library can't be had): gets the outcome
 * of a picture's decode as a Message whose what is R.id.decode_bitmap_succeeded (obj: the zxing
 * Result), R.id.decode_bitmap_failed (no QR code found) or R.id.decode_bitmap_exception (the
 * picture could not be read). It is called on the decoding thread.
 */
public interface DecodeMessageListener {

    void onDecodeMessage(Message message);
}
