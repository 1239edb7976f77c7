package com.huawei.rcs.modules.login.widget;

import java.util.TimerTask;

/**
 * Runs when the lock time is over and forgets the failed attempts, so the accounts may log in
 * again.
 */
final class LoginLockTask extends TimerTask
{
    final XSPLogin login;

    LoginLockTask(XSPLogin login)
    {
        this.login = login;
    }

    @Override
    public void run()
    {
        login.loginAttempts.clear();
    }
}
