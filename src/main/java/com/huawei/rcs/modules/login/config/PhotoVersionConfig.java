/*
 * Builds, once when the class loads, a key from a fixed prefix plus the last user name. Later
 * logins do not change it.
 */
package com.huawei.rcs.modules.login.config;

import com.huawei.rcs.login.LoginApi;

public class PhotoVersionConfig {
    public static final String photoVersion;

    static {
        photoVersion = "VERSION_LG0120_SET_PHOTO" + LoginApi.getLastUserName();
    }
}
