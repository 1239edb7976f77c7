package com.huawei.rcs.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.rcs.RCSApplication;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RCS SDK's login API (the operator's IMS server can't be had). A login is
 * accepted when its password matches the account's entry in login.properties (AccountStore); the
 * server's answer comes on a later turn of the main looper, and a logout before it drops it.
 * Each status change is broadcast locally as com.huawei.rcs.login.STATUS_CHANGED with new_status
 * (1 connected, 2 disconnected, 3 connecting), old_status and, on a disconnect, reason (0 login
 * refused, with detailreason 1010012 for a wrong user name or password; 1 logged out; 10 no
 * network; a server's reason when serverLogout is called). The accounts logged in with, their settings and the SDK settings are kept on the
 * device.
 */
public class LoginApi {

    private static final String ACTION_STATUS_CHANGED = "com.huawei.rcs.login.STATUS_CHANGED";
    private static final int STATUS_CONNECTED = 1;
    private static final int STATUS_DISCONNECTED = 2;
    private static final int STATUS_CONNECTING = 3;
    private static final int REASON_REFUSED = 0;
    private static final int REASON_LOGGED_OUT = 1;
    private static final int REASON_NO_NETWORK = 10;
    private static final int DETAIL_WRONG_PASSWORD = 1010012;

    private static int status = STATUS_DISCONNECTED;
    private static String curUserName;

    /** The login whose server answer is still to come, null when none is. */
    private static Runnable pendingAnswer;

    private static SharedPreferences prefs() {
        return RCSApplication.getInstance().getSharedPreferences("sdk_login", Context.MODE_PRIVATE);
    }

    public static void login(final UserInfo userInfo, final LoginCfg loginCfg) {
        String user = userInfo.username;
        SharedPreferences.Editor editor = prefs().edit().putString("last_user", user)
                .putBoolean("known_" + user, true)
                .putString("country_" + user, userInfo.countryCode)
                .putString("password_" + user, loginCfg.isRememberPassword ? userInfo.password : "");
        editor.commit();
        saveCfg(user, loginCfg);
        setStatus(STATUS_CONNECTING, -1, -1);
        if (!SysApi.NetUtils.isNetworkAvailable(RCSApplication.getInstance())) {
            setStatus(STATUS_DISCONNECTED, REASON_NO_NETWORK, -1);
            return;
        }
        pendingAnswer = new Runnable() {
            public void run() {
                if (pendingAnswer == this) {
                    pendingAnswer = null;
                    answer(userInfo, loginCfg);
                }
            }
        };
        new Handler(Looper.getMainLooper()).post(pendingAnswer);
    }

    /** The server's answer to a login: connected, or refused for a wrong user name or password. */
    private static void answer(UserInfo userInfo, LoginCfg loginCfg) {
        String user = userInfo.username;
        String password = AccountStore.password(user);
        if (password == null || !password.equals(userInfo.password)) {
            LogApi.i("LoginApi", "login refused: " + user);
            setStatus(STATUS_DISCONNECTED, REASON_REFUSED, DETAIL_WRONG_PASSWORD);
            return;
        }
        loginCfg.isVerified = true;
        saveCfg(user, loginCfg);
        curUserName = user;
        setStatus(STATUS_CONNECTED, -1, -1);
    }

    public static void logout() {
        pendingAnswer = null;
        curUserName = null;
        if (status != STATUS_DISCONNECTED) {
            setStatus(STATUS_DISCONNECTED, REASON_LOGGED_OUT, -1);
        }
    }

    /**
     * The far side: the server ends this device's session, a disconnect with reason (2 server
     * busy, 5 the account logged in on another device).
     */
    public static void serverLogout(int reason) {
        curUserName = null;
        setStatus(STATUS_DISCONNECTED, reason, -1);
    }

    private static synchronized void setStatus(int newStatus, int reason, int detailReason) {
        Intent intent = new Intent(ACTION_STATUS_CHANGED);
        intent.putExtra("old_status", status);
        intent.putExtra("new_status", newStatus);
        if (reason >= 0) {
            intent.putExtra("reason", reason);
        }
        if (detailReason >= 0) {
            intent.putExtra("detailreason", detailReason);
        }
        status = newStatus;
        LocalBroadcastManager.getInstance(RCSApplication.getInstance()).sendBroadcast(intent);
    }

    public static boolean isImsConnected() {
        return status == STATUS_CONNECTED;
    }

    /** The user logged in, or null while no one is. */
    public static String getCurUserName() {
        return curUserName;
    }

    public static String getLastUserName() {
        return prefs().getString("last_user", null);
    }

    /** The number the operator's DM knows the logged-in user by. */
    public static String getMsisdnFromDm() {
        return curUserName;
    }

    /** The logged-in user's URIs: a SIP URI in the configured domain, else a tel URI. */
    public static List<String> getAssoUri() {
        List<String> uris = new ArrayList<String>();
        if (curUserName != null) {
            String domain = getConfig(5, Integer.MAX_VALUE);
            uris.add(TextUtils.isEmpty(domain) ? "tel:" + curUserName : "sip:" + curUserName + "@" + domain);
        }
        return uris;
    }

    /** The account a login was tried with, its password only when remembered; null if none. */
    public static UserInfo getUserInfo(String user) {
        if (user == null || !prefs().getBoolean("known_" + user, false)) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.username = user;
        info.password = prefs().getString("password_" + user, "");
        info.countryCode = prefs().getString("country_" + user, null);
        return info;
    }

    public static LoginCfg getLoginCfg(String user) {
        if (user == null || !prefs().getBoolean("known_" + user, false)) {
            return null;
        }
        LoginCfg cfg = new LoginCfg();
        cfg.isAutoLogin = prefs().getBoolean("auto_" + user, false);
        cfg.isRememberPassword = prefs().getBoolean("remember_" + user, false);
        cfg.isVerified = prefs().getBoolean("verified_" + user, false);
        return cfg;
    }

    /** Replaces the last user's settings; not remembering the password forgets it. */
    public static void setCurrentUserLoginCfg(LoginCfg cfg) {
        String user = getLastUserName();
        if (user == null) {
            return;
        }
        saveCfg(user, cfg);
        if (!cfg.isRememberPassword) {
            prefs().edit().putString("password_" + user, "").commit();
        }
    }

    private static void saveCfg(String user, LoginCfg cfg) {
        prefs().edit().putBoolean("auto_" + user, cfg.isAutoLogin)
                .putBoolean("remember_" + user, cfg.isRememberPassword)
                .putBoolean("verified_" + user, cfg.isVerified).commit();
    }

    /** A setting of the SDK (1 DM address, 2 DM port, 3 IMS address, 5 domain, ...). */
    public static String getConfig(int id, int sub) {
        return prefs().getString("config_" + id + "_" + sub,
                AccountStore.settings().getProperty("config." + id));
    }

    public static void setConfig(int id, int sub, String value) {
        prefs().edit().putString("config_" + id + "_" + sub, value).commit();
    }
}
