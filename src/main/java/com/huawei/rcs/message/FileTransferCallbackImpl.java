package com.huawei.rcs.message;

import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciShare;
import com.huawei.sci.SciShareCb;

/**
 * This class is used to provide file transfer event listener callback interface.
 * This class contains details regarding all the APIs required to listen and notify client
 * in case of File Received, File Transfer Accepted, Canceled, Completed and failed.
 */
public final class FileTransferCallbackImpl
    implements SciShareCb.Callback {
    /**
     * Instance of this class.
     */
    private static FileTransferCallbackImpl instance = null;

    /**
     * IM service Listener that will receive
     * all the events related to file transfer sent from this class.
     */
    private FileTransferCallback listener;

    /**
     * Used for logging.
     */
    private Logger logger;

    /**
     * Constructor.
     */
    private FileTransferCallbackImpl() {
        // Uses the same tag as getPreviewImage, so both log under one name.
        logger = Logger.getLogger("IM_SciImShareCbImpl");
    }

    /**
     * File save Global Msg Id.
     *
     * @param msgId      : Message id.
     * @param pcGlobalId : Global message id.
     * @return Result of the listener, or 1 if the listener is not set
     */
    private int saveGlobalMsgId(long msgId, String pcGlobalId) {
        // Returns 1 when the listener is missing, otherwise the listener's long result cast to
        // int.
        int retVal = 1;
        if (listener == null) {
            logger.error("share feature event listener is NOT ready. Please check.");
        } else {
            retVal = (int) listener.saveGlobalMsgId(msgId, pcGlobalId);
        }
        return retVal;
    }

    /**
     * File Query Msg Id.
     *
     * @param pcGlobalId : Global message id.
     * @return msg Id, or -1 if the listener is not set
     */
    private long queryFileMsgId(String pcGlobalId) {
        // -1 means not found, and the callers compare the cookie against it.
        long retVal = -1;
        if (listener == null) {
            logger.error("share feature event listener is NOT ready. Please check.");
        } else {
            retVal = listener.queryFileMsgId(pcGlobalId);
        }
        return retVal;
    }

    /**
     * Method used to create new instance of this class
     * if it is not created yet otherwise it returns existing instance of this class.
     *
     * @return FileTransferCallbackImpl
     */
    static synchronized FileTransferCallbackImpl getInstance() {
        // Synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new FileTransferCallbackImpl();
        }
        return instance;
    }

    /**
     * Method to get preview Image.
     *
     * @param fileName fileName.
     * @param shareId  shareId.
     * @return preview Image Path
     */
    protected static String getPreviewImage(String fileName, long shareId) {
        // Without IM support the result is null, the same as when no icon could be saved, so
        // callers get no preview.
        if (!ChatGroupSyncer.isSupported()) {
            return null;
        }
        String fileNameTemp = SysApi.BitmapUtils.createPreviewImagePath(fileName);
        // saveIconFile returning 0 means the icon was written, and only then is the path returned.
        boolean haveImageFile = (SciShare.saveIconFile(shareId, fileNameTemp) == 0);
        LogApi.d("IM_SciImShareCbImpl", "getPreviewImage havePreviewImage:" + haveImageFile);
        if (!haveImageFile) {
            fileNameTemp = null;
        }
        return fileNameTemp;
    }

    /**
     * Initialize IM service Listener that will receive all the IM events
     * sent from this class.
     *
     * @param listener : Implementation of file transfer events interface.
     */
    public void setListener(FileTransferCallback listener) {
        this.listener = listener;
    }

    /**
     * Callback function to indicate that the file Accept for transfer.
     *
     * @param shareId        : Share Id.
     * @param cookie         : File Transfer Cookie Id.
     * @param pcGlobalMsgId  : Global message id.
     * @param pcGlobalTransId: Global transfer id.
     * @return 0 on success, 1 otherwise
     */
    @Override
    public int sciShareCbSetAccepted(long shareId, long cookie, String pcGlobalMsgId,
        String pcGlobalTransId) {
        // Logged before the listener check, so the call is recorded even when it is rejected.
        logger.debug("sciShareCbSetAccepted dwCookie = " + cookie + ", dwShareId=" + shareId
            + ",pcGlobalTransId=" + pcGlobalTransId + ",pcGlobalMsgId:" + pcGlobalMsgId);

        if (listener == null) {
            logger.error("File Transfer Feature Listener is NOT ready. Please check.");
            return 1;
        }

        // an invalid cookie is looked up by the global message id
        if (cookie == -1 || cookie == 0xffffffffL) {
            // The cookie is treated as invalid both as -1 and as 0xffffffffL, which is -1 in 32
            // bits read without a sign. Without a global id it cannot be recovered.
            if (pcGlobalMsgId == null || pcGlobalMsgId.equals("")) {
                return 1;
            }
            // The lookup can still give -1, and the check below handles that.
            cookie = queryFileMsgId(pcGlobalMsgId);

        }

        // An unresolved cookie means the transfer is unknown, so no accept is reported.
        if (cookie == -1) {
            return 1;
        }

        // Ids are stored against the cookie only when a global message id came with the call, and
        // the transfer id only in that case too.
        if (cookie != -1 && pcGlobalMsgId != null && !pcGlobalMsgId.equals("")) {
            if (!TextUtils.isEmpty(pcGlobalMsgId)) {
                saveGlobalMsgId(cookie, pcGlobalMsgId);
            }
            if (!TextUtils.isEmpty(pcGlobalTransId)) {
                listener.saveFileGlobalTransferId(cookie, pcGlobalTransId);
            }
        }

        // The accept is reported with the cookie resolved above, not the one passed in.
        listener.onFileTransferAccepted(cookie, shareId);
        return 0;
    }

    /**
     * call back the group photo.
     *
     * @param shareId      : Share Id.
     * @param pcFileName   : Name of the file to transfer.
     * @param pcGlobalMsgId: Global message id.
     * @param pcGlobalGrpId: Global group id.
     * @return Always 0
     */
    @Override
    public int sciShareCbSetHttpThumbOk(long shareId, String pcFileName, String pcGlobalMsgId,
        String pcGlobalGrpId) {
        LogApi.i("IM_SciImShareCbImpl", "sciShareCbSetHttpThumbOk dwShareId : " + shareId
            + " pcFileName : " + pcFileName + " pcGlobalMsgId : " + pcGlobalMsgId
            + " pcGlobalGrpId : " + pcGlobalGrpId);
        // The preview path is handed on only when saveIconFile returns 0, otherwise null is
        // passed, and there is no support check here.
        String fileNameTemp = SysApi.BitmapUtils.createPreviewImagePath(pcFileName);
        if (SciShare.saveIconFile(shareId, fileNameTemp) != 0) {
            fileNameTemp = null;
        }
        if (listener == null) {
            logger.error("File Transfer Feature Listener is NOT ready. Please check.");
            return 0;
        }
        listener.onHttpThumbDownloadOk(pcGlobalMsgId, fileNameTemp);
        return 0;
    }

    /**
     * Callback function to indicate that the file transfer is cancelled.
     *
     * @param shareId      : Share Id.
     * @param cookie       : File Transfer Cookie Id.
     * @param pcGlobalMsgId: Global message id.
     * @return 0 on success, 1 otherwise
     */
    @Override
    public int sciShareCbSetRecvCanceled(long shareId, long cookie, String pcGlobalMsgId) {
        logger.debug("sciShareCbSetSendCanceled dwCookie = " + cookie + ", dwShareId=" + shareId);
        if (listener == null) {
            logger.error("File Transfer Feature Listener is NOT ready. Please check.");
            return 1;
        }
        // A -1 cookie means the transfer is unknown, so the cancel is not reported.
        if (cookie == -1) {
            return 1;
        }

        listener.onFileTransferCanceled(cookie, shareId);
        return 0;
    }

    /**
     * Callback function to indicate that the receiving of file has Failed.
     *
     * @param shareId  : Share Id.
     * @param cookie   : File Transfer Cookie Id.
     * @param reason   : Reason for failure.
     * @return 0 on success, 1 otherwise
     */
    @Override
    public int sciShareCbSetRecvFailed(long shareId, long cookie, long reason) {
        logger.debug("sciShareCbSetRecvFailed dwCookie = " + cookie + ", dwShareId=" + shareId
            + ", dwStateCode=" + reason);
        if (listener == null) {
            logger.error("File Transfer Feature Listener is NOT ready. Please check.");
            return 1;
        }

        // The cookie is passed on as given, with no -1 check.
        listener.onFileTransferFailed(cookie, shareId, reason);
        return 0;
    }

    /**
     * Callback function to indicate an incoming file transfer.
     *
     * @param pcPeerDispName  : DisplayName of the sender.
     * @param shareId         : Unique Id about this share.
     * @param pcUri           : Uri of the sender.
     * @param fileName        : Name of the file to be transfered.
     * @param fileSize        : Size of the file.
     * @param pcGlobalMsgId   : Global message id.
     * @param pcGlobalMsgTime : Global message time.
     * @param pcGlobalTransId : Global transferId.
     * @param timeLen         : Time length of the file.
     * @param shareType       : Type of the transfer file.
     * @return 0 on success, 1 otherwise
     */
    @Override
    public int sciShareCbSetRecvFile(String pcLocalUri, long shareId, String pcPeerDispName,
        String pcUri, String pcFileType, String fileName, long fileSize, String pcGlobalMsgId,
        String pcGlobalMsgTime, String pcGlobalTransId, long timeLen, long shareType,
        String pcFileDownloadUrl, long dwFileValidity, int iTransferType, String pcConvId,
        String pcContId, String replyToContId, boolean bNeedDisp, String pcFileId,
        int iServiceKind) {
        if (listener == null) {
            logger.error("File Transfer Feature Listener is NOT ready. Please check.");
            return 1;
        }
        // The preview is saved before the conversation step, so it is written even when that step
        // returns 1.
        String previewImage = getPreviewImage(fileName, shareId);
        logger.debug("sciShareCbSetRecvFile pcPeerDispName = " + pcPeerDispName + ",dwShareId = "
            + shareId
            + ",pcUri = " + pcUri + ",pcFileName = " + fileName + " pcGlobalMsgId = "
            + pcGlobalMsgId
            + " pcGlobalTransId= " + pcGlobalTransId + " pcGlobalMsgTime = " + pcGlobalMsgTime
            + ", previewImage:" + previewImage + ", dwShareType" + shareType
            + ", pcFileDownloadUrl = " + pcFileDownloadUrl + " dwFileValidity = "
            + dwFileValidity
            + ", iTransferType = " + iTransferType + ", convId = " + pcConvId
            + ", contId = " + pcContId + ", replyToContId = " + replyToContId
            + " bNeedDisp = " + bNeedDisp + " pcFileId = " + pcFileId
            + " iServiceKind = " + iServiceKind + " dwTimeLen = " + timeLen);
        // A conversation id makes sure the sender's thread has a chat conversation that carries
        // this id.
        if (!TextUtils.isEmpty(pcConvId)) {
            String address = MessageUtil.getUriUserPart(pcUri);
            long threadId = MessageTable.getInstance().getOrCreateThreadId(address);
            // A thread id of 0 or less means no thread was found or created, so the call fails
            // before any listener is told.
            if (threadId <= 0) {
                logger.debug("sciShareCbSetRecvFile exception thread_id:" + threadId);
                return 1;
            }
            boolean chatConvExist = MessageTable.getInstance()
                .checkChatConversationByThreadId(threadId, false);
            logger.debug("sciShareCbSetRecvFile from db thread_id:" + threadId + " existConv = "
                + chatConvExist);
            // A missing conversation is created with the current time, and an existing one has its
            // id replaced by the newest one.
            if (!chatConvExist) {
                MessageTable.getInstance().addSingleChatConversation(threadId, pcConvId, address,
                    null, System.currentTimeMillis(), 0, null, null);
            } else {
                MessageTable.getInstance().updateSingleChatConversationId(threadId, pcConvId);
            }
        }

        // share types: 0 image, 6 video, 2 voice (ptt), 7 location, others plain file
        if (shareType == 0L) {
            // fileSize is cast to int, so sizes above Integer.MAX_VALUE wrap to negative, for
            // example 3000000000 becomes -1294967296.
            listener.onReceiveImageFileTransfer(shareId, pcUri, pcPeerDispName, fileName,
                (int) fileSize, pcGlobalMsgId, pcGlobalMsgTime, pcGlobalTransId, previewImage,
                pcFileDownloadUrl, dwFileValidity, iTransferType, pcContId, replyToContId,
                bNeedDisp, iServiceKind, null);
        } else if (shareType == 6L) {
            listener.onReceiveVideoFileTransfer(shareId, pcUri, pcPeerDispName, fileName,
                (int) fileSize, pcGlobalMsgId, pcGlobalMsgTime, pcGlobalTransId, timeLen,
                previewImage, pcFileDownloadUrl, dwFileValidity, iTransferType,
                pcContId, replyToContId, bNeedDisp, iServiceKind);
        } else if (shareType == 2L) {
            listener.onReceivePttFileTransfer(shareId, pcUri, pcPeerDispName, fileName,
                (int) fileSize, timeLen, pcGlobalMsgId, pcGlobalMsgTime, pcGlobalTransId,
                pcFileDownloadUrl, dwFileValidity, iTransferType, pcContId, replyToContId,
                bNeedDisp, iServiceKind);
        } else if (shareType == 7L) {
            listener.onReceiveLocationTransfer(shareId, pcUri, pcPeerDispName, fileName,
                (int) fileSize, pcGlobalMsgId, pcGlobalMsgTime, pcGlobalTransId,
                previewImage, pcFileDownloadUrl, dwFileValidity, iTransferType, pcContId,
                replyToContId, bNeedDisp, iServiceKind);
        } else {
            // Any other share type lands here, and only this path passes pcFileId and timeLen.
            listener.onReceiveFileTransfer(shareId, pcUri, pcPeerDispName, fileName,
                (int) fileSize, pcGlobalMsgId, pcGlobalMsgTime, pcGlobalTransId, previewImage,
                pcFileDownloadUrl, dwFileValidity, iTransferType, pcContId, replyToContId,
                bNeedDisp, pcFileId, iServiceKind, timeLen);
        }
        return 0;
    }

    /**
     * Callback function to indicate that the receiving has ok.
     *
     * @param shareId : Share Id.
     * @param cookie  : File Transfer Cookie Id.
     * @return 0 on success, 1 otherwise
     */
    @Override
    public int sciShareCbSetRecvOk(long shareId, long cookie) {
        if (listener == null) {
            logger.error("File Transfer Feature Listener is NOT ready. Please check.");
            return 1;
        }
        logger.debug("sciShareCbSetRecvOk dwCookie = " + cookie + ", dwShareId=" + shareId);
        logger.debug("sa_shareReceiveShareOK::shareId = " + shareId + " msgId = " + cookie);
        listener.onFileTransferCompleted(cookie, shareId);
        return 0;
    }

    /**
     * Callback function to indicate given voice message is received.
     *
     * @return 0 on success, 1 otherwise
     */
    @Override
    public int sciShareCbSetRecvPtt(long dwShareId, String pcPeerDispName, String pcUri,
        String pcFileType, String pcFileName, long fileSize, long timeLen,
        String pcGlobalMsgId, String pcGlobalMsgTime, String pcGlobalTransId,
        String pcConvId, String pcContId, String replyToContId,
        boolean bNeedDisp, int iServiceKind) {
        if (listener == null) {
            logger.error("File Transfer Feature Listener is NOT ready. Please check.");
            return 1;
        }

        logger.debug("sciShareCbSetRecvPtt pcPeerDispName = " + pcPeerDispName + ",dwShareId = "
            + dwShareId + ",pcUri = " + pcUri + ",pcImageName = " + pcFileName
            + " pcGlobalMsgId = " + pcGlobalMsgId + " pcGlobalTransId= " + pcGlobalTransId
            + " pcGlobalMsgTime = " + pcGlobalMsgTime + " pcConvId = " + pcConvId
            + " pcContId = " + pcContId + " iServiceKind = " + iServiceKind);

        // Same conversation step as for incoming files: a thread id of 0 or less fails, otherwise
        // the conversation is created or its id updated.
        if (!TextUtils.isEmpty(pcConvId)) {
            String address = MessageUtil.getUriUserPart(pcUri);
            long threadId = MessageTable.getInstance().getOrCreateThreadId(address);
            if (threadId <= 0) {
                logger.debug("sciShareCbSetRecvPtt exception thread_id:" + threadId);
                return 1;
            }
            boolean chatConvExist = MessageTable.getInstance()
                .checkChatConversationByThreadId(threadId, false);
            logger.debug("sciShareCbSetRecvPtt from db thread_id:" + threadId + " existConv = "
                + chatConvExist);
            if (!chatConvExist) {
                MessageTable.getInstance().addSingleChatConversation(threadId, pcConvId, address,
                    null, System.currentTimeMillis(), 0, null, null);
            } else {
                MessageTable.getInstance().updateSingleChatConversationId(threadId, pcConvId);
            }
        }

        // timeLen is cast to int here too. There is no download url, so null and 0 are passed for
        // url, validity and transfer type.
        listener.onReceivePttFileTransfer(dwShareId, pcUri, pcPeerDispName, pcFileName,
            (int) fileSize, (int) timeLen, pcGlobalMsgId, pcGlobalMsgTime,
            pcGlobalTransId, null, 0, 0, pcContId, replyToContId,
            bNeedDisp, iServiceKind);
        return 0;
    }

    /**
     * Callback function to indicate given image is received.
     *
     * @return 0 on success, 1 otherwise
     */
    @Override
    public int sciShareCbSetRecvImage(long dwShareId, String pcPeerDispName, String pcUri,
        String pcFileType, String pcFileName, long fileSize,
        String pcGlobalMsgId, String pcGlobalMsgTime, String pcGlobalTransId,
        String pcConvId, String pcContId, String replyToContId,
        boolean bNeedDisp, int iServiceKind, String pcFileId) {

        if (listener == null) {
            logger.error("File Transfer Feature Listener is NOT ready. Please check.");
            return 1;
        }

        // The preview is saved before the conversation step, so it is written even when that step
        // returns 1.
        String previewImage = getPreviewImage(pcFileName, dwShareId);

        if (!TextUtils.isEmpty(pcConvId)) {
            String address = MessageUtil.getUriUserPart(pcUri);
            long threadId = MessageTable.getInstance().getOrCreateThreadId(address);
            if (threadId <= 0) {
                logger.debug("sciShareCbSetRecvImage exception thread_id:" + threadId);
                return 1;
            }
            boolean chatConvExist = MessageTable.getInstance()
                .checkChatConversationByThreadId(threadId, false);
            logger.debug("sciShareCbSetRecvImage from db thread_id:" + threadId
                + " existConv = " + chatConvExist);
            if (!chatConvExist) {
                MessageTable.getInstance().addSingleChatConversation(threadId, pcConvId, address,
                    null, System.currentTimeMillis(), 0, null, null);
            } else {
                MessageTable.getInstance().updateSingleChatConversationId(threadId, pcConvId);
            }
        }

        logger.debug("sciShareCbSetRecvImage() pcPeerDispName:" + pcPeerDispName
            + ",dwShareId:" + dwShareId + ",pcUri: " + pcUri + ",pcImageName:" + pcFileName
            + " pcGlobalMsgId:" + pcGlobalMsgId + " pcGlobalTransId= " + pcGlobalTransId
            + " pcGlobalMsgTime = " + pcGlobalMsgTime + ",previewImage:" + previewImage
            + " pcConvId = " + pcConvId + " pcContId = " + pcContId
            + " iServiceKind = " + iServiceKind);
        // This callback carries no download url, so null and 0 are passed, and pcFileId is
        // forwarded.
        listener.onReceiveImageFileTransfer(dwShareId, pcUri, pcPeerDispName, pcFileName,
            (int) fileSize, pcGlobalMsgId, pcGlobalMsgTime, pcGlobalTransId,
            previewImage, null, 0, 0, pcContId, replyToContId, bNeedDisp, iServiceKind, pcFileId);
        return 0;
    }

    /**
     * Callback function to indicate given video is received.
     *
     * @return 0 on success, 1 otherwise
     */
    @Override
    public int sciShareCbSetRecvVideo(long dwShareId, String pcPeerDispName, String pcUri,
        String pcFileType, String pcFileName, long fileSize, long pcTimeLen,
        String pcGlobalMsgId, String pcGlobalMsgTime, String pcGlobalTransId,
        String pcConvId, String pcContId, String replyToContId,
        boolean bNeedDisp, int iServiceKind) {

        if (listener == null) {
            logger.error("File Transfer Feature Listener is NOT ready. Please check.");
            return 1;
        }

        // The preview is saved before the conversation step, so it is written even when that step
        // returns 1.
        String previewImage = getPreviewImage(pcFileName, dwShareId);

        if (!TextUtils.isEmpty(pcConvId)) {
            String address = MessageUtil.getUriUserPart(pcUri);
            long threadId = MessageTable.getInstance().getOrCreateThreadId(address);
            if (threadId <= 0) {
                logger.debug("sciShareCbSetRecvVideo exception thread_id:" + threadId);
                return 1;
            }
            boolean chatConvExist = MessageTable.getInstance()
                .checkChatConversationByThreadId(threadId, false);
            logger.debug("sciShareCbSetRecvVideo from db thread_id:" + threadId
                + " existConv = " + chatConvExist);
            if (!chatConvExist) {
                MessageTable.getInstance().addSingleChatConversation(threadId, pcConvId, address,
                    null, System.currentTimeMillis(), 0, null, null);
            } else {
                MessageTable.getInstance().updateSingleChatConversationId(threadId, pcConvId);
            }
        }
        logger.debug("sciShareCbSetRecvVideo pcPeerDispName = " + pcPeerDispName
            + ",dwShareId = " + dwShareId + ",pcUri = " + pcUri + ",pcImageName = "
            + pcFileName + " pcGlobalMsgId = " + pcGlobalMsgId + " pcGlobalTransId= "
            + pcGlobalTransId + " pcGlobalMsgTime = " + pcGlobalMsgTime + ",previewImage:"
            + previewImage + ",iServiceKind:" + iServiceKind);

        // This callback carries no download url, so null and 0 are passed, and pcTimeLen is passed
        // as a long.
        listener.onReceiveVideoFileTransfer(dwShareId, pcUri, pcPeerDispName, pcFileName,
            (int) fileSize, pcGlobalMsgId, pcGlobalMsgTime, pcGlobalTransId,
            pcTimeLen, previewImage, null, 0, 0, pcContId, replyToContId,
            bNeedDisp, iServiceKind);
        return 0;
    }

    /**
     * Callback function to indicate the file receiving, including the state which can be used
     * to draw the progress bar for transfer.
     */
    @Override
    public int sciShareCbSetRecving(long shareId, long cookie, long stateCode, long totalSize) {
        if (listener == null) {
            logger.error("File Transfer Feature Listener is NOT ready. Please check.");
            return 1;
        }
        logger.debug("sciShareCbSetRecving dwCookie = " + cookie);
        // stateCode and totalSize are cast to int, and the cookie is passed on without a -1 check.
        listener.onUpdateFileTransferProgress(cookie, shareId, (int) stateCode, (int) totalSize);
        return 0;
    }

    /**
     * Callback function to indicate that the file transfer is rejected.
     *
     * @param shareId    : Share Id.
     * @param cookie     : File Transfer Cookie Id.
     * @return 0 on success, 1 otherwise
     */
    @Override
    public int sciShareCbSetRejected(long shareId, long cookie) {
        logger.debug("sciShareCbSetRejected dwCookie = " + cookie + ", dwShareId=" + shareId);
        if (listener == null) {
            logger.error("File Transfer Feature Listener is NOT ready. Please check.");
            return 1;
        }
        // A -1 cookie means the transfer is unknown, so the reject is not reported.
        if (cookie == -1) {
            return 1;
        }
        listener.onFileTransferRejected(cookie, shareId);
        return 0;
    }

    /**
     * Callback function to indicate that the file transfer is cancelled.
     *
     * @param shareId      : Share Id.
     * @param cookie       : File Transfer Cookie Id.
     * @param pcGlobalMsgId: Global message id.
     * @return 0 on success, 1 otherwise
     */
    @Override
    public int sciShareCbSetSendCanceled(long shareId, long cookie, String pcGlobalMsgId) {
        logger.debug("sciShareCbSetSendCanceled dwCookie = " + cookie + ", dwShareId=" + shareId);
        if (listener == null) {
            logger.error("File Transfer Feature Listener is NOT ready. Please check.");
            return 1;
        }

        // Unlike the receive cancel, the cookie is passed on here without a -1 check.
        listener.onFileTransferCanceled(cookie, shareId);
        return 0;
    }

    /**
     * Callback function to indicate that the sending of file has Failed.
     *
     * @param shareId  : Share Id.
     * @param cookie   : File Transfer Cookie Id.
     * @param reason   : Reason for failure.
     * @return 0 on success, 1 otherwise
     */
    @Override
    public int sciShareCbSetSendFailed(long shareId, long cookie, long reason) {
        logger.debug("sciShareCbSetSendFailed dwCookie = " + cookie + ", dwShareId = " + shareId
            + ", dwStateCode = " + reason);
        if (listener == null) {
            logger.error("File Transfer Feature Listener is NOT ready. Please check.");
            return 1;
        }
        // A -1 cookie means the transfer is unknown, so the failure is not reported.
        if (cookie == -1) {
            return 1;
        }
        listener.onFileTransferFailed(cookie, shareId, reason);

        return 0;
    }

    /**
     * Callback function to indicate that the sending is ok.
     *
     * @param shareId : Share Id.
     * @param cookie  : File Transfer Cookie Id.
     * @return 0 on success, 1 otherwise
     */
    @Override
    public int sciShareCbSetSendOk(long shareId, long cookie) {
        logger.debug("sciShareCbSetSendOk dwCookie = " + cookie + ", dwShareId=" + shareId);
        if (listener == null) {
            logger.error("File Transfer Feature Listener is NOT ready. Please check.");
            return 1;
        }

        // A -1 cookie means the transfer is unknown, so completion is not reported.
        if (cookie == -1) {
            return 1;
        }
        logger.debug("sa_shareSendOK::shareId = " + shareId + " msgId = " + cookie);

        listener.onFileTransferCompleted(cookie, shareId);

        return 0;
    }

    /**
     * Callback function to indicate the file sending, including the state which can be used
     * to draw the progress bar for transfer.
     */
    @Override
    public int sciShareCbSetSending(long shareId, long cookie, long stateCode, long totalSize) {
        logger.debug("sciShareCbSetSending dwCookie = " + cookie + ", dwShareId=" + shareId);
        if (listener == null) {
            logger.error("File Transfer Feature Listener is NOT ready. Please check.");
            return 1;
        }
        // A -1 cookie means the transfer is unknown, so no progress is reported.
        if (cookie == -1) {
            return 1;
        }
        listener.onUpdateFileTransferProgress(cookie, shareId, (int) stateCode, (int) totalSize);
        return 0;
    }
}
