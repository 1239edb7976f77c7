/*
 * Registration screen: the SMS text is the register command, then the connector, then the chosen
 * password, sent to the configured number. The two input hints are reused from the password
 * strings with one character stripped out.
 */
package com.huawei.rcs.modules.login.customfeature;

import com.huawei.rcs.common.UTIL_Customize;
import com.lorvetix.vtalk.R;

public class ACT_CustomRegist extends ACT_CustomBase {

    protected String registerCommand = "";

    @Override
    protected String getRecipient() {
        return sendToNumber;
    }

    @Override
    protected String getMessageBody() {
        // A missing register property leaves the body starting with the connector.
        return registerCommand + messageConnector + passwordInput.getInputContent();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        registerCommand = UTIL_Customize.getProperty("jx_custom_feature_cmd_regist");
        registerCommand = registerCommand != null ? registerCommand : "";

        String inputPwdHint = getString(R.string.custom_feature_input_pwd);
        // replace removes every occurrence of the character; when it is absent, the hint is used
        // as is.
        if (inputPwdHint.contains("新")) {
            inputPwdHint = inputPwdHint.replace("新", "");
        }
        passwordInput.setInputHint(inputPwdHint);

        String confirmPwdHint = getString(R.string.custom_feature_confirm_pwd);
        if (confirmPwdHint.contains("新")) {
            confirmPwdHint = confirmPwdHint.replace("新", "");
        }
        confirmInput.setInputHint(confirmPwdHint);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Set after super.initViews, which binds titleBar.
        titleBar.setTitle(getString(R.string.login_register));
    }
}
