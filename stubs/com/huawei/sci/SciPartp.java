package com.huawei.sci;

/**
 * Stand-in for the IMS engine's participant lists (the native engine can't be had). A list holds
 * the participants of a group chat as the far side reports them; none has arrived here, so every
 * list id names an empty list.
 */
public class SciPartp {

    public static int lstGetSize(long listId) {
        return 0;
    }

    /** Fills detail with {display name, URI, status, role} of the participant; 0 when none. */
    public static long lstGetPartp(long listId, int index, String[] detail) {
        return 0;
    }

    public static void lstRmvPartp(long listId, long handle) {
        SciLog.logApi("SciPartp", "remove " + handle + " from list " + listId);
    }
}
