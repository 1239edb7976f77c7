package com.huawei.debug;

import android.app.Application;

/**
 * Stand-in for the SDK's CAAS debugger (the SDK can't be had): remembers whether it was created
 * and is shown; there is no debugger window here.
 */
public class DebugApi {

    private static Application application;
    private static boolean shown;

    public static void createCAASDebugger(Application app, boolean show, Object listener) {
        application = app;
        shown = show;
    }

    public static void showCAASDebugger(boolean show) {
        shown = application != null && show;
    }
}
