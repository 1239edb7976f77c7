/*
 * Relays dialog button selections to the login activity.
 */
package com.huawei.rcs.modules.login;

import com.huawei.xs.widget.base.service.SelectionListener;

class LoginDialogListener implements SelectionListener {
    final ACT_Login loginActivity;

    LoginDialogListener(ACT_Login loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSelected(int selection) {
        // Selection -3 records the location offset and -1 scrolls to the input area; any other
        // value is ignored.
        switch (selection) {
            case -3:
                loginActivity.recordLocationOffset();
                break;
            case -1:
                loginActivity.scrollToInputArea();
                break;
        }
    }
}
