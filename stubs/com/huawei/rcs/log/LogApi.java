package com.huawei.rcs.log;

import android.util.Log;

import com.huawei.rcs.uplog.UpLogApi;

/**
 * Stand-in for the RCS SDK's log API (the SDK can't be had): writes through android.util.Log;
 * copying and uploading the logs is handed on to the app's own UpLogApi.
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

    public static void copyLastLog() {
        UpLogApi.copyLastLog();
    }

    /** Packs at most maxSize bytes of logs and uploads them; the result comes as UPLOAD_RESULT. */
    public static void uploadLog(int maxSize) {
        new UpLogApi().uploadLog(maxSize);
    }

    /** As uploadLog, before login, to the DM server's log address, under the given user name. */
    public static void nonAuthUploadLog(int maxSize, String userName) {
        new UpLogApi().nonAuthUploadLog(maxSize, userName);
    }
}
