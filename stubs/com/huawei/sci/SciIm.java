package com.huawei.sci;

import com.huawei.rcs.confserver.ConferenceServer;
import com.huawei.rcs.login.LoginApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the IMS engine's instant-messaging part (the native engine can't be had). It makes
 * the global ids, converts the server's GMT times, and answers a display notice through the
 * SciImCb callback: sent while logged in, failed otherwise. Chat sessions and participant lists
 * only come from the far side, so none is known until one arrives.
 */
public class SciIm {

    /**
     * The far side: a text message from senderUri arrives now, through the callback that the Java
     * layer registered, as a plain instant message. Returns its global id, or null when no callback
     * is registered.
     */
    public static String imRecvMsg(String senderUri, String senderName, String text) {
        return imRecvMsg(senderUri, senderName, text, false);
    }

    /** As imRecvMsg; ipMessage true for a message sent as SMS over IP. */
    public static String imRecvMsg(String senderUri, String senderName, String text, boolean ipMessage) {
        SciImCb.MsgCallback cb = SciImCb.msgCallback;
        if (cb == null) {
            return null;
        }
        String globalMsgId = imGenerateGlobalMsgId();
        cb.sciImCbRecvMsg(globalMsgId, senderUri, senderName, text, now(), ipMessage);
        return globalMsgId;
    }

    /** The time now as the server writes it, in GMT. */
    static String now() {
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        return gmt.format(new java.util.Date());
    }

    public static String imGenerateGlobalMsgId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String imGenerateGlobalMsgIdExt() {
        return UUID.randomUUID().toString();
    }

    public static String imGenerateGlobalGrpId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
    }

    public static String getGlobalMsgIdBySessId(long sessionId) {
        return null;
    }

    /** The group's participant list, as the conference server keeps it: the group's id, 0 for none. */
    public static long imGetPartpLstIdC(long groupId) {
        return ConferenceServer.participants(groupId) == null ? 0 : groupId;
    }

    public static long imGetPartpLstIdS(long groupId) {
        return imGetPartpLstIdC(groupId);
    }

    public static void imInviteAccept(long sessionId, String senderUri, String senderName) {
        SciLog.logApi("SciIm", "accept invite " + sessionId + " from " + senderUri);
    }

    public static void imClearRecord(String address) {
        SciLog.logApi("SciIm", "clear record " + address);
    }

    public static boolean getIMBackUpFlag() {
        return SciCfg.isOn("engine.imBackup");
    }

    public static boolean imShareIsAutoAccept() {
        return SciCfg.isOn("engine.shareAutoAccept");
    }

    /** Sends the "displayed" notice of a received message back to its sender. */
    public static void imReadMsg(String address, String globalMsgId, String globalDate, int status,
            String convId, String contributionId) {
        SciImCb.NoticeCallback cb = SciImCb.noticeCallback;
        if (cb == null) {
            return;
        }
        if (LoginApi.isImsConnected()) {
            cb.sciImCbSendDisplayOk(globalMsgId);
        } else {
            cb.sciImCbSendDisplayFailed(globalMsgId);
        }
    }

    /** "2024-01-02T03:04:05Z" (milliseconds allowed) to seconds since 1970; 0 if unreadable. */
    public static long convertGMTToUTC(String gmt) {
        for (String pattern : new String[] {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                return format.parse(gmt).getTime() / 1000L;
            } catch (ParseException | NullPointerException e) {
                continue;
            }
        }
        return 0;
    }

    /** Seconds since 1970 name the same instant in every zone. */
    public static long UTCToLocalTimeSec(long utcSeconds) {
        return utcSeconds;
    }
}
