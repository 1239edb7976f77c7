package com.huawei.rcs.contact;

/**
 * Reads a number's capability query results: its RCS type (RCS_CAPABLE, RCSE_CAPABLE, NOT_RCS,
 * or UNKNOWN before a query), its presence status (0 online, 4 offline) and the friend relation of
 * its presence subscription (the ContactInfo RCS_* values).
 */
public class CapqUtil {
    public static final int NOT_RCS = 2;
    public static final int UNKNOWN = 255;
    public static final int STATUS_ONLINE = 0;
    public static final int STATUS_OFFLINE = 4;
    private static final CapqUtil INSTANCE = new CapqUtil();

    public static CapqUtil getInstance() {
        return INSTANCE;
    }

    public boolean isRcsUser(int rcsType) {
        return rcsType == ContactInfo.RCS_CAPABLE || rcsType == ContactInfo.RCSE_CAPABLE;
    }

    /**
     * Offline for a number that is no RCS user, or whose subscription was blocked, revoked or
     * cancelled; otherwise the status its presence reports.
     */
    public int getStatus(int rcsType, int rcsStatus, int friendRelation) {
        if (!isRcsUser(rcsType) || friendRelation == ContactInfo.RCS_BLOCKED
                || friendRelation == ContactInfo.RCS_REVOKED || friendRelation == ContactInfo.RCS_CANCELLED) {
            return STATUS_OFFLINE;
        }
        return rcsStatus;
    }
}
