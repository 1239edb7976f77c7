package com.huawei.rcs.provision;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.AccountStore;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the RCS SDK's provisioning API (the operator's server can't be had): changes and
 * resets the passwords of the stand-in login's accounts (AccountStore). Results use the server's
 * codes: 0 done, 1010012 wrong password, 1016001 no such user, 1021020 wrong verification code. A
 * change is answered with the local broadcast com.huawei.rcs.ACCOUNT carrying result_code. The
 * verification code the server would send by SMS is written to the log.
 */
public class ProvisionApi {

    private static final Map<String, String> codes = new HashMap<String, String>();

    private final Context context;

    public ProvisionApi(Context context) {
        this.context = context;
    }

    public void changePwd(String countryCode, String user, String oldPassword, String newPassword) {
        String current = AccountStore.password(user);
        int result = current == null ? 1016001 : !current.equals(oldPassword) ? 1010012 : 0;
        if (result == 0) {
            AccountStore.setPassword(user, newPassword);
        }
        Intent intent = new Intent("com.huawei.rcs.ACCOUNT");
        intent.putExtra("result_code", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public int requestVeriyCodeForResetPwd(String countryCode, String user) {
        if (AccountStore.find(user) == null) {
            return 1016001;
        }
        String code = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        synchronized (codes) {
            codes.put(AccountStore.find(user), code);
        }
        LogApi.i("ProvisionApi", "SMS to " + user + ": verification code " + code);
        return 0;
    }

    public int commitResetPwd(String countryCode, String user, String newPassword, String code) {
        String name = AccountStore.find(user);
        if (name == null) {
            return 1016001;
        }
        synchronized (codes) {
            if (code == null || !code.equals(codes.get(name))) {
                return 1021020;
            }
            codes.remove(name);
        }
        AccountStore.setPassword(name, newPassword);
        return 0;
    }
}
