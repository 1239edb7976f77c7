package com.huawei.rcs;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the RCS SDK's Application base class (the SDK can't be had): keeps the running
 * application so that SDK-side code can reach its context.
 */
public class RCSApplication extends Application {

    private static RCSApplication instance;

    public static Context getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
