package com.huawei.sci;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the IMS engine's log (the native engine can't be had): writes through
 * android.util.Log and, once SciSys is started, appends to the log file in the engine's work
 * folder. A file that grows past the configured size is closed under a time-stamped name, the
 * oldest beyond the configured count are removed, and SciUplogCb's callback is told.
 */
public class SciLog {

    private static Writer writer;
    private static File current;

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        write("D", tag, msg);
    }

    public static void d(String tag, String format, Object... args) {
        d(tag, String.format(Locale.US, format, args));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        write("I", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write("E", tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
        write("E", tag, msg + " " + t);
    }

    public static void logApi(String tag, String msg) {
        i(tag, "[API] " + msg);
    }

    public static void logNty(String tag, String msg) {
        i(tag, "[NTY] " + msg);
    }

    public static void logQoePrint(String msg) {
        i("QoE", msg);
    }

    static synchronized void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                Log.e("SciLog", "close: " + e.getMessage());
            }
        }
        writer = null;
        current = null;
    }

    /** Forces what is written so far onto the disk. */
    static synchronized void flush() throws IOException {
        if (writer != null) {
            writer.flush();
        }
    }

    private static synchronized void write(String level, String tag, String msg) {
        SciLogCfg cfg = SciSys.logCfg;
        if (SciSys.context == null || cfg == null || cfg.fileName == null) {
            return;
        }
        try {
            if (writer == null) {
                current = new File(SciSys.getLogPathInWorkPath(), cfg.fileName);
                current.getParentFile().mkdirs();
                writer = new FileWriter(current, true);
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
            if (cfg.closeCache) {
                writer.flush();
            }
            if (cfg.fileSize > 0 && current.length() > cfg.fileSize) {
                rotate(cfg);
            }
        } catch (IOException e) {
            Log.e("SciLog", "write: " + e.getMessage());
        }
    }

    private static void rotate(SciLogCfg cfg) throws IOException {
        writer.close();
        writer = null;
        String stamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        File closed = new File(current.getParentFile(), stamp + "_" + cfg.fileName);
        if (!current.renameTo(closed)) {
            return;
        }
        File[] old = current.getParentFile().listFiles((dir, name) -> name.endsWith("_" + cfg.fileName));
        if (old != null && cfg.fileCount > 0 && old.length > cfg.fileCount) {
            Arrays.sort(old);
            for (int i = 0; i < old.length - cfg.fileCount; i++) {
                old[i].delete();
            }
        }
        SciUplogCb.Callback callback = SciUplogCb.callback;
        if (callback != null && closed.exists()) {
            callback.sciUplogCbUplogFileClosed(closed.getPath());
        }
    }
}
