/*
 * File and URI helpers: an app storage folder, file-name and size formatting, recursive deletion,
 * name and size lookup for content or file URIs, copying a picture into the shared pictures
 * folder, and MIME lookup. Deleting a file and saving a picture both end with scanMediaFile, which
 * broadcasts a media-scanner request so the media store notices the change. Content URIs are read
 * through the content resolver, and each cursor is closed in a finally block whatever the outcome.
 */
package com.huawei.xs.widget.base.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.huawei.rcs.log.LogApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class FileUtil {

	private static final String[] parentDirNames = { ".." };
	
	/**
     * 获取文件存储的目录
     * 
     * @return
     */
    public static String getFilesStoreDir2(Context ctx) {
        String path;
        // The folder is "<external storage>/<package name>/Files" when external storage is
        // mounted. A failed mkdirs is only logged, so the path is returned even when the folder
        // could not be made.
        if (isExternalStorageMounted(ctx)) {
            path = Environment.getExternalStorageDirectory() + File.separator + ctx.getPackageName();
        } else {
            path = "data/data/" + ctx.getPackageName();
        }
        File dir = new File(path);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                LogApi.e("XSFileUtil", "getFilesStoreDir()-->first mkdirs fail!");
            }
        }

        String targetPath = path + "/Files";
        File fdir = new File(targetPath);
        if (!fdir.exists()) {
            if (!fdir.mkdirs()) {
            	LogApi.e("XSFileUtil", "getFilesStoreDir()-->second mkdirs fail!");
            }
        }
        return targetPath;
    }
    
    /**
     * 获取一个文件名的前缀名
     * 
     * @param fileName
     * @return
     */
    public static String stripFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        // "photo.jpg" gives "photo" and "a.b.c" gives "a.b". A name with a dot at index 0, as in
        // ".profile", or with no dot at all comes back unchanged, and "name." gives "name".
        int lastPointIndex = fileName.lastIndexOf('.');
        if (lastPointIndex <= 0) {
            return fileName;
        } else if (lastPointIndex >= fileName.length()) {
            return fileName;
        } else {
            return fileName.substring(0, lastPointIndex);
        }
    }
    
    /**
     * 清除文件或者文件夹
     * 
     * @param context
     * @param fileOrDirectory
     */
    public static void deleteRecursively(Context context, File fileOrDirectory) {
        // Children are deleted before their directory because File.delete fails on a directory
        // that is not empty. When listFiles returns null or an empty array, the directory is
        // deleted directly.
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();

            if (children == null || children.length == 0) {
                fileOrDirectory.delete();
                return;
            }

            for (File child : children) {
                deleteRecursively(context, child);
            }
            fileOrDirectory.delete();
        } else {
            // Only plain files trigger a media scan, and it is sent after the delete so the
            // scanner finds the file gone.
            fileOrDirectory.delete();
            scanMediaFile(context, fileOrDirectory);
        }
    }
    
    private static void scanMediaFile(Context context, File file) {

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }
    
    /**
     * 外部存储的挂载状态
     * 
     * @return
     */
    public static boolean isExternalStorageMounted(Context context) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Bytes as "512 B", "1.5 KB" or "2.3 MB".
     */
    public static String formatFileSize(long size) {
        // 1536 gives "1.5 KB" and 1048576 gives "1.0 MB"; Locale.US keeps '.' as the decimal mark
        // whatever the device locale.
        if (size < 1024) {
            return size + " B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", size / 1024f);
        }
        return String.format(Locale.US, "%.1f MB", size / (1024f * 1024f));
    }

    /**
     * The path of the file that a file URI, or a content URI's data column, names; else the last
     * segment of the URI's path.
     */
    public static String getFileName(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
        try {
            // The data column can hold null, and the cursor can be null or empty; each of these
            // cases falls through to the URI's last segment after the cursor is closed.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return uri.getLastPathSegment();
    }

    /**
     * The size in bytes of a content or file URI; 0 when it is not known.
     */
    public static int getFileSize(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return (int) new File(uri.getPath()).length();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[] {OpenableColumns.SIZE}, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return (int) cursor.getLong(0);
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return 0;
    }

    public static boolean isGifFile(String path) {
        // Null gives false; the check is for a ".gif" suffix in any letter case.
        return path != null && path.toLowerCase(Locale.US).endsWith(".gif");
    }

    /**
     * Copies the picture into the shared pictures folder, under the given name or else its own,
     * and lets the gallery know.
     */
    public static void saveImage(Context context, String path, String name) throws IOException {
        File source = new File(path);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        File target = new File(dir, TextUtils.isEmpty(name) ? source.getName() : name);
        // The streams are nested so the input is closed even when opening or writing the output
        // fails. An existing file of the same name is overwritten, and the gallery is told only
        // after the copy completes, since an exception skips the scan.
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        scanMediaFile(context, target);
    }

    public static boolean isFileAvailable(Context context, String path) {
        return !TextUtils.isEmpty(path) && new File(path).canRead();
    }

    /**
     * The MIME type of the file's extension, the any-type pattern when unknown.
     */
    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        return type != null ? type : "*/*";
    }
}
