package com.huawei.sci;

/**
 * Stand-in for the IMS engine's IM notice callbacks (the native engine can't be had): keeps the
 * callback the Java layer registers, through which SciIm answers.
 */
public class SciImCb {

    static NoticeCallback noticeCallback;

    static MsgCallback msgCallback;

    public static void setMsgCallback(MsgCallback cb) {
        msgCallback = cb;
    }

    public static void setNoticeCallback(NoticeCallback cb) {
        noticeCallback = cb;
    }

    public interface NoticeCallback {
        int sciImCbDeliverFailed(String pcGlobalMsgId);
        int sciImCbDeliverOk(String pcPeerUri, String pcGlobalMsgId);
        int sciImCbDisplayOk(String pcPeerUri, String pcGlobalMsgId);
        int sciImCbSendDisplayFailed(String pcGlobalMsgId);
        int sciImCbSendDisplayOk(String pcGlobalMsgId);
    }

    /**
     * An incoming one-to-one text message, with its global id and the server's GMT time; an IP
     * message or a plain instant message.
     */
    public interface MsgCallback {
        int sciImCbRecvMsg(String pcGlobalMsgId, String pcSenderUri, String pcSenderName, String pcText,
                String pcDateTime, boolean bIpMessage);
    }
}
