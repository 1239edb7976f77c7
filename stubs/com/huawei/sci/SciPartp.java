package com.huawei.sci;

import com.huawei.rcs.confserver.ConferenceServer;

import java.util.List;

/**
 * Stand-in for the IMS engine's participant lists (the native engine can't be had). A list holds
 * the participants of a group chat as the conference server reports them: its id is the group's
 * (SciIm.imGetPartpLstIdC), and it is read from the conference server's stand-in.
 */
public class SciPartp {

    public static int lstGetSize(long listId) {
        List<String[]> list = ConferenceServer.participants(listId);
        return list == null ? 0 : list.size();
    }

    /** Fills detail with {display name, URI, status, role} of the participant; 0 when none. */
    public static long lstGetPartp(long listId, int index, String[] detail) {
        List<String[]> list = ConferenceServer.participants(listId);
        if (list == null || index < 0 || index >= list.size()) {
            return 0;
        }
        System.arraycopy(list.get(index), 0, detail, 0, detail.length);
        return index + 1;
    }

    public static void lstRmvPartp(long listId, long handle) {
        SciLog.logApi("SciPartp", "remove " + handle + " from list " + listId);
    }
}
