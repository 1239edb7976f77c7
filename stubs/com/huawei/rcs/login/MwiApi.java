package com.huawei.rcs.login;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.RCSApplication;

/**
 * Stand-in for the RCS SDK's voice-mail waiting indicator (the operator's voice-mail server can't
 * be had). The server's indication arrives when a caller hands it to receive(); it is kept and
 * broadcast locally as event_sys_mwi_recv_msg.
 */
public class MwiApi {

    private static String account;
    private static int[] counts = new int[0];

    /**
     * The server's indication: the account that holds the messages (the number that dials the
     * voice mail) and the number of messages of each type (0 new, 2 new urgent, ...).
     */
    public static void receive(String messageAccount, int... countsByType) {
        synchronized (MwiApi.class) {
            account = messageAccount;
            counts = countsByType.clone();
        }
        LocalBroadcastManager.getInstance(RCSApplication.getInstance())
                .sendBroadcast(new Intent("event_sys_mwi_recv_msg"));
    }

    /** The account of the last indication. */
    public static synchronized String getMwiAccount() {
        return account;
    }

    public static synchronized int getMwiMessageCount(int type) {
        return type >= 0 && type < counts.length ? counts[type] : 0;
    }

    /** Whether new messages wait (types 0 and 2). */
    public static boolean getMwiMessageWait() {
        return getMwiMessageCount(0) > 0 || getMwiMessageCount(2) > 0;
    }
}
