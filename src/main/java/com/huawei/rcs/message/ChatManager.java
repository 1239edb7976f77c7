package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciIm;
import com.huawei.sci.SciPartp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatManager implements ChatManagerCallback {
    public static final int GROUP_TYPE_PUBGROUP = 1;
    public static final int GROUP_TYPE_TEMPORARY = 0;
    static final List listeners = new ArrayList();
    private static DeliveryStatusReporter resendManager = null;
    private static boolean initialized = false;
    private static boolean insertMemberEnterMsgForManualAccept = false;
    private static boolean dmOfflineEnabled = false;
    private static HashMap convFolderList = null;
    protected static final HashMap cache = new HashMap();
    Context context;
    Logger logger = Logger.getLogger("IM_ChatManager");
    private long lastMsgId = -1;
    HashMap activeGroupEntries = new HashMap();
    HashMap conversationByKey = new HashMap();
    HashMap chatGroupByUri = new HashMap();
    ChatGroupSyncer groupChatNotifier = null;
    private String activeGroupName = null;
    private boolean autoRetry = true;
    private boolean newGroupScheme = true;
    private boolean idleExitGrpSendBye = true;
    private boolean pageModeEnabled = false;
    private boolean deliveryFlag = false;
    private boolean needToAdjustUri = true;
    private boolean groupSyncPending = false;
    private boolean groupRejoinWithRecipientList = true;
    private HashMap inviteSessionIds = new HashMap();
    private HashMap inviteSenderNames = new HashMap();
    private HashMap chatUriByGlobalGroupId = new HashMap();
    private HashMap extrasByGlobalId = new HashMap();
    private HashMap convIdByGroupId = new HashMap();
    private HashMap groupSubjectMap = new HashMap();
    private HashMap displayNames = new HashMap();
    private HashMap groupTimerMap = new HashMap();
    public static final String SMS_TEXT_LOCATION = "[Location]";
    private HashMap msgTypeFilter = new MsgTypeFilterMap(this);
    private int messageSeq = 0;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private String confFactoryUriPath = "./IM/RCS/CONF-FCTY-URI";
    private String asUriPath = "./IM/RCS/AS_URI";
    private String[] groupMemberUris = null;
    MessageEventListener callback = new ChatManagerEventListener(this);

    ChatManager() {
        this.logger.info("Chat Manager is loaded.");
        this.groupChatNotifier = ChatGroupSyncer.getInstance();
        this.groupChatNotifier.setCallback(this);
    }

    /**
     * Maps the SMS type string to a send mode. "rcs.ipsms" gives 2, "rcs.im.force_sms" gives 5 and
     * "rcs.im.offline_sms" gives 6. "rcs.im", "rcs.im.offline_store", null and unknown types all
     * give 0.
     */
    private int getSendMode(String smsType) {
        int sendMode = 0;
        if ("rcs.ipsms".equals(smsType)) {
            sendMode = 2;
        } else if (!"rcs.im".equals(smsType)) {
            if ("rcs.im.force_sms".equals(smsType)) {
                sendMode = 5;
            } else if ("rcs.im.offline_sms".equals(smsType)) {
                sendMode = 6;
            } else if ("rcs.im.offline_store".equals(smsType)) {
                sendMode = 0;
            }
        }
        LogApi.d("IM_ChatManager", "getSendMode smsType:" + smsType + ",sendMode:" + sendMode);
        return sendMode;
    }

    private long createGroup(long msgId, long scGroupId, String globalGrpId) {
        long newThreadId = -1;
        String groupName = MessageTable.getInstance().generateGroupName();
        String ownerAddress = "";
        String groupChatUri = "";
        long addTime = System.currentTimeMillis();
        String globalMsgId = SciIm.imGenerateGlobalGrpId();
        String sciChatId = SciIm.imGenerateGlobalGrpId();
        // Group entries are created with an empty owner and chat URI. Two fresh global ids serve
        // as the conversation id and the global message id.
        newThreadId = MessageTable.getInstance().addIncomingChatGroupEntry(0, msgId, groupName, globalGrpId, ownerAddress, groupChatUri, addTime, sciChatId, globalMsgId, null, 0);
        // The member-enter message is added only when the thread id reset succeeds. The new thread
        // id is returned either way.
        if (MessageTable.getInstance().resetGroupThreadId(newThreadId, newThreadId)) {
            if (insertMemberEnterMsgForManualAccept) {
                ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(globalGrpId);
                if (entry != null) {
                    insertMemberEnterMessage(entry, scGroupId, 0, false);
                }
            }
            LogApi.d("IM_ChatManager", "createGroup thread_id:" + newThreadId);
            return newThreadId;
        }
        LogApi.d("IM_ChatManager", " createGroupInvite fail hreadid:" + newThreadId);
        return newThreadId;
    }

    private long sendGroupTextMsgByScGroupId(ChatGroupEntry group, long scGroupId, long msgId, String body, String globalMsgId, int iServiceKind) {
        long newMsgId = this.lastMsgId;
        ChatGroupEntry existGroup = (ChatGroupEntry) this.activeGroupEntries.get(Long.valueOf(scGroupId));
        this.logger.debug("sendGroupTextMsgByScGroupId scGroupId = " + scGroupId + " existGroup = " + existGroup + " msg_id = " + msgId + " iServiceKind = " + iServiceKind);
        long newMsgId2;
        if (existGroup != null) {
            this.logger.debug("sa_sendGroupMsg and location is active : msg_id=" + msgId + ", GlobalMsgId=" + globalMsgId + " GlobalGroupId = " + group.getGlobalGroupId() + "threadId = " + group.getThreadId() + " iServiceKind = " + iServiceKind);
            // The same scGroupId may be active for a different thread. The text is sent only when
            // the thread ids match; otherwise lastMsgId is returned.
            if (existGroup.getThreadId() == group.getThreadId()) {
                newMsgId2 = msgId;
                if (isNetworkReady()) {
                    this.groupChatNotifier.sendGroupMessage(msgId, scGroupId, body, globalMsgId, iServiceKind);
                }
            } else {
                newMsgId2 = newMsgId;
            }
        } else {
            newMsgId2 = newMsgId;
        }
        return newMsgId2;
    }

    private long sendGroupTextMsgExt(ChatGroupEntry group, long scGroupId, String scGroupUri, long msgId, String body, String globalMsgId) {
        this.logger.debug("sendGroupTextMsgByScGroupIdExt scGroupId = " + scGroupId + " msg_id = " + msgId + " scGroupUri" + scGroupUri);
        this.logger.debug("sa_sendGroupMsgExt and location is active : msg_id=" + msgId + ", GlobalMsgId=" + globalMsgId + " GlobalGroupId = " + group.getGlobalGroupId() + "threadId = " + group.getThreadId());
        if (isNetworkReady()) {
            this.groupChatNotifier.sendGroupMessageExt(msgId, scGroupId, scGroupUri, body, globalMsgId);
        }
        return msgId;
    }

    private long sendGroupTextMessageByEntryExt(ChatGroupEntry group, long msgId, String body, String globalMsgId) {
        long newMsgId = msgId;
        long scGroupId = group.getScGroupId();
        String strGlobalGroupId = group.getGlobalGroupId();
        String scGroupUri = group.getChatUri();
        this.logger.debug("sendGroupTextMessageByEntryExt msg_id=" + msgId + ", strGlobalMsgId=" + globalMsgId + " GlobalGroupId = " + strGlobalGroupId + "groupUri" + scGroupUri);
        if (TextUtils.isEmpty(strGlobalGroupId)) {
            this.logger.debug("sendGroupTextMessageByEntry send temporary group chat message");
            newMsgId = sendGroupTextMsgExt(group, scGroupId, scGroupUri, msgId, body, globalMsgId);
        } else {
            this.logger.debug("sendGroupTextMessageByEntryExt permanent GlobalGroupId = " + strGlobalGroupId);
            long tempMsgId = sendGroupTextMsgExt(group, scGroupId, scGroupUri, msgId, body, globalMsgId);
            // sendGroupTextMsgExt always returns msgId, so this check only logs. The method
            // returns msgId on both branches.
            if (this.lastMsgId == tempMsgId) {
                this.logger.debug("sendGroupTextMessageByEntryExt retrieve Group Chat msg_id=" + msgId);
            }
        }
        return newMsgId;
    }

    final long sendGroupTextMessageByEntry(ChatGroupEntry group, long msgId, String body, String globalMsgId, int iServiceKind) {
        long newMsgId = msgId;
        long threadId = group.getThreadId();
        long scGroupId = group.getScGroupId();
        String strGlobalGroupId = group.getGlobalGroupId();
        this.logger.debug("sendGroupTextMessageByEntry msg_id=" + msgId + ", strGlobalMsgId=" + globalMsgId + " GlobalGroupId = " + strGlobalGroupId + " iServiceKind = " + iServiceKind);
        if (TextUtils.isEmpty(strGlobalGroupId)) {
            this.logger.debug("sendGroupTextMessageByEntry send temporary group chat message");
            newMsgId = sendGroupTextMsgByScGroupId(group, scGroupId, msgId, body, globalMsgId, iServiceKind);
        } else {
            GroupMessageList previousMessageList = (GroupMessageList) this.conversationByKey.get(Long.valueOf(threadId));
            if (previousMessageList != null) {
                this.logger.debug("sa_sendGroupMsg and location is not active and create it : msg_id=" + msgId + ", GlobalMsgId=" + globalMsgId + " GlobalGroupId = " + strGlobalGroupId + " threadId = " + threadId);
                // A message list already exists for this thread, so a rejoin is in flight. The
                // text is queued behind it and not sent directly.
                previousMessageList.addMessage(0, msgId, body, globalMsgId);
                this.logger.debug("sendGroupTextMessageByEntry wait msg_id=" + msgId);
                resendManager.addPendingGroup(Long.valueOf(threadId), group);
            } else {
                this.logger.debug("sendGroupTextMessageByEntry permanent GlobalGroupId = " + strGlobalGroupId);
                long tempMsgId = sendGroupTextMsgByScGroupId(group, scGroupId, msgId, body, globalMsgId, iServiceKind);
                // sendGroupTextMsgByScGroupId hands back lastMsgId when the group is not active
                // under this thread. Equality here means nothing was sent, so the text is queued
                // and a rejoin is started.
                if (this.lastMsgId == tempMsgId) {
                    GroupMessageList msgList = new GroupMessageList(threadId);
                    msgList.addMessage(0, msgId, body, globalMsgId);
                    this.conversationByKey.put(Long.valueOf(threadId), msgList);
                    this.logger.debug("sendGroupTextMessageByEntry retrieve Group Chat msg_id=" + msgId);
                    // A null result means the rejoin could not start and the queue was dropped.
                    // The caller then gets lastMsgId instead of the message id.
                    if (retrieveGroupChat2(group, null) == null) {
                        newMsgId = this.lastMsgId;
                    }
                } else {
                    newMsgId = tempMsgId;
                }
            }
        }
        return newMsgId;
    }

    /**
     * Sends a one-to-one text. With a null intent, defaults apply: save to DB, no page mode, no
     * reply, service kind 0 and message id -1.
     */
    private long sendSingleTextMsg(String recipient, Intent intent, boolean isSmsFallback, String text, int iServiceKind, int iSmsType) {
        boolean isVIPMsg = true;
        boolean isPageMode = false;
        String strReplyTo = null;
        String strReplyToId = null;
        int serviceKind = 0;
        long msgId = -1;
        if (intent != null) {
            isVIPMsg = intent.getBooleanExtra("isSaveDB", true);
            isPageMode = intent.getBooleanExtra("isPageMode", false);
            strReplyTo = intent.getStringExtra("replyTo");
            strReplyToId = intent.getStringExtra("replyToContributionId");
            serviceKind = intent.getIntExtra("serviceKind", 0);
            msgId = intent.getLongExtra("messageId", -1);
        }
        LogApi.d("IM_ChatManager", "sendSingleTextMsg recipient:" + recipient + ",text:" + text + ",isSaveDB:" + isVIPMsg + ",isPageMode:" + isPageMode + ",isSmsMode:" + isSmsFallback + ",serviceKind:" + serviceKind + ",msgId:" + msgId);
        String globalMsgId = SciIm.imGenerateGlobalMsgId();
        Object[] extras = getSendParams(isPageMode, isSmsFallback, intent);
        long dbThreadId = -1;
        String scChatUri = null;
        String contributionId = null;
        // When isSaveDB is false, nothing is stored or tracked. The message is still sent, with id
        // -1 and no chat URI or contribution id.
        if (isVIPMsg) {
            if (Messaging.getSupDb()) {
                dbThreadId = MessageTable.getInstance().getOrCreateThreadId(recipient);
                boolean existConv = MessageTable.getInstance().checkChatConversationByThreadId(dbThreadId, false);
                this.logger.debug("sendSingleTextMsg from db thread_id:" + dbThreadId + " existConv = " + existConv);
                if (existConv) {
                    scChatUri = MessageTable.getInstance().getChatConversationIdByThreadId(dbThreadId);
                    // The conversation row exists but has no id, so one is generated and stored
                    // before sending.
                    if (TextUtils.isEmpty(scChatUri)) {
                        scChatUri = SciIm.imGenerateGlobalGrpId();
                        MessageTable.getInstance().updateSingleChatConversationId(dbThreadId, scChatUri);
                    }
                } else {
                    scChatUri = SciIm.imGenerateGlobalGrpId();
                    MessageTable.getInstance().addSingleChatConversation(dbThreadId, scChatUri, recipient, null, System.currentTimeMillis(), 0, null, null);
                }
                contributionId = SciIm.imGenerateGlobalGrpId();
                msgId = MessageTable.getInstance().addOutgoingTextMessage(dbThreadId, recipient, text, globalMsgId, (String) extras[1], contributionId, strReplyToId, strReplyTo, msgId, serviceKind);
                if (iSmsType == 0) {
                    // Only plain sends (iSmsType 0) take a new sequence; other types reuse the
                    // last value. The id is cut to int before the modulo, so a non-negative id
                    // lands in 0..65534. For example, 70000 gives 4465.
                    this.messageSeq = ((int) msgId) % 65535;
                }
                if (isSmsFallback) {
                    SmsExtTable.saveSmsInfo(msgId, iSmsType, iServiceKind, this.messageSeq);
                }
            } else {
                // Without DB support the id is -1, even if the intent supplied one.
                msgId = -1;
            }
            // Service kind 8 is never registered for delivery tracking.
            if (resendManager != null && serviceKind != 8) {
                resendManager.addPendingMessage(globalMsgId, MessageTable.mapServiceToMessageType((String) extras[1]), 1);
            }
        } else {
            scChatUri = null;
            contributionId = null;
            msgId = -1;
        }
        if (isNetworkReady()) {
            // extras[0] holds the int send mode and extras[1] the service string, both as built by
            // getSendParams.
            this.groupChatNotifier.sendSingleMessage(msgId, recipient, text, globalMsgId, ((Integer) extras[0]).intValue(), iSmsType, iServiceKind, this.messageSeq, scChatUri, contributionId, strReplyToId, strReplyTo, serviceKind);
        }
        return msgId;
    }

    private String retrieveGroupChat2(ChatGroupEntry group, String[] aggregatedRecipients) {
        if (group == null) {
            return null;
        }
        String groupName = group.getName();
        long threadId = group.getThreadId();
        // The server subject is used only when the table holds one for this thread; otherwise the
        // local subject is used.
        String serverSubject = MessageTable.getInstance().getServerSubjectByThreadId(threadId) == null ? group.getSubject() : group.getServerSubject();
        String groupChatUri = group.getChatUri();
        String globalGroupId = group.getGlobalGroupId();
        String contId = group.getContributionId();
        String conversationId = group.getConversationId();
        // Under the old group scheme an empty chat URI cannot be rejoined. Every sending message
        // in the thread is marked failed and its queued list is dropped.
        if (!this.newGroupScheme && TextUtils.isEmpty(groupChatUri)) {
            MessageTable.getInstance().markAllSendingGroupMessageStatusAsFailed(threadId);
            removeGroupMessageList(threadId);
            this.logger.debug("retrieveGroupChat failed groupname:" + groupName + " no chatUri:" + groupChatUri);
            return null;
        }
        this.logger.debug("retrieveGroupChat conversationId:" + conversationId + " contributionId:" + contId);
        List<GroupMember> list = MessageTable.getInstance().getGroupMemberListByThreadId(threadId, 0);
        long scGroupId = 0;
        boolean activePortal;
        String[] groupMembersArray;
        String member;
        // With no stored members, the rejoin uses aggregatedRecipients exactly as passed in, which
        // may be null. The group is still registered as pending.
        if (1 > list.size()) {
            if (isNetworkReady()) {
                activePortal = isDefaultGroupChatUri(group.getChatUri());
                // The full member list is sent when the flag asks for it, or when the chat URI is
                // the default one.
                if (getGroupRejoinWithRecipientList() || activePortal) {
                    this.groupChatNotifier.rejoinGroupWithMembers(threadId, serverSubject, globalGroupId, groupChatUri, aggregatedRecipients, conversationId, contId, 0);
                } else {
                    this.groupChatNotifier.rejoinGroup(threadId, serverSubject, globalGroupId, groupChatUri, aggregatedRecipients, conversationId, contId, 0);
                }
            }
            if (scGroupId > 0) {
                MessageTable.getInstance().saveScGroupId(threadId, scGroupId);
            }
            this.logger.debug("retrieveGroupChat groupname:" + groupName + " threadid:" + threadId + " scGroupId:" + scGroupId + " no member");
            // The group is registered as pending even when the network is not ready, so a later
            // resend can pick it up.
            resendManager.addPendingGroup(Long.valueOf(threadId), group);
            return groupName;
        }
        groupMembersArray = new String[list.size()];
        member = "";
        int index = 0;
        // Member URIs go into the array for the rejoin call. They are also joined with commas into
        // one string, used only for logging.
        for (GroupMember groupMember : list) {
            if (index == 0) {
                member = groupMember.getRcsUri();
            } else {
                member = member + "," + groupMember.getRcsUri();
            }
            int i = index + 1;
            groupMembersArray[index] = groupMember.getRcsUri();
            this.logger.debug("retrieveGroupChat member.getRcsUri():" + groupMember.getRcsUri());
            index = i;
        }
        this.logger.debug("retrieveGroupChat index:" + index + " globalGroupId = " + globalGroupId + " chatUri = " + groupChatUri);
        this.logger.debug("sa_createGroup: pcGlobalGrpId = " + globalGroupId + " serverSubject = " + serverSubject + " pcChatUri = " + groupChatUri + " thread_id = " + threadId + " member:" + member);
        if (isNetworkReady()) {
            this.logger.debug("retrieveGroupChat conversationId:" + conversationId + " contId:" + contId);
            activePortal = isDefaultGroupChatUri(group.getChatUri());
            if (getGroupRejoinWithRecipientList() || activePortal) {
                this.groupChatNotifier.rejoinGroupWithMembers(threadId, serverSubject, globalGroupId, groupChatUri, groupMembersArray, conversationId, contId, 0);
            } else {
                this.groupChatNotifier.rejoinGroup(threadId, serverSubject, globalGroupId, groupChatUri, groupMembersArray, conversationId, contId, 0);
            }
            if (scGroupId > 0) {
                MessageTable.getInstance().saveScGroupId(threadId, scGroupId);
            }
        }
        // This registration runs whether or not the rejoin request went out.
        resendManager.addPendingGroup(Long.valueOf(threadId), group);
        this.logger.debug("retrieveGroupChat groupname:" + groupName + " threadid:" + threadId + " member:" + member + " scGroupId:" + scGroupId);
        return groupName;
    }

    private void broadcastMessageStatusChanged(long msgId, int iServiceKind) {
        LogApi.d("IM_ChatManager", "broadCastMessageStatusChangeEvent() msg_id:" + msgId + ", chatType:" + iServiceKind);
        Message message = MessageTable.getInstance().getMessageByMessageId(msgId, iServiceKind);
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    private void onGroupReCreate(long lThreadId, boolean bIsNotFound) {
        ChatGroupEntry chatGroupEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(lThreadId);
        if (chatGroupEntry != null) {
            String curUser = MessageTable.getInstance().getMyAddress();
            LogApi.d("IM_ChatManager", "onGroupReCreate curUser = " + curUser + " OwnerAddr = " + chatGroupEntry.getOwnerAddr() + " bIsNotFound = " + bIsNotFound);
            // Only the group owner recreates the group; any other user leaves it unchanged.
            if (SciCfg.compareUri(curUser, chatGroupEntry.getOwnerAddr())) {
                long scGroupId = chatGroupEntry.getScGroupId();
                this.activeGroupEntries.remove(Long.valueOf(scGroupId));
                // When the group was not found, the chat URI is reset to the conference factory
                // URI from the DM config, so the rejoin creates the group anew. Otherwise the old
                // pending entry is dropped, and retrieveGroupChat2 adds it back.
                if (bIsNotFound) {
                    chatGroupEntry.setChatUri(SciCfg.getDmParam(this.confFactoryUriPath));
                } else {
                    DeliveryStatusReporter.pendingGroups.remove(Long.valueOf(lThreadId));
                }
                retrieveGroupChat2(chatGroupEntry, null);
                LogApi.d("IM_ChatManager", "onGroupReCreate scGroupId = " + scGroupId);
            }
        }
    }

    /**
     * Reconciles stored members with the participant list. Roles are updated, missing participants
     * are added, and groupMemberUris ends up holding the stored members absent from the list,
     * excluding the owner and the chairman.
     */
    private void compareGroupPartpLstMember(ChatGroupEntry group, long hParList, String chairMan) {
        if (group == null) {
            LogApi.d("IM_ChatManager", "compareGroupPartpLstMember: null == entry");
            return;
        }
        LogApi.d("IM_ChatManager", "compareGroupPartpLstMember: globalGroupId = " + group.getGlobalGroupId() + "chatUri = " + group.getChatUri() + "membetcount = " + group.getMemberCount() + "topic = " + group.getSubject());
        int iPartpCount = SciPartp.lstGetSize(hParList);
        if (iPartpCount > 0) {
            long threadId = group.getThreadId();
            String strImdnDisImMsg = group.getOwnerAddr();
            if (strImdnDisImMsg == null) {
                strImdnDisImMsg = "";
            }
            String[] strPartpInfo = new String[4];
            HashMap<String, GroupMember> groupMemberHash = MessageTable.getInstance().getGroupMemberHashByThreadId(threadId);
            for (int i = 0; i < iPartpCount; i++) {
                SciPartp.lstGetPartp(hParList, i, strPartpInfo);
                String userNum = SciCfg.getUriUserPart(strPartpInfo[1]);
                // strPartpInfo[3] must be numeric; Integer.parseInt throws NumberFormatException
                // otherwise.
                int partpRole = ChatMemberTable.convertMTCPartpRoleToSAPartpRole(Integer.parseInt(strPartpInfo[3]));
                String onlyUri = SysApi.PhoneUtils.getOnlyUri(userNum);
                LogApi.d("IM_ChatManager", "compareGroupPartpLstMember number = " + userNum + ", SDK status:" + strPartpInfo[2]);
                // The owner address is never added or updated from the participant list. A null
                // owner is compared as "".
                if (!SciCfg.compareUri(strImdnDisImMsg, onlyUri)) {
                    GroupMember dbGroupMember;
                    if (groupMemberHash.containsKey(onlyUri)) {
                        // Removing matched members leaves only those the participant list did not
                        // name.
                        dbGroupMember = (GroupMember) groupMemberHash.remove(onlyUri);
                        if (partpRole != dbGroupMember.getRole()) {
                            this.logger.debug("userNum = " + userNum + " partpRole = " + partpRole);
                            MessageTable.getInstance().updateGroupChatMemberRole(dbGroupMember.getId(), partpRole);
                        }
                    } else {
                        LogApi.d("IM_ChatManager", "compareGroupPartpLstMember addGroupChatMember userNum = " + userNum);
                        // The hash is keyed by onlyUri, but this lookup goes by user number. It
                        // stops a second row for a member already stored under another URI form.
                        if (TextUtils.isEmpty(GroupMessageTable.getGroupMemberbyAddress(threadId, userNum))) {
                            MessageTable.getInstance().addGroupChatMember(threadId, null, userNum, 0, partpRole);
                        }
                    }
                }
            }
            if (groupMemberHash.containsKey(chairMan)) {
                GroupMember dbGroupMember = (GroupMember) groupMemberHash.remove(chairMan);
                LogApi.d("IM_ChatManager", "compareGroupPartpLstMember include chairMan = " + chairMan);
            }
            // The array is sized before null members are skipped, so trailing slots can stay null.
            this.groupMemberUris = new String[groupMemberHash.size()];
            int index = 0;
            for (Map.Entry<String, GroupMember> groupMemberEntry : groupMemberHash.entrySet()) {
                GroupMember dbGroupMember = (GroupMember) groupMemberEntry.getValue();
                if (dbGroupMember == null) {
                    LogApi.d("IM_ChatManager", "compareGroupPartpLstMember member is null");
                } else {
                    int index2 = index + 1;
                    this.groupMemberUris[index] = dbGroupMember.getRcsUri();
                    LogApi.d("IM_ChatManager", "compareGroupPartpLstMember member number = " + dbGroupMember.getRcsUri() + " index = " + index2);
                    index = index2;
                }
            }
            LogApi.d("IM_ChatManager", "compareGroupPartpLstMember groupMembersArray length = " + this.groupMemberUris.length);
        }
    }

    private void broadcastIncomingFileMsgExt2(String sender, long msgId) {
        LogApi.d("IM_ChatManager", "broadcastIncomingFileMsgExt() msgId:" + msgId);
        FileMessageExt fielMsgExt = MessageConversation.getFileMsgExtFromMsgId(msgId);
        if (fielMsgExt == null) {
            LogApi.e("IM_ChatManager", "broadcastIncomingFileMsgExt fielMsgExt is null");
            return;
        }
        // The file timer is started before listeners are told about the incoming file.
        fielMsgExt.setFileTimerTask();
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
        intent.putExtra("message", fielMsgExt);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    private void broadcastIncomingMessage2(String senderName, long msgId, int iServiceKind) {
        LogApi.d("IM_ChatManager", "broadcastIncomingMessage() msgId:" + msgId + ", chatType:" + iServiceKind);
        Message message = MessageTable.getInstance().getMessageByMessageId(msgId, iServiceKind);
        // The peer name is overridden only when a sender name is given and the peer exists. The
        // broadcast is sent even when the message is null.
        if (!(TextUtils.isEmpty(senderName) || message == null || message.getPeer() == null)) {
            message.getPeer().setName(senderName);
        }
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    private void broadcastIncomingMessageWithSender(String Sender, Message message, int iServiceKind) {
        LogApi.d("IM_ChatManager", "broadcastIncomingMessage() senderName:" + Sender + ", chatType:" + iServiceKind);
        if (!(TextUtils.isEmpty(Sender) || message == null)) {
            message.getPeer().setName(Sender);
        }
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }
}
