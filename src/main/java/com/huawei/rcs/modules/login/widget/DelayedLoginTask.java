/*
 * Runnable posted by LoginEventListener after registration; it hides the keyboard for the login
 * view, then starts its login attempt.
 */
package com.huawei.rcs.modules.login.widget;

import com.huawei.xs.widget.base.util.KeyboardUtil;

final class DelayedLoginTask implements Runnable
{
    final LoginEventListener listener;

    DelayedLoginTask(LoginEventListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        KeyboardUtil.hideSoftInput(listener.login);
        listener.login.tryToLogin();
    }
}
