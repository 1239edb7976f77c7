package com.huawei.sci;

/**
 * Stand-in for the IMS engine's file-share callbacks (the native engine can't be had): keeps the
 * callback the Java layer registers, through which SciShare answers.
 */
public class SciShareCb {

    static Callback callback;

    public static void setCallback(Callback cb) {
        callback = cb;
    }

    public interface Callback {
        int sciShareCbSetAccepted(long shareId, long cookie, String pcGlobalMsgId, String pcGlobalTransId);
        int sciShareCbSetHttpThumbOk(long shareId, String pcFileName, String pcGlobalMsgId, String pcGlobalGrpId);
        int sciShareCbSetRecvCanceled(long shareId, long cookie, String pcGlobalMsgId);
        int sciShareCbSetRecvFailed(long shareId, long cookie, long reason);
        int sciShareCbSetRecvFile(String pcLocalUri, long shareId, String pcPeerDispName, String pcUri, String pcFileType, String fileName, long fileSize, String pcGlobalMsgId, String pcGlobalMsgTime, String pcGlobalTransId, long timeLen, long shareType, String pcFileDownloadUrl, long dwFileValidity, int iTransferType, String pcConvId, String pcContId, String replyToContId, boolean bNeedDisp, String pcFileId, int iServiceKind);
        int sciShareCbSetRecvImage(long dwShareId, String pcPeerDispName, String pcUri, String pcFileType, String pcFileName, long fileSize, String pcGlobalMsgId, String pcGlobalMsgTime, String pcGlobalTransId, String pcConvId, String pcContId, String replyToContId, boolean bNeedDisp, int iServiceKind, String pcFileId);
        int sciShareCbSetRecvOk(long shareId, long cookie);
        int sciShareCbSetRecvPtt(long dwShareId, String pcPeerDispName, String pcUri, String pcFileType, String pcFileName, long fileSize, long timeLen, String pcGlobalMsgId, String pcGlobalMsgTime, String pcGlobalTransId, String pcConvId, String pcContId, String replyToContId, boolean bNeedDisp, int iServiceKind);
        int sciShareCbSetRecvVideo(long dwShareId, String pcPeerDispName, String pcUri, String pcFileType, String pcFileName, long fileSize, long pcTimeLen, String pcGlobalMsgId, String pcGlobalMsgTime, String pcGlobalTransId, String pcConvId, String pcContId, String replyToContId, boolean bNeedDisp, int iServiceKind);
        int sciShareCbSetRecving(long shareId, long cookie, long stateCode, long totalSize);
        int sciShareCbSetRejected(long shareId, long cookie);
        int sciShareCbSetSendCanceled(long shareId, long cookie, String pcGlobalMsgId);
        int sciShareCbSetSendFailed(long shareId, long cookie, long reason);
        int sciShareCbSetSendOk(long shareId, long cookie);
        int sciShareCbSetSending(long shareId, long cookie, long stateCode, long totalSize);
    }
}
