package com.huawei.xs.component.messaging.service;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Shows a loaded picture on the UI thread, unless its image view has moved on to another message
 * meanwhile.
 */
class LoaderHandler extends Handler {
    static final int BITMAP_LOADED = 1;

    final FileMessageLoader loader;

    LoaderHandler(FileMessageLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == BITMAP_LOADED) {
            Object[] loaded = (Object[]) msg.obj;
            ImageView imageView = (ImageView) loaded[0];
            if (imageView.getTag() == loaded[1]) {
                imageView.setImageBitmap((Bitmap) loaded[2]);
            }
        }
    }
}
