package com.huawei.rcs.nab;

/**
 * Stand-in for the RCS SDK's network address book entry (the SDK can't be had): a name and its
 * mobile numbers (several joined by "&&").
 */
public class Nabinfo {

    private final String name;
    private final String mobile;

    public Nabinfo(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
