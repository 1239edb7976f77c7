/*
 * Forwards a long click on the logo to the login activity's handler.
 */
package com.huawei.rcs.modules.login;

import android.view.View;

class LoginLongClickListener implements View.OnLongClickListener {
    final ACT_Login loginActivity;

    LoginLongClickListener(ACT_Login loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        loginActivity.onRcsLogoClick();
        // Returning false leaves the long click unconsumed, so a normal click can still follow.
        return false;
    }
}
