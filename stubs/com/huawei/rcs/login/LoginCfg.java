package com.huawei.rcs.login;

/**
 * Stand-in for the RCS SDK's per-account login settings (the SDK can't be had). isVerified is set
 * by a successful login.
 */
public class LoginCfg {
    public boolean isAutoLogin;
    public boolean isRememberPassword;
    public boolean isVerified;
}
