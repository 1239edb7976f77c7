package com.huawei.uspos.android;

import android.content.Context;

/**
 * Stand-in for the engine's Android adapter (the native engine can't be had): keeps the context
 * the engine runs in.
 */
public class UspOsAndroid {

    private final Context context;

    public UspOsAndroid(Context context) {
        this.context = context;
    }
}
