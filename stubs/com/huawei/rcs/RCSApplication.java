package com.huawei.rcs;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.rcs.client.ClientApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.uplog.UpLogApi;

/**
 * Stand-in for the RCS SDK's Application base class (the SDK can't be had): keeps the running
 * application so that SDK-side code can reach its context, and starts the SDK (ClientApi, with the
 * app's version name, and the log upload) before the app's own start-up runs.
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
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogApi.e("RCSApplication", "version name: " + e.getMessage());
        }
        ClientApi.initiateApi(this, version);
        UpLogApi.initialApi(this);
    }
}
