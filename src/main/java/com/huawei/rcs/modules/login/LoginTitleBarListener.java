/*
 * Sends the title bar's left button to the login activity's cancel-or-exit handler; title and
 * right clicks do nothing.
 */
package com.huawei.rcs.modules.login;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

class LoginTitleBarListener implements TitlebarActionListener {

    final ACT_Login loginActivity;

    LoginTitleBarListener(ACT_Login loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {
        loginActivity.cancelLoginOrExit();
    }
}
