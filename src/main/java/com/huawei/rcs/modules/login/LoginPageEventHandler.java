/*
 * Routes login event intents to ACT_Login by action string. Connect calls onLoginSuccess,
 * disconnect passes the intent to handleLoginResult, and started shows progress. No network shows
 * an error tips bar, and choose-country-code opens the picker with the widget's current country.
 * Other actions do nothing except the final log copy.
 */
package com.huawei.rcs.modules.login;

import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.lorvetix.vtalk.R;

class LoginPageEventHandler implements IntentHandler {
    final ACT_Login loginActivity;

    LoginPageEventHandler(ACT_Login login) {
        loginActivity = login;
    }

    @Override
    public void handleIntent(Intent intent) {
        // A null intent returns early, so copyLastLog is skipped only in this case.
        if (intent == null) {
            LogApi.e("ACT_Login", "loginPageEventNty -> the intent is null");
            return;
        }
        String action = intent.getAction();
        LogApi.d("ACT_Login", "get event action: " + action
                + ", set forceLogoutInfo = null");

        if ("com.huawei.xs.widget.login.XSPLogin.EVENT_CONNECT_TO_SEVER".equals(action)) {
            loginActivity.onLoginSuccess();
        } else if("com.huawei.xs.widget.login.XSPLogin.EVENT_DISCONNECT_TO_SEVER".equals(action)) {
            //显示错误信息
            LogApi.i("ACT_Login", "login failed");
            loginActivity.handleLoginResult(intent);
        } else if ("com.huawei.xs.widget.login.XSPLogin.EVENT_STARTED_LOGIN".equals(action)) {
            loginActivity.showLoginProgress();
        } else if ("com.huawei.xs.widget.login.XSPLogin.EVENT_NO_NETWORK".equals(action)) {
            LogApi.e("ACT_Login", "loginPageEventNty -> login failed because not network");
            loginActivity.tipsBarController.showErrorTipsBar(R.string.login_no_network, R.string.login_failed_msg_detail);
        } else if("com.huawei.xs.widget.login.XSPLogin.EVENT_CLICK_CHOOSE_COUNTRY_CODE".equals(action)) {
            LoginNavigator.startSelectCountryCode(loginActivity, loginActivity.loginWidget.getCountry(), 0);
        }
        // Runs after every non-null intent, matched or not.
        LogApi.copyLastLog();
    }
}
