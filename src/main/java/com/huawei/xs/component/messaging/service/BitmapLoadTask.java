package com.huawei.xs.component.messaging.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.huawei.rcs.message.FileMessage;

/**
 * Loads the picture of a file message off the UI thread: its thumbnail, else its preview file.
 * The picture is cached under the key and handed to the loader's handler for the image view.
 */
class BitmapLoadTask implements Runnable {
    final FileMessageLoader loader;
    private final FileMessage message;
    private final String key;
    private final ImageView imageView;

    BitmapLoadTask(FileMessageLoader loader, FileMessage message, String key, ImageView imageView) {
        this.loader = loader;
        this.message = message;
        this.key = key;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Bitmap bitmap = loader.getThumbnailBitmap(message);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(message.getPreviewfile());
        }
        if (bitmap == null) {
            return;
        }
        loader.imageCache.putBitmap(key, bitmap);
        loader.cachedKeys.add(key);
        loader.handler.obtainMessage(LoaderHandler.BITMAP_LOADED, new Object[] {imageView, message, bitmap}).sendToTarget();
    }
}
