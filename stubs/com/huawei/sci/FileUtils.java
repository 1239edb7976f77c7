package com.huawei.sci;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the IMS engine's file helpers (the native engine can't be had).
 */
public class FileUtils {

    /** The engine's work folder: the app's files folder, ending with a separator. */
    public static String getAppPath(Context context) {
        return context.getFilesDir().getPath() + File.separator;
    }

    public static void deleteFile(String path) {
        if (path != null && new File(path).exists() && !new File(path).delete()) {
            SciLog.e("FileUtils", "delete failed: " + path);
        }
    }
}
