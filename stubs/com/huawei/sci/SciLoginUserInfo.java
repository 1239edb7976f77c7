package com.huawei.sci;

/**
 * Stand-in for the IMS engine's record of the logged-in user (the native engine can't be had).
 */
public class SciLoginUserInfo {
    public String userName;
}
