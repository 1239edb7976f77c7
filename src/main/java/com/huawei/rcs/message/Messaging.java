/*
 * Builds the message layer once and routes every request. The constructor wires the store, the
 * config, both managers and the engine callbacks in a fixed order. Each public method then
 * forwards to ChatManager or FileTransferManager. Participant2 lists are converted to GroupMember
 * before they reach ChatManager. Group and mass file sends go through helpers that fix the share
 * type and turn a positive record id into a TransferResult, or null. The single instance lives in
 * a static field set only inside the synchronized init.
 */
package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.log.LogApi;
import com.huawei.sci.SciImCb;
import com.huawei.sci.SciShareCb;

import java.util.ArrayList;
import java.util.List;

/**
 * The message layer behind the conversations and messages: one instance, made by MessagingApi.init,
 * that owns the ChatManager (chats and texts) and the FileTransferManager (files), opens the
 * message store, registers the engine callbacks, and hands each request to the manager that does
 * it. The file requests of the conversations name the kind of file; they reach
 * FileTransferManager with its share type (0 image, 1 voice, 2 vCard, 3 file, 4 video, 5
 * location). A transfer answers with the id of its file record.
 */
public class Messaging {

    /**
     * Log tag; transferMassLocaionFile is its only user here.
     */
    private static final String TAG = "IM_Messaging";

    /**
     * Action of the broadcast sent by broadCastMessageGroupConversationContactChangedEvent. It
     * goes through LocalBroadcastManager, so receivers must register there and not with the
     * system.
     */
    public static final String EVENT_GROUP_CONVERSATION_CONTACT_CHANGED =
            "com.huawei.rcs.message.EVENT_GROUP_CONVERSATION_CONTACT_CHANGED";

    /**
     * Share types in FileTransferManager's numbering. MessageConversation passes the same numbers
     * as literals (0, 1, 2, 3, 4), so the two must stay in step.
     */
    private static final int SHARE_IMAGE = 0;
    private static final int SHARE_PTT = 1;
    private static final int SHARE_VCARD = 2;
    private static final int SHARE_FILE = 3;
    private static final int SHARE_VIDEO = 4;
    private static final int SHARE_LOCATION = 5;

    /**
     * Set once by init and never cleared here. getInstance() reads it without locking.
     */
    private static Messaging instance;

    /**
     * The application context taken in init, used for local broadcasts.
     */
    private final Context context;

    private final ChatManager chatManager;

    private final FileTransferManager fileTransferManager;

    private Messaging(Context context) {
        this.context = context;
        // MessageTable and ChatConfig are set up before either manager is built or given its
        // context.
        MessageTable.createInstance(context);
        ChatConfig.initConfig();
        chatManager = new ChatManager();
        chatManager.setContext(context);
        fileTransferManager = new FileTransferManager();
        fileTransferManager.setContext(context);
        // Each callback object gets its listener before it is registered with the engine. This
        // order is repeated below for file transfers.
        ImNoticeCallbackImpl.getInstance().setListener(chatManager);
        SciImCb.setNoticeCallback(ImNoticeCallbackImpl.getInstance());
        // Incoming messages from the engine go straight to ChatManager with a fixed set of extra
        // arguments, and the engine is answered with 0 after each one.
        SciImCb.setMsgCallback((globalMsgId, senderUri, senderName, text, dateTime, ipMessage) -> {
            chatManager.onReceiveIncomingMessage(globalMsgId, senderName, senderUri, text, dateTime, ipMessage, 1, 1, 0,
                    null, null, null, null, true, 0, 0);
            return 0;
        });
        FileTransferCallbackImpl.getInstance().setListener(fileTransferManager);
        SciShareCb.setCallback(FileTransferCallbackImpl.getInstance());
        // The resend managers are attached last, after every callback is registered.
        chatManager.attachResendManager();
        fileTransferManager.attachResendManager();
    }

