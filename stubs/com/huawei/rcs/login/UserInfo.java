package com.huawei.rcs.login;

/**
 * Stand-in for the RCS SDK's user account record (the SDK can't be had).
 */
public class UserInfo {
    public String username;
    public String password;
    public String countryCode;
}
