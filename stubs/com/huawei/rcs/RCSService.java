package com.huawei.rcs;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the RCS SDK's Service base class (the SDK can't be had): a started service that
 * no one binds to.
 */
public class RCSService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
