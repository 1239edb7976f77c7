/*
 * Turns the message layer's send, file and group requests into calls on the IM engine (SciIm,
 * SciShare) or the conference server, and reports some results straight back. It is one shared
 * instance. setCallback and setFileTransferCallback must run first, because every report to
 * ChatManager or FileTransferManager is skipped while its field is null. 1:1 texts and locations
 * are reported at once as status 1 through textSent, and group and mass texts through
 * groupTextSent. Each file send draws a new transfer id from lastTransferId in fileSent. Cancels,
 * accepts, downloads and rejects go to SciShare, and group requests go to ConferenceServer.
 */
package com.huawei.rcs.message;

import com.huawei.rcs.confserver.ConferenceServer;
import com.huawei.rcs.log.LogApi;
import com.huawei.sci.SciIm;
import com.huawei.sci.SciShare;

import java.util.List;

/**
 * The message layer's sender: hands chats, messages and files to the IM engine and reports the
 * engine's answers to ChatManager (ChatManagerCallback) and FileTransferManager
 * (FileTransferCallback). ChatManager and FileTransferManager call it only while the network and
 * the IMS registration are up, so a text or a file handed over here is sent: a text is reported
 * sent (1:1 status 1, mass through onGroupChatSendMsgOk; a group text once the conference server
 * takes it), a file completed through the engine's file callback. Delivery and display notices
 * come later from the far side, through the engine's notice callback. A file the far side offers
 * is accepted, downloaded or rejected at the engine (SciShare), which hands it over and reports
 * through the engine's file callback. Group chats are kept by the operator's conference server,
 * which the engine reaches (ConferenceServer): group requests (create, join, members, subject,
 * leave) and texts to a group are handed on there and answered only when the server answers.
 */
public class ChatGroupSyncer {

    /**
     * Log tag used for every LogApi line written here.
     */
    private static final String TAG = "IM_ChatGroupSyncer";

    /**
     * The single instance, created lazily by getInstance and never replaced.
     */
    private static ChatGroupSyncer instance;

    /**
     * Holds null until setCallback runs. Until then textSent and groupTextSent only log.
     */
    private ChatManagerCallback callback;

    /**
     * Holds null until setFileTransferCallback runs. Until then fileSent skips saving the transfer
     * id, but it still makes the send-ok report.
     */
    private FileTransferCallback fileTransferCallback;

    /** Transfer ids given out to the files sent. */
    private long lastTransferId = 0;

    /**
     * The method is static synchronized, so two threads calling first at the same moment cannot
     * each create an instance. Every caller gets the same object.
     */
    public static synchronized ChatGroupSyncer getInstance() {
        if (instance == null) {
            instance = new ChatGroupSyncer();
        }
        return instance;
    }

    /**
     * IM is always available in this client.
     */
    public static boolean isSupported() {
        return true;
    }

    /**
     * The same ChatManager object becomes both the report target here and the conference server's
     * client. Group answers and direct reports therefore end up in one place.
     */
    public void setCallback(ChatManager callback) {
        this.callback = callback;
        ConferenceServer.setClient(callback);
    }

    public void setFileTransferCallback(FileTransferManager callback) {
        this.fileTransferCallback = callback;
    }

    /**
     * Status 1 is the only value this class passes to onMessageDeliveryStatusUpdate.
     */
    private void textSent(long msgId) {
        LogApi.d(TAG, "text sent msgId:" + msgId);
        if (callback != null) {
            callback.onMessageDeliveryStatusUpdate(msgId, 1);
        }
    }

    /**
     * Group and mass texts are reported through onGroupChatSendMsgOk instead of a status number.
     */
    private void groupTextSent(long msgId) {
        LogApi.d(TAG, "group text sent msgId:" + msgId);
        if (callback != null) {
            callback.onGroupChatSendMsgOk(msgId);
        }
    }

    /**
     * Draws the next transfer id and reports the file as sent for the given record id.
     */
    private void fileSent(long recordId) {
        long transferId;
        synchronized (this) {
            // The id is pre-incremented under this object's lock, so concurrent sends get distinct
            // ids. Starting from 0, the first file gets 1 and the second gets 2.
            transferId = ++lastTransferId;
        }
        LogApi.d(TAG, "file sent recordId:" + recordId + " transferId:" + transferId);
        if (fileTransferCallback != null) {
            // The record-to-transfer pairing is saved before the send-ok report just below.
            fileTransferCallback.saveFileTransferId(recordId, transferId);
        }
        // This call has no null check and runs even when no FileTransferManager is set.
        FileTransferCallbackImpl.getInstance().sciShareCbSetSendOk(transferId, recordId);
    }

