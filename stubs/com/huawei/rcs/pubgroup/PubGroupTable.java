package com.huawei.rcs.pubgroup;

/**
 * Stand-in for the RCS SDK's public-group table (the SDK can't be had): public groups are joined
 * through the operator's server, so none is known here.
 */
public class PubGroupTable {

    private static final PubGroupTable instance = new PubGroupTable();

    public static PubGroupTable getInstance() {
        return instance;
    }

    public boolean isGroupExist(String chatUri) {
        return false;
    }
}
