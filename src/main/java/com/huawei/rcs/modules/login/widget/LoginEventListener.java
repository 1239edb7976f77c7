/*
 * Handles the intents that XSPLogin routes to it through ACT_Login. After a registration intent it
 * fills in both account and password, then posts a DelayedLoginTask 500 ms later to log in. After
 * a password-reset intent it fills in only the account and makes the password box focusable in
 * touch mode, so the user types the new password.
 */
package com.huawei.rcs.modules.login.widget;

import android.content.Intent;
import android.os.Handler;

import com.huawei.xs.widget.base.frame.IntentHandler;

final class LoginEventListener implements IntentHandler
{
    final XSPLogin login;

    LoginEventListener(XSPLogin login)
    {
        this.login = login;
    }

    @Override
    public void handleIntent(Intent intent)
    {
        String action = intent.getAction();
        // A null action would throw here; intents with any other action are ignored.
        if (action.equals("com.huawei.rcs.modules.login.regist"))
        {
            String phone = intent.getStringExtra("phone");
            String password = intent
                    .getStringExtra("pwd");
            login.accountInput.setContent(phone);
            login.passwordInput.setContent(password);
            // 延迟后直接登录
            new Handler().postDelayed(new DelayedLoginTask(this), 500);
        }
        else if (action.equals("com.huawei.rcs.modules.login.forgetpwd"))
        {
            // 密码重置成功
            String phone = intent
                    .getStringExtra("phone");
            login.accountInput.setContent(phone);
            login.passwordInput.setFocusableInTouchMode(true);
        }
    }
}
