/*
 * Login button handler. It logs under the view's tag, hides the soft keyboard and runs
 * XSPLogin.tryToLogin, the same path DelayedLoginTask follows after registration.
 */
package com.huawei.rcs.modules.login.widget;

import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.util.KeyboardUtil;

final class LoginClickListener implements View.OnClickListener
{
    final XSPLogin login;

    LoginClickListener(XSPLogin login)
    {
        this.login = login;
    }

    @Override
    public void onClick(View v)
    {
        LogApi.d(login.logTag, "onClick_login()........");
        KeyboardUtil.hideSoftInput(login);
        login.tryToLogin();
    }
}
