/*
 * Tracks file transfers for single, group and mass chats between the message database,
 * ChatGroupSyncer and the UI. Outgoing calls write a message row and a file transfer record,
 * return the message id through msgId[0], register the global transfer id with
 * DeliveryStatusReporter when one is attached, and then ask ChatGroupSyncer to send. Incoming
 * offers and status changes arrive through the FileTransferCallback methods. These check for
 * duplicates and free space, store rows and decide whether to accept. On each status change they
 * update the record, copy the status onto the message row, tell the static listeners and send
 * local broadcasts; completed files are handed to background tasks or threads by file type.
 * setContext must be called before anything that broadcasts or checks connectivity, and
 * attachResendManager must be called after it.
 */
package com.huawei.rcs.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.FileTransUtils;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciIm;
import com.huawei.sci.SciLog;
import com.huawei.sci.SciPartp;
import com.huawei.sci.SciShare;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FileTransferCallback. The constructor installs this object as ChatGroupSyncer's
 * callback, so incoming offers and transfer status changes arrive through the on* methods below.
 * Outgoing work goes back through the same ChatGroupSyncer instance, held in transferService.
 */
public class FileTransferManager implements FileTransferCallback {

    Logger logger = Logger.getLogger("IM_FileTransferManager");

    public static final String PARAM_RECORD_ID = "recordid";
    public static final String PARAM_MESSAGE_TYPE = "messagetype";
    public static final String SMS_TEXT_IMAGE = "[Image]";
    public static final String SMS_TEXT_PTT = "[Voice message]";
    public static final String SMS_TEXT_VCARD = "[vCard]";
    public static final String SMS_TEXT_LOCATION = "[Location]";
    public static final String SMS_TEXT_VIDEO = "[Video]";
    public static final String VCARD_SUFFIX_NAME = ".vcf";
    public static final String SMS_TEXT_FILE = "[File]";
    public static final String SMS_TEXT_FILE_PRE = " file:/";
    /**
     * Per-type receive folders under the SysApi default location. getAcceptFilePath picks one from
     * the type index, but only when CFG_FILE_STORE_PATH is not configured.
     */
    private static final String baseStorePath = SysApi.DEFAULT_FILE_STORED_LOCATION;
    public static final String RECEIVE_IMAGE_STORE_PATH = baseStorePath + "/receivedImage/";
    public static final String RECEIVE_PTT_STORE_PATH = baseStorePath + "/receivedPtt/";
    public static final String RECEIVE_FILE_STORE_PATH = baseStorePath + "/receivedFile/";
    public static final String RECEIVE_VCARD_STORE_PATH = baseStorePath + "/receivedVcard/";
    public static final String RECEIVE_VIDEO_STORE_PATH = baseStorePath + "/receivedVideo/";
    /**
     * Static, so listeners registered through any instance hear events from every instance.
     * CopyOnWriteArrayList lets callbacks iterate while other threads add or remove, and each loop
     * sees a snapshot taken when it starts.
     */
    final static List<FileTransferCompletionListener> listeners = new CopyOnWriteArrayList<FileTransferCompletionListener>();
    /**
     * Null until attachResendManager runs. Each resend add or remove in this class checks it for
     * null first, so nothing is registered for resend until a manager is attached.
     */
    private static DeliveryStatusReporter transferRegistry = null;
    /**
     * When true, an auto-accepted incoming transfer gets its message row and incoming broadcast at
     * completion instead of at receipt. See how the onReceive* methods compute isNeedAddToSmsTable
     * and how broadcastIncomingEventWithIconMode computes pass.
     */
    static boolean addAfterCompleted = true;
    /**
     * Read by addIncomingGroupFileToDb for group vCard messages (type 107) and by
     * broadcastVcardIncomingEvent, where it makes the incoming broadcast wait for completion.
     */
    private static boolean autoAcceptGroupVcard = false;
    /**
     * With undelivered support on, handleFileTransferCompleted keeps single-chat resend items, and
     * onFileTransferFailed drops the item when no resend is running.
     */
    private static boolean ftUndeliveredSupported = false;
    /**
     * Image, video, vCard and location completion tasks share this pool. Voice and generic-file
     * completions start a thread of their own instead.
     */
    private static final ExecutorService completionExecutor = Executors.newCachedThreadPool();

    /**
     * Config key read through SciCfg.getDmParam to get the target URI for mass transfers. An empty
     * or null value makes the mass paths use a fixed default URI.
     */
    private String dmParamKey = "./IM/RCS/AS_URI";
    /**
     * Package visible and null until setContext is called. Broadcasts, isNetAndImsConnected,
     * attachResendManager and content-resolver updates all dereference it, so setContext must come
     * first.
     */
    Context context;
    /**
     * The ChatGroupSyncer singleton. Every network action here goes through it: send, accept,
     * reject, cancel, download and group re-creation.
     */
    private ChatGroupSyncer transferService = null;
    /**
     * Set by registerActiveGroup and cleared by removeActiveGroup. isActiveGroup compares it with
     * a group name when member-join messages are written.
     */
    private String activeGroupId = null;
    private boolean vcardNotToAnalyze = false;
    private static String defaultVideoImage;
    /**
     * Maps a global message id to the SIP instance read when an incoming transfer is stored. The
     * entry is taken out when the instance is saved on a message row, either at receipt or later
     * in dealSingleFileTransferCompleted.
     */
    private HashMap sipInstanceMap = new HashMap();
    /**
     * Overwritten from SciIm.imShareIsAutoAccept at construction and again inside the receive
     * paths, so it holds whatever the most recent read returned rather than a setting owned by
     * this object.
     */
    boolean autoAccept = false;
    /**
     * Per-type auto-accept switches, all true by default. groupFileAutoAccept decides whether
     * listeners hear about new group files; the image and video flags decide whether single-chat
     * transfers are accepted at receipt.
     */
    private boolean groupFileAutoAccept = true;
    private boolean imageShareAutoAccept = true;
    private boolean videoShareAutoAccept = true;
    private boolean supGroupLocationViaFt = false;