    /**
     * Made once, by MessagingApi.init; later calls return the same instance.
     */
    static synchronized Messaging init(Context context) {
        // The instance is built from the application context of whatever context is passed. A
        // later call with another context returns the first instance unchanged.
        if (instance == null) {
            instance = new Messaging(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Null until MessagingApi.init has run.
     */
    public static Messaging getInstance() {
        return instance;
    }

    /**
     * Unlike getInstance(), this creates the instance when it does not exist yet.
     */
    public static Messaging getInstance(Context context) {
        return init(context);
    }

    /**
     * Messages are always stored in the message store.
     */
    public static boolean getSupDb() {
        return true;
    }

    ChatManager getChatManager() {
        return chatManager;
    }

    public FileTransferManager getFileTransferManager() {
        return fileTransferManager;
    }

    public void broadCastMessageGroupConversationContactChangedEvent() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(EVENT_GROUP_CONVERSATION_CONTACT_CHANGED));
    }

    /**
     * These three flags come straight from ChatManager and are not cached here.
     */
    public boolean getIsNeedToAdjustUri() {
        return chatManager.getIsNeedToAdjustUri();
    }

    public boolean getIsNeedToRejectInvitationWhenExitGroup() {
        return chatManager.getIsNeedToRejectInvitationWhenExitGroup();
    }

    public boolean getIsSuptPrvImExt() {
        return chatManager.getIsSuptPrvImExt();
    }

    // One-to-one texts

    public long sendTextMessage(String number, String text, Intent intent) {
        // Returns ChatManager's message id. MessageConversation treats 0 or less as nothing
        // stored.
        return chatManager.sendTextMessage(number, text, intent);
    }

    /**
     * The location arrives already formatted as text, so it takes the chat path rather than the
     * file path.
     */
    public long sendLocation(String number, String location, Intent intent) {
        return chatManager.sendLocation(number, location, intent);
    }

    /**
     * retryPhase is passed to ChatManager unchanged.
     */
    public void resendTextMessage(String number, String text, long msgId, int retryPhase) {
        chatManager.resendTextMessage(number, text, msgId, retryPhase);
    }

    public void acceptFileExt(String fromAddr, String content, String fileId, Intent intent) {
        chatManager.acceptFileExt(fromAddr, content, fileId, intent);
    }

    public void cancelFileExt(String chatUri, String fileId, Intent intent) {
        chatManager.cancelFileExt(chatUri, fileId, intent);
    }

    public void rejectFileExt(String address, String fileId, Intent intent) {
        chatManager.rejectFileExt(address, fileId, intent);
    }

    // Group and mass chats

    /**
     * The conversations name the people of a group as Participant2 (name and URI); ChatManager
     * keeps them as GroupMember.
     */
    private static List toMembers(List participants) {
        // The new list has the input's size. Items that are not Participant2 are kept as they are,
        // so a list already of GroupMember passes through unchanged. A null list throws at size().
        List<Object> members = new ArrayList<Object>(participants.size());
        for (Object item : participants) {
            if (item instanceof Participant2) {
                members.add(toMember((Participant2) item));
            } else {
                members.add(item);
            }
        }
        return members;
    }

    private static GroupMember toMember(Participant2 participant) {
        // Only the address and nickname are set; every other GroupMember field keeps its default.
        GroupMember member = new GroupMember();
        member.setAddress(participant.getUri());
        member.setNickname(participant.getName());
        return member;
    }

    public String initiateGroupChat(String subject, List participants) {
        // The subject and converted members go to ChatManager, and its returned string is passed
        // back to the caller.
        return chatManager.initiateGroupChat(subject, toMembers(participants));
    }

    public MassConversation initiateMassChat(List recipients) {
        // Mass recipients pass unconverted, unlike the group calls.
        return chatManager.initiateMassChat(recipients);
    }

    public void addParticipants(String groupName, List participants) {
        chatManager.addGroupChatMember(groupName, toMembers(participants));
    }

    public void removeParticipants(String groupName, List participants) {
        chatManager.removeGroupChatMember(groupName, toMembers(participants));
    }

    public void transferChairRight(String groupName, Participant2 participant) {
        chatManager.transferGroupRight(groupName, toMember(participant));
    }

    public void leaveGroup(String groupName) {
        chatManager.leaveGroupChat(groupName);
    }

    public void exitGroup(String groupName, boolean clearData, long threadId) {
        // Whether invitations are rejected on exit follows ChatManager's own setting.
        chatManager.exitGroupChat(groupName, clearData, chatManager.getIsNeedToRejectInvitationWhenExitGroup());
    }

    /**
     * The owner leaving ends the group for all: exitGroupChat ends it when this user owns it.
     */
    public void dismissGroup(String groupName, boolean clearData) {
        // Passes false for rejecting invitations, whatever ChatManager's setting is.
        chatManager.exitGroupChat(groupName, clearData, false);
    }

    public void clearGroupChatHistory(String groupName, long threadId) {
        // ChatManager clears the history by thread id.
        chatManager.clearGroupChatHistory(threadId);
    }

    public void modifyGroupMyDispName(String groupName, String displayName) {
        chatManager.modifyGroupMyDispName(groupName, displayName);
    }

    public void modifyGroupSubject(String groupName, String subject) {
        chatManager.modifyGroupSubject(groupName, subject);
    }

    public void updateGroupSubject(String groupName, String subject) {
        chatManager.updateGroupSubject(groupName, subject);
    }

    /**
     * The group the user has open: its messages arrive read.
     */
    public void registerActiveGroup(String groupName) {
        // Both managers are told, so texts and files of the group are handled alike;
        // removeActiveGroup undoes both.
        chatManager.registerActiveGroup(groupName);
        fileTransferManager.registerActiveGroup(groupName);
    }

    public void removeActiveGroup(String groupName) {
        chatManager.removeActiveGroup(groupName);
        fileTransferManager.removeActiveGroup(groupName);
    }

    public void sendComposingStatus(String number) {
        chatManager.sendComposingStatus(number);
    }

    public void sendGroupComposingStatus(String groupName) {
        chatManager.sendGroupComposingStatus(groupName);
    }

    public long sendGroupTextMessage(String groupName, String text, Intent intent) {
        // Like the one-to-one send, the result is a message id from ChatManager.
        return chatManager.sendGroupTextMessage(groupName, text, intent);
    }

    public long sendGroupTextMessageExt(String groupName, String globalGroupId, String text, Intent intent) {
        return chatManager.sendGroupTextMessageExt(groupName, globalGroupId, text, intent);
    }

    public long sendGroupTextMessageAsFail(String groupName, String text) {
        // The AsFail forms store content already marked failed and return its id without wrapping.
        return chatManager.sendGroupTextMessageAsFail(groupName, text);
    }

    public long sendGroupLocationMessage(String groupName, String location, long msgId) {
        return chatManager.sendGroupLocationMessage(groupName, location, msgId);
    }

    public long sendGroupLocationMessageAsFail(String groupName, String location) {
        return chatManager.sendGroupLocationMessageAsFail(groupName, location);
    }

    public long sendMassTextMessage(long threadId, List recipients, String text, Intent intent) {
        // The recipients go as given, together with the thread id of the mass conversation.
        return chatManager.sendMassTextMsg(threadId, recipients, text, intent);
    }

    // Files

    public void acceptFileTransfer(long keyId, int chatType) {
        // keyId and chatType together pick the transfer. Accept, reject and cancel all go to
        // FileTransferManager.
        fileTransferManager.acceptFileTransfer(keyId, chatType);
    }

    public void rejectFileTransfer(long keyId, int chatType) {
        fileTransferManager.rejectFileTransfer(keyId, chatType);
    }

    public void cancelFileTransferSession(long recordId) {
        // Cancelling has two forms: by record id alone, or by key id with a chat type.
        fileTransferManager.cancelFileTransferSession(recordId);
    }

    public void cancelFileTransferSession(long keyId, int chatType) {
        fileTransferManager.cancelFileTransferSession(keyId, chatType);
    }

    /**
     * msgId is the message of a file to send again, or -1 for a new file.
     */
    public long transferFile(String number, String file, long msgId, String preview, int serviceKind, int duration) {
        // A fresh one-slot array is made on each call and dropped afterwards, so nothing written
        // into it reaches the caller.
        return fileTransferManager.transferGenericFile(number, file, new long[1], msgId, preview, serviceKind,
                duration);
    }

    public long transferFileExt(String number, String file, long msgId, String fileId) {
        // This path takes a fileId instead of a preview, service kind or duration.
        return fileTransferManager.transferGenericFileExt(number, file, msgId, fileId);
    }

    public long transferImageFile(String number, String file, long msgId, String preview, int serviceKind,
            String conversationId) {
        // conversationId passes through; MessageConversation gives null for one-to-one sends.
        return fileTransferManager.transferImageFile(number, file, new long[1], msgId, preview, serviceKind,
                conversationId);
    }

    public long retransferLocationFile(String number, String file, long msgId, String preview, int serviceKind,
            int duration) {
        // A location resend uses the one-to-one file path with its own fresh out array.
        return fileTransferManager.retransferLocationFile(number, file, new long[1], msgId, preview, serviceKind,
                duration);
    }

    private TransferResult groupTransfer(String groupName, String file, int shareType, int duration, long recordId,
            String preview) {
        // The out array and the two null arguments are the same for every group kind. A record id
        // of 0 or less gives null instead of a TransferResult.
        long record = fileTransferManager.transferGroupFile(groupName, file, shareType, duration, recordId, new long[1],
                preview, null, null);
        return record > 0 ? new TransferResult(record) : null;
    }

    public TransferResult transferGroupFile(String groupName, String file, long recordId, String preview,
            int duration) {
        // Plain files keep their duration and preview. For example, a returned record 42 gives
        // TransferResult(42), and 0 gives null.
        return groupTransfer(groupName, file, SHARE_FILE, duration, recordId, preview);
    }

    public TransferResult transferGroupImageFile(String groupName, String file, long recordId, String preview) {
        // Images, videos and vCards go with duration 0.
        return groupTransfer(groupName, file, SHARE_IMAGE, 0, recordId, preview);
    }

    public TransferResult transferGroupVideoFile(String groupName, String file, long recordId, String preview) {
        return groupTransfer(groupName, file, SHARE_VIDEO, 0, recordId, preview);
    }

    public TransferResult transferGroupPttFile(String groupName, String file, int duration, long recordId) {
        // Voice keeps its duration and has no preview.
        return groupTransfer(groupName, file, SHARE_PTT, duration, recordId, null);
    }

    public TransferResult transferGroupVcardFile(String groupName, String file, long recordId, String preview) {
        return groupTransfer(groupName, file, SHARE_VCARD, 0, recordId, preview);
    }

    /**
     * location is the location's JSON text (body, longitude, latitude, accuracy); it goes as a
     * location file.
     */
    public TransferResult transferGroupLocationFile(String groupName, String location, long conferenceId,
            int serviceKind) {
        // The file argument is null and the location text is its own argument. recordId is -1 with
        // share type 5, and serviceKind passes through.
        long record = fileTransferManager.transferGroupLocationFile(groupName, null, SHARE_LOCATION, 0, -1L,
                new long[1], null, null, null, location, serviceKind);
        return record > 0 ? new TransferResult(record) : null;
    }

    public void retransferGroupLocationFile(String groupName, String file, long recordId, String preview,
            int duration) {
        // Goes through the same group helper as the other files, with share type 5 and the
        // caller's recordId.
        groupTransfer(groupName, file, SHARE_LOCATION, duration, recordId, preview);
    }

    private long groupTransferAsFail(String groupName, String file, int shareType, int duration, String preview) {
        // Returns the record id as a long without wrapping, so callers must check it themselves.
        return fileTransferManager.addTransferGroupFileToDbAsFail(groupName, file, shareType, duration, new long[1],
                preview);
    }

    public long transferGroupFileAsFail(String groupName, String file, String preview) {
        // Each AsFail kind fixes its share type and duration. Images and videos pass no preview,
        // and only voice keeps a duration.
        return groupTransferAsFail(groupName, file, SHARE_FILE, 0, preview);
    }

    public long transferGroupImageFileAsFail(String groupName, String file) {
        return groupTransferAsFail(groupName, file, SHARE_IMAGE, 0, null);
    }

    public long transferGroupPttFileAsFail(String groupName, String file, int duration) {
        return groupTransferAsFail(groupName, file, SHARE_PTT, duration, null);
    }

    public long transferGroupVcardFileAsFail(String groupName, String file, String preview) {
        return groupTransferAsFail(groupName, file, SHARE_VCARD, 0, preview);
    }

    public long transferGroupVideoFileAsFail(String groupName, String file) {
        return groupTransferAsFail(groupName, file, SHARE_VIDEO, 0, null);
    }

    private TransferResult massTransfer(long threadId, List members, String file, int shareType, int duration,
            long recordId, String preview) {
        // Same wrapping as groupTransfer, but keyed by the mass thread and its member list instead
        // of a group name.
        long record = fileTransferManager.transferMassFile(threadId, members, file, shareType, duration, recordId,
                new long[1], preview, null, null);
        return record > 0 ? new TransferResult(record) : null;
    }

    public TransferResult transferMassFile(long threadId, List members, String file, long recordId, String preview,
            int duration) {
        return massTransfer(threadId, members, file, SHARE_FILE, duration, recordId, preview);
    }

    public TransferResult transferMassImageFile(long threadId, List members, String file, long recordId,
            String preview) {
        return massTransfer(threadId, members, file, SHARE_IMAGE, 0, recordId, preview);
    }

    public TransferResult transferMassVideoFile(long threadId, List members, String file, long recordId,
            String preview) {
        return massTransfer(threadId, members, file, SHARE_VIDEO, 0, recordId, preview);
    }

    public TransferResult transferMassPttFile(long threadId, List members, String file, int duration,
            long recordId) {
        return massTransfer(threadId, members, file, SHARE_PTT, duration, recordId, null);
    }

    public TransferResult transferMassVcardFile(long threadId, List members, String file, long recordId,
            String preview) {
        return massTransfer(threadId, members, file, SHARE_VCARD, 0, recordId, preview);
    }

    public TransferResult transferMassLocaionFile(long threadId, List members, String location) {
        // Location text goes in its own argument with a null file, share type 5, duration 0 and
        // recordId -1.
        long record = fileTransferManager.transferMassLocationFile(threadId, members, location, null, SHARE_LOCATION,
                0, -1L, new long[1], null, null, null);
        // The record is logged before it is wrapped, so a failed transfer's id also appears in the
        // log.
        LogApi.d(TAG, "transferMassLocaionFile record:" + record);
        return record > 0 ? new TransferResult(record) : null;
    }
}
