package com.huawei.sci;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the IMS engine's system part (the native engine can't be had): keeps the context,
 * version and log settings it is started with, and the folders where its logs are written.
 */
public class SciSys {

    private static final String VERSION = "1.0";

    static Context context;
    static SciLogCfg logCfg;
    private static String libPath;
    private static boolean versionChanged;

    public static int init(Context ctx, String softwareVersion, SciLogCfg cfg, long reserved) {
        if (ctx == null || cfg == null) {
            return 1;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        logCfg = cfg;
        SharedPreferences prefs = context.getSharedPreferences("sci_sys", Context.MODE_PRIVATE);
        versionChanged = !String.valueOf(softwareVersion).equals(prefs.getString("version", null));
        prefs.edit().putString("version", String.valueOf(softwareVersion)).commit();
        new File(getLogPathInWorkPath()).mkdirs();
        new File(getLogQoePathInWorkPath()).mkdirs();
        return 0;
    }

    public static void destory() {
        SciLog.close();
        context = null;
    }

    public static void initCds() {
        SciLog.i("SciSys", "CDS started");
    }

    public static boolean isVersionChanged() {
        return versionChanged;
    }

    public static String getVersion() {
        return VERSION;
    }

    /** The stand-in is built with the app and has no build time of its own. */
    public static String getBuildTime() {
        return "";
    }

    public static String getLibPath() {
        if (libPath == null && context != null) {
            return context.getApplicationInfo().nativeLibraryDir;
        }
        return libPath;
    }

    public static void setLibPath(String path) {
        libPath = path;
    }

    /** The engine's work folder, where the live log is written. */
    static String getWorkPath() {
        return context == null ? "" : context.getFilesDir().getPath() + File.separator;
    }

    public static String getLogPathInWorkPath() {
        return getWorkPath() + "log" + File.separator;
    }

    public static String getLogQoePathInWorkPath() {
        return getWorkPath() + "qoe" + File.separator;
    }

    public static String getLogPathInSDCard() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "hrslog" + File.separator;
    }

    public static String getCurLogPath() {
        return getLogPathInSDCard();
    }

    public static String getCurLogQoePath() {
        return getLogPathInSDCard() + "qoe" + File.separator;
    }
}
