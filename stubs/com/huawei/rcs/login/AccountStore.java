package com.huawei.rcs.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.rcs.RCSApplication;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Part of the stand-in login (the operator's server can't be had): the accounts it accepts, read
 * from login.properties on the class path, with the passwords changed since kept on the device.
 */
public final class AccountStore {

    private static Properties settings;

    private AccountStore() {
    }

    static synchronized Properties settings() {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = AccountStore.class.getResourceAsStream("login.properties")) {
                if (in != null) {
                    settings.load(in);
                }
            } catch (IOException e) {
                LogApi.e("AccountStore", "login.properties: " + e.getMessage());
            }
        }
        return settings;
    }

    private static SharedPreferences changed() {
        return RCSApplication.getInstance().getSharedPreferences("sdk_accounts", Context.MODE_PRIVATE);
    }

    /** The account name that user names, or null when there is no such account. */
    public static String find(String user) {
        if (user == null) {
            return null;
        }
        for (String key : settings().stringPropertyNames()) {
            if (key.startsWith("account.")) {
                String name = key.substring("account.".length());
                if (name.equals(user) || SysApi.PhoneUtils.compareUri(name, user)) {
                    return name;
                }
            }
        }
        return null;
    }

    /** The account's password, or null when there is no such account. */
    public static String password(String user) {
        String name = find(user);
        if (name == null) {
            return null;
        }
        return changed().getString(name, settings().getProperty("account." + name));
    }

    public static void setPassword(String user, String password) {
        String name = find(user);
        if (name != null) {
            changed().edit().putString(name, password).commit();
        }
    }
}