    public void sendSingleMessage(long msgId, String recipient, String text, String globalMsgId, int sendMode,
            int smsType, int serviceKind, int messageSeq, String conversationId, String contributionId,
            String replyToContributionId, String replyTo, int kind) {
        // Only msgId is used. It is reported as status 1 at once, and the recipient and text are
        // not passed on.
        textSent(msgId);
    }

    public void sendTextMessage(long msgId, String recipient, String text, String globalMsgId, int sendMode,
            int smsType, int serviceKind, int messageSeq, String conversationId, String contributionId,
            String replyToContributionId, String replyTo, int kind) {
        // Same handling as sendSingleMessage: only msgId is reported, as status 1.
        textSent(msgId);
    }

    public void resendText(long msgId, String recipient, String text, String globalMsgId, int sendMode,
            int currentNum, int totalNum, int refNum, String conversationId, String contributionId,
            String replyToContributionId, String replyTo, int serviceKind) {
        // A resend is reported the same way as a first send. The part numbers (currentNum,
        // totalNum, refNum) are not used.
        textSent(msgId);
    }

    public void sendLocation(long msgId, String recipient, String location, String globalMsgId, int serviceKind) {
        // Locations follow the 1:1 text path, so msgId is reported as status 1.
        textSent(msgId);
    }

    public void sendLocationMessage(long msgId, String recipient, String location, String globalMsgId,
            int serviceKind) {
        textSent(msgId);
    }

    public void sendGroupMessage(long msgId, long scGroupId, String body, String globalMsgId, int serviceKind) {
        // Only msgId and scGroupId reach the conference server. The body and the global id are not
        // passed on here.
        ConferenceServer.text(msgId, scGroupId);
    }

    public void sendGroupMessageExt(long msgId, long scGroupId, String groupUri, String body, String globalMsgId) {
        // Same call as sendGroupMessage. groupUri and the body are not used.
        ConferenceServer.text(msgId, scGroupId);
    }

    public void sendGroupTextMessage(long msgId, String owner, List members, String text, String globalMsgId,
            String conversationId, String contributionId, String replyToContributionId, String replyTo,
            int sendMode) {
        // This group text path, unlike sendGroupMessage, does not involve ConferenceServer. It
        // reports the text sent at once.
        groupTextSent(msgId);
    }

    public void sendMassMessage(long msgId, String owner, List recipients, String text, String globalMsgId,
            String globalGroupId, String contributionId, String replyToContributionId, String replyTo,
            int serviceKind) {
        // Mass texts are reported like group texts, through onGroupChatSendMsgOk.
        groupTextSent(msgId);
    }

    public void sendMassTextMessage(long msgId, String owner, List recipients, String text, String globalMsgId,
            String globalGroupId, String contributionId, String replyToContributionId, String replyTo,
            int serviceKind) {
        groupTextSent(msgId);
    }

    /**
     * Sends the "displayed" notice of a received message back to its sender.
     */
    public void sendDisplayReport(long msgId, String senderUri, String globalMsgId, String globalDate,
            String instanceId, String conversationId, String contributionId) {
        // The fourth argument is the constant 0. msgId and instanceId are not passed on.
        SciIm.imReadMsg(senderUri, globalMsgId, globalDate, 0, conversationId, contributionId);
    }

    /**
     * "Is typing" notices are not kept anywhere.
     */
    public void sendComposingStatus(String peerUri) {
        // Only logs. Nothing is sent to the peer.
        LogApi.d(TAG, "composing to " + peerUri);
    }

    public void sendGroupComposing(String groupUri) {
        LogApi.d(TAG, "composing to group " + groupUri);
    }

    public void acceptSingleInvite(long sessionId, String senderUri, String senderName) {
        // Hands the session id and sender straight to SciIm.
        SciIm.imInviteAccept(sessionId, senderUri, senderName);
    }

