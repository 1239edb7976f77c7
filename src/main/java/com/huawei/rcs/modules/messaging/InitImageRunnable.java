package com.huawei.rcs.modules.messaging;

import android.graphics.BitmapFactory;

import com.huawei.xs.widget.base.util.BitmapUtil;

/**
 * Loads the picture at the screen's size and fits it; the picture is sent as it is until
 * compression is chosen.
 */
class InitImageRunnable implements Runnable {
    private final ACT_MessagingSelectImageView activity;

    InitImageRunnable(ACT_MessagingSelectImageView activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.outputFilePath = activity.imageFilePath;
        activity.bitmap = BitmapUtil.loadScaledBitmap(activity.imageFilePath, activity.screenWidth, activity.screenHeight);
        if (activity.bitmap == null) {
            activity.bitmap = BitmapFactory.decodeFile(activity.imageFilePath);
        }
        if (activity.bitmap != null) {
            activity.previewImage.setImageBitmap(activity.bitmap);
            activity.fitImageToScreen();
        }
    }
}
