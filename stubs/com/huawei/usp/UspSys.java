package com.huawei.usp;

import com.huawei.uspos.android.UspOsAndroid;

/**
 * Stand-in for the engine's USP system module (the native engine can't be had): keeps its paths
 * and the operating-system adapter it is started with.
 */
public class UspSys {

    private static String appPath;
    private static String dataPath;
    private static UspOsAndroid os;

    public static void initial(String app, String data, UspOsAndroid osAdapter) {
        appPath = app;
        dataPath = data;
        os = osAdapter;
    }
}
