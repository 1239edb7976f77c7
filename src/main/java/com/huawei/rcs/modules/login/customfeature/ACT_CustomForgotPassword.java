/*
 * Forgot-password screen: the SMS text is the reset command, then the connector, then the password
 * typed. Unlike the change-password screen, it keeps the default exitPage and does no logout. The
 * title is the forget_password string with every "?" removed.
 */
package com.huawei.rcs.modules.login.customfeature;

import com.huawei.rcs.common.UTIL_Customize;
import com.lorvetix.vtalk.R;

public class ACT_CustomForgotPassword extends ACT_CustomBase {

    protected String resetPasswordCommand = "";

    @Override
    protected String getRecipient() {
        return sendToNumber;
    }

    @Override
    protected String getMessageBody() {
        // Example: command "R", connector "#" and password "abc12345" give "R#abc12345".
        return resetPasswordCommand + messageConnector + passwordInput.getInputContent();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        resetPasswordCommand = UTIL_Customize.getProperty("jx_custom_feature_cmd_resetpwd");
        resetPasswordCommand = resetPasswordCommand != null ? resetPasswordCommand : "";
        noteText.setText(R.string.custom_feature_account_note_2);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String forgetPwdTiltle = getString(R.string.forget_password).replace("?", "");
        titleBar.setTitle(forgetPwdTiltle);
    }
}
