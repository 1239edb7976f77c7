package com.huawei.qrcode.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.qrcode.callback.DecodeMessageListener;
import com.lorvetix.vtalk.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the QR code library's picture decoder (the library can't be had), handing on to
 * zxing: run on a worker thread, it reads the picture at the given uri, looks for a code in it and
 * reports the outcome to the listener (see DecodeMessageListener). The message ids are resources
 * of the app, where the library's resources are merged.
 */
public class BitmapDecodeTask implements Runnable {

    private final Context context;

    private final Uri image;

    private final DecodeMessageListener listener;

    public BitmapDecodeTask(Context context, Uri image, DecodeMessageListener listener) {
        this.context = context;
        this.image = image;
        this.listener = listener;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        try {
            InputStream in = context.getContentResolver().openInputStream(image);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                throw new IOException("not a picture: " + image);
            }
            message.obj = decode(bitmap);
            message.what = R.id.decode_bitmap_succeeded;
        } catch (NotFoundException e) {
            message.what = R.id.decode_bitmap_failed;
        } catch (IOException | RuntimeException e) {
            message.what = R.id.decode_bitmap_exception;
        }
        listener.onDecodeMessage(message);
    }

    /**
     * The code in the picture; NotFoundException when it holds none that can be read.
     */
    public static Result decode(Bitmap bitmap) throws NotFoundException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        return new MultiFormatReader().decode(binary, hints);
    }
}
