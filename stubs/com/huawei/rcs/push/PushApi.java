package com.huawei.rcs.push;

import android.content.Context;

/**
 * Stand-in for the RCS SDK's push API (the SDK can't be had): this device has no push service,
 * so push is not supported.
 */
public class PushApi {

    public static void init(Context ctx) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void disablePush(int type, String registrationId) {
    }
}
