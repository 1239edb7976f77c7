/*
 * Application base that lets subclasses plug in modules. In onCreate the subclass registers
 * ModuleApp objects through onRegisterModuleApp, and then each module's onCreate runs in
 * registration order. onTerminate forwards to the modules in the same order.
 */
package com.huawei.xs.widget.base.frame;

import com.huawei.rcs.RCSApplication;
import com.huawei.rcs.log.LogApi;

import java.util.ArrayList;
import java.util.List;

public abstract class XSApplication extends RCSApplication {

    private final String TAG = getClass().getName();

    private final List moduleAppList;

    public XSApplication() {
        moduleAppList = new ArrayList();
    }

    @Override
    public void onCreate() {
        long lastTime = System.currentTimeMillis();
        super.onCreate();
        // Registration must happen here, before the loop, or the modules would never get onCreate;
        // the elapsed milliseconds are logged after the loop.
        onRegisterModuleApp();
        for (int i = 0; i < moduleAppList.size(); i++) {
            ((ModuleApp) moduleAppList.get(i)).onCreate(this);
        }
        LogApi.d(TAG, "application onCreate over cost time == "
                + (System.currentTimeMillis() - lastTime));
    }

    public abstract void onRegisterModuleApp();

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (int i = 0; i < moduleAppList.size(); i++) {
            ((ModuleApp) moduleAppList.get(i)).onTerminate(this);
        }
    }

    protected void registerMoudleApp(ModuleApp moduleApp) {
        moduleAppList.add(moduleApp);
    }
}
