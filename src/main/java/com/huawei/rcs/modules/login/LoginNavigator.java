/*
 * Static helpers that reset the current user's login config and open the login and country code
 * screens.
 */
package com.huawei.rcs.modules.login;

import android.app.Activity;
import android.content.Intent;

import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.xs.widget.base.service.ContactSearchResult;

public class LoginNavigator {
    /**
     * Installs a fresh config that is unverified, not auto-login and remembers the password.
     * AppLoginManager.autoLogin skips any config whose isVerified is false.
     */
    public static void resetLoginConfig() {
        LoginCfg loginCfg = new LoginCfg();
        loginCfg.isAutoLogin = false;
        loginCfg.isRememberPassword = true;
        loginCfg.isVerified = false;
        LoginApi.setCurrentUserLoginCfg(loginCfg);
    }

    public static void startLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ACT_Login.class));
    }

    /**
     * Starts the picker for a result under requestCode, passing searchResult as the
     * selected-country extra.
     */
    public static void startSelectCountryCode(Activity activity, ContactSearchResult searchResult,
            int requestCode) {
        Intent i = new Intent(activity, ACT_LoginSelectCountryCode.class);
        i.putExtra("com.huawei.rcs.modules.login.EXTRA_SELECTED_COUNTRY", searchResult);
        activity.startActivityForResult(i, requestCode);
    }
}
