package com.huawei.rcs.upgrade;

import java.io.Serializable;

/**
 * Stand-in for the RCS SDK's description of a new app version (the SDK can't be had).
 */
public class UpgradeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String newVersion;
    private final String newVersionDesc;
    private final String url;
    private final String url2;
    private final int forceUpgradeFlag;

    /** forceUpgradeFlag 1 makes the upgrade compulsory. */
    public UpgradeInfo(String newVersion, String newVersionDesc, String url, String url2, int forceUpgradeFlag) {
        this.newVersion = newVersion;
        this.newVersionDesc = newVersionDesc;
        this.url = url;
        this.url2 = url2;
        this.forceUpgradeFlag = forceUpgradeFlag;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getNewVersionDesc() {
        return newVersionDesc;
    }

    public String getUrlStr() {
        return url;
    }

    public String getUrl2Str() {
        return url2;
    }

    public int getForceUpgradeFlag() {
        return forceUpgradeFlag;
    }
}
