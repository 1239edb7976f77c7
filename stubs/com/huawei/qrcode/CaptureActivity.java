package com.huawei.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.huawei.qrcode.callback.DecodeResultListener;
import com.huawei.qrcode.task.BitmapDecodeTask;

/**
 * Stand-in for the QR code library's camera scanning screen (the library and a camera can't be
 * had). It shows the subclass's layout and scans while resumed; there is no camera, so a caller
 * hands it what the camera would see with decodeFrame. A frame holding a code ends the scan and goes
 * to the decode result listener; without one nothing is ever decoded and the screen returns no
 * result.
 */
public abstract class CaptureActivity extends Activity {

    private final Handler handler = new Handler();

    private Result currentResult;

    private boolean scanning;

    public abstract int getLayoutId();

    public abstract DecodeResultListener getDecodeResultListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCapture();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanning = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called each time scanning starts.
     */
    protected void onScanStarted() {
    }

    /**
     * The code read by the last scan, null while none has been read since the last restart.
     */
    public Result getCurrentResult() {
        return currentResult;
    }

    /**
     * Scans again unless already scanning.
     */
    public void resumeCapture() {
        if (!scanning) {
            scanning = true;
            onScanStarted();
        }
    }

    /**
     * After the delay, forgets the last result and scans again.
     */
    public void restartCaptureDelayed(long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentResult = null;
                resumeCapture();
            }
        }, delayMillis);
    }

    /**
     * What the camera sees while scanning: a frame holding a code ends the scan and is reported.
     */
    public void decodeFrame(Bitmap frame) {
        if (!scanning) {
            return;
        }
        try {
            currentResult = BitmapDecodeTask.decode(frame);
        } catch (NotFoundException e) {
            return;
        }
        scanning = false;
        getDecodeResultListener().onDecodeResult(currentResult, frame);
    }
}
