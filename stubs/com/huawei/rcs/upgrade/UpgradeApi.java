package com.huawei.rcs.upgrade;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.RCSApplication;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;

/**
 * Stand-in for the RCS SDK's upgrade check (the operator's upgrade server can't be had). A check
 * answers "no new version" (local broadcast com.huawei.rcs.upgrade.CHECK_RESULT, check_result 0)
 * unless a caller has published one with offerNewVersion; then it broadcasts
 * com.huawei.rcs.upgrade.NEW_VERSION with upgrade_info. checkNewVersion returns 0 when the check
 * ran, 2 while not logged in.
 */
public class UpgradeApi {

    private static Application application;
    private static UpgradeInfo offered;

    public static void init(Application app) {
        application = app;
    }

    /** The server's side: makes the next checks find this version. */
    public static synchronized void offerNewVersion(UpgradeInfo info) {
        offered = info;
    }

    /** A check runs within checkNewVersion, so none is running when this is asked. */
    public static boolean getCheckingStatus() {
        return false;
    }

    public static int checkNewVersion() {
        UpgradeInfo info;
        synchronized (UpgradeApi.class) {
            if (!LoginApi.isImsConnected()) {
                return 2;
            }
            info = offered;
        }
        Intent intent;
        if (info != null) {
            intent = new Intent("com.huawei.rcs.upgrade.NEW_VERSION");
            intent.putExtra("upgrade_info", info);
        } else {
            intent = new Intent("com.huawei.rcs.upgrade.CHECK_RESULT");
            intent.putExtra("check_result", 0);
        }
        Context context = application != null ? application : RCSApplication.getInstance();
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return 0;
    }

    /** The app's report on installing the new version. */
    public static void notifyUpgradeResult(int result) {
        LogApi.i("UpgradeApi", "upgrade result " + result);
    }
}
