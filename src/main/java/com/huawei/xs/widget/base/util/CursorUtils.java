package com.huawei.xs.widget.base.util;

import com.huawei.rcs.log.LogApi;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes cursors, databases and streams, skipping null ones and logging a failure instead of
 * throwing it.
 */
public class CursorUtils {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            LogApi.e("CursorUtils", "close -> " + e.getMessage());
        }
    }
}
