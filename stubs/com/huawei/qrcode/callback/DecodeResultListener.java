package com.huawei.qrcode.callback;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * Stand-in for the QR code library's result callback (the library can't be had): told of a QR code
 * read by the capture screen, with the picture it was read from.
 */
public interface DecodeResultListener {

    void onDecodeResult(Result result, Bitmap bitmap);
}
