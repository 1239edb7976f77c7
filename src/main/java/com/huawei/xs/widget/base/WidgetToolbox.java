package com.huawei.xs.widget.base;

import android.content.Context;

import com.huawei.xs.component.base.face.FaceUtil;

/**
 * Sets up the widget library's shared parts once per process: the face table, which keeps the
 * context it is first built with, is built with the application's.
 */
public class WidgetToolbox {
    private static boolean initialized;

    public static synchronized boolean isInitialized(Context context) {
        return initialized;
    }

    public static synchronized void init(Context context) {
        FaceUtil.getInstance(context.getApplicationContext());
        initialized = true;
    }
}
