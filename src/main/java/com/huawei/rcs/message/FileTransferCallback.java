/*
 * This is the contract the file-sharing engine calls. It has outcome events keyed by a record id
 * and a transfer id, progress updates, and one receive method for each file kind in one-to-one and
 * group form. The last four methods return a value to the engine: an id, or whether a write
 * succeeded.
 */
package com.huawei.rcs.message;

/**
 * What the file-sharing engine reports to FileTransferManager through FileTransferCallbackImpl:
 * incoming files of every kind, transfer progress and outcome, and the id lookups it needs.
 */
public interface FileTransferCallback {

    /**
     * Both ids are passed, so an implementation can match either the record's _id or its
     * transfer_id column in FileTransferTable.
     */
    void onFileTransferAccepted(long recordId, long transferId);

    void onFileTransferCanceled(long recordId, long transferId);

    void onFileTransferCompleted(long recordId, long transferId);

    /**
     * Failure is the only outcome that carries a code, as a long, beside the two ids.
     */
    void onFileTransferFailed(long recordId, long transferId, long stateCode);

    void onFileTransferRejected(long recordId, long transferId);

    /**
     * Keyed by global message id rather than record id; FileTransferTable.updateThumbPath stores a
     * thumbnail by the same key.
     */
    void onHttpThumbDownloadOk(String sGlobalMsgId, String sPreviewImage);

    /**
     * The one-to-one forms carry the file size as an int, while the group forms use a long. The
     * one-to-one forms also carry needDisplay and smsType, which the group forms lack. This plain
     * form alone adds pcFileId and lDuration.
     */
    void onReceiveFileTransfer(long swTransferId, String swMTCSender, String pcContactUri, String dwFileName, int dwFileSize, String pcGlobalMsgId, String receiveDate, String pcGlobalTransId, String pcThumbPath, String pcFileDownloadUrl, long lFileValidity, int transferType, String pcCnuCtt, String pcCbCnuId, boolean needDisplay, String pcFileId, int smsType, long lDuration);

    /**
     * Group forms add the group id, chat uri, subject, sender nickname, a participant list id,
     * pcCnvId and a conference id.
     */
    void onReceiveGroupFileTransfer(long swTransferId, String pcGlobalGrpId, String pcChatUri, String pcSubject, String pcNickName, String pcSender, String dwFileName, long dwFileSize, String pcGlobalMsgId, String receiveDate, String pcGlobalTransId, long dwPartpLstId, String pcThumbPath, String pcFileDownloadUrl, long lFileValidity, int transferType, String pcCnvId, String pcCnuCtt, String pcCbCnuId, String pcConferenceId, long lDuration);

    /**
     * The image form carries pcPreviewImage where the file and video forms carry pcThumbPath.
     */
    void onReceiveGroupImageTransfer(long swTransferId, String pcGlobalGrpId, String pcChatUri, String pcSubject, String pcNickName, String pcSender, String fileName, long swFileSize, String pcGlobalMsgId, String receiveDate, String pcGlobalTransId, long dwPartpLstId, String pcPreviewImage, String pcFileDownloadUrl, long lFileValidity, int transferType, String pcCnvId, String pcCnuCtt, String pcCbCnuId, String pcConferenceId);

    /**
     * The group location form carries no thumbnail or preview argument, unlike the one-to-one
     * location form.
     */
    void onReceiveGroupLocationTransfer(long swTransferId, String pcGlobalGrpId, String pcChatUri, String pcSubject, String pcNickName, String pcSender, String fileName, long swFileSize, String pcGlobalMsgId, String receiveDate, String pcGlobalTransId, long dwPartpLstId, String pcFileDownloadUrl, long lFileValidity, int transferType, String pcCnvId, String pcCnuCtt, String pcCbCnuId, String pcConferenceId);

    /**
     * The ptt and video group forms put dwSeconds right after the file size.
     */
    void onReceiveGroupPttTransfer(long swTransferId, String pcGlobalGrpId, String pcChatUri, String pcSubject, String pcNickName, String pcSender, String fileName, long swFileSize, long dwSeconds, String pcGlobalMsgId, String receiveDate, String pcGlobalTransId, long dwPartpLstId, String pcFileDownloadUrl, long lFileValidity, int transferType, String pcCnvId, String pcCnuCtt, String pcCbCnuId, String pcConferenceId);

    void onReceiveGroupVideoTransfer(long swTransferId, String pcGlobalGrpId, String pcChatUri, String pcSubject, String pcNickName, String pcSender, String fileName, long swFileSize, long dwSeconds, String pcGlobalMsgId, String receiveDate, String pcGlobalTransId, long dwPartpLstId, String pcThumbPath, String pcFileDownloadUrl, long lFileValidity, int transferType, String pcCnvId, String pcCnuCtt, String pcCbCnuId, String pcConferenceId);

    /**
     * Only the one-to-one image form carries pcTextInImage.
     */
    void onReceiveImageFileTransfer(long swTransferId, String swMTCSender, String pcContactUri, String dwFileName, int dwFileSize, String pcGlobalMsgId, String receiveDate, String pcGlobalTransId, String pcThumbPath, String pcFileDownloadUrl, long lFileValidity, int transferType, String pcCnuCtt, String pcCbCnuId, boolean needDisplay, int smsType, String pcTextInImage);

    void onReceiveLocationTransfer(long swTransferId, String swMTCSender, String pcContactUri, String dwFileName, int dwFileSize, String pcGlobalMsgId, String receiveDate, String pcGlobalTransId, String pcThumbPath, String pcFileDownloadUrl, long lFileValidity, int transferType, String pcCnuCtt, String pcCbCnuId, boolean needDisplay, int smsType);

    void onReceivePttFileTransfer(long swTransferId, String swMTCSender, String pcContactUri, String dwFileName, int dwFileSize, long dwSeconds, String pcGlobalMsgId, String receiveDate, String pcGlobalTransId, String pcFileDownloadUrl, long lFileValidity, int transferType, String pcCnuCtt, String pcCbCnuId, boolean needDisplay, int smsType);

    /**
     * Unlike the group video form, dwSeconds comes here after pcGlobalTransId and before
     * pcThumbPath, so match arguments by position with care.
     */
    void onReceiveVideoFileTransfer(long swTransferId, String swMTCSender, String pcContactUri, String dwFileName, int dwFileSize, String pcGlobalMsgId, String receiveDate, String pcGlobalTransId, long dwSeconds, String pcThumbPath, String pcFileDownloadUrl, long lFileValidity, int transferType, String pcCnuCtt, String pcCbCnuId, boolean needDisplay, int smsType);

    /**
     * Progress arrives as two ints; FileTransferTable's int overload widens them to long before
     * storing them.
     */
    void onUpdateFileTransferProgress(long recordId, long transferId, int transfer, int total);

    long queryFileMsgId(String pcGlobalTransId);

    boolean saveFileGlobalTransferId(long recordId, String swGlobalTransId);

    /**
     * Takes a message id, while the writes beside it take a record id.
     */
    boolean saveFileTransferId(long messageId, long transferId);

    /**
     * Returns a long, unlike the two boolean writes above it.
     */
    long saveGlobalMsgId(long recordId, String swGlobalMsgId);
}
