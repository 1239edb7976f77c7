package com.huawei.rcs.call.provider;

import android.net.Uri;

/**
 * Stand-in for the RCS SDK's call log constants (the SDK can't be had): the address under which
 * changes of the SDK's own call log are announced.
 */
public class CallLogConsts {

    public static class Calls {
        public static final Uri CONTENT_URI = Uri.parse("content://com.huawei.rcs.call.provider/calls");
    }
}
