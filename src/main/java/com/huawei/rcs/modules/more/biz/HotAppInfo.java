package com.huawei.rcs.modules.more.biz;

/**
 * An entry of the hot application and share grids: the names of its text and icon resources, and
 * for an application its package and the address to download it from.
 */
public class HotAppInfo {

    private String textResName;

    private String iconResName;

    private String packageName;

    private String downloadUrl;

    public String getTextResName() {
        return textResName;
    }

    public void setTextResName(String textResName) {
        this.textResName = textResName;
    }

    public String getIconResName() {
        return iconResName;
    }

    public void setIconResName(String iconResName) {
        this.iconResName = iconResName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
