package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciIm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatManager implements ChatManagerCallback {

    /**
     * Static fields are shared by every ChatManager instance, so setting them on one instance
     * affects all of them.
     */
    static final List listeners = new ArrayList();

    private static boolean initialized = false;

    private static boolean insertMemberEnterMsgForManualAccept = false;

    private static boolean dmOfflineEnabled = false;

    Context context;
    Logger logger = Logger.getLogger("IM_ChatManager");

    private static DeliveryStatusReporter resendManager = null;

    // key is thread_id
    HashMap activeGroupEntries = new HashMap();
    // key is thread_id
    HashMap conversationByKey = new HashMap();

    protected static final HashMap cache = new HashMap();

    ImSender groupChatNotifier = null;
    private boolean autoRetry = true;

    private boolean newGroupScheme = true;
    private boolean idleExitGrpSendBye = true;
    private boolean pageModeEnabled = false;
    private boolean deliveryFlag = false;
    private boolean needToAdjustUri = true;
    private boolean groupSyncPending = false;
    private boolean groupRejoinWithRecipientList = true;

    // key is the inviter's uri
    private HashMap inviteSessionIds = new HashMap();
    // key is the inviter's uri
    private HashMap inviteSenderNames = new HashMap();
    // key is the inviter's uri
    private HashMap chatUriByGlobalGroupId = new HashMap();
    // key is thread_id
    private HashMap groupTimerMap = new HashMap();

    // key is msgTypeId
    private HashMap msgTypeFilter = new HashMap<Integer, Boolean>() {
        {
            put(MessageType.COLLABORATIVE, true);
            put(MessageType.CONTRIBUTION, true);
            put(6, true); // 1:1 page-mode quotation message
        }
    };

    private String asUriPath = "./IM/RCS/AS_URI";

    protected long sendFileMsgExt(String recipient, String filePath, long dwFileSize, Intent intent) {
        long dbMsgId = -1;
        // Two separate ids are generated. globalMsgId is the one stored and sent; msgId is used
        // only to derive contributionId.
        String globalMsgId = SciIm.imGenerateGlobalMsgIdExt();
        String msgId = SciIm.imGenerateGlobalMsgIdExt();
        String contributionId = null;
        // Drops the first two characters of the second generated id to form the contribution id,
        // e.g. "ab9f3c" gives "9f3c". An id of two characters or fewer leaves contributionId null,
        // and null is what gets stored and sent.
        if (null != msgId && msgId.length() > 2) {
            contributionId = msgId.substring(2);
        }

        // When the database is not supported, nothing is stored, and -1 is both passed to the
        // sender and returned.
        if (Messaging.getSupDb()) {
            long thread_id = MessageTable.getInstance().getOrCreateThreadId(recipient);
            String strNumber = recipient;
            // Only a recipient containing "@" is cut down to its user part; a plain number is used
            // as is.
            if (recipient.indexOf("@") != -1) {
                strNumber = MessageUtil.getUriUserPart(recipient);
            }

            LogApi.i("IM_ChatManager", "sendFileMsgExt recipient : " + recipient);
            LogApi.i("IM_ChatManager", "sendFileMsgExt number : " + strNumber);

            boolean existConv = MessageTable.getInstance().checkChatConversationByThreadId(thread_id, false);
            logger.debug("sendFileMsgExt from db thread_id:" + thread_id + " existConv = " + existConv);
            // The 1:1 conversation must exist and carry an id before the file message row is
            // added, so both a missing conversation and a blank id are filled in here.
            if (!existConv) {
                // If not exist, insert a new conversation.
                String rcseFileConvId = SciIm.imGenerateGlobalGrpId();
                MessageTable.getInstance().addSingleChatConversation(thread_id, rcseFileConvId, recipient, null,
                        System.currentTimeMillis(), 0, strNumber, recipient);
            } else {// The conversation exists but has no id yet: assign one.
                String id = MessageTable.getInstance().getChatConversationIdByThreadId(thread_id);
                if (TextUtils.isEmpty(id)) {
                    String rcseFileConvId = SciIm.imGenerateGlobalGrpId();
                    MessageTable.getInstance().updateSingleChatConversationId(thread_id, rcseFileConvId);
                }
            }

            dbMsgId = MessageTable.getInstance().addOutgoingFileMsgExt(thread_id, recipient, "rcs.file_ext", globalMsgId,
                    true, false, filePath, dwFileSize, contributionId);
        }

        // The row is already written at this point, so an unavailable sender leaves a stored
        // message that was never handed over for sending.
        if (isSenderAvailable()) {
            groupChatNotifier.sendFileMessageExt(null, recipient, dbMsgId, filePath, contributionId, globalMsgId,
                    dwFileSize);
        }

        return dbMsgId;
    }

    public void sendGroupComposingStatus(String strGroupName) {
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(strGroupName);

        if (info == null) {
            logger.debug(" sendGroupComposingStatus fail to  groupName:" + strGroupName);
        } else {

            if (isSenderAvailable()) {
                groupChatNotifier.sendGroupComposing(info.getGlobalGroupId());
            }
        }
    }

    public long sendGroupLocationMessage(String groupName, String location, long msgId) {

        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        long res = 0;
        if (info == null) {
            return res;
        }

        long thread_id;
        String strGlobalMsgId;
        // A positive msgId is a resend. The existing row's thread and global id are reused, its
        // status is reset to 0, and status 2 is broadcast, instead of adding a new row.
        if (msgId > 0) {
            GroupMessageEntry e = GroupMessageTable.getGroupMessageByMsgId(context, msgId);
            if (e == null) {
                logger.error("sendGroupLocationMessage groupName(" + groupName + ") can't found msg(" + msgId + ")");
                return res;
            }
            thread_id = e.getThreadId();
            strGlobalMsgId = e.getGlobalMsgId();
            MessageTable.getInstance().markGroupMessageStatus(msgId, 0);
            this.broadcastMessageStatusChanged(msgId, 2);
        } else {
            thread_id = info.getThreadId();
            strGlobalMsgId = SciIm.imGenerateGlobalMsgId();
            // The stored body has a "[Location]" prefix, but line 163 sends the raw location.
            msgId = MessageTable.getInstance().addOutgoingLocationGroupMessage(thread_id, "[Location]" + location,
                    0, strGlobalMsgId, 0, null);
        }

        // Delivery is tracked only for groups that already have a global group id, and only when a
        // resend manager is set. Location sends here use kind 3 and text sends use 1; group, 1:1
        // and mass sends pass 2, 1 and 3.
        if (!TextUtils.isEmpty(info.getGlobalGroupId()) && resendManager != null) {
            resendManager.trackMessage(strGlobalMsgId, 3, 2);
        }
        // The group is marked for display in the chat list before the send, so it shows up even if
        // the send fails.
        MessageTable.getInstance().updateChatGroupIsDispInChatList(thread_id, 1);
        logger.error("sa_SendGroupLocation: globalmsgId = " + info.getGlobalGroupId() + "msgId = " + msgId
                + "thread_id = " + info.getThreadId());
        res = sendGroupTextMessageByEntry(info, msgId, location, strGlobalMsgId, 0);
        return res;

    }

    /**
     * This stores a location row with status 4 and never sends or tracks it. It returns 0 when the
     * group is unknown.
     */
    public long sendGroupLocationMessageAsFail(String strGroupName, String strLocationData) {
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(strGroupName);
        String strGlobalMsgId = SciIm.imGenerateGlobalMsgId();
        long res = 0;
        if (info == null) {
            return res;
        }
        long thread_id = info.getThreadId();
        res = MessageTable.getInstance().addOutgoingLocationGroupMessage(thread_id, "[Location]" + strLocationData,
                4, strGlobalMsgId, 0, null);
        return res;
    }

    public long sendGroupTextMessage(String groupName, String text, Intent intent) {
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        long result = 0;
        if (info == null) {
            return result;
        }

        long thread_id = info.getThreadId();
        int serviceKind = 0;
        long msgId = -1;
        // Without an intent, serviceKind is 0 and messageId is -1. The id returned by the insert
        // then replaces msgId for the send.
        if (intent != null) {
            serviceKind = intent.getIntExtra("serviceKind", 0);
            msgId = intent.getLongExtra("messageId", -1);
        }

        // add group text des msg before send it
        String strGlobalMsgId = SciIm.imGenerateGlobalMsgId();

        // Check if it is a location message then parse it.
        String tmpText = Conversation.getTextLocationJson(text, intent);
        // A null result means the text is not a location, so the plain text is stored and sent.
        if (tmpText == null) {
            tmpText = text;
        }
        msgId = MessageTable.getInstance().addOutgoingTextGroupMessage(thread_id, tmpText, strGlobalMsgId,
                0, msgId, serviceKind, 0, null);

        if (!TextUtils.isEmpty(info.getGlobalGroupId()) && resendManager != null) {
            resendManager.trackMessage(strGlobalMsgId, 1, 2);
        }
        MessageTable.getInstance().updateChatGroupIsDispInChatList(thread_id, 1);
        result = sendGroupTextMessageByEntry(info, msgId, tmpText, strGlobalMsgId, serviceKind);

        return result;
    }

    public long sendGroupTextMessageAsFail(String groupName, String text) {
        long result = 0;
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        if (info == null) {
            return result;
        }

        long threadId = info.getThreadId();

        // add group text des msg before send it
        String globalMsgId = SciIm.imGenerateGlobalMsgId();

        // get group message service kind
        long msgId = queryMsgId(globalMsgId);
        int serviceKind = MessageTable.getInstance().getGroupServiceKind(msgId);
        // Reset to -1 so the lookup result is used only for serviceKind and is not passed on as a
        // message id to the insert.
        msgId = -1;

        result = MessageTable.getInstance().addOutgoingTextGroupMessage(threadId, text, globalMsgId,
                4, msgId, serviceKind, 0, null);
        return result;
    }

    public long sendGroupTextMessageExt(String groupName, String globalGroupId, String text, Intent intent) {
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        // fall back to a lookup by the group's chat uri
        if (info == null) {
            // The globalGroupId argument doubles as the chat uri for this fallback lookup.
            info = MessageTable.getInstance().getChatGroupEntryChatUri(globalGroupId);
        }
        long res = 0;
        if (info == null) {
            return res;
        }

        long thread_id = info.getThreadId();
        long send_id = info.getScGroupId();
        // activeGroupEntries is read with getScGroupId() as key elsewhere. Once the sc group id is
        // saved as thread_id, that key and the thread_id key used here agree.
        if (thread_id != send_id) {
            activeGroupEntries.put(thread_id, info);
            MessageTable.getInstance().saveScGroupId(thread_id, thread_id);
            MessageTable.getInstance().saveGroupGlobalGroupId(thread_id, globalGroupId, globalGroupId);
        }
        // add group text des msg before send it
        String strGlobalMsgId = SciIm.imGenerateGlobalMsgIdExt();

        // Check if it is a location message then parse it.
        String tmpText = Conversation.getTextLocationJson(text, intent);
        if (tmpText == null) {
            tmpText = text;
        }
        long msgId = MessageTable.getInstance().addOutgoingTextGroupMessageExt(thread_id, tmpText, strGlobalMsgId,
                0, globalGroupId, 0);

        if (!TextUtils.isEmpty(info.getGlobalGroupId()) && resendManager != null) {
            resendManager.trackMessage(strGlobalMsgId, 1, 2);
        }
        MessageTable.getInstance().updateChatGroupIsDispInChatList(thread_id, 1);

        res = sendGroupTextMessageByEntryExt(info, msgId, tmpText, strGlobalMsgId);
        return res;
    }

    public long sendLocation(String recipient, String location, Intent intent) {
        String strGlobalMsgId = SciIm.imGenerateGlobalMsgId();
        long threadId = MessageTable.getInstance().getOrCreateThreadId(recipient);

        int serviceKind = 0;
        if (intent != null) {
            serviceKind = intent.getIntExtra("serviceKind", 0);
        }
        // add 1:1 chat conversation before send msg;
        String conversationId = null;
        String contributuionId = null;
        String existConversationId = MessageTable.getInstance().getChatConversationIdByThreadId(threadId);
        // A conversation id and a contribution id are created only for a thread with no
        // conversation id yet. Otherwise contributuionId stays null.
        if (TextUtils.isEmpty(existConversationId)) {
            conversationId = SciIm.imGenerateGlobalGrpId();
            MessageTable.getInstance().addSingleChatConversation(threadId, conversationId, recipient, null,
                    System.currentTimeMillis(), 0, null, null);
            contributuionId = SciIm.imGenerateGlobalGrpId();
        }
        long msgId = MessageTable.getInstance().addOutgoingLocationMessage(threadId, recipient, "[Location] " + location,
                strGlobalMsgId, contributuionId, null, null, serviceKind);

        String strTmpLocation = null;
        // With autoRetry the location is sent unchanged. Otherwise only the part before
        // "&subTitle=" is reversed, e.g. "x&subTitle=y" sends reverseLocation("x"). When that part
        // is empty, the whole string is reversed.
        if (autoRetry) {
            strTmpLocation = location;
        } else {
            String[] strContent = location.split("&subTitle=");
            if (!TextUtils.isEmpty(strContent[0])) {
                strTmpLocation = MessageUtil.reverseLocation(strContent[0]);
            } else {
                strTmpLocation = MessageUtil.reverseLocation(location);
            }
        }

        logger.debug("sendLocation msgid =" + msgId + " strGlobalMsgId = " + strGlobalMsgId);

        if (resendManager != null) {
            resendManager.trackMessage(strGlobalMsgId, 3, 1);
        }

        if (isSenderAvailable()) {
            groupChatNotifier.sendLocationMessage(msgId, recipient, strTmpLocation, strGlobalMsgId, serviceKind);
        }
        return msgId;
    }

    protected long sendMassTextMsg(long threadID, List recipientList, String text, Intent intent) {

        // add chat message before send it
        long msgId = -1, requestMsgId = -1;
        int serviceKind = 0;
        String uriPath;
        String strGlobalMsgId = SciIm.imGenerateGlobalMsgId();

        if (intent != null) {
            serviceKind = intent.getIntExtra("serviceKind", 0);
            requestMsgId = intent.getLongExtra("messageId", -1);
        }

        // The AS uri comes from the DM config; a null or empty value falls back to the fixed
        // default.
        uriPath = SciCfg.getDmParam(this.asUriPath);
        if (uriPath == null || uriPath.equals("")) {
            uriPath = "sip:msg.psi.ims-operator.example";
        }
        String strGlobalGrpId = null;
        ChatGroupEntry chatGroupEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadID);
        // Returns 0 without storing anything when the thread has no group entry.
        if (chatGroupEntry == null) {
            return 0;
        }
        strGlobalGrpId = chatGroupEntry.getConversationId();
        LogApi.d("IM_ChatManager", "sendMassTextMsg conversationId: " + strGlobalGrpId);
        // A generated group id is only used for this send and is not saved back to the entry.
        if (TextUtils.isEmpty(strGlobalGrpId)) {
            strGlobalGrpId = SciIm.imGenerateGlobalGrpId();
        }
        // Every mass message gets a fresh contribution id.
        String contributionId = SciIm.imGenerateGlobalGrpId();

        // msgId stays -1 without database support, and -1 is what gets sent and returned.
        if (Messaging.getSupDb()) {
            msgId = MessageTable.getInstance().addTextMassMessage(threadID, text, strGlobalMsgId,
                    0, contributionId, null, null, requestMsgId, serviceKind);
        }

        if (resendManager != null) {
            resendManager.trackMessage(strGlobalMsgId, 1, 3);
        }

        if (isSenderAvailable()) {
            groupChatNotifier.sendMassTextMessage(msgId, uriPath, recipientList, text, strGlobalMsgId, strGlobalGrpId,
                    contributionId, null, null, serviceKind);
        }
        return msgId;
    }

    protected long sendTextMessage(String recipient, String content, Intent intent) {
        boolean isIpMessage = false;
        if (intent != null) {
            isIpMessage = intent.getBooleanExtra("isIpMessage", false);
        }

        // Send IM and return.
        return isIpMessage ? sendSingleTextMsg(recipient, intent, isIpMessage, content, 1, 1) : sendSingleTextMsg(
                recipient, intent, isIpMessage, content, 0, 0);
    }

    protected long sendTextMessageExt(String recipient, String content, Intent intent) {
        boolean isIpMessage = false;

        // The Ext variant always sends as a non-IP message and ignores any isIpMessage extra.
        return sendSingleTextMsgExt(recipient, intent, isIpMessage, content, 0, 0);
    }

    public void setContext(Context con) {
        this.context = con;
    }

    public void setGroupRejoinWithRecipientList(boolean groupRejoinWithRecipientList) {
        this.groupRejoinWithRecipientList = groupRejoinWithRecipientList;
    }

    public void setIdleExitGrpSendBye(boolean idleExitGrpSendBye) {
        this.idleExitGrpSendBye = idleExitGrpSendBye;
    }

    public void setImIsSupportUndelivered(boolean flag) {
        ChatManager.dmOfflineEnabled = flag;
    }

    public void setInsertMemberEnterMsgForManualAccept(boolean insertInInconing) {
        insertMemberEnterMsgForManualAccept = insertInInconing;
    }

    protected void setIsNeedToAdjustUri(boolean adjustUri) {
        this.needToAdjustUri = adjustUri;
    }

    protected void setIsNeedToRejectInvitationWhenExitGroup(boolean needsToReject) {
        this.groupSyncPending = needsToReject;
    }

    public void setIsSuptHtmlFilter(boolean isSupport) {
        deliveryFlag = isSupport;
    }

    public void setIsSuptPrvImExt(boolean is) {
        this.pageModeEnabled = is;
    }

    public void setMemberEnterInfoEnable(boolean flag) {
        ChatManager.initialized = flag;
    }

    /**
     * Overwrites the default for a type, or adds a type that is not in the initial map.
     */
    public void setMsgTypeFilter(int msgType, boolean isFiltered) {
        msgTypeFilter.put(msgType, isFiltered);
    }

    public boolean setWaitGroupFileMessage(String groupName, String fileName) {
        boolean result = false;
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        if (info == null) {
            return result;
        }
        // Public groups return false here without creating a session or a pending list.
        if (isPubGroup(info.getChatUri())) {
            LogApi.i("IM_ChatManager",
                    "setWaitGroupFileMessage bIsPubGroup, file transfer in PubGroup does not need to make a new session, just send a invite to sned file");
            return result;
        }

        long threadId = info.getThreadId();
        // create session for sending file automaticly, if group not exsited!
        long id = info.getScGroupId();
        // An existing GroupMessageList for the thread means no new list is created and no
        // retrieval is started, and the result is true.
        if ((GroupMessageList) conversationByKey.get(threadId) != null) {
            logger.debug("sa_seng goupfile group is not active and create it globalGroupId = "
                    + info.getGlobalGroupId() + " file = " + fileName + " topic = " + info.getSubject());

            logger.debug("setWaitGroupFileMessage wait file=" + fileName);
            result = true;
        } else {
            ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(id);
            // There is no active entry under the sc group id, or it belongs to another thread. A
            // pending list is registered and the group chat retrieved, and the result is true only
            // if retrieval returns a key. An already active group returns false.
            if (exsitgroup == null || exsitgroup.getThreadId() != info.getThreadId()) {
                GroupMessageList list = new GroupMessageList(threadId);

                conversationByKey.put(threadId, list);

                logger.debug("setWaitGroupFileMessage retrieve Group Chat file=" + fileName);

                String key = retrieveGroupChat2(info, null);

                if (key != null) {
                    result = true;
                } else {
                    result = false;
                }
                return result;
            } else {
                logger.debug("sa_seng goupfile group is active globalGroupId = " + info.getGlobalGroupId() + " file = "
                        + fileName + " topic = " + info.getSubject());
            }
        }
        return result;
    }

    public void setbIsNewGroupScheme(boolean isNewGroupScheme) {
        this.newGroupScheme = isNewGroupScheme;
    }

    public void singleInviteAccept(String uri) {

        String pureUri = SysApi.PhoneUtils.getOnlyUri(uri);

        // 0 means no session id is pending for this uri, and no accept is sent.
        Long dwSessId = 0l;
        // The three invite maps are keyed by the pure uri. Entries are removed before the check,
        // so an incomplete invite is discarded and each invite is handled once.
        if (inviteSessionIds != null && inviteSessionIds.containsKey(pureUri)) {
            dwSessId = (Long) inviteSessionIds.remove(pureUri);
        }
        String strDN = null;
        if (inviteSenderNames != null && inviteSenderNames.containsKey(pureUri)) {
            strDN = (String) inviteSenderNames.remove(pureUri);
        }
        String pcUri = null;
        if (chatUriByGlobalGroupId != null && chatUriByGlobalGroupId.containsKey(pureUri)) {
            pcUri = (String) chatUriByGlobalGroupId.remove(pureUri);
        }
        logger.debug("singleInviteAccept pcUri:" + pcUri + " dwSessId = " + dwSessId);

        if (dwSessId > 0 && !TextUtils.isEmpty(pcUri)) {
            if (isSenderAvailable()) {
                groupChatNotifier.acceptSingleInvite(dwSessId.longValue(), pcUri, strDN);
            }
        }
    }

    public void singleInviteDecline(String uri) {

        String pureUri = SysApi.PhoneUtils.getOnlyUri(uri);

        Long dwSessId = 0l;
        // Same removal order as in singleInviteAccept: pending entries are consumed even when no
        // decline is sent.
        if (inviteSessionIds != null && inviteSessionIds.containsKey(pureUri)) {
            dwSessId = (Long) inviteSessionIds.remove(pureUri);

        }
        String strDN = null;
        if (inviteSenderNames != null && inviteSenderNames.containsKey(pureUri)) {
            strDN = (String) inviteSenderNames.remove(pureUri);
        }

        String pcUri = null;
        if (chatUriByGlobalGroupId != null && chatUriByGlobalGroupId.containsKey(pureUri)) {
            pcUri = (String) chatUriByGlobalGroupId.remove(pureUri);
        }
        logger.debug("singleInviteDecline pcUri:" + pcUri + " dwSessId = " + dwSessId);

        if (dwSessId > 0 && !TextUtils.isEmpty(pcUri)) {
            logger.debug("singleInviteDecline 00 mChatUri:" + chatUriByGlobalGroupId + " dwSessId = " + dwSessId);
            if (isSenderAvailable()) {
                groupChatNotifier.declineSingleInvite(dwSessId.longValue(), pcUri, strDN);
            }
        }
    }

    public void transferGroupRight(String groupName, GroupMember member) {
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        if (info == null) {
            logger.debug("transferGroupRight info == null !");
            return;
        }

        long threadId = info.getThreadId();
        long dwGroupId = info.getScGroupId();

        String strGlobalId = info.getGlobalGroupId();
        String strExtId = member.getUri();
        logger.debug("sa_transferGroupRight globalId = " + strGlobalId + " groupId = " + dwGroupId);

        // The chairman is updated in the database whether or not a session is active.
        MessageTable.getInstance().updateChatGroupChairMan(threadId, strExtId);

        HashMap members = MessageTable.getInstance().getGroupMemberHashByThreadId(threadId);
        String key = SysApi.PhoneUtils.getOnlyUri(strExtId);
        // The member map is keyed by the pure uri, so the lookup uses getOnlyUri of the member
        // uri. The found member's record gets role 2.
        if (members.containsKey(key)) {
            GroupMember oldMember = (GroupMember) members.remove(key);
            logger.debug("transferGroupRight memberUri is exist! memberUri = " + strExtId + " address =" + key
                    + " recordId = " + oldMember.getRecordId());
            MessageTable.getInstance().updateGroupChatMemberRole(oldMember.getRecordId(), 2);
        }

        ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(dwGroupId);
        logger.debug("sa_transferGroupRight threadId = " + threadId + " groupId = " + dwGroupId + " topic = "
                + info.getSubject() + " globalGroupId = " + strGlobalId + " exsitgroup = " + exsitgroup);
        if (exsitgroup != null) {
            // Only an active entry for the same thread is updated and sent. A mismatched thread
            // falls through to the final log.
            if (exsitgroup.getThreadId() == info.getThreadId()) {
                exsitgroup.setChairMan(strExtId);
                if (isSenderAvailable()) {
                    groupChatNotifier.transferGroupRight(threadId, dwGroupId, strExtId);
                    // if uri is null ,do not send updategroup data!
                    if (getMsgTypeFilter(23) && !TextUtils.isEmpty(strExtId)) {
                        MessageTable.getInstance().addGroupTransferRightGroupMessage(threadId, strExtId);
                    }
                }
                return;
            }
        } else {
            // With no active session, the target is recorded under threadId before the group chat
            // is retrieved.
            groupTimerMap.put(threadId, strExtId);

            logger.debug("sa_transferGroupRight resend server right transfer to: " + strExtId);
            retrieveGroupChat2(info, null);
        }
        logger.debug("transferGroupRight resend groupName=" + groupName);
    }

    public void updateGroupSubject(String groupName, String strSubject) {
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        if (info == null) {
            return;
        }

        long threadId = info.getThreadId();
        // The database subject is always updated. The cached entry and the contact broadcast
        // change only when an active entry exists for the same thread.
        MessageTable.getInstance().updateGroupSubject(threadId, strSubject);
        long dwGroupId = info.getScGroupId();
        ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(dwGroupId);
        if (exsitgroup == null || exsitgroup.getThreadId() != info.getThreadId()) {
            return;
        }
        exsitgroup.setSubject(strSubject);
        if (info.getIsSavedToContact() == 1) {
            Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
        }
    }

    public boolean updateSingleChatConversationId(long thread_id, String contributionId) {
        boolean res = MessageTable.getInstance().updateSingleChatConversationId(thread_id, contributionId);
        logger.debug("saveSingleMsgContributionId: threadId=" + thread_id + ", contributionId=" + contributionId
                + ", result=" + res);
        return res;
    }

    public boolean updateSingleChatConversationIdByMsgId(long msgId, String conversationId) {
        long threadId = MessageTable.getInstance().querySingleChatMsgThreadId(msgId);

        // -1 means no thread was found for the message.
        if (threadId == -1) {
            logger.debug("updateSingleChatConversationIdByMsgId threadId is null");
            return false;
        }

        boolean result = MessageTable.getInstance().updateSingleChatConversationId(threadId, conversationId);
        logger.debug("updateSingleChatConversationIdByMsgId: threadId=" + threadId + ", conversationId="
                + conversationId + ", result=" + result);
        return result;
    }

    public boolean updateSingleMsgContributionId(long msgId, String strContributionId) {
        boolean res = MessageTable.getInstance().updateSingleChatMsgContributionId(msgId, strContributionId);
        logger.debug("saveSingleMsgContributionId: msgId=" + msgId + ", contributionId=" + strContributionId
                + ", result=" + res);
        return res;
    }

}
