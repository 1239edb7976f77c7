/*
 * Password-change screen: the SMS text is the reset command, then the connector, then the new
 * password, sent to the configured number. After the SMS app has been opened, the next onResume
 * logs the user out, turns off auto login, stops push and ends contact sync. exitPage does
 * nothing, so the page stays open.
 */
package com.huawei.rcs.modules.login.customfeature;

import android.util.Log;

import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.contact_sync.ContactSyncApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.xs.widget.push.core.PushService;
import com.lorvetix.vtalk.R;

public class ACT_CustomChangePassword extends ACT_CustomBase {

    protected String resetPasswordCommand = "";

    /**
     * Set in sendSms and consumed in onResume, which links an opened SMS to the logout that
     * follows.
     */
    private boolean forceLogoutPending = false;

    @Override
    protected String getRecipient() {
        return sendToNumber;
    }

    @Override
    protected String getMessageBody() {
        return resetPasswordCommand + messageConnector + passwordInput.getInputContent();
    }

    /**
     * The flag is raised after the SMS activity starts, so the logout happens when the user comes
     * back to this screen.
     */
    @Override
    protected void sendSms() {
        super.sendSms();
        forceLogoutPending = true;
    }

    /**
     * Logout is requested first. Auto login is then turned off so the old password is not used on
     * the next start, after which push and contact sync are stopped.
     */
    private void forceLogout() {
        // request logout
        LoginApi.logout();
        // disable auto login
        disableAutoLogin();

        //stop push
        PushService.scheduleDisable();
        // notify contact sync
        ContactSyncApi.terminateSync(1);
        // copy the last log
        LogApi.copyLastLog();
    }

    /**
     * Saved for the current user: auto login off and password still remembered.
     */
    private void disableAutoLogin() {
        Log.d("ACT_CustomChangePassword", "dissable auto login");
        final LoginCfg loginCfg = new LoginCfg();
        loginCfg.isAutoLogin = false;
        loginCfg.isRememberPassword = true;
        loginCfg.isVerified = false;
        LoginApi.setCurrentUserLoginCfg(loginCfg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared here, so forceLogout runs once per sent SMS.
        if (forceLogoutPending) {
            forceLogoutPending = false;
            Log.d("ACT_CustomChangePassword", "User try to change password ,force logout ");
            forceLogout();
        }
    }

    @Override
    protected void exitPage() {
        /* keep this page open */
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // A missing property leaves an empty command, so the body starts with the connector.
        resetPasswordCommand = UTIL_Customize.getProperty("jx_custom_feature_cmd_resetpwd");
        resetPasswordCommand = resetPasswordCommand != null ? resetPasswordCommand : "";
        noteText.setText(R.string.custom_feature_account_note_2);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBar.setTitle(getString(R.string.str_more_my_information_006_passwd));
    }
}
