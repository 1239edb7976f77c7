/*
 * Passes every received broadcast unchanged to the login frame, which reads the IMS status change
 * from the intent itself.
 */
package com.huawei.rcs.modules.login.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginStatusReceiver extends BroadcastReceiver
{
    final XSPLogin login;

    LoginStatusReceiver(XSPLogin login)
    {
        this.login = login;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        login.handleImsStatusChange(intent);
    }
}
