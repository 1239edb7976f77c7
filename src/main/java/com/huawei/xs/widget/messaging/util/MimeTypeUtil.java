package com.huawei.xs.widget.messaging.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * The kind of a file, from its extension: image, video, audio, text, else application, each as
 * the pattern "kind/" plus a star; the any-type pattern when the extension is unknown.
 */
public final class MimeTypeUtil {

    private MimeTypeUtil() {
    }

    public static String getMimeType(String fileName) {
        if (TextUtils.isEmpty(fileName) || fileName.lastIndexOf('.') < 0) {
            return "*/*";
        }
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null) {
            return "*/*";
        }
        String kind = type.substring(0, type.indexOf('/'));
        if ("image".equals(kind) || "video".equals(kind) || "audio".equals(kind) || "text".equals(kind)) {
            return kind + "/*";
        }
        return "application/*";
    }
}