    // Re-sends a pending outgoing single chat transfer whose record id is carried in msg.obj
    Handler workerHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Messages posted by resendListener carry a boxed Long record id; any other payload is
            // dropped.
            if (!(msg.obj instanceof Long)) {
                return;
            }
            long recordId = (Long) msg.obj;
            FileTransferEntry entry = MessageTable.getInstance()
                    .getFileTransferEntryByRecordId(recordId);
            // Resends from here cover single chats (chat type 1) alone; group and mass records are
            // not retried by this handler.
            if (null == entry || 1 != entry.getChatType()) {
                return;
            }
            long transferId = MessageTable.getInstance().queryFileTransferId(recordId);
            logger.debug("resend recordId = " + recordId + ", result:transferId = " + transferId);
            // Resends only when the record has no stored transfer id (-1, the value the accept and
            // cancel paths treat as having no session). A record with a live transfer id is left
            // alone.
            if (-1 == transferId) {
                transferFile(recordId, entry.getPeerUri(), entry.getFileName(), entry.getCompressPath(),
                        entry.getDuration(), entry.getFiletype(), entry.getServiceKind(),
                        MessageTable.getInstance().getChatConversationIdByThreadId(entry.getThreadId()));
            }
        }
    };

    /** Runs the completion steps of a transfer on the thread that made this manager. */
    final FileTransferHandler handler = new FileTransferHandler(this);

    /**
     * Receives resend requests from DeliveryStatusReporter, keyed by global transfer id. Each
     * handler maps the id to a record id and posts it to workerHandler, which reloads the record
     * and calls transferFile.
     */
    MessageEventListener resendListener = new MessageEventListener() {
        // Peer offline during a mass send: retries after 5000 ms. A record id of 0 or less means
        // the lookup found nothing, and nothing is posted.
        public void handleMassSendNotOnline(String transferId) {
            long recordId = MessageTable.getInstance().queryFileTransferRecordId(transferId);
            logger.debug("handleMassSendNotOnline() recordId = " + recordId);
            if (recordId > 0) {
                workerHandler.sendMessageDelayed(
                        workerHandler.obtainMessage(0, Long.valueOf(recordId)), 5000);
            }
        }

        // A resend after completion is posted at once, with no delay.
        public void handleReSendAfterCompleted(String globalTransId) {
            long recordId = MessageTable.getInstance().queryFileTransferRecordId(globalTransId);
            logger.debug("handleReSendAfterCompleted() recordId = " + recordId);
            if (recordId > 0) {
                workerHandler.sendMessage(workerHandler.obtainMessage(0, Long.valueOf(recordId)));
            }
        }

        // A resend after a network change waits 5000 ms, like the offline case.
        public void handleReSendAfterNetworkO(String globalTransId) {
            long recordId = MessageTable.getInstance().queryFileTransferRecordId(globalTransId);
            logger.debug("handleReSendAfterNetworkO() recordId = " + recordId);
            if (recordId > 0) {
                workerHandler.sendMessageDelayed(
                        workerHandler.obtainMessage(0, Long.valueOf(recordId)), 5000);
            }
        }
    };

    /**
     * Package-private, so other code in this package builds it. Because the callback is registered
     * here, incoming events can reach this object before setContext has been called.
     */
    FileTransferManager() {
        logger.info("FileTransfer Manager is loaded.");
        transferService = ChatGroupSyncer.getInstance();
        this.transferService.setFileTransferCallback(this);
        autoAccept = SciIm.imShareIsAutoAccept();
        logger.info("FileTransfer Manager mIsAutoAccept = " + autoAccept);
    }

    /**
     * Maps a broadcast status to the value stored for file-id messages: 4→6, 16→4, 64→5 for the
     * sender or 7 for the receiver, and anything else →8. broadcastFileStatusChange stores nothing
     * when the result is 8; for example status 32 maps to 8 and is not saved.
     */
    private int getFileMsgExtStatus(int status, boolean isSender) {
        int fileStatus;
        switch (status) {
            case 4:
                fileStatus = 6;
                break;
            case 16:
                fileStatus = 4;
                break;
            case 64:
                if (isSender) {
                    fileStatus = 5;
                } else {
                    fileStatus = 7;
                }
                break;
            default:
                fileStatus = 8;
                break;
        }
        LogApi.i("IM_FileTransferManager","getFileMsgExtStatus status : " + status
                + " isSend : " + isSender + " fileStatus : " + fileStatus);
        return fileStatus;
    }

    /**
     * Maps a file-type string to the index used for receive folders and for the accept and reject
     * calls: image 0, ptt 1, vcard 2, file 3, video 4, im 5. An unknown or null type falls back to
     * 3, the same as "rcs.file".
     */
    private int getFileTypeIndex(String filetype) {
        int scifileType;
        if ("rcs.image".equals(filetype)) {
            scifileType = 0;
        } else if ("rcs.file".equals(filetype)) {
            scifileType = 3;
        } else if ("rcs.ptt".equals(filetype)) {
            scifileType = 1;
        } else if ("rcs.video".equals(filetype)) {
            scifileType = 4;
        } else if ("rcs.vcard".equals(filetype)) {
            scifileType = 2;
        } else if ("rcs.im".equals(filetype)) {
            scifileType = 5;
        } else {
            scifileType = 3;
        }
        return scifileType;
    }

    /**
     * Stores an incoming single-chat transfer and returns the new record id. When isNeedAddToSms
     * is false no message row is made and messageId stays -1; the row is added later by
     * dealSingleFileTransferCompleted, and markFileTransferStatus ignores records whose message id
     * is -1.
     */
    private long addIncomingFileToDb(long swTransferId, String dwFileName, int dwFileSize,
            String pcGlobalMsgId, String receiveDate, String pcGlobalTransId, String pcThumbPath,
            FileTransferEntry previousFileSession,
            String from, String pcContactUri, String filetype, String bodyDescription,
            int duration, boolean isNeedAddToSms, String fileDownloadUrl,
            long fileValidity, int transferType, String pcCnuCtt, String pcCbCnuId,
            String pcCnvId, boolean needDisplay, int smsType) {
        // Threads are keyed by the sender's user part, so every transfer from one peer lands in
        // one thread.
        long sms_thread_id = MessageTable.getInstance().getOrCreateThreadId(from);
        String session = SciShare.getSipInstance(swTransferId);
        // Cached before the message row exists, so the instance can be attached whenever a row is
        // made, here or after completion.
        sipInstanceMap.put(pcGlobalMsgId, session);
        long messageId = -1;
        LogApi.d("IM_FileTransferManager","addIncomingFileToDB isNeedAddToSms:" + isNeedAddToSms + ",file:" + dwFileName);
        if (isNeedAddToSms) {
            // Turns off per-insert change notifications. The flag is restored and a single
            // broadcastDbChanged is sent after the transfer record is added, so listeners see the
            // message and the record together.
            MessagingApi.notifyDbChange = false;
            messageId = MessageTable.getInstance().addIncomingFileTransferAttachedTextMessage(
                    sms_thread_id, from, bodyDescription, filetype, pcGlobalMsgId,
                    receiveDate, pcCnuCtt, pcCbCnuId, pcCnvId, needDisplay, smsType);
            // When the instance is known it is saved now and the cache entry is removed. An empty
            // instance leaves the map entry in place for later.
            if (!TextUtils.isEmpty(session)) {
                MessageTable.getInstance().saveInstanceIdByMsgId(messageId, session);
                sipInstanceMap.remove(pcGlobalMsgId);
            }
        }
        String fileName;
        // A previous record with the same global transfer id means a resumed transfer. Its stored
        // file name, possibly a full path, is reused, and the old record and message are deleted
        // (1 being the single chat type) before the new record is added.
        if (null != previousFileSession) {
            long oldRecordId = previousFileSession.getRecordId();
            long oldMessageId = previousFileSession.getMessageID();
            fileName = previousFileSession.getFileName();
            MessageTable.deleteMessageForResume(oldRecordId, oldMessageId, 1);
            logger.debug("addIncomingFileToDB filename exist then delete recordId = " + oldRecordId
                    + " filename = " + fileName + ",oldMsgId:" + oldMessageId);
        } else {
            // Fresh transfers keep only the base name; the storage folder is chosen at accept time
            // by getAcceptFilePath.
            fileName = getBaseFileName(dwFileName);
        }
        String fileHash = null;
        // The file hash is fetched only when a preview path is given, so transfers without a
        // preview store null.
        if (!TextUtils.isEmpty(pcThumbPath)) {
            fileHash = SciShare.getFileHash(swTransferId);
        }
        LogApi.d("IM_FileTransferManager","addIncomingFileToDB fileHash:" + fileHash);
        // Argument slots here: type 1 (incoming) goes in the fifth slot, and chat type 1 (single)
        // follows the global transfer id. Outgoing paths fill the same slots with 2, and with 1, 2
        // or 3 for the chat type.
        long recordId = MessageTable
                .getInstance()
                .addFileTransferEntry(sms_thread_id, messageId, from, pcContactUri,
                        1, fileName, pcThumbPath, filetype,
                        dwFileSize, null, duration, swTransferId, pcGlobalMsgId, receiveDate,
                        pcGlobalTransId, 1,
                        fileDownloadUrl, fileValidity, transferType, pcCnuCtt, pcCbCnuId,
                        pcCnvId, fileHash, needDisplay, smsType);
        // Restores notifications only if they were turned off above; otherwise nothing was
        // suppressed.
        if (isNeedAddToSms) {
            MessagingApi.notifyDbChange = true;
            MessagingApi.broadcastDbChanged();
        }
        // With the backup flag set, a copy of the message, the chat and the file share is also
        // written to the temporary backup tables. The local timestamp is the current time; the
        // received date goes in as the global date.
        if (true == SciIm.getIMBackUpFlag()) {
            long now = System.currentTimeMillis();
            long tmpThreadId = MessageTable.getInstance().getOrCreateThreadId(from);
            RcsMessageDetail txtMsg = MessageTable.fillMessageEntry(0L, tmpThreadId,
                    from, now, 4, Integer.valueOf(1),
                    bodyDescription, pcGlobalMsgId, pcCnuCtt, false, filetype, pcCbCnuId,
                    pcCnvId, needDisplay, smsType);
            txtMsg.setGlobalDate(receiveDate);
            // The id returned for the backup message is set on the entry before
            // addTempSingleMsgExt, so the extension row links to it.
            long rcsMsgId = MessageTable.addTempSingleIM(txtMsg);
            SciLog.d("IM_FileTransferManager","insert backup db:" + rcsMsgId + " threadId:" + tmpThreadId);
            txtMsg.setId(rcsMsgId);
            MessageTable.addTempSingleMsgExt(txtMsg);
            MessageTable.addTempSingleChat(MessageTable
                    .fillSingleChatEntryValues(tmpThreadId,
                            MessageTable.getInstance().getChatConversationIdByThreadId(
                                    tmpThreadId),
                            from, now, null, 0));
            MessageTable.addTempFileShare(MessageTable.fillFileTransferEntryValues(
                    rcsMsgId,
                    tmpThreadId,
                    Integer.valueOf(1),
                    fileName,
                    pcThumbPath,
                    FileTransUtils.getFileType(fileName),
                    dwFileSize,
                    null,
                    0,
                    0L,
                    2,
                    pcContactUri,
                    from,
                    pcGlobalMsgId,
                    receiveDate,
                    pcGlobalTransId,
                    1,
                    fileDownloadUrl,
                    fileValidity,
                    transferType,
                    pcCnuCtt,
                    pcCbCnuId,
                    pcCnvId,
                    null,
                    needDisplay, null, smsType));
        }
        return recordId;
    }

    /**
     * Variant for transfers that carry a file id. The record is attached to the existing message
     * oldMsgId found by file id, so no message row, change broadcast or backup copy is produced
     * here.
     */
    private long addIncomingFileExtToDb(long swTransferId, String dwFileName, int dwFileSize,
            String pcGlobalMsgId, String receiveDate, String pcGlobalTransId,
            String pcThumbPath, FileTransferEntry previousFileSession,
            String from, String pcContactUri, String filetype, String bodyDescription,
            int duration, boolean isNeedAddToSms, String fileDownloadUrl,
            long fileValidity, int transferType, String pcCnuCtt, String pcCbCnuId,
            String pcCnvId, boolean needDisplay, String pcFileId, long oldMsgId) {
        // Keeps only the base name; the accept path later builds the full path inside a receive
        // folder.
        dwFileName = getBaseFileName(dwFileName);
        long sms_thread_id = MessageTable.getInstance().getOrCreateThreadId(from);
        String session = SciShare.getSipInstance(swTransferId);
        sipInstanceMap.put(pcGlobalMsgId, session);
        return MessageTable
                .getInstance()
                .addFileTransferEntryExt(sms_thread_id, oldMsgId, from, pcContactUri,
                        1, dwFileName, pcThumbPath, filetype,
                        dwFileSize, null, duration, swTransferId, pcGlobalMsgId, receiveDate,
                        pcGlobalTransId, 1,
                        fileDownloadUrl, fileValidity, transferType, pcCnuCtt, pcCbCnuId,
                        pcCnvId, null, needDisplay, pcFileId);
    }

    /**
     * Creates the message row and outgoing record for a mass send, writes the message id into
     * msgId[0] and returns the record id. Example: FT_type 4 gives "[Video]", "rcs.video" and
     * service type 110; FT_type 3 and any other unlisted value fall to the generic file case.
     */
    private long addTransferMassFileToDb(long sms_thread_id, String description, String file,
            int FT_type, int duration, long[] msgId, String compress_image,
            String transferId, String cnvId, String cnuctt) {
        String vcard_entry = null;
        LogApi.d("IM_FileTransferManager","addTransferMassFileToDb thread_id:" + sms_thread_id
                + ",file:" + file + ", compress_image:" + compress_image);
        String sms_text;
        String filetype;
        int smsServiceType;
        switch (FT_type) {
        case 0:
            sms_text = SMS_TEXT_IMAGE;
            filetype = "rcs.image";
            smsServiceType = 102;
            break;
        case 1:
            sms_text = SMS_TEXT_PTT;
            filetype = "rcs.ptt";
            smsServiceType = 104;
            break;
        case 2:
            sms_text = SMS_TEXT_VCARD;
            filetype = "rcs.vcard";
            smsServiceType = 106;
            // For vCards the parsed card text is stored with the record. A file that cannot be
            // parsed still gets rows, but with a null vCard entry.
            VCardEntry vCardEntry = MessageUtil.readVCard(file);
            logger.debug("addTransferMassFileToDb type is vcard, vCardEntry = " + vCardEntry
                    + ",file:" + file);
            if (null != vCardEntry) {
                vcard_entry = vCardEntry.toString();
            } else {
                logger.error("addTransferMassFileToDb type is vcard, vCardEntry is null ");
            }
            break;
        case 4:
            sms_text = SMS_TEXT_VIDEO;
            filetype = "rcs.video";
            smsServiceType = 110;
            break;
        case 5:
            sms_text = SMS_TEXT_LOCATION;
            filetype = "rcs.im";
            smsServiceType = 4;
            break;
        default:
            sms_text = SMS_TEXT_FILE;
            filetype = "rcs.file";
            smsServiceType = 100;
            break;
        }
        MessagingApi.notifyDbChange = false;
        // A caller-supplied description (the location JSON from transferMassLocationFile) replaces
        // the placeholder text; without one the content is, for example, "[File] file:/" + path.
        String content = (description != null) ? description : (sms_text + SMS_TEXT_FILE_PRE + file);
        long msg_id = msgId[0] = MessageTable.getInstance().addAttachMassMessage(
                sms_thread_id, smsServiceType, content, cnvId, cnuctt, null);
        // File.length() returns 0 for a missing file, so such a record shows size 0.
        long filesize = new File(file).length();
        // Chat type 3 is written after the transfer id. markFileTransferStatus treats 3 like a
        // group chat and routes status changes to group message rows.
        long record_id = MessageTable
                .getInstance()
                .addFileTransferEntry(sms_thread_id, msg_id, "", null,
                        2, file, compress_image, filetype,
                        filesize, vcard_entry, duration, 0L, null, SysApi.TimeUtils
                                .getGreenWichTime(System.currentTimeMillis()), transferId,
                        3, null, 0L, 0, cnvId, cnuctt, null, null, false, 0);
        MessagingApi.notifyDbChange = true;
        MessagingApi.broadcastDbChanged();
        return record_id;
    }


    /**
     * Sends a group file whose rows already exist and returns recordId. It returns 0 when the
     * group has no chat URI; in that case every sending message of the thread is marked failed and
     * nothing is sent.
     */
    final long transferGroupFileByEntry(ChatGroupEntry groupEntry, long recordId, String file,
            int fileType, int duration, String cnuctt, String compress_image, String cbCnuId, String cnvId) {
        long sms_thread_id = groupEntry.getThreadId();
        String pcGlobalGrpId = groupEntry.getGlobalGroupId();
        String pcChatUri = groupEntry.getChatUri();
        String pcSubject;
        // Uses the local subject when no server subject is stored for the thread, otherwise the
        // server subject.
        if (MessageTable.getInstance().getServerSubjectByThreadId(sms_thread_id) == null) {
            pcSubject = groupEntry.getSubject();
        } else {
            pcSubject = groupEntry.getServerSubject();
        }
        String patcipantsListId = groupEntry.getConversationId();
        String[] contacts = null;
        LogApi.d("IM_FileTransferManager","transferGroupFileByEntry recordId:" + recordId + ",serverSubject:"
                + pcSubject + ",file:" + file + ", duration:" + duration + ",preview:"
                + compress_image);
        if ((pcChatUri == null) || ("".equals(pcChatUri))) {
            MessageTable.getInstance().markAllSendingGroupMessageStatusAsFailed(sms_thread_id);
            logger.debug("transferGroupFile thread_id:" + sms_thread_id + " no chatUri:"
                    + pcChatUri);
            recordId = 0;
        } else {
            // Member addresses become the contact array. With no members, contacts stays null and
            // is passed on as null.
            List memberEntry = MessageTable.getInstance().getGroupMemberListByThreadId(
                    sms_thread_id, 0);
            if (memberEntry.size() > 0) {
                contacts = new String[memberEntry.size()];
                int i = 0;
                for (Iterator it = memberEntry.iterator(); it.hasNext();) {
                    contacts[i] = ((GroupMember) it.next()).getAddress();
                    i++;
                }
            }
            int sciFileType = getSciShareTypeBySaShareType(fileType);
            // Status 0 is written before the connectivity check, so an offline send leaves the
            // record at 0 without any network call.
            MessageTable.getInstance().updateFileTransferStatus(recordId, 0);
            if (isNetAndImsConnected()) {
                transferService.sendGroupFile(recordId, pcGlobalGrpId, pcChatUri, pcSubject,
                        contacts, file, duration, cnuctt, compress_image, sciFileType, patcipantsListId,
                        cbCnuId, cnvId);
            }
        }
        return recordId;
    }

    /**
     * Creates the message row and outgoing record for a group send, writes the message id into
     * msgId[0], and returns -1 for a null group. The cnuctt argument fills the record's
     * global-transfer-id slot, which is why callers pass the generated transfer id there.
     */
    private long addTransferGroupFileToDb(ChatGroupEntry groupEntry, String file, int FT_type,
            int duration, long[] messageId, String compress_image, String cnuctt,
            String contributionId, String cnvId, String conferenceId) {
        if (null == groupEntry) {
            LogApi.e("IM_FileTransferManager","addTransferGroupFileToDb entry is empty");
            return -1;
        }
        String vcard_entry = null;
        long groupId = groupEntry.getThreadId();
        LogApi.d("IM_FileTransferManager","addTransferGroupFileToDb thread_id:" + groupId + ",file:"
                + file + ", compress_image:" + compress_image);
        String sms_text;
        String filetype;
        int iSmsServiceType;
        String previewImage;
        switch (FT_type) {
        case 0:
            sms_text = SMS_TEXT_IMAGE;
            filetype = "rcs.image";
            iSmsServiceType = 102;
            previewImage = compress_image;
            break;
        case 1:
            sms_text = SMS_TEXT_PTT;
            filetype = "rcs.ptt";
            iSmsServiceType = 104;
            previewImage = compress_image;
            break;
        case 2:
            sms_text = SMS_TEXT_VCARD;
            filetype = "rcs.vcard";
            iSmsServiceType = 106;
            VCardEntry vCardEntry = MessageUtil.readVCard(file);
            logger.debug("addTransferGroupFileToDb type is vcard, vCardEntry = " + vCardEntry
                    + ",file:" + file);
            if (null != vCardEntry) {
                vcard_entry = vCardEntry.toString();
            } else {
                logger.error("addTransferGroupFileToDb type is vcard, vCardEntry is null ");
            }
            previewImage = compress_image;
            break;
        case 4:
            sms_text = SMS_TEXT_VIDEO;
            filetype = "rcs.video";
            iSmsServiceType = 110;
            previewImage = compress_image;
            break;
        case 5:
            // for a location the caller passes the location body in compress_image
            previewImage = null;
            filetype = "rcs.im";
            iSmsServiceType = 4;
            // Location bodies go into both the stored description and the message text, and no
            // preview is kept.
            vcard_entry = compress_image;
            sms_text = compress_image;
            break;
        default:
            sms_text = SMS_TEXT_FILE;
            filetype = "rcs.file";
            iSmsServiceType = 100;
            previewImage = compress_image;
            break;
        }
        MessagingApi.notifyDbChange = false;
        String chatUri = groupEntry.getChatUri();
        // The message row gets the placeholder text (or the location body), not a path; the file
        // path is kept only in the record.
        long msg_id = messageId[0] = MessageTable.getInstance().addOutgoingAttachGroupMessage(
                groupId, iSmsServiceType, sms_text, chatUri,
                0, null, null);
        long filesize = new File(file).length();
        // Location records (service type 4) are flagged 6 and others 0; incoming group locations
        // use the same 6.
        int sendFlag = (iSmsServiceType == 4) ? 6 : 0;
        long record_id = MessageTable.getInstance().addFileTransferEntry(groupId, msg_id,
                "", null, 2, file, previewImage, filetype,
                filesize, vcard_entry, duration, 0L, null, SysApi.TimeUtils
                        .getGreenWichTime(System.currentTimeMillis()), cnuctt,
                2, null, 0L, 0, contributionId, cnvId, conferenceId, null,
                false, sendFlag);

        MessagingApi.notifyDbChange = true;
        MessagingApi.broadcastDbChanged();
        return record_id;
    }

    /**
     * Stores an incoming group transfer and returns its record id. Order: message row, deletion of
     * a resumed predecessor, file hash, record, one change broadcast, listener notification, then
     * an optional backup copy. Early returns inside the backup part still return the record
     * already made.
     */
    private long addIncomingGroupFileToDb(FileTransferEntry previousFileSession,
            long swTransferId, String pcSender, String dwFileName, long dwFileSize,
            String pcGlobalMsgId, String pcDate, String pcGlobalTransId, String pcThumbPath,
            ChatGroupEntry groupEntry, boolean needDisplay, String filetype, int smsMsgType,
            int ftType, String bodyDescription, int duration, String fileDownloadUrl,
            long fileValidity, int transferType, String pcCtt, String pcCbId,
            String conferenceId) {
        long lnow = System.currentTimeMillis();
        long threadId = groupEntry.getThreadId();
        // Keeps the base name only, as in the single-chat path.
        dwFileName = getBaseFileName(dwFileName);
        LogApi.d("IM_FileTransferManager","addIncomingGroupFileToDB thread_id:" + threadId
                + ",recordId:0, fileName:" + dwFileName + ",pcGlobalTransId:"
                + pcGlobalTransId);

        MessagingApi.notifyDbChange = false;
        // The message is written before any old record is deleted, so a resumed transfer briefly
        // has both rows; the notifyDbChange flag keeps listeners from seeing that state.
        long smsId = MessageTable.getInstance().addIncomingAttachGroupMessage(
                groupEntry, smsMsgType, pcSender, bodyDescription, pcGlobalMsgId, lnow, false, needDisplay,
                pcDate, pcCtt, pcCbId, conferenceId, 0);

        LogApi.d("IM_FileTransferManager","addIncomingGroupFileToDB thread_id:" + threadId
                + " fileEntry = " + previousFileSession);
        if (null != previousFileSession) {
            long oldRecordId = previousFileSession.getRecordId();
            long oldMessageId = previousFileSession.getMessageID();
            String oldFullfileName = previousFileSession.getFileName();
            // Chat type 2 here; removes the earlier record and message that share this global
            // transfer id.
            MessageTable.deleteMessageForResume(oldRecordId, oldMessageId, 2);
            logger.debug("addIncomingGroupFileToDB filename exist then delete recordId = "
                        + oldRecordId + " filename = " + oldFullfileName + ",oldMsgId:" + oldMessageId);
        }

        String fileHash = null;
        if (!TextUtils.isEmpty(pcThumbPath)) {
            fileHash = SciShare.getFileHash(swTransferId);
        }

        int sendFlag = 0;
        // Incoming group locations (smsMsgType 1) are stored with service kind 6, the same value
        // addTransferGroupFileToDb writes for outgoing locations.
        if (smsMsgType == 1) {
            logger.info("addIncomingGroupFileToDB this message is a location message via ft, serviceKind = 6");
            sendFlag = 6;
        }
        LogApi.d("IM_FileTransferManager","addIncomingGroupFileToDB fileHash:" + fileHash);
        // The record stores false for display, while the message row above received the caller's
        // needDisplay value.
        long record_id = MessageTable
                .getInstance()
                .addFileTransferEntry(threadId, smsId, pcSender, null,
                        1, dwFileName, pcThumbPath, filetype,
                        dwFileSize, null, duration, swTransferId, pcGlobalMsgId, pcDate, pcGlobalTransId,
                        2, fileDownloadUrl, fileValidity, transferType, pcCtt, pcCbId, conferenceId,
                        fileHash, false, sendFlag);

        MessagingApi.notifyDbChange = true;
        MessagingApi.broadcastDbChanged();
        // Locations are handed to listeners unconditionally; other types only when one of the
        // auto-accept conditions below holds. This class does not accept group files itself;
        // listeners make that call.
        if (smsMsgType == 1) {
            logger.info("addIncomingGroupFileToDB this message is a location message via ft, so auto accept");
            for (Iterator localIterator4 = listeners.iterator(); localIterator4.hasNext();) {
                FileTransferCompletionListener listener4 = (FileTransferCompletionListener) localIterator4
                        .next();
                listener4.onReceiveIncomingGroupTransfer(record_id, smsId, pcSender,
                        dwFileName, ftType, pcThumbPath);
            }
        } else {
            // Group vCard messages (type 107) use the group-vCard flag; other types ignore it.
            boolean isAutoAcceptGroupVcard = false;
            if (smsMsgType == 107) {
                isAutoAcceptGroupVcard = autoAcceptGroupVcard;
            }
            // Refreshes the shared autoAccept field as a side effect.
            autoAccept = SciIm.imShareIsAutoAccept();
            logger.info("addIncomingGroupFileToDB mIsAutoAccept = " + autoAccept
                    + " isAutoAcceptGroupVcard : " + isAutoAcceptGroupVcard);
            // groupFileAutoAccept defaults to true, so until setGroupFileAutoAccept(false) is
            // called, listeners hear about every group file.
            if (isAutoAcceptGroupVcard || getGroupFileAutoAccept()
                    || autoAccept) {
                for (Iterator localIterator3 = listeners.iterator(); localIterator3.hasNext();) {
                    FileTransferCompletionListener listener3 = (FileTransferCompletionListener) localIterator3
                            .next();
                    listener3.onReceiveIncomingGroupTransfer(record_id, smsId, pcSender,
                            dwFileName, ftType, pcThumbPath);
                }
            }
        }

        // Backup copy: a temporary group chat is created and its thread id reset to its own id.
        // Then the message is written, the member list if the chat has none yet, and the file
        // share when a file name exists.
        if (true == SciIm.getIMBackUpFlag()) {
            ChatGroupEntry groupchatEntry = MessageTable.getInstance()
                    .getGroupChatEntryByThreadId(threadId);
            if (groupchatEntry == null) {
                return record_id;
            }
            long tmpgroupChatId = MessageTable
                    .addTempGroupChat(MessageTable.fillChatGroupEntry(MessageTable
                            .getInstance().getMyAddress(), 0L, 0L,
                            pcCtt, groupchatEntry.getChatUri(),
                            lnow, groupchatEntry.getName(),
                            groupchatEntry.getServerSubject(),
                            groupchatEntry.getType(), groupchatEntry.getStatus(),
                        groupchatEntry.getIsSavedToContact(),
                        groupchatEntry.getIsDispInChatList(),
                        groupchatEntry.getConversationId(), pcCtt, pcCbId));
            SciLog.d("IM_FileTransferManager","backup message group threadId:" + tmpgroupChatId);
            // A non-positive id means the temporary chat was not created, and the rest of the
            // backup is skipped.
            if (tmpgroupChatId <= 0) {
                return record_id;
            }
            MessageTable.resetImbGroupThreadId(tmpgroupChatId, tmpgroupChatId);

            // The backup message text is the file name, or the description when the name is empty.
            long rcsMsgId = MessageTable.addTmpGroupChatMessage(MessageTable.fillGroupMessageEntry(
                    2, tmpgroupChatId, smsMsgType,
                    pcSender, lnow, false, 4,
                    ((TextUtils.isEmpty(dwFileName)) ? bodyDescription : dwFileName),
                    pcGlobalMsgId, 0, null, pcDate, 2, pcCtt, pcCbId, conferenceId,
                    null, sendFlag));
            SciLog.d("IM_FileTransferManager","backup message group msgId:" + rcsMsgId);

            List memberEntry = MessageTable.getInstance().getGroupMemberListByThreadId(
                    threadId, -1);
            if (memberEntry == null) {
                SciLog.d("IM_FileTransferManager","addIncomingGroupFileToDB:failed to get members");
                return record_id;
            }
            Iterator iter = memberEntry.iterator();
            if (iter == null) {
                return record_id;
            }
            // Members are copied once per temporary chat. A null member stops the loop and
            // returns, leaving the members already copied in place.
            if (!MessageTable.chatMemberIsExistInTmpTable(tmpgroupChatId)) {
                while (iter.hasNext()) {
                    GroupMember entry1 = (GroupMember) iter.next();
                    if (null == entry1) {
                        return record_id;
                    }
                    MessageTable.addTmpChatMember(MessageTable.fillChatMemberEntry(
                            tmpgroupChatId, 0L, null, entry1.getAddress(), 0, 0));
                }
            }
            // The backup file share is written only when a file name exists.
            if (!TextUtils.isEmpty(dwFileName)) {
                SciLog.d("IM_FileTransferManager","backup message group fileName:" + dwFileName + " prevImage:" + pcThumbPath);
                MessageTable.addTempFileShare(MessageTable.fillFileTransferEntryValues(
                        rcsMsgId,
                        tmpgroupChatId,
                        Integer.valueOf(1),
                        dwFileName,
                        pcThumbPath,
                        FileTransUtils.getFileType(dwFileName),
                        dwFileSize,
                        bodyDescription,
                        duration,
                        swTransferId,
                        3,
                        null,
                        pcSender,
                        pcGlobalMsgId,
                        pcDate,
                        pcGlobalTransId,
                        2,
                        fileDownloadUrl,
                        fileValidity,
                        transferType,
                        pcCtt,
                        pcCbId,
                        conferenceId,
                        null, false, null, sendFlag));
            }
        }
        return record_id;
    }

    /**
     * Finds or creates the local group for an incoming group transfer. Lookup order: global group
     * id, then conversation id, then the chat URI for public groups; otherwise a new group row is
     * created. Returns null for an empty global group id or when the new row cannot be read back,
     * and callers then drop the offer without rejecting it.
     */
    private ChatGroupEntry getGlobalGroupEntry(String pcGlobalGrpId, String pcChatUri,
            String pcSubject, long dwPartpLstId, String pcConversationId) {
        LogApi.i("IM_FileTransferManager","getGlobalGroupEntry :  pcGlobalGrpId : " + pcGlobalGrpId
                + " pcChatUri = " + pcChatUri + " pcSubject = " + pcSubject
                + " dwPartpLstId = " + dwPartpLstId + " pcConversationId = "
                + pcConversationId);
        ChatGroupEntry groupEntry = null;
        if (TextUtils.isEmpty(pcGlobalGrpId)) {
            LogApi.e("IM_FileTransferManager","getGlobalGroupEntry pcGlobalGrpId is empty");
            return groupEntry;
        }
        groupEntry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(pcGlobalGrpId);
        if (null == groupEntry) {
            groupEntry = MessageTable.getInstance().getChatGroupEntryConversationId(
                    pcConversationId);
        }
        if (null != groupEntry) {
            LogApi.i("IM_FileTransferManager","getGlobalGroupEntry:pcGlobalGrpId = " + pcGlobalGrpId
                    + " ThreadId()= " + groupEntry.getThreadId() + " groupName = "
                    + groupEntry.getName() + " chatUri = " + groupEntry.getChatUri());
            // An existing group adopts the incoming subject as its server subject only when it has
            // none.
            if (MessageTable.getInstance().getServerSubjectByThreadId(groupEntry.getThreadId()) == null) {
                MessageTable.getInstance().updateServerGroupSubject(
                        groupEntry.getThreadId(), pcSubject);
            }
            return groupEntry;
        }
        // ChatManager.isPubGroup decides from the chat URI; public groups may then be matched by
        // URI alone.
        boolean isPublicGroup = ChatManager.isPubGroup(pcChatUri);

        if (isPublicGroup &&
                (!TextUtils.isEmpty(pcChatUri))) {
            groupEntry = MessageTable.getInstance().getChatGroupEntryChatUri(pcChatUri);
            if (null != groupEntry) {
                LogApi.i("IM_FileTransferManager","getGlobalGroupEntry has found a GroupConversation with the same chatUri");
                return groupEntry;
            }
        }
        // A new group gets a generated name, one generated conversation id, and the caller's
        // conversation id, or a second generated one when that is empty.
        String groupname = MessageTable.getInstance().generateGroupName();
        String conversationid = SciIm.imGenerateGlobalGrpId();
        if (TextUtils.isEmpty(pcConversationId)) {
            pcConversationId = SciIm.imGenerateGlobalGrpId();
        }
        long threadId = MessageTable.getInstance().addIncomingChatGroupEntry(0L, 0L,
                groupname, pcGlobalGrpId, pcChatUri, pcSubject, System.currentTimeMillis(),
                pcConversationId, conversationid, null,
                isPublicGroup ? 1 : 0);
        // The new row's thread id is reset to its own id; if that fails the method returns null.
        if (!MessageTable.getInstance().resetGroupThreadId(threadId, threadId)) {
            LogApi.i("IM_FileTransferManager","getGlobalGroupEntry fail to set threadid:" + threadId);
            return null;
        }
        groupEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
        if (null == groupEntry) {
            LogApi.i("IM_FileTransferManager","getGlobalGroupEntry: canot get entry");
            return null;
        }
        // Private groups just created locally are re-created on the server with the stored subject
        // and ids; public groups are not.
        if (!isPublicGroup) {
            transferService.recreateGroup(threadId, groupEntry.getServerSubject(),
                    groupEntry.getGlobalGroupId(), groupEntry.getChatUri(), null,
                    groupEntry.getConversationId(), groupEntry.getContributionId(), groupEntry.getScGroupId());
            LogApi.i("IM_FileTransferManager","getGlobalGroupEntryEx: resend reCreate group chatUri= "
                            + groupEntry.getChatUri() + ", threadId = " + threadId);
        }
        // With a participant list id, members are added together with a merge message. No list id,
        // or an empty list, yields a merge message with empty text instead.
        if (0 < dwPartpLstId) {
            if (!addGroupPartpLstMember(groupEntry, dwPartpLstId, true)) {
                MessageTable.getInstance().addMemberMergeTextGroupMessage(
                        threadId, "", false);
            }
        } else {
            MessageTable.getInstance().addMemberMergeTextGroupMessage(threadId, "", false);
        }

        return groupEntry;
    }

    /**
     * Returns the part after the last '/' or '\\', and turns "." or ".." into "-". Examples:
     * "a/b\\c.txt" → "c.txt", "dir/.." → "-", "x.txt" → "x.txt", null → null.
     */
    private static String getBaseFileName(String fileName) {
        if (null == fileName) {
            return null;
        }
        int index = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        String name = (index >= 0) ? fileName.substring(index + 1) : fileName;
        if (".".equals(name) || "..".equals(name)) {
            return "-";
        }
        return name;
    }

    /**
     * Builds the local path an accepted file is written to. A name that already has a separator is
     * returned unchanged. Otherwise reserved characters are replaced, a folder is chosen, the name
     * goes through existThenRenameFile and the parent directory is created.
     */
    private String getAcceptFilePath(String fileName, int fileType) {
        if (null != fileName && (fileName.contains("/") || fileName.contains("\\"))) {
            return fileName;
        }
        // Null or empty names become "-". In other names each of ? : * | < > becomes "-", e.g.
        // "a:b?.jpg" → "a-b-.jpg".
        if (null == fileName || "".equals(fileName)) {
            fileName = "-";
        } else {
            String[] replaceChar = {"?", ":", "*", "|", "<", ">"};
            for (int i = 0 ; i < replaceChar.length ; i++) {
                fileName = fileName.replace(replaceChar[i], "-");
            }
        }
        String filePath = "";
        String cfgFilePath = getCfgFileStorePath();
        // The configured store path, which getCfgFileStorePath ends with a separator, takes
        // precedence over the per-type folders.
        if (!TextUtils.isEmpty(cfgFilePath)) {
            filePath = cfgFilePath + fileName;
        } else {
            switch (fileType) {
            case 0:
                filePath = RECEIVE_IMAGE_STORE_PATH + fileName;
                break;
            case 1:
                filePath = RECEIVE_PTT_STORE_PATH + fileName;
                break;
            case 2:
                filePath = RECEIVE_VCARD_STORE_PATH + fileName;
                break;
            case 4:
                filePath = RECEIVE_VIDEO_STORE_PATH + fileName;
                break;
            default:
                filePath = RECEIVE_FILE_STORE_PATH + fileName;
                break;
            }
        }
        LogApi.d("IM_FileTransferManager","getAcceptFilePath() file_uri = " + filePath);

        // The path returned by existThenRenameFile, not filePath, is the one returned and stored.
        String newName = SysApi.FileUtils.existThenRenameFile(filePath);
        File file = new File(newName);
        if (!file.exists()) {
            // A false result from mkdirs is only logged; mkdirs also returns false when the
            // directory already exists.
            if (!file.getParentFile().mkdirs()) {
                LogApi.i("IM_FileTransferManager","getAcceptFilePath() mkdirs.");
            }
        }
        return newName;
    }

    /**
     * Used when an accept is attempted without network or IMS. Writes status 7 to the record and
     * the message row, then sends the failure broadcasts.
     */
    private void markFileAsFailedAndBroadcast(long recordId) {
        FileTransferEntry entry = MessageTable.getInstance()
                .getFileTransferEntryByRecordId(recordId);
        if (null == entry) {
            logger.debug("markFileAsFailedAndBroadcast fileEntry == null ");
            return;
        }
        logger.debug("markFileAsFailedAndBroadcast messageID = " + entry.getMessageID());
        MessageTable.getInstance().updateFileTransferStatus(entry.getRecordId(), 7);
        entry.setStatus(7);
        markFileTransferStatus(entry, 7);
        broadcastFileAsFailed(entry);
    }

    /**
     * Sends the final broadcast for a completed transfer, reading the file record as a text
     * message. Incoming (type 1) single and group transfers get an incoming broadcast with status
     * 4. Outgoing transfers, and any mass (chat type 3) transfer, get a status change with 16.
     */
    void onFileTransferCompletedBroadcast(long recordId, int type) {
        int chatType = MessageTable.getInstance().getFileTransferEntryByRecordId(
                recordId).getChatType();
        Message tmpMsg = MessageTable.getInstance().getFileMessageToTextMessageByRecordId(recordId);
        logger.debug("onFileTransferCompleted() type:" + (tmpMsg instanceof TextMessage)
                + ", chattype = " + chatType + ", type = " + type);
        if (chatType == 1) {
            if (1 == type) {
                broadcastTextMessageIncoming((TextMessage) tmpMsg, 4);
            } else {
                broadcastTextMessageStatusChange(tmpMsg, 16);
            }
        }
        if (chatType == 3) {
            broadcastTextMessageStatusChange(tmpMsg, 16);
        }
        if (chatType == 2) {
            if (1 == type) {
                broadcastTextMessageIncoming((TextMessage) tmpMsg, 4);
            } else {
                broadcastTextMessageStatusChange(tmpMsg, 16);
            }
        }
    }

    /**
     * Broadcasts progress for a file message; location ("rcs.im") records send none. For outgoing
     * transfers not yet at the last chunk, the resend item is removed and added again, so it stays
     * registered while the transfer runs.
     */
    private void broadcastMessageProgressEvent(long recordId, int total,
            int transfer, int progressStatus) {
        FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByRecordId(
                recordId);
        if (null == entry) {
            logger.debug("onFileTransferAccepted Error recordId = " + recordId);
            return;
        }
        if (entry.getFiletype().equals("rcs.im")) {
            return;
        }
        FileMessage fileMessage = MessageTable.getInstance().getFileMessageByRecordId(recordId);
        if (null == fileMessage) {
            SciLog.logNty("IM_FileTransferManager", "broaCastMessageProcessEvent()"
                    + " failed to getFileMessageByRecordId = " + recordId);
            return;
        }
        // Example: with total 100, transfer 50 is below 99, so the item is refreshed. Transfer 99
        // is not; that last-chunk case is handled by onUpdateFileTransferProgress.
        if (entry.getType() == 2 &&
                        (transfer < (total - 1))) {
            logger.debug("broaCastMessageProcessEvent() entry.getGlobalTransId()="
                    + entry.getGlobalTransId() + " entry.getChatType()="
                    + entry.getChatType());
            if (null != transferRegistry) {
                DeliveryStatusReporter.removeResendItem(entry.getGlobalTransId());
                transferRegistry.addResendItem(
                        entry.getGlobalTransId(),
                        4,
                        entry.getChatType());
            }
        }

        SciLog.logNty("IM_FileTransferManager", "EVENT_MESSAGE_PROGRESS_CHANGED recordId = " + recordId
                + ",msgId:" + fileMessage.getKeyId() + ",totalSize:" + total + ",transferredSize:" + transfer);

        fileMessage.setFileCurSize(transfer);
        fileMessage.setFileTotalSize(total);
        fileMessage.setStatus(progressStatus);
        // Local broadcast only, so receivers must be registered with LocalBroadcastManager in this
        // process.
        Intent i = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_PROGRESS_CHANGED");
        i.putExtra("message", fileMessage);
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    /**
     * Completion handling: status 3 with the current progress, resend item removed where that
     * applies, message row marked, analysis recorded for non-location files, then type-specific
     * processing handed to a background task or thread. A missing record is logged and ignored.
     */
    private void handleFileTransferCompleted(long recordId, long transferId) {
        FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByRecordId(
                recordId);
        if (null == entry) {
            LogApi.i("IM_FileTransferManager","onFileTransferCompleted_r Error recordId = "
                    + recordId + " transferId = " + transferId);
            return;
        }
        boolean ret = MessageTable.getInstance().updateFileTransferStatus(
                recordId, 3, entry.getProgress(), 0L);
        int type = entry.getChatType();
        // Group (2) and mass (3) items are always removed here; single-chat items only when
        // undelivered support is off.
        if ((null != transferRegistry)
                && ((type == 2)
                        || (type == 3)
                        || ((1 == type) && !ftUndeliveredSupported))) {
            DeliveryStatusReporter.removeResendItem(entry.getGlobalTransId());
        }
        String fullfileName = entry.getFileName();
        String filetype = entry.getFiletype();
        LogApi.i("IM_FileTransferManager","onFileTransferCompleted_r fullFilename = "
                + fullfileName + " filetype = " + filetype);
        // The message status changes before the background task starts, so the task finds the
        // message already marked complete.
        markFileTransferStatus(entry, 3);
        if (!filetype.equals("rcs.im")) {
            MessagingApi.ananlysis(recordId, false);
        }
        if ("rcs.image".equals(filetype)) {
            startImageProcessing(entry);
        } else if ("rcs.video".equals(filetype)) {
            startVideoProcessing(entry);
        } else if ("rcs.vcard".equals(filetype)) {
            startVcardProcessing(entry);
        } else if ("rcs.im".equals(filetype)) {
            startImProcessing(entry);
        } else if ("rcs.ptt".equals(filetype)) {
            startPttProcessing(recordId, entry);
        } else {
            startGenericFileProcessing(recordId, entry);
        }
        LogApi.i("IM_FileTransferManager","onFileTransferCompleted_r type:" + entry.getType()
                + ",recordId:" + recordId + ",transferId:" + transferId + ", result:" + ret);
    }

    /**
     * Normal progress: status 2 with transfer and total, listeners told, then a progress broadcast
     * with status 32.
     */
    private void notifyFileTransferProgress(long recordId, long transferId,
            int transfer, int total) {
        MessageTable.getInstance().updateFileTransferProgress(recordId, 2, transfer, total);

        for (Iterator it = listeners.iterator(); it.hasNext();) {
            FileTransferCompletionListener listener = (FileTransferCompletionListener) it.next();
            listener.onUpdateFileTransferProgress(recordId, transfer, total);
        }
        broadcastMessageProgressEvent(recordId, total, transfer, 32);
    }

    /**
     * Voice completion runs on a new thread for each transfer rather than on the shared pool.
     */
    private void startPttProcessing(final long recordId, final FileTransferEntry entry) {
        new VoiceTransferCompletedThread(this, entry, recordId).start();
    }

    /**
     * Handles an incoming transfer that carries a file id. It is stored and accepted at once only
     * when a message with that file id exists and that file's stored status is 1. Otherwise it is
     * rejected with code 3 when connected, or dropped without a reply when offline.
     */
    private void handleFileExtIncoming(long swTransferId, String swMTCSender, String pcContactUri,
            String dwFileName, int dwFileSize, String pcGlobalMsgId, String receiveDate,
            String pcGlobalTransId, String pcThumbPath, String pcFileDownloadUrl, long lFileValidity,
            int transferType, String pcCnuCtt, String pcCbCnuId, boolean needDisplay, String pcFileId) {
        FileTransferEntry previousFileSession = null;
        // The previous-session lookup and checkFileState run first, so duplicates and low space
        // are handled before the file id is looked at.
        if (!TextUtils.isEmpty(pcGlobalTransId)) {
            previousFileSession = MessageTable.getInstance()
                    .getFileMessageByGlobalTransId(pcGlobalTransId);
        }
        if (!checkFileState(previousFileSession, swTransferId, dwFileSize,
                pcGlobalTransId, pcThumbPath)) {
            return;
        }
        String from = MessageUtil.getUriUserPart(swMTCSender);
        ChatManager.setContactUri(from, swMTCSender);
        boolean fileIdExists = true;
        long pcMsgId = MessageTable.queryMsgIdByFileId(pcFileId);
        if (pcMsgId < 0) {
            LogApi.e("IM_FileTransferManager","fileExtIncoming pcFileId is not exist, just reject it");
            fileIdExists = false;
        }
        int iOldFileStatus = MessageTable.getInstance().queryFileStatusByFileId(pcFileId);
        boolean oldFileAccepted = true;
        if (1 != iOldFileStatus) {
            LogApi.e("IM_FileTransferManager","fileExtIncoming iOldFileStatus is not accept, just reject it");
            oldFileAccepted = false;
        }
        if (fileIdExists && oldFileAccepted) {
            // Ext records have no message row of their own and are typed "rcs.file", so completion
            // processing treats them as generic files.
            long recordId = addIncomingFileExtToDb(swTransferId, dwFileName, dwFileSize,
                    pcGlobalMsgId, receiveDate, pcGlobalTransId, pcThumbPath,
                    null, from, pcContactUri, "rcs.file", SMS_TEXT_FILE,
                    0, false, pcFileDownloadUrl, lFileValidity, transferType, pcCnuCtt,
                    pcCbCnuId, null, needDisplay, pcFileId, pcMsgId);
            LogApi.i("IM_FileTransferManager","fileExtIncoming recordId = " + recordId
                  + " transferId = " + swTransferId + " fileDownloadUrl = " + pcFileDownloadUrl
                  + ",fileValidity = " + lFileValidity + " transferType = " + transferType);
            String acceptfilepath = null;
            // Exceptions from the accept path are logged; a null path then skips saving the
            // instance info.
            try {
                acceptfilepath = acceptFileTransferSessionExt(MessageTable.getInstance()
                        .getFileTransferEntryByRecordId(recordId), true);
            } catch (Exception e) {
                LogApi.e("IM_FileTransferManager","fileExtIncoming get Exception" + e.getMessage());
            }
            if (!TextUtils.isEmpty(acceptfilepath)) {
                // Stores "path size:N" as the message's instance id, e.g.
                // "/sdcard/rcs/receivedFile/a.pdf size:2048".
                String instanceIdInfo = acceptfilepath + " size:" + dwFileSize;
                MessageTable.getInstance().saveInstanceIdByMsgId(pcMsgId,
                        instanceIdInfo);
            }
        } else if (isNetAndImsConnected()) {
            transferService.rejectFile(-1L, swTransferId, 3);
        }
    }

    /**
     * Incoming broadcast that ignores addAfterCompleted and icon mode. Hidden messages and missing
     * records send nothing.
     */
    private void broadcastIncomingFileEvent(long recordId,
            boolean isAutoAccept, String description) {
        FileMessage fileMessage = MessageTable.getInstance().getFileMessageByRecordId(recordId);
        if (null == fileMessage) {
            logger.error("broadCastMessageIncomingEvent failed to getFileMessageByRecordId = "
                    + recordId);
        } else if (!fileMessage.isNeedHidden()) {
            SciLog.logNty("IM_FileTransferManager","EVENT_MESSAGE_INCOMING"
                  + " isAutoAccept:" + isAutoAccept + " recordId = " + recordId + ", messgeid:"
                  + fileMessage.getKeyId() + ",msgType:" + fileMessage.getType()
                  + ",msgDuration:" + fileMessage.getDuration()
                  + ", pcTextInImage:" + description);
            Intent i = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
            i.putExtra("message", fileMessage);
            i.putExtra("autoaccept", isAutoAccept);
            i.putExtra("textInImage", description);
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        }
    }

    /**
     * Incoming broadcast gated by completion state. For non-vCards, icon mode passes only before
     * completion; otherwise addAfterCompleted passes only at completion and its absence only
     * before. A non-null description passes in any case. Example: no preview and addAfterCompleted
     * true gives nothing on the receipt call (haveComplete false) and a broadcast on the
     * completion call.
     */
    void broadcastIncomingEventWithIconMode(long recordId,
            boolean haveComplete, boolean isIconMode, String description) {
        logger.debug("broadCastMessageIncomingEvent "
              + " haveComplete:" + haveComplete + ", isIconMode:" + isIconMode
              + ",bIsaddAfterCompleted:" + addAfterCompleted);
        FileMessage fileMessage = MessageTable.getInstance().getFileMessageByRecordId(recordId);
        if (null == fileMessage) {
            logger.error("broadCastMessageIncomingEvent failed to getFileMessageByRecordId = "
                    + recordId);
        } else {
            LogApi.i("IM_FileTransferManager","broadCastMessageIncomingEvent getType : " + fileMessage.getType() + " getChatType : " + fileMessage.getChatType());
            // FileMessage type 8 is routed to the vCard variant, with group status taken from chat
            // type 2.
            if (fileMessage.getType() == 8) {
                broadcastVcardIncomingEvent(recordId, haveComplete, isIconMode,
                        fileMessage.getChatType() == 2);
            } else {
                boolean pass = true;
                if (isIconMode) {
                    pass = !haveComplete;
                } else
                    pass = addAfterCompleted ?
                           haveComplete : !haveComplete;
                pass = (description == null) ? pass : true;
                if (pass && !fileMessage.isNeedHidden()) {
                    SciLog.logNty("IM_FileTransferManager","EVENT_MESSAGE_INCOMING go"
                            + " messgeid:" + fileMessage.getKeyId()
                            + ",msgType:" + fileMessage.getType()
                            + ",msgDuration:" + fileMessage.getDuration());
                    Intent i = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
                    i.putExtra("message", fileMessage);
                    i.putExtra("autoaccept", false);
                    i.putExtra("textInImage", description);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(i);
                }
            }
        }
    }

    /**
     * vCard form of the gating above, with one extra rule. Outside icon mode, autoAcceptGroupVcard
     * makes the broadcast wait for completion whatever addAfterCompleted says, for single and
     * group vCards alike; isGroupMsg is only logged.
     */
    private void broadcastVcardIncomingEvent(long recordId,
            boolean haveComplete, boolean isIconMode, boolean isGroupMsg) {
        LogApi.i("IM_FileTransferManager","broadCastVcardMessageIncomingEvent "
                        + " haveComplete:" + haveComplete + ", isIconMode : " + isIconMode
                        + " , bIsaddAfterCompleted:" + addAfterCompleted
                        + " bAutoAcceptGroupVcard : " + autoAcceptGroupVcard
                        + " isGroupMsg : " + isGroupMsg);
        FileMessage fileMessage = MessageTable.getInstance().getFileMessageByRecordId(recordId);
        if (null == fileMessage) {
            logger.error("broadCastMessageIncomingEvent failed to getFileMessageByRecordId = "
                    + recordId);
        } else {
            boolean pass = true;
            if (isIconMode) {
                pass = !haveComplete;
            } else if (autoAcceptGroupVcard) {
                pass = haveComplete;
            } else
                pass = addAfterCompleted ?
                        haveComplete : !haveComplete;
            if (pass && !fileMessage.isNeedHidden()) {
                LogApi.i("IM_FileTransferManager","EVENT_MESSAGE_INCOMING go"
                          + " messgeid:" + fileMessage.getKeyId()
                          + ",msgType:" + fileMessage.getType()
                          + ",msgDuration:" + fileMessage.getDuration());
                Intent i = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
                i.putExtra("message", fileMessage);
                i.putExtra("autoaccept", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(i);
            }
        }
    }

    /**
     * Sets the status on the message and broadcasts it. Messages carrying a file id also store the
     * mapped status through getFileMsgExtStatus. A null message is logged and skipped, which
     * covers failed lookups in callers.
     */
    void broadcastFileStatusChange(FileMessage message, int status) {
        if (null == message) {
            SciLog.logNty("IM_FileTransferManager","broadCastMessageStatusChangeEvent() failed fileMessage == null");
            return;
        }
        SciLog.logNty("IM_FileTransferManager","broadCastMessageStatusChangeEvent"
                + " msgId:" + message.getKeyId()
                + ",msgType:" + message.getType()
                + ",status:" + status
                + ",stateCode:" + message.getStateCode()
                + ",chatType:" + message.getChatType());
        message.setStatus(status);
        String fileId = message.getFileId();
        if (!TextUtils.isEmpty(fileId)) {
            LogApi.i("IM_FileTransferManager"," broadCastMessageStatusChangeEvent fileId : "
                    + fileId);
            int handleType = getFileMsgExtStatus(status, message.isSender());
            if (handleType != 8) {
                MessageTable.getInstance().saveFileStatusByFileId(fileId, handleType);
            }
        }
        Intent i = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
        i.putExtra("message", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    private void startImageProcessing(final FileTransferEntry entry) {
        completionExecutor.submit(new ImageTransferCompletedTask(this, entry));
    }

    /**
     * Asks ChatGroupSyncer to fetch the file. Group records use the group's global id, chat URI
     * and conversation id, all null when the group row is gone; single records use the peer URI
     * and the thread's conversation id. Callers pass the chosen local path as fileUrl, and for
     * HTTP entries the global transfer id passed on is the download URL.
     */
    private void downloadFile(FileTransferEntry entry,
            int scifileType, String fileUrl) {
        String groupId = null;
        String chatUri = null;
        String cnvId = null;
        // The type index is converted again by getSciShareTypeBySaShareType: 0 stays 0, 1 becomes
        // 2, 2 and 3 become 1, 4 becomes 6 and 5 becomes 7.
        long scitype = getSciShareTypeBySaShareType(scifileType);
        if (entry.getChatType() == 2) {
            ChatGroupEntry groupEntry = MessageTable
                    .getInstance().getChatGroupEntryByThreadId(
                            entry.getThreadId());
            if (null != groupEntry) {
                groupId = groupEntry.getGlobalGroupId();
                chatUri = groupEntry.getChatUri();
                cnvId = groupEntry.getConversationId();
            }
        } else {
            chatUri = entry.getPeerUri();
            cnvId = MessageTable.getInstance()
                    .getChatConversationIdByThreadId(entry.getThreadId());
            groupId = null;
        }
        String pcContributionId = entry.getContributionId();
        String fileHash = entry.getFilehash();
        logger.debug("downloadFile() fileHash = " + fileHash);
        if (isNetAndImsConnected()) {
            String adjustedNumber = MessageTable.adjustNumber(chatUri);
            transferService.downloadFile(
                    adjustedNumber,
                    entry.getRecordId(),
                    groupId, fileUrl, entry.getGlobalTransId(),
                    entry.getFilesize(), entry.getDuration(), scitype,
                    entry.getTransferType(), cnvId, pcContributionId, fileHash);
        }
    }

    /**
     * Called on completion to build the message text of a single-chat incoming file. Non-location
     * text is description + " file:/" + the stored name; location text is the content. Group
     * records are left unchanged. A deferred row is created and linked now; otherwise the existing
     * body is replaced.
     */
    void dealSingleFileTransferCompleted(FileTransferEntry entry,
            boolean isNeedAddToSMS, String description, String content) {
        String mystr = "";
        if (entry.getFiletype().equals("rcs.im")) {
            mystr = content;
        } else {
            mystr = description + " file:/" + entry.getFileName();
        }

        if (1 == entry.getChatType()) {
            LogApi.d("IM_FileTransferManager","dealSingleFileTransferCompleted"
                    + " isNeedAddToSms:" + isNeedAddToSMS
                    + ", file:" + entry.getFileName() );

            if (isNeedAddToSMS) {
                MessagingApi.notifyDbChange = false;
                // Creates the deferred message, links the record to it with the content, and
                // attaches the SIP instance cached at receipt.
                long SmsId = MessageTable.getInstance()
                        .addIncomingFileTransferAttachedTextMessage(
                                entry.getThreadId(),
                                entry.getPeerUri(), mystr, entry.getFiletype(),
                                entry.getGlobalMsgId(), entry.getGlobalDate(),
                                entry.getContributionId(), entry.getReplyToContId(),
                                entry.getReplyTo(), entry.getNeedDisplay(), entry.getServiceKind());
                MessageTable.getInstance()
                        .updateFileMsgIdAndFileContent(
                                entry.getRecordId(), SmsId, content, 1);
                String session = (String) sipInstanceMap.remove(entry.getGlobalMsgId());
                if (!TextUtils.isEmpty(session)) {
                    MessageTable.getInstance().saveInstanceIdByMsgId(SmsId, session);
                }
                MessagingApi.notifyDbChange = true;
                MessagingApi.broadcastDbChanged();
            } else {
                // For an existing message the body is replaced, and the content is updated only
                // when non-empty, so a null content does not clear what is stored.
                MessageTable.getInstance().updateSmsBody(entry.getMessageID(), mystr);
                long fileMsgId = entry.getMessageID();
                if (!TextUtils.isEmpty(content)) {
                    MessageTable.getInstance()
                            .updateFileMsgIdAndFileContent(
                                    entry.getRecordId(), fileMsgId,
                                    content, 1);
                }
            }
        }
    }

    void broadcastTextMessageStatusChange(Message message, int status) {
        if (null == message) {
            SciLog.logNty("IM_FileTransferManager",
                    "broadCastTextMessageStatusChangeEvent() failed fileMessage == null");
            return;
        }
        SciLog.logNty("IM_FileTransferManager","broadCastTextMessageStatusChangeEvent msgId:"
                + message.getKeyId() + ",msgType:" + message.getType() + ",status:" + status);
        message.setStatus(status);
        Intent i = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
        i.putExtra("message", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    /**
     * Reads "autoaccept" from the "setting_config" preferences in private mode, default false; a
     * null context returns false.
     */
    private boolean getFileAutoAccept(Context context) {
        boolean isAutoAccept = false;
        if (context != null) {
            isAutoAccept = context.getSharedPreferences("setting_config", 0).getBoolean("autoaccept", false);
            logger.info("getFileAutoAccept autoAccept = " + isAutoAccept);
        }
        return isAutoAccept;
    }

    /**
     * Copies a transfer state onto the message row. Returns false for a null entry or a record
     * without a message (-1), otherwise true, even when the state has no mapping. Group and mass
     * records use group message status; single records use text message status, with separate
     * calls for outgoing (type 2) and incoming.
     */
    private boolean markFileTransferStatus(FileTransferEntry entry, int state) {
        if (null == entry) {
            return false;
        }
        long msgId = entry.getMessageID();
        if (-1 == msgId) {
            return false;
        }
        logger.debug("markFileTransferStatus msgId = " + msgId + " status = " + state
                + " chatType = " + entry.getChatType() + " type = " + entry.getType());
        // Group states: 0–2 set 0 for outgoing and 5 for incoming; 3 sets 1 or 6; 4–7 mark
        // outgoing as failed and set incoming to 4. Other states change nothing.
        if ((2 == entry.getChatType()) || (3 == entry.getChatType())) {
            switch (state) {
            case 0:
            case 1:
            case 2:
                if (2 == entry.getType()) {
                    MessageTable.getInstance().markGroupMessageStatus(msgId, 0);
                } else if (1 == entry.getType()) {
                    MessageTable.getInstance().markGroupMessageStatus(msgId, 5);
                }
                break;
            case 3:
                if (2 == entry.getType()) {
                    MessageTable.getInstance().markGroupMessageStatus(msgId, 1);
                } else {
                    MessageTable.getInstance().markGroupMessageStatus(msgId, 6);
                }
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                if (2 == entry.getType()) {
                    MessageTable.getInstance().markSendingGroupMessageStatusAsFailed(msgId);
                } else {
                    MessageTable.getInstance().markGroupMessageStatus(msgId, 4);
                }
                break;
            default:
                break;
            }
        } else if (1 == entry.getChatType()) {
            // Single states: 0–2 mark sending or receiving; 3 marks sent, or sets text status 6
            // for incoming; 4–7 mark outgoing failure or set text status 64; 11 marks outgoing
            // undelivered and leaves incoming untouched.
            switch (state) {
            case 0:
            case 1:
            case 2:
                if (2 == entry.getType()) {
                    MessageTable.markOutgoingTextMessageStatusAsSending(msgId);
                } else if (1 == entry.getType()) {
                    MessageTable.markIncomingTextMessageStatusAsRecving(msgId);
                }
                break;
            case 3:
                if (2 == entry.getType()) {
                    MessageTable.markOutgoingTextMessageStatusAsSent(msgId);
                } else {
                    MessageTable.markTextMessageStatus(msgId, 6);
                }
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                if (2 == entry.getType()) {
                    MessageTable.getInstance().markOutgoingTextMessageStatusAsFailure(msgId);
                } else {
                    MessageTable.markTextMessageStatus(msgId, 64);
                }
                break;
            case 11:
                if (2 == entry.getType()) {
                    MessageTable.markOutgoingTextMessageStatusAsUndelivered(msgId);
                }
                break;
            default:
                break;
            }
        }
        return true;
    }

    /**
     * Adds the members of a participant list to a group and writes one join or merge message
     * naming them, e.g. "A,B" for members A, B and the own user. Returns false, writing nothing,
     * when the list is empty. The own address, compared with compareUri, is skipped.
     */
    private boolean addGroupPartpLstMember(
            ChatGroupEntry groupEntry, long dwPartpLstId, boolean merge) {
        int num = SciPartp.lstGetSize(dwPartpLstId);
        if (num <= 0) {
            return false;
        }
        long sms_thread_id = groupEntry.getThreadId();
        String groupname = groupEntry.getName();
        boolean isActive = isActiveGroup(groupname);
        String ownUri = groupEntry.getOwnerAddr();
        ownUri = (ownUri == null) ? "" : ownUri;
        String mystr = "";
        String[] part = new String[4];
        for (int index = 0; index < num; index++) {
            // part is reused on every pass; index 1 holds the URI and index 3 the role number.
            SciPartp.lstGetPartp(dwPartpLstId, index, part);
            String address = SciCfg.getUriUserPart(part[1]);
            int role = ChatMemberTable
                    .convertMTCPartpRoleToSAPartpRole(Integer.parseInt(part[3]));
            if (SysApi.PhoneUtils.compareUri(ownUri, address)) {
                continue;
            }
            if ("".equals(mystr)) {
                mystr = address;
            } else {
                mystr += "," + address;
            }
            MessageTable.getInstance().addGroupChatMember(
                    sms_thread_id, null, address, 1, role);
        }
        // merge selects the merge-style message. When no member besides the owner was found, a
        // merge message with empty text is written only if merge is set.
        if (!"".equals(mystr)) {
            if (merge) {
                MessageTable.getInstance().addMemberMergeTextGroupMessage(sms_thread_id, mystr, isActive);
            } else {
                MessageTable.getInstance().addMemberEnterTextGroupMessage(
                        sms_thread_id, mystr, isActive);
            }
            logger.debug("addGroupPartpLstMember"
                    + " groupname" + groupname + " enter member:" + mystr);
        } else {
            if (merge)
                MessageTable.getInstance().addMemberMergeTextGroupMessage(sms_thread_id, "", isActive);
            logger.debug("addGroupPartpLstMember"
                    + " groupname" + groupname + " no member");
        }
        return true;
    }

    /**
     * Gatekeeper for every incoming offer; false means the caller stops. A previous record with
     * the same global id in status 3 or 5 is rejected with code 3. Status 0, 1 or 2 gets the new
     * transfer id stored on that record and stops. Any other previous record with a preview stops
     * as a repeated preview. Otherwise the file must fit in free space.
     */
    private boolean checkFileState(FileTransferEntry previousFileSession,
            long swTransferId, int fileSize, String pcGlobalTransId, String pcThumbPath) {
        if ((null != previousFileSession)
                && ((3 == previousFileSession.getStatus())
                        || (5 == previousFileSession.getStatus()))) {
            LogApi.d("IM_FileTransferManager","checkFileState reject filename= "
                    + previousFileSession.getFileName() + " globalTransId = " + pcGlobalTransId
                    + " status =" + previousFileSession.getStatus());
            if (isNetAndImsConnected()) {
                transferService.rejectFile(-1L, swTransferId, 3);
            }
            return false;
        } else if ((null != previousFileSession)
                && ((0 == previousFileSession.getStatus())
                        || (1 == previousFileSession.getStatus())
                        || (2 == previousFileSession.getStatus()))) {
            LogApi.d("IM_FileTransferManager","checkFileState ignore filename= "
                    + previousFileSession.getFileName() + " globalTransId = " + pcGlobalTransId
                    + " status =" + previousFileSession.getStatus());
            // The existing record keeps its row and only its transfer id changes, so the status
            // callbacks' fallback lookup by transfer id finds it.
            MessageTable.getInstance().saveFileTransferId(previousFileSession.getRecordId(),
                    swTransferId);
            return false;
        } else if ((null != previousFileSession)
                && (previousFileSession.getRecordId() > 0)
                && !TextUtils.isEmpty(pcThumbPath)) {
            LogApi.d("IM_FileTransferManager","checkFileState repeat preview share");
            return false;
        }
        boolean checkSpaceEnough = true;
        // SD card space is used unless it reports 0, then system storage. For example, a 10 MB
        // offer with 5 MB free is rejected.
        long availSize = SysApi.FileUtils.getAvailableSizeOfSDCard();
        if (0 == availSize) {
            availSize = SysApi.FileUtils.getSystemAvailableSpace();
            logger.debug("checkFileState() has no sdcard, use data/data catalogue");
        }
        if (fileSize > availSize) {
            logger.debug("checkFileState() has no sdcard or no space transferId:" + swTransferId
                    + ",globalTransId:" + pcGlobalTransId + ",fileSize:" + fileSize
                    + ",available:" + availSize);
            // Rejects are sent only when connected; offline the offer is just dropped.
            if (isNetAndImsConnected()) {
                transferService.rejectFile(-1L, swTransferId, 3);
            }
            checkSpaceEnough = false;
        }
        return checkSpaceEnough;
    }

    /**
     * Sends a mass file whose rows already exist. Members come from GroupMessageTable and the
     * target from the DM parameter or the default. Status 0 is written and sendMassFile is called
     * without a connectivity check; recordId is returned unchanged.
     */
    final long transferMassFileByEntry(ChatGroupEntry groupEntry, long recordId, String file,
                                       int fileType, int duration, String cnuctt, String compress_image, String cbCnuId, String cnvId) {
        long sms_thread_id = groupEntry.getThreadId();
        String patcipantsListId = groupEntry.getConversationId();
        String dmParam = SciCfg.getDmParam(dmParamKey);
        // An unset or empty DM parameter selects the built-in default target URI.
        String chatUri = (null == dmParam || dmParam.equals("")) ? "sip:msg.psi.cmccims3.com" : dmParam;
        List members = GroupMessageTable.getGroupMemberNumbers(sms_thread_id);
        LogApi.d("IM_FileTransferManager","transferMassFileByEntry recordId:" + recordId + ",file:" + file
                + ", duration:" + duration + ",preview:" + compress_image);
        int sciFileType = getSciShareTypeBySaShareType(fileType);
        MessageTable.getInstance().updateFileTransferStatus(recordId, 0);
        transferService.sendMassFile(recordId, chatUri, members, file, duration, cnuctt, compress_image,
                sciFileType, patcipantsListId, cbCnuId, cnvId);

        return recordId;
    }

    private void startGenericFileProcessing(final long recordId, final FileTransferEntry entry) {
        new FileTransferCompletedThread(this, entry, recordId).start();
    }

    private void startVideoProcessing(final FileTransferEntry entry) {
        completionExecutor.submit(new VideoTransferCompletedTask(this, entry));
    }

    /**
     * Sets the status and broadcasts an incoming event for a text-form message; message must be
     * non-null.
     */
    private void broadcastTextMessageIncoming(Message message, int status) {
        SciLog.logNty("IM_FileTransferManager","broadcastTextMessageIncoming()"
                + " status:" + status);

        message.setStatus(status);
        Intent i = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
        i.putExtra("message", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }
    /**
     * Compares the stored active id with a group name; a null stored value gives false.
     */
    private boolean isActiveGroup(String groupName) {
        if (null != activeGroupId) {
            return activeGroupId.equals(groupName);
        }
        return false;
    }

    private void startVcardProcessing(final FileTransferEntry entry) {
        completionExecutor.submit(new VCardTransferCompletedTask(this, entry));
    }

    /**
     * True only when the network is available and IMS is logged in; needs context to be set.
     */
    final boolean isNetAndImsConnected() {
        boolean status = SysApi.NetUtils.isNetworkAvailable(context)
                && LoginApi.isImsConnected();
        logger.debug("getNetAndImsStatus imsStatus = " + status);
        return status;
    }

    /**
     * Takes the extension from the last dot and compares it case-insensitively with ".vcf".
     * "Card.VCF" → true, "vcf" → false (no dot), null or empty → false.
     */
    public static boolean checkIsVcard(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        String suffixName = fileName
                .lastIndexOf(".") != -1 ? fileName
                        .substring(fileName.lastIndexOf(".")) : null;
        return VCARD_SUFFIX_NAME.equalsIgnoreCase(suffixName);
    }

    private void startImProcessing(final FileTransferEntry entry) {
        completionExecutor.submit(new LocationTransferCompletedTask(this, entry));
    }

    /**
     * Failure broadcasts. Location records go out as text messages and others as file messages
     * carrying the entry's state code, both with status 64. A MESSAGE_FAILED_OPTION broadcast with
     * the peer URI follows. Returns 64.
     */
    private int broadcastFileAsFailed(FileTransferEntry entry) {
        long recordId = entry.getRecordId();
        String fileType = entry.getFiletype();
        long stateCode = entry.getStateCode();
        if (fileType.equals("rcs.im")) {
            broadcastTextMessageStatusChange(
                    MessageTable.getInstance().getFileMessageToTextMessageByRecordId(
                            recordId), 64);
        } else {
            FileMessage fileMessage = getFileMessageByFileEntry(entry);
            if (null != fileMessage) {
                fileMessage.setStateCode(stateCode);
            }
            broadcastFileStatusChange(fileMessage, 64);
        }
        LogApi.d("IM_FileTransferManager","broadCastMessageStatusAsFail peerUri = "
                + entry.getPeerUri());
        Intent intent = new Intent("com.huawei.rcs.MESSAGE_FAILED_OPTION");
        intent.putExtra("com.huawei.rcs.MESSAGE_FAILED_PEERURI",
                entry.getPeerUri());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return 64;
    }

    /**
     * Looks up the file message by record id and falls back to the transfer id. Returns null when
     * both lookups fail or the entry is null.
     */
    final FileMessage getFileMessageByFileEntry(FileTransferEntry entry) {
        if (null == entry) {
            logger.error("getFileMessageByFileEntry() null == entry Error ");
            return null;
        }
        FileMessage fileMessage = MessageTable.getInstance().getFileMessageByRecordId(
                entry.getRecordId());
        if (null == fileMessage) {
            logger.error("getFileMessageByFileEntry null == message recordId = "
                    + entry.getRecordId() + " transferId = "
                    + entry.getTransferId());
            fileMessage = MessageTable.getInstance().getFileMessageByTransferId(
                    entry.getTransferId());
            if (null == fileMessage) {
                logger.error("getFileMessageByFileEntry() getFileMessageByTransferId Error ");
                return null;
            }
        } else {
            logger.info("getFileMessageByFileEntry()  ok message keyId = "
                    + fileMessage.getKeyId() + " status = " + fileMessage.getStatus());
        }
        return fileMessage;
    }

    /**
     * Returns CFG_FILE_STORE_PATH with a trailing separator, creating the directory first, or null
     * when it is unset. The separator follows the style in use: "C:\\dl" → "C:\\dl\\",
     * "/sdcard/rcs" → "/sdcard/rcs/", "dl" → "dl/".
     */
    protected static String getCfgFileStorePath() {
        String filePath = ChatConfig.getConfigString("CFG_FILE_STORE_PATH");
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (null != file) {
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
            if (filePath.contains("\\")) {
                if (!filePath.endsWith("\\")) {
                    filePath += "\\";
                }
            } else if (filePath.contains("/")) {
                if (!filePath.endsWith("/")) {
                    filePath += "/";
                }
            } else {
                filePath += "/";
            }
            return filePath;
        }
        return null;
    }
    /**
     * Returns {preview path, duration in seconds}; callers cast index 0 to String and index 1 to
     * Integer. On any exception the values reached so far are returned, e.g. duration 0 and image
     * "" when the data source cannot be set.
     */
    @SuppressLint("NewApi")
    protected static Object[] getVideoImageAndDuration(Context context,
            String file) {
        LogApi.d("IM_FileTransferManager","getVideoImageAndDuration file:" + file);
        int duration = 0;
        Bitmap bitmap = null;
        String image = "";
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(file);
            LogApi.d("IM_FileTransferManager","getVideoImageAndDuration() setDataSource");
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            LogApi.d("IM_FileTransferManager","getVideoImageAndDuration() durationStr:" + durationStr);
            // The metadata is in milliseconds, so "12345" becomes 12 seconds. A null string throws
            // NumberFormatException, which is caught below.
            duration = Integer.parseInt(durationStr) / 1000;
            if (Build.VERSION.SDK_INT > 9) {
                // Takes the frame nearest to 1 microsecond at a sync point. Below API 10 no frame
                // is taken and the default image is used.
                bitmap = mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                LogApi.d("IM_FileTransferManager",
                        "getVideoImageAndDuration() getFrameAtTime:" + bitmap);
            }
            if (null == bitmap) {
                image = defaultVideoImage;
            } else {
                image = SysApi.BitmapUtils.createBitMapCompressFile(context,
                        bitmap, file);
            }
            // A preview equal to the source file, or empty, is reported as "", so the video file
            // itself never serves as its preview.
            if (null == image || TextUtils.isEmpty(image)
                    || image.equals(file)) {
                image = "";
            }
        } catch (Exception e) {
            LogApi.e("IM_FileTransferManager","getVideoImageAndDuration() SDK_INT:" + Build.VERSION.SDK_INT
                    + ", file:" + file + ", error:" + e.getMessage());
        } finally {
            // release in finally frees the retriever on every path, including failed parsing.
            if (null != mmr) {
                try {
                    mmr.release();
                } catch (Exception e) {
                    LogApi.e("IM_FileTransferManager","getVideoImageAndDuration() release error:"
                            + e.getMessage());
                }
            }
        }
        LogApi.d("IM_FileTransferManager","getVideoImageAndDuration() previewImage:" + bitmap
                + ",duration:" + duration + ",compress_image:" + image);
        return new Object[] {
            image, duration
        };
    }

    /**
     * Ignored when the file does not exist; otherwise the image is shared by all instances.
     */
    public static void setDefaultVideoImage(String image) {
        if (SysApi.FileUtils.isFileExist(image)) {
            defaultVideoImage = image;
        }
    }

    /**
     * Static, so it affects resend cleanup in every instance.
     */
    public static void setFtIsSupportUndelivered(boolean isSupport) {
        ftUndeliveredSupported = isSupport;
    }

    protected static void setIsAutoAcceptGroupVcard(
            boolean isAutoAcceptGroupVcard) {
        autoAcceptGroupVcard = isAutoAcceptGroupVcard;
    }

    /**
     * Static, so it changes the receive decisions of every instance from the next offer on.
     */
    public static void setbIsaddAfterCompleted(boolean addAfterCompleted) {
        FileTransferManager.addAfterCompleted = addAfterCompleted;
    }

    /**
     * User accept by message id. isAutoAccept false sends preview-mode transfers through the
     * download path.
     */
    public void acceptFileTransfer(long messageId, int chatType) {
        acceptFileTransferSession(
                MessageTable.getInstance().getFileTransferEntryByMsgId(
                        messageId, chatType), false);
    }

    /**
     * Accept by record id with isAutoAccept true, which takes the direct accept branch for
     * transfers not sent over HTTP.
     */
    public void acceptFileTransferSession(long recordId) {
        FileTransferEntry entry = MessageTable.getInstance()
                .getFileTransferEntryByRecordId(recordId);
        acceptFileTransferSession(entry, true);
    }

    /**
     * Accepts an incoming transfer. Offline it marks the transfer failed. Online it picks a path,
     * stores it with status 1, marks the message and broadcasts 32 (not for locations). It then
     * downloads HTTP transfers, accepts directly when auto or without a preview, and otherwise
     * downloads. A null entry or transfer id -1 does nothing.
     */
    public void acceptFileTransferSession(FileTransferEntry entry,
            boolean isAutoAccept) {
        if (null == entry) {
            logger.debug("acceptFileTransferSession() fileTransferEntry is null ");
            return;
        }
        logger.debug("acceptFileTransferSession() Get transfer Id from database: recordId = "
                + entry.getRecordId()
                + " transferId = "
                + entry.getTransferId()
                + " acceptName = "
                + entry.getFileName() + ",msgId:" + entry.getMessageID());
        if (entry.getTransferId() == -1)
        {
            return;
        }
        if (!isNetAndImsConnected()) {
            markFileAsFailedAndBroadcast(entry.getRecordId());
        } else {
            String newName = null;
            int scifileType = getFileTypeIndex(entry.getFiletype());
            newName = entry.getFileName();
            LogApi.i("IM_FileTransferManager","acceptFileTransferSession db newName : "
                        + newName);
            // A stored name containing a separator is already a full path, e.g. from a resumed
            // transfer, and is kept; a bare name gets a receive folder.
            if (null != newName && !(newName.contains("/") || newName
                            .contains("\\"))) {
                newName = getAcceptFilePath(entry.getFileName(), scifileType);
            }
            LogApi.d("IM_FileTransferManager","acceptFileTransferSession() newName = "
                    + newName);
            if (TextUtils.isEmpty(newName)) {
                LogApi.e("IM_FileTransferManager","acceptFileTransferSession() newName is empty");
                return;
            }
            File file = new File(newName);
            if (!file.exists()) {
                if (!file.getParentFile().mkdirs()) {
                    LogApi.i("IM_FileTransferManager","acceptFileTransferSession() mkdirs.");
                }
            }
            boolean ret = MessageTable.getInstance().updateFileTransferFullFileName(
                    entry.getRecordId(), newName);
            MessageTable.getInstance().updateFileTransferStatus(
                    entry.getRecordId(), 1);
            markFileTransferStatus(entry, 1);
            // Records without a message row, and location records, send no status broadcast.
            if ((entry.getMessageID() > 0) && (scifileType != 5)) {
                broadcastFileStatusChange(
                        getFileMessageByFileEntry(entry), 32);
            }
            // An empty preview path selects the acceptFile branch below even when isAutoAccept is
            // false.
            boolean isNoIconMode = TextUtils.isEmpty(entry.getCompressPath());
            logger.debug("acceptFileTransferSession() Update full file name: _id="
                    + entry.getRecordId()
                    + ", isMainVersion"
                    + SciCfg.getSdkVersion()
                    + ", transferId="
                    + entry.getTransferId()
                    + ", fullFileName="
                    + newName
                    + ", result="
                    + ret
                    + ", isAutoAccept = "
                    + isAutoAccept
                    + ", noIconMode:"
                    + isNoIconMode
                    + ", transferType:" + entry.getTransferType());
            if (scifileType == 0) {
                SciLog.logQoePrint("ImageShare_downloadstart");
            }
            // HTTP transfers (transferType 1) always go through the download path. The in-memory
            // global transfer id is replaced by the download URL because downloadFile passes
            // getGlobalTransId() on. The stored record keeps its original id.
            if (entry.getTransferType() == 1) {
                String fileUrl = entry.getFileDownloadUrl();
                LogApi.i("IM_FileTransferManager",
                        "acceptFileTransferSession download http file, fileUrl : "
                                + fileUrl);
                if (!TextUtils.isEmpty(fileUrl)) {
                    entry.setGlobalTransId(fileUrl);
                }
                downloadFile(entry, scifileType, newName);
            } else if (isAutoAccept || isNoIconMode) {
                // Connectivity is checked again just before accepting; going offline at this point
                // leaves the record at status 1 with no call.
                if (isNetAndImsConnected()) {
                    transferService.acceptFile(entry.getRecordId(),
                            entry.getTransferId(), newName, scifileType);
                }
            } else {
                // Manual accepts of preview-mode transfers fetch the file through downloadFile.
                downloadFile(entry, scifileType, newName);
            }
        }
    }

    /**
     * A null entry, transfer id -1 or no network returns null; in the offline case the transfer is
     * also marked failed.
     */
    public String acceptFileTransferSessionExt(FileTransferEntry entry,
            boolean isAutoAccept) {
        String newName = null;
        if (null == entry) {
            logger.debug("acceptFileTransferSession() fileTransferEntry is null ");
            return newName;
        }
        logger.debug("acceptFileTransferSession() Get transfer Id from database: recordId = "
                + entry.getRecordId()
                + " transferId = "
                + entry.getTransferId()
                + " acceptName = "
                + entry.getFileName() + ",msgId:" + entry.getMessageID());
        if (entry.getTransferId() == -1)
        {
            return newName;
        }
        if (!isNetAndImsConnected()) {
            markFileAsFailedAndBroadcast(entry.getRecordId());
        } else {
            int scifileType = getFileTypeIndex(entry.getFiletype());
            newName = entry.getFileName();
            // This variant rebuilds the path unless the name already lies under the base store
            // path, rather than checking for a separator. Unlike acceptFileTransferSession, it
            // does not update the message status. It returns the chosen path, or null when
            // nothing was accepted.
            if (null != newName && !newName.contains(baseStorePath)) {
                newName = getAcceptFilePath(entry.getFileName(), scifileType);
            }
            LogApi.d("IM_FileTransferManager","acceptFileTransferSession() newName = " + newName);
            if (TextUtils.isEmpty(newName)) {
                LogApi.e("IM_FileTransferManager","acceptFileTransferSession() newName is empty");
                return null;
            }
            File file = new File(newName);
            if (!file.exists()) {
                if (!file.getParentFile().mkdirs()) {
                    LogApi.i("IM_FileTransferManager","acceptFileTransferSession() mkdirs.");
                }
            }
            boolean ret = MessageTable.getInstance().updateFileTransferFullFileName(
                    entry.getRecordId(), newName);
            MessageTable.getInstance().updateFileTransferStatus(
                    entry.getRecordId(), 1);
            if ((entry.getMessageID() > 0) && (scifileType != 5)) {
                broadcastFileStatusChange(
                        getFileMessageByFileEntry(entry), 32);
            }
            boolean isNoIconMode = TextUtils.isEmpty(entry.getCompressPath());
            logger.debug("acceptFileTransferSession() Update full file name: _id="
                    + entry.getRecordId()
                    + ", isMainVersion"
                    + SciCfg.getSdkVersion()
                    + ", transferId="
                    + entry.getTransferId()
                    + ", fullFileName="
                    + newName
                    + ", result="
                    + ret
                    + ", isAutoAccept = "
                    + isAutoAccept
                    + ", noIconMode:"
                    + isNoIconMode
                    + ", transferType:" + entry.getTransferType());
            if (scifileType == 0) {
                SciLog.logQoePrint("ImageShare_downloadstart");
            }
            if (entry.getTransferType() == 1) {
                String fileUrl = entry.getFileDownloadUrl();
                if (!TextUtils.isEmpty(fileUrl)) {
                    entry.setGlobalTransId(fileUrl);
                }
                downloadFile(entry, scifileType, newName);
            } else if (isAutoAccept || isNoIconMode) {
                if (isNetAndImsConnected()) {
                    transferService.acceptFile(entry.getRecordId(),
                            entry.getTransferId(), newName, scifileType);
                }
            } else {
                downloadFile(entry, scifileType, newName);
            }
        }
        return newName;
    }

    /**
     * Duplicates are not checked, so a listener added twice is called twice for each event.
     */
    public void addListener(FileTransferCompletionListener listener) {
        if (null != listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Public group entry point that only creates rows. It finds the group by name (returning 0 if
     * there is none), generates a transfer id, registers it for resend with kind 4 and chat type
     * 2, then writes the rows; sending is left to transferGroupFileByEntry.
     */
    public long addTransferGroupFileToDb(String name, String file,
            int u_type, int duration, long[] msgId, String compress_image,
            String cnvId, String cnuctt, String description) {
        ChatGroupEntry groupEntry = MessageTable.getInstance().getChatGroupEntryByGroupName(name);
        if (null == groupEntry) {
            return 0;
        }
        long fileDbId = 0;
        String transferId = null;
        transferId = SciShare.genGlobalTransferId();
        if (null != transferRegistry) {
            transferRegistry.addResendItem(transferId, 4, 2);
        }
        fileDbId = addTransferGroupFileToDb(groupEntry,file, u_type, duration, msgId, compress_image,
                transferId, cnvId, cnuctt, description);
        return fileDbId;
    }


    /**
     * Writes group rows already in the failed state: message status 4 and record status 7, with no
     * resend item and no send. Returns 0 when the group is missing or the rows could not be made.
     */
    public long addTransferGroupFileToDbAsFail(String name, String file,
            int u_type, int duration, long[] msgId, String compress_image) {
        long fileDbId = 0;
        ChatGroupEntry groupEntry = MessageTable.getInstance().getChatGroupEntryByGroupName(name);
        if (null == groupEntry) {
            return 0;
        }
        fileDbId = addTransferGroupFileToDb(groupEntry, file, u_type, duration, msgId,
                compress_image, SciShare.genGlobalTransferId(), SciIm.imGenerateGlobalGrpId(), null, null);
        if (0 >= fileDbId) {
            return 0;
        }
        MessageTable.getInstance().markGroupMessageStatus(msgId[0], 4);
        MessageTable.getInstance()
                .updateFileTransferStatus(fileDbId, 7);
        return fileDbId;
    }

    /**
     * Creates group location rows for sending later. The JSON description (body, longitude,
     * latitude, accuracy) is saved to the file through SciShare.saveRcsLocFile, and the transfer
     * id is registered for resend. The rows are then written with the description in the preview
     * slot, which the location case stores as both body and text.
     */
    public long addTransferGroupLocationFileViaFtToDb(String name,
            String file, int u_type, int duration, long[] msgId, String compress_image,
            String cnuctt, String cnvId, String pcConferenceId, String description) {
        long fileDbId = 0;
        ChatGroupEntry groupEntry = MessageTable.getInstance().getChatGroupEntryByGroupName(name);
        if (null == groupEntry) {
            return 0;
        }
        String longitude = null;
        String groupDescription = null;
        String latitude = null;
        String accuracy = null;
        String transferId = SciShare.genGlobalTransferId();
        try {
            // getString throws when "longitude" is missing, so all four values stay null and
            // saveRcsLocFile receives nulls. The optional fields default to "", "" and "0".
            JSONObject json = new JSONObject(description);
            longitude = json.getString("longitude");
            if (TextUtils.isEmpty(longitude)) {
                LogApi.e("transferGroupLocationFile", "longitude is null");
            }
            groupDescription = json.optString("body", "");
            latitude = json.optString("latitude", "");
            accuracy = json.optString("accuracy", "0");
            LogApi.d("IM_FileTransferManager","transferGroupLocationFile longitude:"
                            + longitude + ",latitude:" + latitude + ",accuracy:" + accuracy);
        } catch (JSONException e) {
            LogApi.e("transferGroupLocationFile", "longitude is null");
        }
        SciShare.saveRcsLocFile(groupDescription, longitude, latitude, accuracy, file,
                transferId);

        if (null != transferRegistry) {
            transferRegistry.addResendItem(transferId, 4, 2);
        }
        fileDbId = addTransferGroupFileToDb(groupEntry, file, u_type, duration, msgId,
                description, transferId, cnuctt, cnvId, pcConferenceId);
        return fileDbId;
    }

    /**
     * Requires setContext first. It replaces the static registry for all instances and routes
     * resend requests to this instance's resendListener.
     */
    public void attachResendManager() {
        transferRegistry = DeliveryStatusReporter.getInstance();
        transferRegistry.init(context);
        transferRegistry.setListener(resendListener);
    }

    /**
     * Only asks for cancellation; the record and message status change when onFileTransferCanceled
     * arrives.
     */
    public void cancelFileTransferSession(long recordId) {
        long transfer_id = MessageTable.getInstance().queryFileTransferId(recordId);
        logger.debug("cancelFileTransferSession() Get transfer Id from database: recordId = "
                        + recordId + ", result:transferId = " + transfer_id);
        if (transfer_id != -1) {
            if (isNetAndImsConnected()) {
                transferService.cancelFile(recordId, transfer_id);
            }
        }
    }

    /**
     * Cancels by message id. Status 4 and a 64 broadcast are written at once, then cancelFile is
     * called. Records with transfer id -1 are left alone.
     */
    public void cancelFileTransferSession(long messageId, int chatType) {
        FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByMsgId(
                messageId, chatType);
        if (null == entry) {
            logger.error("cancelFileTransferSession fileTransferEntry is null");
            return;
        }
        logger.debug("cancelFileTransferSession() msgId:" + messageId
                + ", chatType = " + chatType + ",transferId:" + entry.getTransferId());
        if (entry.getTransferId() != -1) {
            MessageTable.getInstance().updateFileTransferStatus(entry.getRecordId(), 4);
            if (entry.getMessageID() > 0) {
                broadcastFileStatusChange(getFileMessageByFileEntry(entry), 64);
            }
            transferService.cancelFile(entry.getRecordId(), entry.getTransferId());
        }
    }

    /**
     * The group message is always marked failed; the transfer is cancelled only when isExit is
     * set.
     */
    public void exitGroupFileTransfer(String cbGroupId, long recordId, int u_type,
            long groupMsgId, boolean isExit) {
        MessageTable.getInstance().markSendingGroupMessageStatusAsFailed(groupMsgId);
        if (isExit) {
            cancelFileTransferSession(recordId);
        }
    }

    public boolean getGroupFileAutoAccept() {
        logger.debug("get GroupFileAutoAccept GroupFileAutoAccept = " + groupFileAutoAccept);
        return groupFileAutoAccept;
    }

    public boolean getImageShareAutoAccept() {
        logger.debug("get ImageShareAutoAccept mImageShareAutoAccept = " + imageShareAutoAccept);
        return imageShareAutoAccept;
    }

    public boolean getIsSupGroupLocationViaFt() {
        logger.debug("get getIsSupGroupLocationViaFt mSupGroupLocationViaFt = "
                + supGroupLocationViaFt);
        return supGroupLocationViaFt;
    }

    /**
     * Maps a type index to the send type: 0→0, 1→2, 4→6, 5→7, and anything else, including 2
     * (vCard) and 3 (file), →1.
     */
    public int getSciShareTypeBySaShareType(int type) {
        int scifileType = 1;
        switch (type) {
            case 0:
                scifileType = 0;
                break;
            case 1:
                scifileType = 2;
                break;
            case 4:
                scifileType = 6;
                break;
            case 5:
                scifileType = 7;
                break;
            default:
                break;
        }
        return scifileType;
    }

    /**
     * String form with matching results: video 6, image 0, ptt 2, vcard and file 1, im 7; an
     * unknown or null type gives 1.
     */
    public int getSciShareTypeBySaShareTypeString(String type) {
        int scifileType = 1;
        if ("rcs.video".equals(type)) {
            scifileType = 6;
        } else if ("rcs.image".equals(type)) {
            scifileType = 0;
        } else if ("rcs.ptt".equals(type)) {
            scifileType = 2;
        } else if ("rcs.vcard".equals(type)) {
            scifileType = 1;
        } else if ("rcs.file".equals(type)) {
            scifileType = 1;
        } else if ("rcs.im".equals(type)) {
            scifileType = 7;
        }
        return scifileType;
    }

    public boolean getVideoShareAutoAccept() {
        logger.debug("get VideoShareAutoAccept mVideoShareAutoAccept = "
                + videoShareAutoAccept);
        return videoShareAutoAccept;
    }

    /**
     * Forwards the start notice to every listener unchanged.
     */
    public void handleFileStarted(long taskid) {
        logger.debug("handleFileStarted= " + taskid);
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            FileTransferCompletionListener listener = (FileTransferCompletionListener) it.next();
            listener.handleFileStarted(taskid);
        }
    }

    public boolean isVcardNotToAnaylyze() {
        return vcardNotToAnalyze;
    }

    /**
     * Each status callback looks up the record by record id first, falls back to the transfer id,
     * and returns when neither finds one. Here that means status 1, listeners, message status,
     * then a 32 broadcast for non-location files.
     */
    @Override
    public void onFileTransferAccepted(long recordId, long transferId) {

        FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByRecordId(
                recordId);
        if (null == entry) {
            logger.debug("onFileTransferAccepted Error recordId = " + recordId + " transferId = "
                    + transferId);
            entry = MessageTable.getInstance().getFileTransferEntryByTransferId(transferId);
            if (null == entry) {
                logger.debug("onFileTransferAccepted getFileTransferEntryByTransferId Error ");
                return;
            }
        }
        long recid = entry.getRecordId();
        boolean ret = MessageTable.getInstance().updateFileTransferStatus(recid, 1);
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            FileTransferCompletionListener listener = (FileTransferCompletionListener) it.next();
            listener.onFileTransferAccepted(recid);
        }
        logger.debug("Update file transfer status to ACCEPTED: _id=" + recordId
                + ", transferId=" + transferId + ", result=" + ret);
        markFileTransferStatus(entry, 1);
        if (!entry.getFiletype().equals("rcs.im")) {
            FileMessage fileMessage = MessageTable.getInstance().getFileMessageByRecordId(
                    recid);
            broadcastFileStatusChange(fileMessage, 32);
        }
    }

    /**
     * Cancel result: status 4, resend item dropped, message row failed, listeners told, failure
     * broadcasts, and analysis with the flag set to true for non-location files.
     */
    @Override
    public void onFileTransferCanceled(long recordId, long transferId) {
        FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByRecordId(
                recordId);
        if (null == entry) {
            logger.debug("onFileTransferCanceled Error recordId = " + recordId + " transferId = "
                    + transferId);
            entry = MessageTable.getInstance().getFileTransferEntryByTransferId(transferId);
            if (null == entry) {
                logger.debug("onFileTransferCanceled() getFileTransferEntryByTransferId Error ");
                return;
            }
        }
        long tag_recordId = entry.getRecordId();
        boolean ret = MessageTable.getInstance().updateFileTransferStatus(tag_recordId, 4);
        String filetype = entry.getFiletype();
        if (null != transferRegistry) {
            DeliveryStatusReporter.removeResendItem(entry.getGlobalTransId());
        }
        markFileTransferStatus(entry, 4);
        // The in-memory status is updated after markFileTransferStatus, which does not read it.
        entry.setStatus(4);
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            FileTransferCompletionListener listener = (FileTransferCompletionListener) it.next();
            listener.onFileTransferCanceled(tag_recordId);
        }
        int broascastStatus = broadcastFileAsFailed(entry);
        if (!filetype.equals("rcs.im")) {
            MessagingApi.ananlysis(tag_recordId, true);
        }
        logger.debug("onFileTransferCanceled() Update file transfer status to CANCELED:"
                + " _id=" + tag_recordId + ", transferId=" + transferId
                + ", result=" + ret + ",broadCastStatus:" + broascastStatus);
    }

    @Override
    public void onFileTransferCompleted(long recordId, long transferId) {
        handleFileTransferCompleted(recordId, transferId);
    }

    /**
     * Failure handling. A completed record (status 3) is left unchanged. An outgoing record whose
     * group waits for re-creation, or whose resend is still wanted, goes back to status 0 with no
     * failure broadcast. Anything else becomes 7 and gets the listener calls and broadcasts.
     */
    @Override
    public void onFileTransferFailed(long recordId, long transferId, long stateCode) {
        FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByRecordId(
                recordId);
        if (null == entry) {
            logger.debug("onFileTransferFailed() getFileTransferEntryByRecordId Error"
                    + " recordId = " + recordId + " transferId = " + transferId
                    + " stateCode = " + stateCode);
            entry = MessageTable.getInstance().getFileTransferEntryByTransferId(transferId);
            if (null == entry) {
                logger.debug("onFileTransferFailed() getFileTransferEntryByTransferId Error ");
                return;
            }
        }

        // With undelivered support on and no resend running, the resend item is dropped before
        // needResend is asked below.
        if (ftUndeliveredSupported && !DeliveryStatusReporter.isResendRunning()
                && (null != transferRegistry)) {
            DeliveryStatusReporter.removeResendItem(entry.getGlobalTransId());
        }
        logger.debug("sa_ShareSendFailed:globalmsgId = " + entry.getGlobalMsgId()
                + " globalTranfId = " + entry.getGlobalTransId() + " filename = " + entry.getFileName());

        if (entry.getStatus() == 3) {
            logger.debug("onFileTransferFailed() already completed recordId = "
                    + recordId + " transferId = " + transferId);
            return;
        }
        logger.debug("onFileTransferFailed() getFileTransferEntryByTransferId ok");

        long recid = entry.getRecordId();
        boolean bNeedCreate = false;
        boolean bNeedSend = false;

        if (2 == entry.getChatType()
                || 3 == entry.getChatType()) {
            // Pending group re-creation is checked only for group and mass chats; single chats
            // rely on needResend alone.
            bNeedCreate = (null != (ChatGroupEntry) DeliveryStatusReporter.getPendingGroupMap().get(entry.getThreadId()));
            bNeedSend = DeliveryStatusReporter.needResend(entry.getGlobalTransId(),
                    entry.getType(), entry.getChatType());
        }
        if (1 == entry.getChatType()) {
            bNeedSend = DeliveryStatusReporter.needResend(entry.getGlobalTransId(),
                    entry.getType(), entry.getChatType());
        }
        logger.debug("onFileTransferFailed: threadId  " + entry.getThreadId()
                + " bNeedCreate = " + bNeedCreate + " bNeedSend = " + bNeedSend);
        if ((entry.getType() == 2)
                && (bNeedCreate || bNeedSend)) {
            MessageTable.getInstance().updateFileTransferStatus(recid, 0);
        } else {
            boolean ret = MessageTable.getInstance().updateFileTransferStatus(recid, 7);
            String fullfileName = entry.getFileName();
            String filetype = entry.getFiletype();
            logger.debug(" onFileTransferFailed fullFilename = " + fullfileName + " filetype = "
                    + filetype);
            // State code 404 sets the file validity to -2 and writes only that column.
            if (stateCode == 404) {
                entry.setFileValidity(-2L);
                FileTransferTable.updateFileTransfer(this.context.getContentResolver(), entry, new String[] {
                    "file_validity"
                });
            }
            entry.setStatus(7);
            markFileTransferStatus(entry, 7);
            for (Iterator it = listeners.iterator(); it.hasNext();) {
                FileTransferCompletionListener listener = (FileTransferCompletionListener) it
                        .next();
                listener.onFileTransferFailed(recid);
            }
            // The state code is set before broadcastFileAsFailed, which copies it onto the
            // broadcast message.
            entry.setStateCode(stateCode);
            int broascastStatus =  broadcastFileAsFailed(entry);
            if (!filetype.equals("rcs.im")) {
                MessagingApi.ananlysis(recid, false);
            }
            logger.debug("onFileTransferFailed()"
                + " Update file transfer status to FAILED: _id=" + recid + ", transferId="
                + transferId + ", result=" + ret + ",broadCastStatus:" + broascastStatus);
        }
    }

    /**
     * Reject result: resend item dropped, status 5, message row failed, listeners told, then a
     * status-64 broadcast as a text message (location) or a file message.
     */
    @Override
    public void onFileTransferRejected(long recordId, long transferId) {
        FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByRecordId(
                recordId);
        if (null == entry) {
            logger.debug("onFileTransferRejected Error recordId = " + recordId
                    + " transferId = " + transferId);
            entry = MessageTable.getInstance().getFileTransferEntryByTransferId(transferId);
            if (null == entry) {
                logger.debug("onFileTransferRejected() getFileTransferEntryByTransferId Error ");
                return;
            }
        }
        if (null != transferRegistry) {
            DeliveryStatusReporter.removeResendItem(entry.getGlobalTransId());
        }
        long recid = entry.getRecordId();
        boolean ret = MessageTable.getInstance().updateFileTransferStatus(recid, 5);
        markFileTransferStatus(entry, 5);
        entry.setStatus(5);
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            FileTransferCompletionListener listener = (FileTransferCompletionListener) it
                    .next();
            listener.onFileTransferRejected(recid);
        }
        logger.debug("onFileTransferRejected Update file transfer status to"
                + " REJECTED: _id=" + recid + ", transferId=" + transferId + ", result=" + ret);

        if (entry.getFiletype().equals("rcs.im")) {
            Message entry1 = MessageTable.getInstance().getFileMessageToTextMessageByRecordId(
                    recid);
            broadcastTextMessageStatusChange(entry1, 64);
        } else {
            FileMessage entry1 = MessageTable.getInstance().getFileMessageByRecordId(recid);
            broadcastFileStatusChange(entry1, 64);
        }
    }

    /**
     * Termination uses the same resend test as failure, but group re-creation is checked for chat
     * type 2 alone, not mass. When a resend applies nothing is written; otherwise status 6 is
     * stored, listeners are told and failure broadcasts are sent.
     */
    public void onFileTransferTerminated(long recordId, long transferId) {
        FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByRecordId(
                recordId);
        if (null == entry) {
            logger.debug("onFileTransferTerminated Error recordId = " + recordId
                    + " transferId = " + transferId);
            entry = MessageTable.getInstance().getFileTransferEntryByTransferId(transferId);
            if (null == entry) {
                logger.debug("onFileTransferTerminated() getFileTransferEntryByTransferId Error ");
                return;
            }
        }
        long recid = entry.getRecordId();
        boolean bNeedCreate = false;
        boolean bNeedSend = false;

        if (2 == entry.getChatType()) {
            bNeedCreate = (null != (ChatGroupEntry) DeliveryStatusReporter.getPendingGroupMap().get(entry.getThreadId()));
            bNeedSend = DeliveryStatusReporter.needResend(entry.getGlobalTransId(),
                    entry.getType(), entry.getChatType());
        }
        if (1 == entry.getChatType()) {
            bNeedSend = DeliveryStatusReporter.needResend(entry.getGlobalTransId(),
                    entry.getType(), entry.getChatType());
        }
        logger.debug("onFileTransferFailed: threadId  " + entry.getThreadId()
                + " bNeedCreate = " + bNeedCreate + " bNeedSend = " + bNeedSend);
        if ((entry.getType() != 2)
                || (!bNeedCreate && !bNeedSend)) {
            boolean ret = MessageTable.getInstance().updateFileTransferStatus(recid, 6);
            markFileTransferStatus(entry, 6);
            entry.setStatus(6);
            for (Iterator it = listeners.iterator(); it.hasNext();) {
                FileTransferCompletionListener listener = (FileTransferCompletionListener) it
                        .next();
                listener.onFileTransferTerminated(recid);
            }
            int broascastStatus =  broadcastFileAsFailed(entry);
            logger.debug("onFileTransferTerminated() Update file transfer status"
                    + " to CANCELED: recordId=" + recid + ", transferId=" + transferId
                    + ", result=" + ret + ",broadCastStatus:" + broascastStatus);
        }
    }

    /**
     * Stores the downloaded thumbnail path on the record found by global message id.
     */
    @Override
    public void onHttpThumbDownloadOk(String sGlobalMsgId, String sPreviewImage) {
        LogApi.i("IM_FileTransferManager","onHttpThumbDownloadOk globalMsgId : " + sGlobalMsgId
                + " thumbPath : " + sPreviewImage);
        MessageTable.updateThumbPath(sGlobalMsgId, sPreviewImage);
    }

    /**
     * Single-chat entry for generic offers. File-id offers go to handleFileExtIncoming, and .vcf
     * names go to onReceiveVcardTransfer unless vCard analysis is off. Others pass checkFileState
     * and are then stored either with a message row and an incoming broadcast, leaving the user to
     * decide, or without a row and accepted at once.
     */
    @Override
    public void onReceiveFileTransfer(long swTransferId, String swMTCSender, String pcContactUri,
            String dwFileName, int dwFileSize, String pcGlobalMsgId, String receiveDate,
            String pcGlobalTransId, String pcThumbPath, String pcFileDownloadUrl,long lFileValidity,
            int transferType, String pcCnuCtt, String pcCbCnuId, boolean needDisplay,
            String pcFileId, int smsType, long lDuration)
    {
        logger.debug("onReceiveFileTransfer  globalTransId= " + pcGlobalTransId + " filename = "
                + dwFileName + " pcGlobalMsgId = " + pcGlobalMsgId + " fileDownloadUrl ="
                + pcFileDownloadUrl + " transferType =" + transferType + " pcFileId : " + pcFileId + " serviceKind = " + smsType);
        if (!TextUtils.isEmpty(pcFileId))
        {
            handleFileExtIncoming(swTransferId, swMTCSender, pcContactUri, dwFileName, dwFileSize,
                    pcGlobalMsgId, receiveDate, pcGlobalTransId, pcThumbPath, pcFileDownloadUrl,
                    lFileValidity, transferType, pcCnuCtt, pcCbCnuId, needDisplay, pcFileId);
            return;
        }
        boolean isVcard = checkIsVcard(dwFileName);
        if (isVcardNotToAnaylyze()) {
            isVcard = false;
        }
        if (isVcard)
        {
            onReceiveVcardTransfer(swTransferId, swMTCSender, pcContactUri, dwFileName, dwFileSize,
                    pcGlobalMsgId, receiveDate, pcGlobalTransId, pcThumbPath, pcFileDownloadUrl,
                    lFileValidity, transferType, pcCnuCtt, pcCbCnuId, needDisplay, smsType);
        }
        else
        {
            FileTransferEntry previousFileSession = null;
            if (!TextUtils.isEmpty(pcGlobalTransId)) {
                previousFileSession = MessageTable.getInstance()
                        .getFileMessageByGlobalTransId(pcGlobalTransId);
            }
            if (!checkFileState(previousFileSession, swTransferId, dwFileSize,
                    pcGlobalTransId, pcThumbPath)) {
                return;
            }
            String filetype = "rcs.file";
            // With a nonzero SDK version, image MIME types are stored as "rcs.image" instead of
            // "rcs.file".
            if (SciCfg.getSdkVersion() != 0) {
                autoAccept = getFileAutoAccept(this.context);
                if ("image/*".equals(FileTransUtils.getFileType(dwFileName))) {
                    filetype = "rcs.image";
                }
            }
            String from = MessageUtil.getUriUserPart(swMTCSender);
            ChatManager.setContactUri(from, swMTCSender);
            boolean isIconMode = false;
            String description = "";
            if (!TextUtils.isEmpty(pcThumbPath)) {
                isIconMode = true;
                description = pcThumbPath;
            }
            autoAccept = SciIm.imShareIsAutoAccept();
            // Rows are deferred only when addAfterCompleted and SciIm auto-accept are both on;
            // preview mode and HTTP (transferType 1) force a row. Example: both flags on, no
            // preview, transferType 0 → no row, accepted now. The same offer with a preview → row,
            // broadcast, and it waits for the user.
            boolean isNeedAddToSmsTable = addAfterCompleted ? !autoAccept : true;
            if (isIconMode)
                isNeedAddToSmsTable = true;

            logger.debug("onReceiveFileTransfer "
                      + " mIsAutoAccept:" + autoAccept
                      + ", bIsaddAfterCompleted:" + addAfterCompleted
                      + ", isIconMode:" + isIconMode);
            if (transferType == 1)
            {
                isNeedAddToSmsTable = true;
            }

            // The preview path goes in as the thumbnail argument; it is "" when there is none, so
            // no file hash is fetched.
            long recordId = addIncomingFileToDb(swTransferId, dwFileName, dwFileSize,
                    pcGlobalMsgId, receiveDate, pcGlobalTransId, description, previousFileSession, from,
                    pcContactUri, filetype, SMS_TEXT_FILE, (int) lDuration, isNeedAddToSmsTable, pcFileDownloadUrl,
                    lFileValidity, transferType, pcCnuCtt, pcCbCnuId, null, needDisplay,
                    smsType);

            logger.debug("onReceiveFileTransfer recordId = " + recordId + " transferId = "
                    + swTransferId + ",isNeedAddToSMS = " + isNeedAddToSmsTable
                    + " fileDownloadUrl = " + pcFileDownloadUrl + ",fileValidity = "
                    + lFileValidity + " transferType = " + transferType);
            if (isNeedAddToSmsTable)
            {
                broadcastIncomingFileEvent(recordId, false, null);
            }
            else
            {
                // Accept errors are logged, and the record then stays without a message row.
                try {
                    FileTransferEntry entry = MessageTable.getInstance()
                        .getFileTransferEntryByRecordId(recordId);
                    acceptFileTransferSession(entry, true);
                } catch (Exception e) {
                    LogApi.e("IM_FileTransferManager","accept file transfer exception:" + e.getMessage());
                }
            }
        }
    }

    /**
     * Group entry for generic files and vCards. After checkFileState and the group lookup, rows
     * are stored, using vCard types 107 and 2 when the name ends in .vcf and analysis is on. The
     * group is shown in the chat list, a sender nickname update is passed to listeners, and an
     * incoming broadcast is sent.
     */
    @Override
    public void onReceiveGroupFileTransfer(long swTransferId, String pcGlobalGrpId, String pcChatUri,
            String pcSubject, String pcNickName, String pcSender, String dwFileName,
            long dwFileSize, String pcGlobalMsgId, String receiveDate, String pcGlobalTransId,
            long dwPartpLstId, String pcThumbPath, String pcFileDownloadUrl, long lFileValidity,
            int transferType, String pcCnvId, String pcCnuCtt, String pcCbCnuId, String pcConferenceId,
            long lDuration)
    {
        logger.debug("onReceiveGroupFileTransfer:transferId = " + swTransferId
                + " pcGlobalGrpId=" + pcGlobalGrpId + ",fileName:" + dwFileName + ",convId = "
                + pcCnvId + ",contId = " + pcCnuCtt);
        FileTransferEntry previousFileSession = null;
        if (!TextUtils.isEmpty(pcGlobalTransId)) {
            previousFileSession = MessageTable.getInstance()
                    .getFileMessageByGlobalTransId(pcGlobalTransId);
        }
        if (!checkFileState(previousFileSession, swTransferId, (int)dwFileSize,
                pcGlobalTransId, pcThumbPath)) {
            return;
        }

        // A null group drops the offer without rejecting it.
        ChatGroupEntry entry = getGlobalGroupEntry(pcGlobalGrpId, pcChatUri, pcSubject, dwPartpLstId, pcCnvId);
        if (null == entry) {
            return;
        }
        String filetype = "rcs.file";
        int smsType = 101;
        String bodyDescription = SMS_TEXT_FILE;
        int scifileType = 3;
        boolean isVcard = checkIsVcard(dwFileName);
        if (vcardNotToAnalyze) {
            LogApi.i("IM_FileTransferManager",
                    "onReceiveGroupFileTransfer Vcard is not to analyze:" + false);
            isVcard = false;
        }
        LogApi.d("IM_FileTransferManager","onReceiveGroupFileTransfer isVcard:" + isVcard);
        if (isVcard) {
            filetype = "rcs.vcard";
            bodyDescription = SMS_TEXT_VCARD;
            smsType = 107;
            scifileType = 2;
        }
        boolean isIconMode = true;
        String previewImagePath;
        if (TextUtils.isEmpty(pcThumbPath)) {
            isIconMode = false;
            previewImagePath = "";
        } else {
            previewImagePath = pcThumbPath;
        }
        // isIconMode is passed in the needDisplay position.
        long record_id = addIncomingGroupFileToDb(previousFileSession, swTransferId, pcSender,
                dwFileName, dwFileSize, pcGlobalMsgId, receiveDate,
                pcGlobalTransId, previewImagePath, entry, isIconMode, filetype, smsType,
                scifileType, bodyDescription, (int) lDuration, pcFileDownloadUrl, lFileValidity,
                transferType, pcCnuCtt, pcCbCnuId, null);
        long threadId = entry.getThreadId();
        MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
        // Nickname changes are reported to listeners with code 2 and the updated member list.
        if (!TextUtils.isEmpty(pcNickName) && !TextUtils.isEmpty(pcSender))
        {
            List listmember_nickname = MessageTable.getInstance()
                    .updateSingleGroupMemberNickName(threadId, pcSender, pcNickName);
            if (null != listmember_nickname) {
                for (Iterator localIterator = listeners.iterator(); localIterator.hasNext();) {
                    FileTransferCompletionListener listener = (FileTransferCompletionListener) localIterator
                            .next();
                    listener.onFileChatGroupPartpInfoChange(entry.getName(),
                            2, listmember_nickname);
                }
            }
        }

        if (isVcard) {
            broadcastVcardIncomingEvent(record_id, false, isIconMode, true);
        } else {
            // Icon mode is passed as true whatever the preview, so the pass rule sends this
            // receipt broadcast unless the message is hidden.
            broadcastIncomingEventWithIconMode(record_id, false, true, null);
        }
    }

    /**
     * Group images use type "rcs.image", message type 103 and index 0; the broadcast follows
     * preview mode.
     */
    @Override
    public void onReceiveGroupImageTransfer(long swTransferId, String pcGlobalGrpId,
            String pcChatUri, String pcSubject, String pcNickName, String pcSender,
            String fileName, long swFileSize, String pcGlobalMsgId, String receiveDate,
            String pcGlobalTransId, long dwPartpLstId, String pcPreviewImage, String pcFileDownloadUrl,
            long lFileValidity, int transferType, String pcCnvId, String pcCnuCtt,
            String pcCbCnuId, String pcConferenceId)
    {
        logger.debug("onReceiveGroupImageTransfer() transferId:" + swTransferId
                + ",pcGlobalGrpId:" + pcGlobalGrpId + ",filename:" + fileName
                + ",previewImage:" + pcPreviewImage + ",pcSubject:" + pcSubject
                + ",globalTransId:" + pcGlobalTransId + ",convId = " + pcCnvId +",contId = " + pcCnuCtt);
        FileTransferEntry previousFileSession = null;
        if (!TextUtils.isEmpty(pcGlobalTransId)) {
            previousFileSession = MessageTable.getInstance()
                    .getFileMessageByGlobalTransId(pcGlobalTransId);
        }
        if (!checkFileState(previousFileSession, swTransferId, (int)swFileSize,
                pcGlobalTransId, pcPreviewImage)) {
            return;
        }
        ChatGroupEntry entry = getGlobalGroupEntry(pcGlobalGrpId, pcChatUri, pcSubject, dwPartpLstId, pcCnvId);
        if (null == entry) {
            return;
        }
        boolean isIconMode = true;
        String previewImagePath;
        if (TextUtils.isEmpty(pcPreviewImage)) {
            isIconMode = false;
            previewImagePath = "";
        } else {
            previewImagePath = pcPreviewImage;
        }
        long record_id = addIncomingGroupFileToDb(previousFileSession, swTransferId, pcSender,
                fileName, swFileSize, pcGlobalMsgId, receiveDate,
                pcGlobalTransId, previewImagePath, entry, isIconMode, "rcs.image",
                103, 0, SMS_TEXT_IMAGE, 0, pcFileDownloadUrl, lFileValidity, transferType,
                pcCnuCtt, pcCbCnuId, null);
        long threadId = entry.getThreadId();
        MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
        broadcastIncomingEventWithIconMode(record_id, false, isIconMode, null);
    }

    /**
     * Group locations use type "rcs.im", message type 1, index 5 and no preview.
     * addIncomingGroupFileToDb flags them 6 and hands them to listeners; no broadcast is sent
     * here.
     */
    @Override
    public void onReceiveGroupLocationTransfer(long swTransferId, String pcGlobalGrpId, String pcChatUri,
            String pcSubject, String pcNickName, String pcSender,
            String fileName, long swFileSize, String pcGlobalMsgId, String receiveDate,
            String pcGlobalTransId, long dwPartpLstId, String pcFileDownloadUrl, long lFileValidity,
            int transferType, String pcCnvId, String pcCnuCtt, String pcCbCnuId,
            String pcConferenceId)
    {
        logger.debug("onReceiveGroupLocationTransfer() transferId:" + swTransferId
                + ",pcGlobalGrpId:" + pcGlobalGrpId + ",filename:" + fileName
                + ",pcSubject:" + pcSubject + ",globalTransId:" + pcGlobalTransId
                + ",convId = " + pcCnvId +",contId = " + pcCnuCtt);
        FileTransferEntry previousFileSession = null;
        if (!TextUtils.isEmpty(pcGlobalTransId)) {
            previousFileSession = MessageTable.getInstance()
                    .getFileMessageByGlobalTransId(pcGlobalTransId);
        }
        if (!checkFileState(previousFileSession, swTransferId, (int)swFileSize,
                pcGlobalTransId, null)) {
            return;
        }
        ChatGroupEntry entry = getGlobalGroupEntry(pcGlobalGrpId, pcChatUri, pcSubject, dwPartpLstId, pcCnvId);
        if (null == entry) {
            return;
        }
        addIncomingGroupFileToDb(previousFileSession, swTransferId, pcSender,
                fileName, swFileSize, pcGlobalMsgId, receiveDate,
                pcGlobalTransId, null, entry, false, "rcs.im",
                1, 5, SMS_TEXT_LOCATION, 0, pcFileDownloadUrl, lFileValidity, transferType,
                pcCnuCtt, pcCbCnuId, null);
        long threadId = entry.getThreadId();
        MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
    }

    /**
     * Group voice uses "rcs.ptt", message type 105, index 1 and dwSeconds as the duration. Its
     * broadcast has icon mode off, so addAfterCompleted decides.
     */
    @Override
    public void onReceiveGroupPttTransfer(long swTransferId, String pcGlobalGrpId, String pcChatUri,
            String pcSubject, String pcNickName, String pcSender, String fileName,
            long swFileSize, long dwSeconds, String pcGlobalMsgId, String receiveDate,
            String pcGlobalTransId, long dwPartpLstId, String pcFileDownloadUrl, long lFileValidity,
            int transferType, String pcCnvId, String pcCnuCtt,
            String pcCbCnuId, String pcConferenceId)
    {
        logger.debug("onReceiveGroupPttTransfer:transferId = " + swTransferId
                + " pcGlobalGrpId = " + pcGlobalGrpId+",convId = " + pcCnvId +",contId = " + pcCnuCtt);
        FileTransferEntry previousFileSession = null;
        if (!TextUtils.isEmpty(pcGlobalTransId)) {
            previousFileSession = MessageTable.getInstance()
                    .getFileMessageByGlobalTransId(pcGlobalTransId);
        }
        if (!checkFileState(previousFileSession, swTransferId, (int)swFileSize,
                pcGlobalTransId, null)) {
            return;
        }
        ChatGroupEntry entry = getGlobalGroupEntry(pcGlobalGrpId, pcChatUri, pcSubject, dwPartpLstId, pcCnvId);
        if (null == entry) {
            return;
        }
        long record_id = addIncomingGroupFileToDb(previousFileSession, swTransferId, pcSender,
                fileName, swFileSize, pcGlobalMsgId, receiveDate,
                pcGlobalTransId, null, entry, false, "rcs.ptt",
                105, 1, SMS_TEXT_PTT, (int) dwSeconds, pcFileDownloadUrl, lFileValidity, transferType,
                pcCnuCtt, pcCbCnuId, null);
        long threadId = entry.getThreadId();
        MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
        broadcastIncomingEventWithIconMode(record_id, false, false, null);
    }

    /**
     * Group video uses "rcs.video", message type 111, index 4, with the duration taken from
     * dwSeconds.
     */
    @Override
    public void onReceiveGroupVideoTransfer(long swTransferId, String pcGlobalGrpId,
            String pcChatUri, String pcSubject, String pcNickName, String pcSender,
            String fileName, long swFileSize, long dwSeconds, String pcGlobalMsgId,
            String receiveDate, String pcGlobalTransId, long dwPartpLstId,
            String pcThumbPath, String pcFileDownloadUrl, long lFileValidity, int transferType,
            String pcCnvId, String pcCnuCtt, String pcCbCnuId, String pcConferenceId)
    {
        logger.debug("onReceiveGroupVideoTransfer() transferId:" + swTransferId
                + ",pcGlobalGrpId:" + pcGlobalGrpId + ",filename:" + fileName
                + ",previewImage:" + pcThumbPath + ",pcSubject:" + pcSubject
                + ",globalTransId:" + pcGlobalTransId + ",convId = " + pcCnvId +",contId = " + pcCnuCtt);
        FileTransferEntry previousFileSession = null;
        if (!TextUtils.isEmpty(pcGlobalTransId)) {
            previousFileSession = MessageTable.getInstance()
                    .getFileMessageByGlobalTransId(pcGlobalTransId);
        }
        if (!checkFileState(previousFileSession, swTransferId, (int)swFileSize,
                pcGlobalTransId, pcThumbPath)) {
            return;
        }
        ChatGroupEntry entry = getGlobalGroupEntry(pcGlobalGrpId, pcChatUri, pcSubject, dwPartpLstId, pcCnvId);
        if (null == entry) {
            return;
        }
        boolean isIconMode = true;
        String previewImagePath;
        if (TextUtils.isEmpty(pcThumbPath)) {
            isIconMode = false;
            previewImagePath = "";
        } else {
            previewImagePath = pcThumbPath;
        }
        long record_id = addIncomingGroupFileToDb(previousFileSession, swTransferId, pcSender,
                fileName, swFileSize, pcGlobalMsgId, receiveDate,
                pcGlobalTransId, previewImagePath, entry, isIconMode, "rcs.video",
                111, 4, SMS_TEXT_VIDEO, (int) dwSeconds, pcFileDownloadUrl, lFileValidity, transferType,
                pcCnuCtt, pcCbCnuId, null);
        long threadId = entry.getThreadId();
        MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
        broadcastIncomingEventWithIconMode(record_id, false, isIconMode, null);
    }

    /**
     * Single-chat images. A row is made at receipt when addAfterCompleted is off, in preview mode,
     * or when image auto-accept is off. With image auto-accept on, images without a preview are
     * accepted now and the broadcast follows the completion rules; with it off, the user is
     * notified and decides. Example: flags on, no preview → no row, accepted, no broadcast until
     * completion.
     */
    @Override
    public void onReceiveImageFileTransfer(long swTransferId, String swMTCSender, String pcContactUri,
            String dwFileName, int dwFileSize, String pcGlobalMsgId, String receiveDate,
            String pcGlobalTransId, String pcThumbPath, String pcFileDownloadUrl, long lFileValidity,
            int transferType, String pcCnuCtt, String pcCbCnuId, boolean needDisplay,
            int smsType, String pcTextInImage)
    {
        logger.debug("onReceiveImageFileTransfer() transferId:" + swTransferId
                + ",senderUri:" + swMTCSender + ",filename:" + dwFileName + ",previewImage:"
                + pcThumbPath + ",pcGlobalMsgId:" + pcGlobalMsgId + ",globalTransId:"
                + pcGlobalTransId + ",serviceKind:" + smsType);
        FileTransferEntry previousFileSession = null;
        if (!TextUtils.isEmpty(pcGlobalTransId)) {
            previousFileSession = MessageTable.getInstance()
                    .getFileMessageByGlobalTransId(pcGlobalTransId);
        }
        if (!checkFileState(previousFileSession, swTransferId, dwFileSize,
                pcGlobalTransId, pcThumbPath)) {
            return;
        }
        String from = MessageUtil.getUriUserPart(swMTCSender);
        ChatManager.setContactUri(from, swMTCSender);
        boolean isIconMode = false;
        String description = "";
        if (!TextUtils.isEmpty(pcThumbPath)) {
            SciLog.logQoePrint("Image_thumbnail_notify");
            isIconMode = true;
            description = pcThumbPath;
        }
        // Truth table: addAfterCompleted false → true; true → isIconMode. Image auto-accept off
        // then forces true.
        boolean isNeedAddToSmsTable = addAfterCompleted ? isIconMode : true;
        isNeedAddToSmsTable = getImageShareAutoAccept() ? isNeedAddToSmsTable : true;
        logger.debug("onReceiveImageFileTransfer() bIsaddAfterCompleted:"
                + addAfterCompleted + " isIconMode = " + isIconMode);
        long recordId = addIncomingFileToDb(swTransferId, dwFileName, dwFileSize, pcGlobalMsgId,
                receiveDate, pcGlobalTransId, description, previousFileSession,
                from, pcContactUri, "rcs.image", SMS_TEXT_IMAGE, 0, isNeedAddToSmsTable,
                pcFileDownloadUrl, lFileValidity, transferType, pcCnuCtt, pcCbCnuId, null,
                needDisplay, smsType);
        if (getImageShareAutoAccept()) {
            if (!isIconMode) {
                try {
                    FileTransferEntry entry = MessageTable.getInstance()
                            .getFileTransferEntryByRecordId(recordId);
                    acceptFileTransferSession(entry, true);
                } catch (Exception e) {
                    LogApi.e("IM_FileTransferManager","accept file transfer Exception:"
                            + e.getMessage());
                    // An accept exception ends the method before any broadcast.
                    return;
                }
            }
            broadcastIncomingEventWithIconMode(recordId, false, isIconMode,
                    pcTextInImage);
        } else {
            broadcastIncomingFileEvent(recordId, false, pcTextInImage);
        }
    }

    /**
     * Single-chat locations are stored as "rcs.im" with service kind 6 whatever smsType says, and
     * accepted at once unless a preview was given. No incoming broadcast is sent here.
     */
    @Override
    public void onReceiveLocationTransfer(long swTransferId, String swMTCSender, String pcContactUri,
            String dwFileName, int dwFileSize, String pcGlobalMsgId, String receiveDate,
            String pcGlobalTransId, String pcThumbPath, String pcFileDownloadUrl, long lFileValidity,
            int transferType, String pcCnuCtt, String pcCbCnuId, boolean needDisplay, int smsType)
    {
        logger.debug("onReceiveLocationTransfer "
                + " globalTransId= " + pcGlobalTransId
                + " filename = " + dwFileName
                + " pcGlobalMsgId = " + pcGlobalMsgId);
        FileTransferEntry previousFileSession = null;
        if (!TextUtils.isEmpty(pcGlobalTransId)) {
            previousFileSession = MessageTable.getInstance()
                    .getFileMessageByGlobalTransId(pcGlobalTransId);
        }
        if (!checkFileState(previousFileSession, swTransferId, dwFileSize,
                pcGlobalTransId, pcThumbPath)) {
            return;
        }
        String from = MessageUtil.getUriUserPart(swMTCSender);
        ChatManager.setContactUri(from, swMTCSender);
        boolean isIconMode = false;
        String description = "";
        if (!TextUtils.isEmpty(pcThumbPath)) {
            isIconMode = true;
            description = pcThumbPath;
        }
        boolean isNeedAddToSmsTable = addAfterCompleted ? isIconMode : true;
        long recordId = addIncomingFileToDb(swTransferId, dwFileName, dwFileSize, pcGlobalMsgId,
                receiveDate, pcGlobalTransId, description, previousFileSession,
                from, pcContactUri, "rcs.im", SMS_TEXT_LOCATION, 0, isNeedAddToSmsTable,
                pcFileDownloadUrl, lFileValidity, transferType, pcCnuCtt, pcCbCnuId, null,
                needDisplay, 6);

        logger.debug("onReceiveLocationTransfer recordId = " + recordId
                + " transferId = " + swTransferId + ",bIsaddAfterCompleted = "
                + addAfterCompleted + ",isIconMode = " + isIconMode);
        if (!isIconMode) {
            try {
                FileTransferEntry entry = MessageTable.getInstance()
                        .getFileTransferEntryByRecordId(recordId);
                acceptFileTransferSession(entry, true);
            } catch (Exception e) {
                LogApi.e("IM_FileTransferManager","accept file transfer exception:" + e.getMessage());
            }
        }
    }

    /**
     * Single-chat voice gets a row at receipt only when addAfterCompleted is off. The record is
     * set to status 0 and accepted at once regardless of the auto-accept flags, then broadcast
     * with icon mode off.
     */
    @Override
    public void onReceivePttFileTransfer(long swTransferId, String swMTCSender,
            String pcContactUri, String dwFileName, int dwFileSize,
            long dwSeconds, String pcGlobalMsgId, String receiveDate,
            String pcGlobalTransId, String pcFileDownloadUrl, long lFileValidity,
            int transferType, String pcCnuCtt, String pcCbCnuId, boolean needDisplay,
            int smsType)
    {
        logger.debug("onReceivePttFileTransfer "
                + " globalTransId= " + pcGlobalTransId
                + " filename = " + dwFileName
                + " pcGlobalMsgId = " + pcGlobalMsgId);
        FileTransferEntry previousFileSession = null;
        if (!TextUtils.isEmpty(pcGlobalTransId)) {
            previousFileSession = MessageTable.getInstance()
                    .getFileMessageByGlobalTransId(pcGlobalTransId);
        }
        if (!checkFileState(previousFileSession, swTransferId, dwFileSize,
                pcGlobalTransId, null)) {
            return;
        }

        String from = MessageUtil.getUriUserPart(swMTCSender);
        ChatManager.setContactUri(from, swMTCSender);
        logger.debug("onReceivePttFileTransfer() bIsaddAfterCompleted:"
                + addAfterCompleted);
        long recordId = addIncomingFileToDb(swTransferId, dwFileName, dwFileSize, pcGlobalMsgId,
                receiveDate, pcGlobalTransId, null, previousFileSession, from,
                pcContactUri, "rcs.ptt", SMS_TEXT_PTT, (int) dwSeconds, !addAfterCompleted,
                pcFileDownloadUrl, lFileValidity, transferType, pcCnuCtt, pcCbCnuId, null,
                needDisplay, smsType);
        MessageTable.getInstance().updateFileTransferStatus(recordId, 0);
        try {
            FileTransferEntry entry = MessageTable.getInstance()
                    .getFileTransferEntryByRecordId(recordId);
            acceptFileTransferSession(entry, true);
        } catch (Exception e) {
            LogApi.e("IM_FileTransferManager","accept file transfer exception:" + e.getMessage());
        }

        broadcastIncomingEventWithIconMode(recordId, false, false, null);
    }
    /**
     * Single-chat vCards get a row at receipt when addAfterCompleted is off or a preview exists.
     * They are accepted at once when there is no preview, and broadcast through the vCard rules.
     */
    public void onReceiveVcardTransfer(long swTransferId, String swMTCSender, String pcContactUri,
            String dwFileName, int dwFileSize, String pcGlobalMsgId, String receiveDate,
            String pcGlobalTransId, String pcThumbPath, String pcFileDownloadUrl,
            long lFileValidity, int transferType, String pcCnuCtt, String pcCbCnuId,
            boolean needDisplay, int smsType) {
        logger.debug("onReceiveVcardTransfer  globalTransId= " + pcGlobalTransId + " filename = "
                + dwFileName + " pcGlobalMsgId = " + pcGlobalMsgId +" serviceKind = " + smsType);
        FileTransferEntry previousFileSession = null;
        if (!TextUtils.isEmpty(pcGlobalTransId)) {
            previousFileSession = MessageTable.getInstance()
                    .getFileMessageByGlobalTransId(pcGlobalTransId);
        }
        if (!checkFileState(previousFileSession, swTransferId, dwFileSize,
                pcGlobalTransId, pcThumbPath)) {
            return;
        }

        String from = MessageUtil.getUriUserPart(swMTCSender);
        ChatManager.setContactUri(from, swMTCSender);
        boolean isIconMode = false;
        String description = "";
        if (!TextUtils.isEmpty(pcThumbPath)) {
            isIconMode = true;
            description = pcThumbPath;
        }

        boolean isNeedAddToSmsTable = addAfterCompleted ? isIconMode : true;

        long recordId = addIncomingFileToDb(swTransferId, dwFileName, dwFileSize, pcGlobalMsgId,
                receiveDate, pcGlobalTransId, description, previousFileSession, from,
                pcContactUri, "rcs.vcard", SMS_TEXT_VCARD, 0, isNeedAddToSmsTable,
                pcFileDownloadUrl, lFileValidity, transferType, pcCnuCtt, pcCbCnuId, null,
                needDisplay, smsType);

        logger.debug("onReceiveVcardTransfer recordId = " + recordId
                + " transferId = " + swTransferId
                + ",bIsaddAfterCompleted = " + addAfterCompleted
                + ",isNeedAddToSMS:" + isNeedAddToSmsTable);
        if (!isIconMode) {
            try {
                FileTransferEntry entry = MessageTable.getInstance()
                        .getFileTransferEntryByRecordId(recordId);
                acceptFileTransferSession(entry, true);
            } catch (Exception e) {
                LogApi.e("IM_FileTransferManager","accept file transfer exception:" + e.getMessage());
            }
        }
        broadcastVcardIncomingEvent(recordId, false, isIconMode, false);
    }

    /**
     * Single-chat videos are rejected on API level 8 or lower. Rows follow the image rule without
     * the auto-accept override; a video is accepted at once only when it has no preview and video
     * auto-accept is on.
     */
    @Override
    public void onReceiveVideoFileTransfer(long swTransferId, String swMTCSender,
            String pcContactUri, String dwFileName, int dwFileSize, String pcGlobalMsgId,
            String receiveDate, String pcGlobalTransId, long dwSeconds, String pcThumbPath,
            String pcFileDownloadUrl, long lFileValidity, int transferType, String pcCnuCtt,
            String pcCbCnuId, boolean needDisplay, int smsType)
    {
        logger.debug("onReceiveVideoFileTransfer() transferId:" + swTransferId
                + ",senderUri:" + swMTCSender + ",filename:" + dwFileName + ",previewImage:"
                + pcThumbPath + ",pcGlobalMsgId:" + pcGlobalMsgId + ",globalTransId:"
                + pcGlobalTransId + ",duration:" + dwSeconds + ",serviceKind:" + smsType);
        FileTransferEntry previousFileSession = null;
        if (!TextUtils.isEmpty(pcGlobalTransId)) {
            previousFileSession = MessageTable.getInstance()
                    .getFileMessageByGlobalTransId(pcGlobalTransId);
        }
        if (!checkFileState(previousFileSession, swTransferId, dwFileSize,
                pcGlobalTransId, pcThumbPath)) {
            return;
        }
        // The reject is sent only when connected; offline the offer is dropped.
        if (Build.VERSION.SDK_INT <= 8) {
            if (isNetAndImsConnected()) {
                transferService.rejectFile(-1L, swTransferId, 3);
            }
            return;
        }
        String from = MessageUtil.getUriUserPart(swMTCSender);
        ChatManager.setContactUri(from, swMTCSender);
        boolean isIconMode = false;
        String description = "";
        if (!TextUtils.isEmpty(pcThumbPath)) {
            isIconMode = true;
            description = pcThumbPath;
        }
        long recordId = addIncomingFileToDb(swTransferId, dwFileName, dwFileSize, pcGlobalMsgId,
                receiveDate, pcGlobalTransId, description, previousFileSession, from,
                pcContactUri, "rcs.video", SMS_TEXT_VIDEO, (int) dwSeconds,
                addAfterCompleted ? isIconMode : true, pcFileDownloadUrl, lFileValidity,
                transferType, pcCnuCtt, pcCbCnuId, null, needDisplay, smsType);
        if (!isIconMode) {
            if (getVideoShareAutoAccept()) {
                try {
                    FileTransferEntry entry = MessageTable.getInstance()
                            .getFileTransferEntryByRecordId(recordId);
                    acceptFileTransferSession(entry, true);
                } catch (Exception e) {
                    LogApi.e("IM_FileTransferManager","accept file transfer Exception:" + e.getMessage());
                    return;
                }
            }
        }
        broadcastIncomingEventWithIconMode(recordId, false, isIconMode, null);
    }

    /**
     * Progress reports from ChatGroupSyncer. Records already in 4, 7, 3 or 6, the values written
     * by the cancel, failure, completion and termination callbacks, are ignored. The last chunk
     * (transfer + 1 == total, e.g. 99 of 100) stores status 10 and broadcasts 128 without telling
     * listeners; other chunks go through notifyFileTransferProgress.
     */
    @Override
    public void onUpdateFileTransferProgress(long recordId, long transferId, int transfer, int total) {
        logger.info("onUpdateFileTransferProgress broascast"
                + " transferredSize = " + transfer + " totalSize = " + total);
        FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByRecordId(
                recordId);
        if (null == entry) {
            logger.debug("onUpdateFileTransferProgress Error recordId = " + recordId
                    + " transferId = " + transferId);
            entry = MessageTable.getInstance().getFileTransferEntryByTransferId(transferId);
            if (null == entry) {
                logger.debug("onUpdateFileTransferProgress() getFileTransferEntryByTransferId Error ");
                return;
            }
        }
        logger.info("onUpdateFileTransferProgress entry.getStatus = "
                + entry.getStatus());

        if (4 == entry.getStatus()
                || 7 == entry.getStatus()
                || 3 == entry.getStatus()
                || 6 == entry.getStatus()) {
            logger.debug("onUpdateFileTransferProgress() entry.getStatus == canceled or failed"
                  + " or completed no refresh db");
            return;
        }
        if (transfer + 1 == total) {
            logger.info("onUpdateFileTransferProgress broascast STATUS_SEND_LAST recordId = " + recordId);
            MessageTable.getInstance().updateFileTransferProgress(recordId, 10, transfer, total);
            broadcastMessageProgressEvent(recordId, total, transfer, 128);
        } else {
            notifyFileTransferProgress(recordId, transferId, transfer, total);
        }
    }

    /**
     * Returns the record id found for the global transfer id.
     */
    @Override
    public long queryFileMsgId(String pcGlobalTransId) {
        long dwMsgId = MessageTable.getInstance().queryFileTransferRecordId(pcGlobalTransId);
        logger.debug("queryFileMsgId: pcGlobalTransId=" + pcGlobalTransId
                + ", return: msgId = " + dwMsgId);
        return dwMsgId;
    }

    /**
     * Reads the stored status by string transfer id.
     */
    public long queryFileStatus(String transferId) {
        long fileStatus = MessageTable.getInstance().queryFileTransferStatus(transferId);
        logger.debug("queryFileStatus: transferId=" + transferId + ", return:status="
                + fileStatus);
        return fileStatus;
    }

    public long queryFileTransferRecordId(long transferId) {
        long recordId = MessageTable.getInstance().queryFileTransferRecordId(transferId);
        logger.debug("queryFileTransferRecordId: transferId=" + transferId + ", return:recordId="
                + recordId);
        return recordId;
    }

    /**
     * Stores the value given; isActiveGroup later compares it with group names.
     */
    public void registerActiveGroup(String cbGroupId) {
        activeGroupId = cbGroupId;
    }

    /**
     * User reject by message id; the entry overload does not read its isAutoAccept argument.
     */
    public void rejectFileTransfer(long messageId , int chatType) {
        rejectFileTransferSession(MessageTable.getInstance().getFileTransferEntryByMsgId(
                messageId, chatType), false);
    }

    /**
     * Reject by record id; transfer id -1 does nothing. HTTP offers are marked 5 locally with a 64
     * broadcast and no network request. Other offers are rejected when connected, with chatType
     * passed through as the third argument.
     */
    public void rejectFileTransferSession(long recordId, int chatType) {
        long transfer_id = MessageTable.getInstance().queryFileTransferId(recordId);
        logger.debug("rejectFileTransferSession recordId = " + recordId + ", result:transferId = "
                + transfer_id);
        if (transfer_id != -1) {
            FileTransferEntry entry = MessageTable.getInstance()
                    .getFileTransferEntryByRecordId(recordId);
            if (entry.getTransferType() == 1)
            {
                MessageTable.getInstance().updateFileTransferStatus(recordId, 5);
                if (entry.getMessageID() > 0) {
                    broadcastFileStatusChange(getFileMessageByFileEntry(entry), 64);
                }
                logger.debug("rejectFileTransferSession: for File transfer via HTTP, don't need to reject request. recondId:"
                          + recordId + ", transferId = " + transfer_id);
            }
            else
            {
                if (isNetAndImsConnected()) {
                    transferService.rejectFile(recordId, transfer_id, chatType);
                }
            }
        }
    }

    /**
     * Reject by entry. Status 5 is written first; the message row and broadcast follow only when a
     * message exists. HTTP offers stop there, and others are rejected with the type index when
     * connected.
     */
    public void rejectFileTransferSession(FileTransferEntry entry,
            boolean isAutoAccept) {
        if (null == entry) {
            logger.debug("rejectFileTransferSession() fileTransferEntry is null ");
            return;
        }
        if (entry.getTransferId() == -1)
        {
            logger.debug("rejectFileTransferSession() getTransferId() is null ");
            return;
        }
        int scifileType = getFileTypeIndex(entry.getFiletype());
        logger.debug("rejectFileTransferSession() Get transfer Id from database: recordId = "
                + entry.getRecordId()
                + ", result:transferId = "
                + entry.getTransferId()
                + " scifileType = "
                + scifileType + ",msgId:" + entry.getMessageID());

        MessageTable.getInstance().updateFileTransferStatus(entry.getRecordId(), 5);
        if (entry.getMessageID() > 0) {
            broadcastFileStatusChange(getFileMessageByFileEntry(entry), 64);
            logger.debug("rejectFileTransferSession: set group_message table status failed");
            markFileTransferStatus(entry, 5);
            entry.setStatus(5);
        }
        if (entry.getTransferType() == 1)
        {
            logger.debug("rejectFileTransferSession() reject file transfer via http, do nothing.");
            return;
        }
        if (isNetAndImsConnected()) {
            transferService.rejectFile(entry.getRecordId(),
                    entry.getTransferId(), scifileType);
        }
    }

    /**
     * Clears the active group whatever id is given.
     */
    public void removeActiveGroup(String cbGroupId) {
        activeGroupId = null;
    }

    /**
     * Removes one occurrence of the listener.
     */
    public void removeListener(FileTransferCompletionListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Prepares an existing group record for resend. It sets message status 0 and record status 0,
     * sends a 32 broadcast (or the raw message for status 5), and registers the global transfer id
     * again. Writes the message id into recordId[0] and returns fileDbId, or 0 when fileDbId ≤ 0
     * or no record exists.
     */
    public long resetTransferGroupFileToDb(String cbGroupId, long fileDbId, long[] recordId,
            int status) {
        LogApi.d("IM_FileTransferManager","resetTransferGroupFileToDb"
                + " groupName:" + cbGroupId
                + ",fileDbId:" + fileDbId);
        if (fileDbId <= 0) {
            return 0;
        }
        FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByRecordId(
                fileDbId);
        if (null == entry) {
            logger.debug("transferGroupFile Error fileDbId = " + fileDbId
                    + " groupName = " + cbGroupId);
            return 0;
        }
        long groupMsgId = entry.getMessageID();
        MessageTable.getInstance().markGroupMessageStatus(groupMsgId, 0);
        // The record to reset is found again through the message id with chat type 2, and may
        // differ from fileDbId.
        long oldRecordId = MessageTable.queryFileRecordIdByMsgId(Long.toString(groupMsgId), 2);

        MessageTable.getInstance().updateFileTransferStatus(oldRecordId, 0);

        FileMessage messag = getFileMessageByFileEntry(entry);
        if (5 != status) {
            broadcastFileStatusChange(messag, 32);
        }
        else
        {
            Message box = MessageTable.getInstance().getMessageByMessageId(
                    entry.getMessageID(), 2);
            LogApi.d("IM_FileTransferManager","broadCastTextMessageStatusChangeEvent"
                    + " status:" + box.getStatus());

            Intent i = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
            i.putExtra("message", box);
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        }
        if (null != transferRegistry) {
            transferRegistry.addResendItem(entry.getGlobalTransId(), 4, 2);
        }
        recordId[0] = groupMsgId;
        return fileDbId;
    }
    /**
     * Location resend wrapper with a fresh transfer id. The description is null, and transferFile
     * uses it as the content of any new location row.
     */
    public long retransferLocationFile(String name, String file, long[] msgId, long fileDbId,
            String compress_image, int serviceKind, int duration) {
        return transferFile(name, file, msgId, fileDbId, "rcs.im", SMS_TEXT_LOCATION, duration, null,
                compress_image, SciShare.genGlobalTransferId(), serviceKind, null);
    }

    /**
     * Writes only the global_trans_id column, through a FileTransferEntry that holds just the
     * record id and the new id. Returns true when a row changed.
     */
    @Override
    public boolean saveFileGlobalTransferId(long recordId, String swGlobalTransId) {
        FileTransferEntry entry = new FileTransferEntry();
        entry.setRecordId(recordId);
        entry.setGlobalTransId(swGlobalTransId);
        int ret = FileTransferTable.updateFileTransfer(context.getContentResolver(), entry, new String[] {
                "global_trans_id"
        });
        logger.debug("saveFileTransferId: recordId=" + recordId
                + ", transferId=" + swGlobalTransId + ", result=" + ret);
        return (ret > 0) ? true : false;
    }

    /**
     * Stores the session transfer id; the messageId argument is used as a record id, as the log
     * shows.
     */
    @Override
    public boolean saveFileTransferId(long messageId, long transferId) {
        boolean ret = MessageTable.getInstance().saveFileTransferId(messageId, transferId);
        logger.debug("saveFileTransferId: recordId=" + messageId
                + ", transferId=" + transferId + ", result=" + ret);
        return ret;
    }

    /**
     * Returns the number of rows updated, or 0 when the record is missing.
     */
    @Override
    public long saveGlobalMsgId(long recordId, String swGlobalMsgId) {
        FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByRecordId(
                recordId);
        if (null == entry) {
            logger.debug("saveGlobalMsgId Error recordId = " + recordId + " pcGlobalMsgId = "
                    + swGlobalMsgId);
            return 0;
        }
        int ret = MessageTable.getInstance().saveFileGlobalMsgId(recordId, swGlobalMsgId,
                entry.getChatType(), entry.getMessageID());
        logger.debug("saveGlobalMsgId: pcGlobalMsgId = " + swGlobalMsgId + " recordId = "
                + recordId + " conut = " + ret);
        return ret;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setGroupFileAutoAccept(boolean isAutoAccept) {
        groupFileAutoAccept = isAutoAccept;
    }

    public void setImageShareAutoAccept(boolean isAutoAccept) {
        imageShareAutoAccept = isAutoAccept;
    }

    public void setIsSupGroupLocationViaFt(boolean isSupported) {
        supGroupLocationViaFt = isSupported;
    }

    public void setVcardIsNotToAnalysis(boolean isNotToAnalyze) {
        vcardNotToAnalyze = isNotToAnalyze;
    }

    public void setVideoShareAutoAccept(boolean isAutoAccept) {
        videoShareAutoAccept = isAutoAccept;
    }

    /**
     * Single-chat send. A fileDbId above 0 is a message id: the attached record is reset to 0, its
     * status is broadcast, its resend item re-registered, and it is sent again with the stored
     * preview and duration. That path returns the record id, or -1 when none exists. Otherwise new
     * rows are made, the transfer id registered and the file sent, with the message id in
     * msgId[0].
     */
    public long transferFile(String name, String file, long[] msgId, long fileDbId, String filetype, String body, int duration,
            String description, String compress_image, String transferId, int serviceKind, String cnvId)
    {
        File currentFile = new File(file);
        // Location content is the description; other content is, for example, "[Video] file:/" +
        // path.
        String content = filetype.equals("rcs.im") ? description : (body + SMS_TEXT_FILE_PRE + file);
        LogApi.d("IM_FileTransferManager","transferFile file:" + file + ", contact:" + name
                + ", msgId:" + fileDbId);
        long record_id;
        if (fileDbId > 0) {
            FileTransferEntry fileEntry = MessageTable
                    .getInstance().getFileTransferEntryByAttachedMessageId(fileDbId, 1);
            if (null == fileEntry) {
                LogApi.d("IM_FileTransferManager","transferFile fileTransferEntry is null");
                return -1;
            }
            MessageTable.markOutgoingTextMessageStatusAsSending(fileDbId);
            MessageTable.getInstance().updateSmsDate(fileDbId, System.currentTimeMillis());
            FileMessage messag = getFileMessageByFileEntry(fileEntry);
            // The record whose status is reset is found again through the message id with chat
            // type 1.
            long oldRecordId = MessageTable.queryFileRecordIdByMsgId(Long.toString(fileDbId), 1);
            MessageTable.getInstance().updateFileTransferStatus(oldRecordId, 0);
            if (!"rcs.im".equals(filetype)) {
                broadcastFileStatusChange(messag, 32);
            }
            else
            {
                Message box = MessageTable.getInstance().getMessageByMessageId(fileDbId, 1);
                Intent i = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
                i.putExtra("message", box);
                LocalBroadcastManager.getInstance(context).sendBroadcast(i);
            }
            if (null != transferRegistry) {
                transferRegistry.addResendItem(fileEntry.getGlobalTransId(), 4, 1);
            }
            // name, file and filetype come from the caller, not from the stored record.
            transferFile(fileEntry.getRecordId(), name, file, fileEntry.getCompressPath(),
                    fileEntry.getDuration(), filetype, serviceKind, cnvId);
            record_id = fileEntry.getRecordId();
        }
        else
        {
            MessagingApi.notifyDbChange = false;

            String realFileType;
            // With a nonzero SDK version, image files are stored as "rcs.image" whatever filetype
            // says; the send below is given filetype.
            if (SciCfg.getSdkVersion() != 0 && "image/*".equals(FileTransUtils.getFileType(file))) {
                realFileType = "rcs.image";
            } else {
                realFileType = filetype;
            }
            long thread_id = MessageTable.getInstance().getOrCreateThreadId(name);
            boolean existConv = MessageTable.getInstance().checkChatConversationByThreadId(thread_id, false);
            logger.debug("transferFile from db thread_id:" + thread_id + " existConv = " + existConv);
            String cnvId1;
            // A conversation row is created when the thread has none, and an empty conversation id
            // is replaced. cnvId1 serves the conversation row; the send below passes on the
            // caller's cnvId argument.
            if (!existConv) {
                cnvId1 = SciIm.imGenerateGlobalGrpId();
                MessageTable.getInstance().addSingleChatConversation(
                        thread_id, cnvId1, name, null, System.currentTimeMillis(), 0, null, null);
            } else {
                cnvId1 = MessageTable.getInstance().getChatConversationIdByThreadId(thread_id);
                if (TextUtils.isEmpty(cnvId1)) {
                    cnvId1 = SciIm.imGenerateGlobalGrpId();
                    MessageTable.getInstance().updateSingleChatConversationId(
                            thread_id, cnvId1);
                }
            }
            // A new contribution id is generated for each send.
            String cnuctt = SciIm.imGenerateGlobalGrpId();
            LogApi.d("IM_FileTransferManager","transferFile convId = " + cnvId1 + " contId = " + cnuctt);
            long msg_id = msgId[0] = MessageTable.getInstance().addOutgoingFileTransferAttachedTextMessage(
                    thread_id, name, content, realFileType, cnuctt, null, null, serviceKind);
            long filesize = currentFile.length();
            // The description (vCard text or location JSON) goes into the record's description
            // column, along with type 2, chat type 1 and transfer type 2.
            record_id = MessageTable.getInstance().addFileTransferEntry(thread_id, msg_id, name,
                    null, 2, file, compress_image, realFileType,
                    filesize, description, duration, 0L, null, SysApi.TimeUtils
                            .getGreenWichTime(System.currentTimeMillis()), transferId,
                    1, null, 0L, 2, cnuctt, null, null, null, false, serviceKind);
            MessagingApi.notifyDbChange = true;
            MessagingApi.broadcastDbChanged();
            if (null != transferRegistry) {
                transferRegistry.addResendItem(transferId, 4, 1);
            }
            transferFile(record_id, name, file, compress_image, duration,
                    filetype, serviceKind, cnvId);
        }
        return record_id;
    }

    /**
     * Writes status 0 and sends when connected; offline the record stays at 0 with no call.
     */
    public void transferFile(long record_id, String contact, String file,
            String compressFile, int dwDuration, String filetype, int serviceKind,
        String cnvId) {
        int scifileType = getSciShareTypeBySaShareTypeString(filetype);
        MessageTable.getInstance().updateFileTransferStatus(record_id, 0);
        if (isNetAndImsConnected()) {
            transferService.sendFile(record_id, contact, file, compressFile, dwDuration, scifileType, serviceKind, cnvId);
        }
    }

    /**
     * Ext send: the record is tied to the existing message msgId and no message row is added. The
     * transfer id is registered for resend before the send.
     */
    public long transferFileExt(String name, String file, long msgId,
            String filetype, String transferId, String pcFileId, String pcGlobalMsgId) {
        File currentFile = new File(file);
        LogApi.d("IM_FileTransferManager","transferFileExt filePath:" + file + ", contact:" + name
                + ", msgId:" + msgId);
        MessagingApi.notifyDbChange = false;
        long thread_id = MessageTable.getInstance().getOrCreateThreadId(name);
        long filesize = currentFile.length();
        long record_id = MessageTable.getInstance().addFileTransferEntryExt(thread_id, msgId, name,
                null, 2, file, null, filetype, filesize, null, 0, 0L,
                null, SysApi.TimeUtils.getGreenWichTime(System.currentTimeMillis()), transferId,
                1, null, 0L, 2, null, null, null, null, false, pcFileId);

        MessagingApi.notifyDbChange = true;
        MessagingApi.broadcastDbChanged();
        if (null != transferRegistry) {
            transferRegistry.addResendItem(transferId, 4, 1);
        }
        transferFileExt(record_id, name, file, pcFileId, pcGlobalMsgId);

        return record_id;
    }

    public void transferFileExt(long record_id, String contact, String file, String pcFileId, String pcGlobalMsgId) {
        MessageTable.getInstance().updateFileTransferStatus(record_id, 0);

        if (isNetAndImsConnected()) {
            transferService.sendFileExt(record_id, contact, file, pcFileId, pcGlobalMsgId);
        }
    }

    /**
     * Generic file send with a fresh transfer id and no description.
     */
    public long transferGenericFile(String name, String file, long[] msgId,
            long fileDbId, String compress_image, int serviceKind, int duration) {
        return transferFile(name, file, msgId, fileDbId, "rcs.file", SMS_TEXT_FILE, duration, null,
                compress_image, SciShare.genGlobalTransferId(), serviceKind, null);
    }

    /**
     * Ext send with a fresh transfer id and a fresh message id.
     */
    public long transferGenericFileExt(String name, String file, long fileDbId, String pcFileId) {
        return transferFileExt(name, file, fileDbId, "rcs.file",
               SciShare.genGlobalTransferId(), pcFileId, SciIm.imGenerateGlobalMsgIdExt());
    }
    /**
     * Group send by name. Here a fileDbId above 0 is a record id: the stored message is reset, its
     * duration, transfer id and message id are reused, and u_type 5 broadcasts the raw message.
     * Otherwise new rows are made. Either way the transfer id is registered with chat type 2, the
     * group is shown in the chat list and the file is sent. Returns 0 when the group or record is
     * missing.
     */
    public long transferGroupFile(String name, String file, int u_type,
            int duration, long fileDbId, long[] msgId, String compress_image,
            String cnvId, String cnuctt) {
        LogApi.d("IM_FileTransferManager","transferGroupFile groupName:" + name + ", file:"
                + file + ", fileDbId:" + fileDbId + ",filetype:" + u_type);
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(name);
        if (null == entry) {
            return 0;
        }
        String transferId = null;
        if (fileDbId > 0) {
            FileTransferEntry fileEntry = MessageTable.getInstance()
                    .getFileTransferEntryByRecordId(fileDbId);
            if (null == fileEntry) {
                logger.debug("transferGroupFile Error fileDbId = " + fileDbId + " groupName = "
                        + name);
                return 0;
            }
            LogApi.d("IM_FileTransferManager","transferGroupFile fileEntry.file:"
                    + fileEntry.getFileName());
            MessageTable.getInstance().markGroupMessageStatus(fileEntry.getMessageID(), 0);
            FileMessage messag = getFileMessageByFileEntry(fileEntry);
            long oldrecordId = MessageTable.queryFileRecordIdByMsgId(Long.
                    toString(fileEntry.getMessageID()), 2);
            MessageTable.getInstance().updateFileTransferStatus(oldrecordId, 0);
            if (5 != u_type) {
                broadcastFileStatusChange(messag, 32);
            }
            else
            {
                Message box = MessageTable.getInstance().getMessageByMessageId(
                        fileEntry.getMessageID(), 2);
                LogApi.d("IM_FileTransferManager","broadCastTextMessageStatusChangeEvent"
                        + " status:" + box.getStatus());

                Intent i = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
                i.putExtra("message", box);
                LocalBroadcastManager.getInstance(context).sendBroadcast(i);
            }
            duration = fileEntry.getDuration();
            transferId = fileEntry.getGlobalTransId();
            msgId[0] = fileEntry.getMessageID();
        } else {
            transferId = SciShare.genGlobalTransferId();
            fileDbId = addTransferGroupFileToDb(entry, file, u_type, duration, msgId, compress_image,
                    transferId, cnvId, cnuctt, null);
        }

        if (null != transferRegistry) {
            transferRegistry.addResendItem(transferId, 4, 2);
        }
        long threadId = entry.getThreadId();
        MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
        fileDbId = transferGroupFileByEntry(entry, fileDbId, file, u_type, duration, transferId,
                compress_image, cnvId, cnuctt);
        return fileDbId;
    }

    /**
     * Group location send that always creates new rows; the fileDbId argument is overwritten.
     * saveRcsLocFile writes the location file after the rows are made and before sending.
     */
    public long transferGroupLocationFile(String name, String file, int u_type,
            int duration, long fileDbId, long[] msgId, String compress_image,
            String cnvId, String cnuctt, String description, int smsType) {
        LogApi.d("IM_FileTransferManager","transferGroupFile groupName:" + name + ", file:"
                + file + ", fileDbId:" + fileDbId + ",");
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(name);
        if (null == entry) {
            return 0;
        }
        String transferId = SciShare.genGlobalTransferId();
        fileDbId = addTransferGroupFileToDb(entry, file, u_type, duration, msgId, description,
                transferId, cnvId, cnuctt, null);
        String longitude = null;
        String groupDescription = null;
        String latitude = null;
        String accuracy = null;
        try {
            JSONObject json = new JSONObject(description);
            longitude = json.getString("longitude");
            if (TextUtils.isEmpty(longitude)) {
                LogApi.e("transferGroupLocationFile", "longitude is null");
            }
            groupDescription = json.optString("body", "");
            latitude = json.optString("latitude", "");
            accuracy = json.optString("accuracy", "0");
            LogApi.d("IM_FileTransferManager","transferGroupLocationFile longitude:" + longitude
                    + ",latitude:" + latitude + ",accuracy:" + accuracy);
        } catch (JSONException e) {
            LogApi.e("transferGroupLocationFile", "longitude is null");
        }
        SciShare.saveRcsLocFile(groupDescription, longitude, latitude, accuracy, file,
                transferId);

        if (null != transferRegistry) {
            transferRegistry.addResendItem(transferId, 4, 2);
        }
        long threadId = entry.getThreadId();
        MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
        fileDbId = transferGroupFileByEntry(entry, fileDbId, file, u_type, duration, transferId,
                compress_image, cnvId, cnuctt);
        return fileDbId;
    }

    /**
     * For a new send with no preview, outside service kind 4, a compressed preview is built from
     * the image.
     */
    public long transferImageFile(String name, String file, long[] msgId,
            long fileDbId, String compress_image, int serviceKind, String cnvId) {
        if (fileDbId <= 0 && TextUtils.isEmpty(compress_image) && serviceKind != 4) {
            compress_image = SysApi.BitmapUtils.createBitMapCompressFile(context, file);
        }
        logger.debug("transferImageFile() previewImage = " + compress_image + ",file:"
                + file + ",msgId:" + fileDbId);
        return transferFile(name, file, msgId, fileDbId, "rcs.image", SMS_TEXT_IMAGE, 0, null,
                compress_image, SciShare.genGlobalTransferId(), serviceKind, cnvId);
    }

    /**
     * Single location send. The JSON description is parsed and saved into the file under a fresh
     * transfer id before the rows are made, then sent as "rcs.im" with the JSON as its content.
     */
    public long transferLocationFile(String name, String description,
            String file, long[] msgId, long fileDbId, int serviceKind) {
        String longitude = null;
        String groupDescription = null;
        String latitude = null;
        String accuracy = null;
        logger.debug("transferLocationFile() msgId = " + fileDbId + ",file:" + file);
        try {
            JSONObject json = new JSONObject(description);
            longitude = json.getString("longitude");
            if (TextUtils.isEmpty(longitude)) {
                LogApi.e("transferMassFile", "longitude is null");
            }
            groupDescription = json.optString("body", "");
            latitude = json.optString("latitude", "");
            accuracy = json.optString("accuracy", "0");
            LogApi.d("IM_FileTransferManager","transferLocationFile longitude:" + longitude
                    + ",latitude:" + latitude + ",accuracy:" + accuracy);
        } catch (JSONException e) {
            LogApi.e("transferLocationFile", "longitude is null");
        }

        String transferId = SciShare.genGlobalTransferId();
        SciShare.saveRcsLocFile(groupDescription, longitude, latitude,
                accuracy, file, transferId);

        return transferFile(name, file, msgId, fileDbId, "rcs.im", SMS_TEXT_LOCATION, 0, description,
                null, transferId, serviceKind, null);
    }

    /**
     * Mass send to the given members. An empty conversation id is replaced by a generated one, and
     * the target comes from the DM parameter or the default. A fileDbId above 0 reuses a record
     * (message reset, stored duration and transfer id); otherwise new rows are made. The item is
     * registered with chat type 3 and sent only when connected.
     */
    public long transferMassFile(long threadId, List members, String file,
            int u_type, int duration, long fileDbId, long[] msgId,
            String compress_image, String cnvId, String cnuctt) {
        LogApi.d("IM_FileTransferManager","transferMassFile threadId:" + threadId + ", file:"
                + file + ", fileDbId:" + fileDbId + ",");
        ChatGroupEntry groupEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(
                threadId);
        if (null == groupEntry) {
            return 0;
        }
        String patcipantsListId = groupEntry.getConversationId();
        LogApi.d("IM_FileTransferManager","transferMassFile conversationId:" + patcipantsListId);
        if (TextUtils.isEmpty(patcipantsListId)) {
            patcipantsListId = SciIm.imGenerateGlobalGrpId();
        }
        String dmParam = SciCfg.getDmParam(dmParamKey);
        String calleeId = (null != dmParam && !dmParam.equals("")) ? dmParam : "sip:msg.psi.cmccims3.com";
        String transferId = null;
        if (fileDbId > 0) {
            FileTransferEntry fileEntry = MessageTable.getInstance()
                    .getFileTransferEntryByRecordId(fileDbId);
            if (null == fileEntry) {
                logger.debug("transferMassFile Error fileDbId = " + fileDbId);
                return 0;
            }
            LogApi.d("IM_FileTransferManager","transferMassFile fileEntry.file:"
                    + fileEntry.getFileName());
            MessageTable.getInstance().markGroupMessageStatus(fileEntry.getMessageID(), 0);
            long oldrecordId = MessageTable.queryFileRecordIdByMsgId(Long.
                    toString(fileEntry.getMessageID()), 3);
            MessageTable.getInstance().updateFileTransferStatus(oldrecordId, 0);
            broadcastFileStatusChange(getFileMessageByFileEntry(fileEntry), 32);
            duration = fileEntry.getDuration();
            transferId = fileEntry.getGlobalTransId();
            msgId[0] = fileEntry.getMessageID();
        } else {
            transferId = SciShare.genGlobalTransferId();
            fileDbId = addTransferMassFileToDb(threadId, null, file, u_type, duration, msgId,
                    compress_image, transferId, cnvId, cnuctt);
        }
        if (null != transferRegistry) {
            transferRegistry.addResendItem(transferId, 4, 3);
        }

        int scifileType = getSciShareTypeBySaShareType(u_type);
        if (isNetAndImsConnected()) {
            transferService.sendMassFile(fileDbId, calleeId, members, file,
                    duration, transferId, compress_image, scifileType, patcipantsListId, cnvId, cnuctt);
        }
        return fileDbId;
    }

    /**
     * Mass location send: always makes new rows with the JSON description as content, then writes
     * the location file, then sends when connected.
     */
    public long transferMassLocationFile(long threadId, List members, String description,
            String file, int u_type, int duration, long fileDbId, long[] msgId,
            String compress_image, String cnvId, String cnuctt) {
        LogApi.d("IM_FileTransferManager","transferMassFile threadId:" + threadId + ", file:"
                + description + ", fileDbId:" + fileDbId + ",");
        ChatGroupEntry groupEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(
                threadId);
        if (null == groupEntry) {
            return 0;
        }
        String patcipantsListId = groupEntry.getConversationId();
        LogApi.d("IM_FileTransferManager","transferMassFile conversationId:" + patcipantsListId);
        if (TextUtils.isEmpty(patcipantsListId)) {
            patcipantsListId = SciIm.imGenerateGlobalGrpId();
        }
        String dmParam = SciCfg.getDmParam(dmParamKey);
        String calleeId = (null != dmParam && !dmParam.equals("")) ? dmParam : "sip:msg.psi.cmccims3.com";
        String transferId = SciShare.genGlobalTransferId();
        fileDbId = addTransferMassFileToDb(threadId, description, file, u_type, duration, msgId,
                compress_image, transferId, cnvId, cnuctt);

        String longitude = null;
        String groupDescription = null;
        String latitude = null;
        String accuracy = null;
        try {
            JSONObject json = new JSONObject(description);
            longitude = json.getString("longitude");
            if (TextUtils.isEmpty(longitude)) {
                LogApi.e("transferMassFile", "longitude is null");
            }
            groupDescription = json.optString("body", "");
            latitude = json.optString("latitude", "");
            accuracy = json.optString("accuracy", "0");
            LogApi.d("IM_FileTransferManager","transferMassFile longitude:" + longitude
                    + ",latitude:" + latitude + ",accuracy:" + accuracy);
        } catch (JSONException e) {
            LogApi.e("transferMassFile", "longitude is null");
        }
        SciShare.saveRcsLocFile(groupDescription, longitude, latitude,
                accuracy, file, transferId);

        int scifileType = getSciShareTypeBySaShareType(u_type);
        if (isNetAndImsConnected()) {
            transferService.sendMassFile(fileDbId, calleeId, members, file,
                    duration, transferId, compress_image, scifileType, patcipantsListId, cnvId, cnuctt);
        }
        return fileDbId;
    }

    /**
     * Voice send with a fresh transfer id; the duration is stored with the record.
     */
    public long transferPttFile(String from, String file, long[] msgId, int duration,
            long fileDbId, int serviceKind) {
        logger.debug("transferPttFile() duration = " + duration + ",file:" + file);
        return transferFile(from, file, msgId, fileDbId, "rcs.ptt", SMS_TEXT_PTT, duration, null,
                null, SciShare.genGlobalTransferId(), serviceKind, null);
    }

    /**
     * Records a single-chat send that failed before it started. filetype codes 4–8 map to
     * placeholders, e.g. 5 → "[Image] file:/" + path; other codes leave only " file:/" + path. The
     * conversation is ensured, rows are made, the message is marked failed and the record set to
     * status 7; nothing is sent.
     */
    public long transferShareFileAsFailed(String from, String file, int duration, int filetype,
            String description) {
        File currentFile = new File(file);
        String body = "";
        logger.debug("transferShareFileAsFailed file = " + file + " shareType = " + filetype
                + " description =  contact = " + from);
        switch (filetype) {
            case 4:
                body = SMS_TEXT_FILE;
                break;
            case 5:
                body = SMS_TEXT_IMAGE;
                break;
            case 6:
                body = SMS_TEXT_PTT;
                break;
            case 7:
                body = SMS_TEXT_VIDEO;
                break;
            case 8:
                body = SMS_TEXT_VCARD;
                break;
            default:
                break;
        }
        body = body + SMS_TEXT_FILE_PRE + file;
        MessagingApi.notifyDbChange = false;
        long thread_id = MessageTable.getInstance().getOrCreateThreadId(from);
        boolean existConv = MessageTable.getInstance().checkChatConversationByThreadId(thread_id,false);
        logger.debug("transferShareFileAsFailed from db thread_id:" + thread_id + " existConv = " + existConv);
        if (!existConv) {
            String cnvId = SciIm.imGenerateGlobalGrpId();
            MessageTable.getInstance().addSingleChatConversation(
                    thread_id, cnvId, from, null, System.currentTimeMillis(), 0, null, null);
        }
        else if (TextUtils.isEmpty(MessageTable.getInstance().getChatConversationIdByThreadId(thread_id)))
        {
            String cnvId = SciIm.imGenerateGlobalGrpId();
            MessageTable.getInstance().updateSingleChatConversationId(thread_id, cnvId);
        }

        String cnuctt = SciIm.imGenerateGlobalGrpId();
        long msg_id = MessageTable.getInstance().addOutgoingFileTransferAttachedTextMessage(
                thread_id, from, body, MessageTable.mapMessageTypeToService(filetype), cnuctt, null,
                null, 0);

        long filesize = currentFile.length();
        String vcard_entry = null;
        // Only code 8 reads the vCard, and an unreadable card stores null.
        switch (filetype) {
            case 8: {
                    VCardEntry vCardEntry = MessageUtil.readVCard(file);
                    if (null != vCardEntry)
                        vcard_entry = vCardEntry.toString();
                    break;
            }
            default: {
                    break;
            }
        }
        long record_id = MessageTable.getInstance().addFileTransferEntry(thread_id, msg_id, from, null,
                2, file, description,
                MessageTable.mapMessageTypeToService(filetype),
                filesize, vcard_entry, duration, 0L, null, null, null, 1, null, 0L, 2, cnuctt,
                null, null, null, false, 0);
        MessagingApi.notifyDbChange = true;
        MessagingApi.broadcastDbChanged();
        logger.debug("transferShareFileAsFailed record_id = " + record_id + " message_id = "
                + msg_id + " thread_id = " + thread_id);
        MessageTable.getInstance().markOutgoingTextMessageStatusAsFailure(
                msg_id);
        MessageTable.getInstance()
                .updateFileTransferStatus(record_id, 7);
        return record_id;
    }

    /**
     * Returns -1 without writing rows when the vCard cannot be parsed; otherwise the card text is
     * stored as the description.
     */
    public long transferVcardFile(String from, String vcardFile, long[] msgId, long fileDbId,
            String compress_image) {
        VCardEntry vCardEntry = MessageUtil.readVCard(vcardFile);
        logger.debug("transferVcardFile() vCardEntry = " + vCardEntry + ",file:"
                + vcardFile + ",previewImage:" + compress_image);
        if (null == vCardEntry) {
            return -1;
        }
        String sTransferId = SciShare.genGlobalTransferId();
        return transferFile(from, vcardFile, msgId, fileDbId, "rcs.vcard", SMS_TEXT_VCARD, 0,
                vCardEntry.toString(), compress_image, sTransferId, 0, null);
    }


    /**
     * An empty path returns -1. New sends take the preview and duration from the video. For
     * resends the duration stays 0 and the caller's preview is kept, but transferFile's resend
     * branch sends the stored values anyway.
     */
    public long transferVideoFile(String from, String file, long[] msgId,
            long fileDbId, String compress_image, int serviceKind) {
        logger.debug("transferVideoFile() msgId = " + fileDbId + ",file:" + file);
        if (TextUtils.isEmpty(file)) {
            return -1;
        }
        int duration = 0;
        if (fileDbId <= 0) {
            Object[] videoInfo = getVideoImageAndDuration(context, file);
            duration = (Integer) videoInfo[1];
            compress_image = (String) videoInfo[0];
        }
        logger.debug("transferVideoFile() duration = " + duration + ",file:" + file
                + ",previewImage:"
                + compress_image);
        return transferFile(from, file, msgId, fileDbId, "rcs.video", SMS_TEXT_VIDEO, duration, null,
                compress_image, SciShare.genGlobalTransferId(), serviceKind, null);
    }
}
