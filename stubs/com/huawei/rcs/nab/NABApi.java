package com.huawei.rcs.nab;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RCS SDK's network address book (the SDK can't be had): keeps the entries the
 * app hands over for the next backup, and those the last restore brought back
 * (ContactSyncApi does the backing up and restoring).
 */
public class NABApi {

    private static List<Nabinfo> toUpload = new ArrayList<Nabinfo>();
    private static List<Nabinfo> synced = new ArrayList<Nabinfo>();

    public static synchronized void ContactUpload(List list) {
        toUpload = new ArrayList<Nabinfo>(list);
    }

    public static synchronized List getSyncContactData() {
        return new ArrayList<Nabinfo>(synced);
    }

    public static synchronized List<Nabinfo> uploaded() {
        return new ArrayList<Nabinfo>(toUpload);
    }

    public static synchronized void setSynced(List<Nabinfo> list) {
        synced = list;
    }
}
