package com.huawei.rcs.utils;

import com.huawei.rcs.log.LogApi;

/**
 * Stand-in for the RCS SDK's system-information helper (the SDK can't be had): logs the memory
 * the app's process uses.
 */
public class SysInfoUtil {

    public static void startPrintSysMemInfo() {
        Runtime rt = Runtime.getRuntime();
        LogApi.i("SysInfoUtil", "memory used=" + (rt.totalMemory() - rt.freeMemory()) / 1024
                + "KB max=" + rt.maxMemory() / 1024 + "KB");
    }
}