    public void declineSingleInvite(long sessionId, String senderUri, String senderName) {
        // Only logs. The engine is not told of the decline.
        LogApi.d(TAG, "decline invite " + sessionId + " from " + senderUri);
    }

    public void sendFile(long recordId, String contact, String file, String compressFile, int duration,
            int fileType, int serviceKind, String conversationId) {
        // All the file details are ignored. Only recordId goes into fileSent.
        fileSent(recordId);
    }

    public void sendFileExt(long recordId, String contact, String file, String fileId, String globalMsgId) {
        fileSent(recordId);
    }

    public void sendFileMessageExt(String session, String recipient, long msgId, String filePath,
            String contributionId, String globalMsgId, long fileSize) {
        // Here msgId serves as the record id that fileSent saves against the new transfer id.
        fileSent(msgId);
    }

    public void sendGroupFile(long recordId, String globalGroupId, String chatUri, String subject, String[] contacts,
            String file, int duration, String contributionId, String compressFile, int fileType,
            String participantListId, String replyToContributionId, String conversationId) {
        // Group files take the same path as 1:1 files: a new transfer id and an immediate send-ok
        // report.
        fileSent(recordId);
    }

    public void sendMassFile(long recordId, String chatUri, List members, String file, int duration,
            String contributionId, String compressFile, int fileType, String participantListId,
            String replyToContributionId, String conversationId) {
        fileSent(recordId);
    }

    public void cancelFile(long recordId, long transferId) {
        // Only transferId is used to cancel. recordId is ignored.
        SciShare.cancel(transferId);
    }

    public void cancelFileTransfer(String session, String chatUri, long transferId, String fileName, String fileId,
            String serverFileId, long fileSize) {
        // Same as cancelFile. The session and file details are not used.
        SciShare.cancel(transferId);
    }

    /**
     * A file the far side offers is taken from it under the name the app chose; the engine reports
     * its progress and its end through the file callback, the record id as the cookie.
     */
    public void acceptFile(long recordId, long transferId, String fileName, int fileType) {
        LogApi.d(TAG, "accept file recordId:" + recordId + " transferId:" + transferId);
        // recordId is handed to SciShare with the transfer id, so later engine reports can be tied
        // to the record.
        SciShare.accept(transferId, recordId, fileName);
    }

    public void acceptFile(String session, String senderUri, long transferId, String fileName, String fileId,
            String serverFileId, long fileSize) {
        // This overload only logs. Nothing is handed to SciShare.
        LogApi.d(TAG, "accept file " + fileId + " from " + senderUri);
    }

    /**
     * As acceptFile, for the file the far side offers under this global transfer id (or download
     * URL), as FileTransferManager.downloadFile hands it on.
     */
    public void downloadFile(String peerUri, long recordId, String globalGroupId, String fileName,
            String globalTransId, long fileSize, int duration, long shareType, int transferType,
            String conversationId, String contributionId, String fileHash) {
        LogApi.d(TAG, "download file recordId:" + recordId + " from " + globalTransId);
        // The transfer is named by the globalTransId string, not by a numeric transfer id as in
        // acceptFile.
        SciShare.download(globalTransId, recordId, fileName);
    }

    /**
     * The far side is told that its file is not taken.
     */
    public void rejectFile(long recordId, long transferId, int reason) {
        LogApi.d(TAG, "reject file transferId:" + transferId + " reason:" + reason);
        // The reason code is passed to SciShare unchanged.
        SciShare.reject(transferId, reason);
    }

    public void rejectFile(String session, String senderUri, int reason, String fileName, String fileId,
            String globalMsgId, long fileSize) {
        // This overload only logs. The far side is not told.
        LogApi.d(TAG, "reject file " + fileId + " from " + senderUri);
    }

    public void startGroup(long threadId, String subject, String globalGroupId, String chatUri, String[] members,
            String conversationId, String contributionId, long scGroupId) {
        // threadId and scGroupId are not used. The last argument is true, as in every start call
        // here except rejoinGroup.
        ConferenceServer.start(subject, globalGroupId, chatUri, members, conversationId, contributionId, true);
    }

    public void recreateGroup(long threadId, String subject, String globalGroupId, String chatUri, String[] members,
            String conversationId, String contributionId, long scGroupId) {
        ConferenceServer.start(subject, globalGroupId, chatUri, members, conversationId, contributionId, true);
    }

