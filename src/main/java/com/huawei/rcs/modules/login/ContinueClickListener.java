/*
 * On continue, closes the dialog and requests a reset verification code through ProvisionApi for
 * the activity's country code and username. It then logs the returned status and shows the
 * code-entry fragment.
 */
package com.huawei.rcs.modules.login;

import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.provision.ProvisionApi;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;

/**
 * Continue in the get-code dialog of the password reset: asks for a code, then shows the code
 * page.
 */
class ContinueClickListener implements View.OnClickListener {
    final ACT_LoginForgetPassword activity;

    private final XSPAlertDialog dialog;

    ContinueClickListener(ACT_LoginForgetPassword activity, XSPAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The result is only logged. The code page opens whether the request succeeded or not.
        int result = new ProvisionApi(activity.getApplicationContext())
                .requestVeriyCodeForResetPwd(activity.countryCode, activity.username);
        LogApi.d("ACT_LoginForgetPassword", "Get identification code result==" + result);
        activity.showIdentificationFragment();
    }
}
