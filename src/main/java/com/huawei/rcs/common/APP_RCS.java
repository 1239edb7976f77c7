package com.huawei.rcs.common;

import com.huawei.rcs.modules.assist.AssistManager;
import com.huawei.rcs.modules.call.AppInitializer;
import com.huawei.rcs.modules.contacts.ContactsModule;
import com.huawei.rcs.modules.login.AppLoginManager;
import com.huawei.rcs.modules.more.MoreModule;
import com.huawei.rcs.modules.more.UpgradeModule;
import com.huawei.xs.widget.base.frame.XSApplication;

/**
 * The app's Application. Each module's start-up hook runs in the order registered here: APP_Base
 * first, because it creates the main tab list that the other modules add their tabs to. The
 * screens mark the app active while one of them is in the foreground.
 */
public class APP_RCS extends XSApplication {

    private static boolean appActive = false;

    public static boolean isAppActive() {
        return appActive;
    }

    public static void setAppActive(boolean active) {
        appActive = active;
    }

    @Override
    public void onRegisterModuleApp() {
        registerMoudleApp(APP_Base.getInstance());
        registerMoudleApp(AppLoginManager.getInstance());
        registerMoudleApp(UpgradeModule.getInstance());
        registerMoudleApp(AppInitializer.getInstance());
        registerMoudleApp(ContactsModule.getInstance());
        registerMoudleApp(AssistManager.getInstance());
        registerMoudleApp(MoreModule.getInstance());
    }
}
