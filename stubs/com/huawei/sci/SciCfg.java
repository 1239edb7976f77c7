package com.huawei.sci;

import android.text.TextUtils;

import com.huawei.rcs.login.LoginApi;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the IMS engine's configuration (the native engine can't be had). The operator's
 * device-management parameters and the engine's switches come from engine.properties, shipped on
 * the class path; URIs are compared by their user part, over the last digits set in
 * SysApi.PhoneUtils.setMaxUriLenForCmp.
 */
public class SciCfg {

    private static Properties settings;

    /** Set by SysApi.PhoneUtils.setMaxUriLenForCmp; 0 compares whole user parts. */
    public static int maxUriLenForCmp;

    static synchronized Properties settings() {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = SciCfg.class.getResourceAsStream("engine.properties")) {
                if (in != null) {
                    settings.load(in);
                }
            } catch (IOException e) {
                SciLog.e("SciCfg", "engine.properties: " + e.getMessage());
            }
        }
        return settings;
    }

    static boolean isOn(String name) {
        return "1".equals(settings().getProperty(name));
    }

    public static String getDmParam(String key) {
        return settings().getProperty(key, "");
    }

    public static int getSdkVersion() {
        return Integer.parseInt(settings().getProperty("engine.sdkVersion", "0"));
    }

    public static boolean getIsRCSEA() {
        return isOn("engine.rcsEA");
    }

    /** The user logged in, or null while no one is. */
    public static SciLoginUserInfo getCurUserInfo() {
        String user = LoginApi.getCurUserName();
        if (TextUtils.isEmpty(user)) {
            return null;
        }
        SciLoginUserInfo info = new SciLoginUserInfo();
        info.userName = user;
        return info;
    }

    /** "sip:+123@host;x=y" and "tel:+123" give "+123"; text with no scheme is only trimmed. */
    public static String getUriUserPart(String uri) {
        if (uri == null) {
            return null;
        }
        String s = uri.trim();
        if (s.startsWith("<") && s.endsWith(">")) {
            s = s.substring(1, s.length() - 1);
        }
        int colon = s.indexOf(':');
        if (colon >= 0 && (s.startsWith("sip") || s.startsWith("tel"))) {
            s = s.substring(colon + 1);
        }
        int end = s.length();
        for (char c : new char[] {'@', ';', '?'}) {
            int i = s.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return s.substring(0, end);
    }

    public static boolean compareUri(String a, String b) {
        String x = getUriUserPart(a);
        String y = getUriUserPart(b);
        if (TextUtils.isEmpty(x) || TextUtils.isEmpty(y)) {
            return false;
        }
        return lastDigits(x).equals(lastDigits(y));
    }

    private static String lastDigits(String s) {
        int n = maxUriLenForCmp;
        return n > 0 && s.length() > n ? s.substring(s.length() - n) : s;
    }
}
