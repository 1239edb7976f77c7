/*
 * Round-trips a link through the QR encoder and the picture decoder under Robolectric with native
 * graphics, so real bitmaps are drawn and read. The encoder is driven by an encode intent, and its
 * bitmap is written as a PNG to the activity's cache directory. BitmapDecodeTask then reads that
 * file on the test thread, and its listener collects every message it sends.
 */
package com.huawei.qrcode;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.huawei.qrcode.callback.DecodeMessageListener;
import com.huawei.qrcode.encode.QrCodeEncoder;
import com.huawei.qrcode.task.BitmapDecodeTask;
import com.lorvetix.vtalk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeRoundTripTest {

    /**
     * The share screen's download code, saved as a picture, read back by the TV binding's picture
     * decode.
     */
    @Test
    public void aLinkEncodedForTheShareScreenDecodesFromItsPicture() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        String link = "http://vtalk.example/download/android?1=1&1=1";
        Intent intent = new Intent("com.google.zxing.client.android.ENCODE");
        intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
        intent.putExtra("ENCODE_DATA", link);
        intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
        Bitmap code = new QrCodeEncoder(activity, intent, 420, false).encodeAsBitmap();

        File picture = new File(activity.getCacheDir(), "qrcode.png");
        FileOutputStream out = new FileOutputStream(picture);
        code.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        final List<Message> messages = new ArrayList<Message>();
        // run() is called directly rather than on an executor, so all messages are already in the
        // list when it returns.
        new BitmapDecodeTask(activity, Uri.fromFile(picture), new DecodeMessageListener() {
            @Override
            public void onDecodeMessage(Message message) {
                messages.add(message);
            }
        }).run();

        // Exactly one message is expected: the success message, carrying the zxing Result whose
        // text equals the encoded link, query string included.
        assertEquals(1, messages.size());
        assertEquals(R.id.decode_bitmap_succeeded, messages.get(0).what);
        assertEquals(link, ((Result) messages.get(0).obj).getText());
    }
}
