package com.huawei.rcs.utils;

import com.huawei.rcs.log.LogApi;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Stand-in for the RCS SDK's file-transfer helpers (the SDK can't be had): a file's kind from its
 * name, and a small file's text.
 */
public class FileTransUtils {

    /** "image/*", "video/*" or "audio/*" by the file's extension, else "application/*". */
    public static String getFileType(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.US);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return "image/*";
            case "mp4": case "3gp": case "avi": case "mkv": case "mov":
                return "video/*";
            case "amr": case "mp3": case "aac": case "wav": case "m4a": case "ogg":
                return "audio/*";
            default:
                return "application/*";
        }
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String getFileContent(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            LogApi.e("FileTransUtils", "getFileContent: " + e.getMessage());
            return null;
        }
    }
}
