package com.huawei.rcs.modules.login;

import android.view.View;

import com.huawei.rcs.modules.login.register.RegisterManager;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;

/**
 * Continue in the get-code dialog of the registration: asks for a code for the entered username,
 * then shows the code page.
 */
class GetCodeContinueListener implements View.OnClickListener {
    final ACT_Register activity;

    private final XSPAlertDialog dialog;

    GetCodeContinueListener(ACT_Register activity, XSPAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        RegisterManager.getInstance().requestCode(activity.username);
        activity.showIdentificationCodeFragment();
    }
}
