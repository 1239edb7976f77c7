package com.huawei.sci;

/**
 * Stand-in for the IMS engine's IM notice callbacks (the native engine can't be had): keeps the
 * callback the Java layer registers, through which SciIm answers.
 */
public class SciImCb {

    static NoticeCallback noticeCallback;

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
}
