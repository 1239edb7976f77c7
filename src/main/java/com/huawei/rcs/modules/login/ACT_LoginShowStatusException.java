/*
 * Shows a login status problem carried in the intent extra status_exception_exception. Code 5
 * opens a one-button dialog whose button is handled by StatusExceptionClickListener. Any other
 * code, including the default -1 when the extra is missing, shows a short toast ending with the
 * code and finishes at once. clearLoginConfig is not called within this class.
 */
package com.huawei.rcs.modules.login;

import android.view.View;
import android.widget.Toast;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.lorvetix.vtalk.R;

public class ACT_LoginShowStatusException extends ACT_Base{

    XSPAlertDialog statusDialog;

    private int mException = -1;

    //对话框事件
    private final View.OnClickListener clickListener = new StatusExceptionClickListener(this);

    final void clearLoginConfig(){
        // Writes a new config for the current user that turns off auto login and verification but
        // keeps remember-password on.
        LoginCfg loginCfg = new LoginCfg();
        loginCfg.isAutoLogin = false;
        loginCfg.isRememberPassword = true;
        loginCfg.isVerified = false;
        LoginApi.setCurrentUserLoginCfg(loginCfg);
    }

    @Override
    protected void initViews() {
    }

    /*
     * Show Status Exception Dialog
     */
    private void showExceptionDialog(int res) {
        LogApi.i("ACT_LoginShowStatusException", " Show Force Logout Dialog");
        statusDialog = new XSPAlertDialog(this);
        String title = getString(R.string.login_abnormally_detected_title);
        String okName = getString(R.string.str_status_exception_dialog_button_name_002);
        String message = getString(res);
        statusDialog.showOneButtonDialog(title, message, okName, this.clickListener);
    }

    private void handleException(int exception) {
        switch (exception){
            case 5:
                showExceptionDialog(R.string.login_abnormally_detected);
                break;
            default:
                // Example: with no extra the code is -1, so the toast text ends in -1 and the
                // activity closes.
                Toast.makeText(this, getString(R.string.str_status_exception_dialog_sub_exception_unknow_mistake_message_009_001) + exception, Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    @Override
    protected void initDatas() {
        mException = getIntent().getIntExtra("status_exception_exception", -1);
        LogApi.i("ACT_LoginShowStatusException", " Start Login Status Exception Activity. Reason = " + mException);

        handleException(mException);
    }

    @Override
    protected void bindEvents() {
    }
}