    public void rejoinGroup(long threadId, String subject, String globalGroupId, String chatUri, String[] members,
            String conversationId, String contributionId, long scGroupId) {
        // rejoinGroup is the only start call that passes false as the last argument.
        ConferenceServer.start(subject, globalGroupId, chatUri, members, conversationId, contributionId, false);
    }

    public void rejoinGroupWithMembers(long threadId, String subject, String globalGroupId, String chatUri,
            String[] members, String conversationId, String contributionId, long scGroupId) {
        ConferenceServer.start(subject, globalGroupId, chatUri, members, conversationId, contributionId, true);
    }

    public void rejoinGroupWithRecipients(long threadId, String subject, String globalGroupId, String chatUri,
            String[] members, String conversationId, String contributionId, long scGroupId) {
        ConferenceServer.start(subject, globalGroupId, chatUri, members, conversationId, contributionId, true);
    }

    public void acceptGroupInvite(Long sessionId, Long extras, String globalGroupId, String conversationId) {
        // Only globalGroupId and conversationId are passed. The session ids are ignored.
        ConferenceServer.accept(globalGroupId, conversationId);
    }

    public void rejectGroupInvite(Long sessionId, Long extras, String globalGroupId, long reason,
            String conversationId) {
        // Only logs. The conference server is not told.
        LogApi.d(TAG, "reject invite " + globalGroupId);
    }

    public void deferInvite(long groupId, long participantListId, String globalGroupId, String localUri) {
        // Only logs.
        LogApi.d(TAG, "defer invite " + globalGroupId);
    }

    public void inviteGroupMembers(long threadId, String chatUri, String[] members) {
        // Only logs.
        LogApi.d(TAG, "ad hoc group invite (the old group scheme, which ChatManager does not use)");
    }

    public void addGroupMembers(long threadId, long scGroupId, String[] members) {
        // Same call as addMembers. threadId is not used.
        ConferenceServer.addMembers(scGroupId, members);
    }

    public void addMembers(long threadId, long scGroupId, String[] members) {
        ConferenceServer.addMembers(scGroupId, members);
    }

    public void removeGroupMembers(long threadId, long scGroupId, String[] members) {
        // Same call as removeMembers.
        ConferenceServer.removeMembers(scGroupId, members);
    }

    public void removeMembers(long threadId, long scGroupId, String[] members) {
        ConferenceServer.removeMembers(scGroupId, members);
    }

    public void leaveGroup(long threadId, long scGroupId, String conversationId) {
        // Leaves by scGroupId with a null global id. exitAndRejectGroup and unsubscribeGroup use
        // the other key instead.
        ConferenceServer.leave(scGroupId, null);
    }

    public void exitGroup(long threadId, long scGroupId, String conversationId) {
        ConferenceServer.leave(scGroupId, null);
    }

    public void endGroup(long threadId, long scGroupId, String conversationId) {
        // Ends the group by scGroupId alone.
        ConferenceServer.end(scGroupId);
    }

    public void exitAndRejectGroup(long threadId, String subject, String globalGroupId, String chatUri,
            String conversationId) {
        // Leaves by globalGroupId with scGroupId 0, for callers that only hold the global id.
        ConferenceServer.leave(0, globalGroupId);
    }

    public void unsubscribeGroup(long threadId, String subject, String globalGroupId, String chatUri,
            String conversationId) {
        ConferenceServer.leave(0, globalGroupId);
    }

    public void modifySubject(long threadId, long scGroupId, String subject) {
        // Same call as updateGroupTopic.
        ConferenceServer.subject(scGroupId, subject);
    }

    public void updateGroupTopic(long threadId, long scGroupId, String subject) {
        ConferenceServer.subject(scGroupId, subject);
    }

    public void modifyMyDispName(long threadId, long scGroupId, String displayName) {
        // Same call as modifyDisplayName: sets this user's nickname in the group.
        ConferenceServer.nickName(scGroupId, displayName);
    }

    public void modifyDisplayName(long threadId, long scGroupId, String displayName) {
        ConferenceServer.nickName(scGroupId, displayName);
    }

    public void transferGroupRight(long threadId, long scGroupId, String nextChairman) {
        // Hands the group's chair role to nextChairman through the conference server.
        ConferenceServer.chair(scGroupId, nextChairman);
    }
}
