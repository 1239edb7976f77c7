package com.huawei.rcs.log;

import android.util.Log;

/**
 * Stand-in for the RCS SDK's log API (the SDK can't be had): writes through android.util.Log.
 */
public class LogApi {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Exception e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
