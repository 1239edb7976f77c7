package com.huawei.rcs.modules.login;

import android.view.View;

/**
 * The dialog's button: auto login is turned off and the login screen replaces this one.
 */
class StatusExceptionClickListener implements View.OnClickListener {
    final ACT_LoginShowStatusException activity;

    StatusExceptionClickListener(ACT_LoginShowStatusException activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.statusDialog.dismiss();
        activity.clearLoginConfig();
        LoginNavigator.startLoginActivity(activity);
        activity.finish();
    }
}
