/*
 * Module hook that XSApplication calls when the application is created and when it is terminated.
 */
package com.huawei.xs.widget.base.frame;

import android.app.Application;

public interface ModuleApp {
    public void onCreate(Application application);

    public void onTerminate(Application application);
}
