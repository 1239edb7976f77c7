package com.huawei.rcs.message;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi$PhoneUtils;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciIm;
import com.huawei.sci.SciPartp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * listeners, resendManager, initialized and cache are static, so they are shared by every
 * instance.
 */
public class ChatManager implements ChatManagerCallback {
    static final List listeners = new ArrayList();
    private static DeliveryStatusReporter resendManager = null;
    private static boolean initialized = false;
    protected static final HashMap cache = new HashMap();
    Logger logger = Logger.getLogger("IM_ChatManager");
    HashMap conversationByKey = new HashMap();
    HashMap chatGroupByUri = new HashMap();
    ChatGroupSyncer groupChatNotifier = null;
    private boolean newGroupScheme = true;
    private boolean needToAdjustUri = true;
    private boolean groupRejoinWithRecipientList = true;
    private int messageSeq = 0;
    private String asUriPath = "./IM/RCS/AS_URI";
    MessageEventListener callback = new ChatManager$4(this);

    /**
     * Reads segment and reply data stored for msgId. If the row is missing, threadId, the counters
     * and serviceKind stay 0.
     */
    private void resendTextMessage2(String number, String text, long msgId, String service_type, String subject, int sendMode) {
        int currentNum = 0;
        int totalNum = 0;
        int threadId = 0;
        int textSendMode = getSendModeByServiceType(service_type);
        String contributionId = null;
        String rplyContributionId = null;
        String replyTo = null;
        int serviceKind = 0;
        // mode 8 given by the caller overrides the mode derived from the service type
        if (8 == sendMode) {
            textSendMode = 8;
        }
        int refNumber = 0;
        Cursor c = SmsExtTable.querySmsExtByMsgId(MessageTable.contentResolver, msgId);
        if (c != null) {
            try {
                if (c.moveToNext()) {
                    // Segment counters only apply to the "rcs.ipsms" service; other services send
                    // zeros.
                    if (service_type.equals("rcs.ipsms")) {
                        currentNum = c.getInt(c.getColumnIndex("currentNumber"));
                        totalNum = c.getInt(c.getColumnIndex("totalNumber"));
                        refNumber = c.getInt(c.getColumnIndex("RefNumber"));
                    }
                    threadId = c.getInt(c.getColumnIndex("thread_id"));
                    contributionId = c.getString(c.getColumnIndex("contribution_id"));
                    rplyContributionId = c.getString(c.getColumnIndex("reply_to_contribution_id"));
                    replyTo = c.getString(c.getColumnIndex("reply_to"));
                    serviceKind = c.getInt(c.getColumnIndex("service_kind"));
                }
            } catch (Exception e) {
                LogApi.e("IM_ChatManager", "resendTextMessage get currentNumber error", e);
            } finally {
                c.close();
            }
        }
        String conversationId = MessageTable.getInstance().getChatConversationIdByThreadId(threadId);
        LogApi.d("IM_ChatManager", "resendTextMessage msgId:" + msgId + " , sendMode:" + textSendMode + " , threadId:" + threadId + " , contributionId:" + contributionId + " , replyToContributionId:" + rplyContributionId + " , replyTo:" + replyTo + " , conversationId:" + conversationId);
        // The message is sent only when the network is ready; nothing is queued here otherwise.
        if (isNetworkReady()) {
            this.groupChatNotifier.sendTextMessage(msgId, number, text, subject, textSendMode, currentNum, totalNum, refNumber, conversationId, contributionId, rplyContributionId, replyTo, serviceKind);
        }
    }

    private boolean reRemoveGroupMemberInList(long threadId) {
        int i = 0;
        boolean bResult = false;
        // get autoboxes threadId to Long, which matches the Long.valueOf key used by remove below.
        PendingMemberRemoval removalmember = (PendingMemberRemoval) this.chatGroupByUri.get(threadId);
        if (removalmember != null) {
            ChatGroupEntry groupEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
            if (groupEntry != null) {
                long groupIdx = groupEntry.getScGroupId();
                List memberList = removalmember.getMemberList();
                if (memberList != null) {
                    this.logger.debug("reRemoveGroupMemberInList: memberList.size() = " + memberList.size());
                }
                if (memberList != null && memberList.size() > 0) {
                    String[] partList = new String[memberList.size()];
                    for (GroupMember member : (List<GroupMember>) memberList) {
                        this.logger.debug("reRemoveGroupMemberInList: member.getRcsUri() = " + member.getRcsUri());
                        partList[i] = member.getRcsUri();
                        i++;
                    }
                    if (isNetworkReady()) {
                        this.groupChatNotifier.removeGroupMembers(threadId, groupIdx, partList);
                    }
                }
                // The pending entry is cleared and dropped even when the list was empty or the
                // network was down, so nothing is retried from here.
                removalmember.clear();
                this.chatGroupByUri.remove(Long.valueOf(threadId));
                bResult = true;
            }
        }
        return bResult;
    }

    /**
     * Items with send status 1 are skipped; every other item is sent again. The list is cleared
     * and removed whether or not the network was ready.
     */
    private boolean reSendGroupMessageInList(long imCallSession, long groupId) {
        GroupMessageList groupMessageList = (GroupMessageList) this.conversationByKey.get(imCallSession);
        if (groupMessageList == null) {
            return false;
        }
        List sendingGroupMessageList = groupMessageList.getMessageList();
        if (sendingGroupMessageList.size() > 0) {
            for (GroupMessageItem groupMessageItem : (List<GroupMessageItem>) sendingGroupMessageList) {
                if (1L != groupMessageItem.getSendStatus()) {
                    Message msgAvailableMsg = MessageTable.queryGroupMessageExtParambyMsgId(groupMessageItem.getMsgId());
                    this.logger.debug("reSendGroupMessageInList: resend msgId=" + groupMessageItem.getMsgId() + " serviceKind=" + msgAvailableMsg.serviceKind);
                    if (isNetworkReady()) {
                        this.groupChatNotifier.sendGroupMessage(groupMessageItem.getMsgId(), groupId, groupMessageItem.getText(), groupMessageItem.getSubject(), msgAvailableMsg.serviceKind);
                    }
                }
            }
        }
        groupMessageList.clear();
        removeGroupMessageList(imCallSession);
        return true;
    }

    /**
     * Returns false, writing nothing, when the participant list is empty. Every participant except
     * the owner is stored with the same status. The joined names form a comma list such as "a,b".
     */
    private boolean addGroupPartpLstMember(ChatGroupEntry chatGroup, long partpLstId, int status, boolean fromConferenceNotify) {
        long threadId = chatGroup.getThreadId();
        String chatUri = chatGroup.getName();
        boolean bSupDBExit = isCurrentChatUri(chatUri);
        String address = chatGroup.getOwnerAddr();
        if (address == null) {
            address = "";
        }
        int partpCount = SciPartp.lstGetSize(partpLstId);
        if (partpCount <= 0) {
            return false;
        }
        String enterpartlst = "";
        // Slots filled per participant: 0 display name, 1 URI, 2 status, 3 role.
        String[] partpDetail = new String[4];
        for (int i = 0; i < partpCount; i++) {
            SciPartp.lstGetPartp(partpLstId, i, partpDetail);
            String partpId = SciCfg.getUriUserPart(partpDetail[1]);
            int partpRole = ChatMemberTable.convertMTCPartpRoleToSAPartpRole(Integer.parseInt(partpDetail[3]));
            if (!SysApi$PhoneUtils.compareUri(address, partpId)) {
                if ("".equals(enterpartlst)) {
                    enterpartlst = partpId;
                } else {
                    enterpartlst = new StringBuilder(String.valueOf(enterpartlst)).append(",").append(partpId).toString();
                }
                MessageTable.getInstance().addGroupChatMember(threadId, null, partpId, status, partpRole);
            }
        }
        if (this.newGroupScheme) {
            if (!"".equals(enterpartlst)) {
                MessageTable.getInstance().addMemberEnterTextGroupMessage(threadId, enterpartlst, bSupDBExit);
            }
        } else if (!"".equals(enterpartlst)) {
            if (fromConferenceNotify) {
                MessageTable.getInstance().addConferenceMemberEnterMessage(threadId, enterpartlst, bSupDBExit);
            } else {
                MessageTable.getInstance().addMemberEnterTextGroupMessage(threadId, enterpartlst, bSupDBExit);
            }
            this.logger.debug("addGroupPartpLstMember groupname" + chatUri + " enter member:" + enterpartlst);
        } else {
            if (fromConferenceNotify) {
                MessageTable.getInstance().addConferenceMemberEnterMessage(threadId, "", bSupDBExit);
            }
            this.logger.debug("addGroupPartpLstMember groupname" + chatUri + " no member");
        }
        return true;
    }

    /**
     * Status is the conference state: 0 full, 1 partial, 2 deleted. Returns true when any member
     * entered, changed status, left or was rejected. chatMsgIds[0] gets the id of the enter
     * message, and the leave message id overwrites it when both occur, so the array needs at least
     * one slot.
     */
    private boolean updateGroupPartpLstMember(ChatGroupEntry chatGroup, long partpLstId, int status, long[] chatMsgIds) {
        this.logger.debug("sa_ImGroupUpdate: globalGroupId = " + chatGroup.getGlobalGroupId() + "chatUri = " + chatGroup.getChatUri() + "membetcount = " + chatGroup.getMemberCount() + "topic = " + chatGroup.getSubject() + "ownerAddr = " + chatGroup.getOwnerAddr());
        if (status == 1) {
            this.logger.debug("conference state is partial");
        } else if (status == 0) {
            this.logger.debug("conference state is full");
        } else if (status == 2) {
            this.logger.debug("conference state is deleled");
        }
        String chatUri = chatGroup.getName();
        boolean bSupDBExit = isCurrentChatUri(chatUri);
        long threadId = chatGroup.getThreadId();
        String address = chatGroup.getOwnerAddr();
        if (address == null) {
            address = "";
        }
        int partpCount = SciPartp.lstGetSize(partpLstId);
        if (partpCount <= 0) {
            return false;
        }
        boolean bNeedInform;
        String enterpartlst = "";
        String statuspartlst = "";
        String leavepartlst = "";
        String rejectpartlst = "";
        // partpStatus and role live outside the loop, so an entry with an empty status or role
        // field keeps the value parsed for the previous entry; only the first entry falls back to
        // 0.
        int partpStatus = 0;
        int role = 0;
        String[] partpDetail = new String[4];
        // Keyed by the address from getOnlyUri. Matched members are removed from this map as the
        // loop runs, so after it only members the notification did not mention are left.
        HashMap<String, GroupMember> memberHash = MessageTable.getInstance().getGroupMemberHashByThreadId(threadId);
        // An empty member set in the database is treated as the first creation of the group; the
        // enter message is then written only if the static initialized flag is set.
        boolean bNotFirstCeated;
        if (memberHash.size() == 0) {
            bNotFirstCeated = false;
        } else {
            bNotFirstCeated = true;
        }
        boolean chairmanChange = false;
        boolean dispNameChange = false;
        List chairmanInformlist = new ArrayList();
        List dispNameInformList = new ArrayList();
        List idsToRemove = new ArrayList();
        this.logger.debug("updateGroupPartpLstMember (include me) lstSize = " + partpCount);
        for (int i = 0; i < partpCount; i++) {
            long partpHandle = SciPartp.lstGetPartp(partpLstId, i, partpDetail);
            String dispName;
            if (!TextUtils.isEmpty(partpDetail[0])) {
                dispName = partpDetail[0];
            } else {
                this.logger.debug("onGroupChatPartpInfoChange partpDispName == null");
                dispName = "";
            }
            if (TextUtils.isEmpty(partpDetail[1])) {
                this.logger.debug("updateGroupPartpLstMember userNum == null");
                continue;
            }
            String partpId = SciCfg.getUriUserPart(partpDetail[1]);
            if (!TextUtils.isEmpty(partpDetail[2])) {
                partpStatus = ChatMemberTable.convertMTCStatusToSAStatus(Integer.parseInt(partpDetail[2]));
            }
            if (!TextUtils.isEmpty(partpDetail[3])) {
                role = ChatMemberTable.convertMTCPartpRoleToSAPartpRole(Integer.parseInt(partpDetail[3]));
            }
            // Role 2 marks the chairman. The stored chairman is rewritten every time, but a change
            // is reported only when an old chairman exists and differs.
            if (role == 2) {
                GroupConversation group = GroupConversation.getConversationByGroupId(chatUri);
                if (group != null) {
                    String oldChairman = group.getChairMan();
                    if (!TextUtils.isEmpty(oldChairman) && !SysApi$PhoneUtils.compareUri(oldChairman, partpId)) {
                        this.logger.debug("onGroupChatPartpInfoChange oldChairman = " + oldChairman + " newChairman = " + partpId);
                        chairmanInformlist.add(new PeerInfo(null, partpId));
                        chairmanChange = true;
                    }
                    MessageTable.getInstance().updateChatGroupChairMan(chatGroup.getThreadId(), partpId);
                }
            }
            this.logger.debug("updateGroupPartpLstMember number = " + partpId + ",SDK status:" + partpDetail[2] + ",SA status:" + partpStatus + " role:" + role + " displayname:" + dispName);
            // The owner's own entry only updates the stored display name of this user. It is never
            // added to the member table.
            if (SysApi$PhoneUtils.compareUri(address, partpId)) {
                if (!TextUtils.isEmpty(dispName)) {
                    MessageTable.getInstance().udpateChatGroupMyDispName(chatGroup.getThreadId(), dispName);
                }
                continue;
            }
            String memberAddress = SysApi$PhoneUtils.getOnlyUri(partpId);
            this.logger.debug("updateGroupPartpLstMember userNum = " + partpId + " getOnlyUri address = " + memberAddress);
            for (String key : memberHash.keySet()) {
                this.logger.debug("hehe" + key);
            }
            if (memberHash.containsKey(memberAddress)) {
                this.logger.debug("updateGroupPartpLstMember containsKey address = " + memberAddress);
                GroupMember member = memberHash.remove(memberAddress);
                if (member == null) {
                    this.logger.debug("updateGroupPartpLstMember member is null for memberHash");
                    continue;
                }
                int dbStauts = member.getStatus();
                LogApi.i("IM_ChatManager", "updateGroupPartpLstMember memberUri : " + memberAddress + ", memberStatus of DB : " + dbStauts + ", memberStatus of Notify : " + partpStatus);
                // A deleted member (3) is dropped only if its stored status is not the default 0.
                // A rejected member (6) is dropped whatever its stored status.
                if (partpStatus == 3) {
                    this.logger.debug("updateGroupChatMemberStatus status == deleted containsKey userNum = " + partpId + " dbStauts = " + dbStauts);
                    if (dbStauts != 0 && MessageTable.getInstance().removeGroupChatMember(threadId, member.getId())) {
                        leavepartlst = "".equals(leavepartlst) ? member.getRcsUri() : new StringBuilder(String.valueOf(leavepartlst)).append(",").append(member.getRcsUri()).toString();
                        idsToRemove.add(Long.valueOf(partpHandle));
                    }
                } else if (partpStatus == 6) {
                    this.logger.debug("updateGroupChatMemberStatus status == rejected containsKey userNum = " + partpId + " dbStauts = " + dbStauts);
                    if (MessageTable.getInstance().removeGroupChatMember(threadId, member.getId())) {
                        rejectpartlst = "".equals(rejectpartlst) ? member.getRcsUri() : new StringBuilder(String.valueOf(rejectpartlst)).append(",").append(member.getRcsUri()).toString();
                        idsToRemove.add(Long.valueOf(partpHandle));
                    }
                } else {
                    // A stored status of 0 that now differs counts as the member joining, so it is
                    // also reported in the status list below.
                    if (dbStauts == 0 && partpStatus != dbStauts) {
                        this.logger.debug("updateGroupPartpLstMember user join the group, userNum : " + partpId + "address : " + memberAddress);
                        if ("".equals(enterpartlst)) {
                            enterpartlst = partpId;
                        } else {
                            enterpartlst = new StringBuilder(String.valueOf(enterpartlst)).append(",").append(partpId).toString();
                        }
                    }
                    if (partpStatus != dbStauts) {
                        this.logger.debug("updateGroupChatMemberStatus userNum = " + partpId);
                        MessageTable.getInstance().updateGroupChatMemberStatus(member.getId(), partpStatus);
                        statuspartlst = "".equals(statuspartlst) ? partpId : new StringBuilder(String.valueOf(statuspartlst)).append(",").append(partpId).toString();
                    }
                    if (role != member.getRole()) {
                        this.logger.debug("userNum = " + partpId + " partpRole = " + role);
                        MessageTable.getInstance().updateGroupChatMemberRole(member.getId(), role);
                    }
                    if (!TextUtils.isEmpty(dispName) && !TextUtils.equals(dispName, member.getDisplayName())) {
                        this.logger.debug("onGroupChatPartpInfoChange partpDispName = " + dispName + " oldDispName = " + member.getDisplayName() + " userNum = " + partpId);
                        dispNameInformList.add(new PeerInfo(dispName, partpId));
                        this.logger.debug("userNum = " + partpId + " partpDispName = " + dispName);
                        MessageTable.getInstance().udpateChatMemberDisplayName(member.getId(), dispName);
                        dispNameChange = true;
                    }
                }
            } else if (partpStatus != 3 && partpStatus != 6) {
                this.logger.debug("addGroupChatMember status != deleted userNum = " + partpId + "address = " + memberAddress);
                if (TextUtils.isEmpty(GroupMessageTable.getGroupMemberbyAddress(threadId, partpId))) {
                    if ("".equals(enterpartlst)) {
                        enterpartlst = partpId;
                    } else {
                        enterpartlst = new StringBuilder(String.valueOf(enterpartlst)).append(",").append(partpId).toString();
                    }
                    MessageTable.getInstance().addGroupChatMember(threadId, null, partpId, partpStatus, role);
                }
            }
        }
        // Removal from the participant list waits until the loop is done, because the loop reads
        // that list by index against the size taken before it started.
        int recIndex = idsToRemove.size();
        for (int i = 0; i < recIndex; i++) {
            SciPartp.lstRmvPartp(partpLstId, ((Long) idsToRemove.get(i)).longValue());
        }
        if (!"".equals(enterpartlst)) {
            this.logger.debug("updateGroupPartpLstMember bNotFirstCeated = " + bNotFirstCeated + " bMemberEnterInfoEnable = " + initialized);
            if (bNotFirstCeated || initialized) {
                chatMsgIds[0] = MessageTable.getInstance().addMemberEnterTextGroupMessage(threadId, enterpartlst, bSupDBExit);
                this.logger.debug("updateGroupPartpLstMember groupname" + chatUri + " enter member:" + enterpartlst);
            }
            bNeedInform = true;
        } else {
            bNeedInform = false;
        }
        if (!"".equals(statuspartlst)) {
            this.logger.debug("updateGroupPartpLstMember groupname" + chatUri + " member status changed:" + statuspartlst);
            bNeedInform = true;
        }
        // on a full conference state, members left in memberHash were not reported and are removed
        if (status == 0) {
            this.logger.debug("conference state is full, size = " + memberHash.entrySet().size());
            for (Map.Entry<String, GroupMember> entry : memberHash.entrySet()) {
                GroupMember member2 = entry.getValue();
                if (member2 == null) {
                    this.logger.debug("updateGroupPartpLstMember member is null");
                    continue;
                }
                this.logger.debug("updateGroupPartpLstMember member getStatus :  " + member2.getStatus());
                // Members still at the default status are kept even on a full state, because they
                // may not have joined yet.
                if (member2.getStatus() == 0) {
                    this.logger.debug("updateGroupPartpLstMember member getStatus is PARTCP_STATUS_DEFAULT, should not be deleted");
                    continue;
                }
                this.logger.debug("conference state is full,delete DB address = " + member2.getRcsUri());
                if (MessageTable.getInstance().removeGroupChatMember(threadId, member2.getId())) {
                    if ("".equals(leavepartlst)) {
                        leavepartlst = member2.getRcsUri();
                    } else {
                        leavepartlst = new StringBuilder(String.valueOf(leavepartlst)).append(",").append(member2.getRcsUri()).toString();
                    }
                }
            }
        }
        if (!"".equals(leavepartlst)) {
            chatMsgIds[0] = MessageTable.getInstance().addMemberLeaveTextGroupMessage(threadId, leavepartlst, bSupDBExit);
            this.logger.debug("updateGroupPartpLstMember groupname " + chatUri + " leave member:" + leavepartlst);
            bNeedInform = true;
        }
        if (!"".equals(rejectpartlst)) {
            MessageTable.getInstance().addMemberRejectTextGroupMessage(threadId, rejectpartlst, bSupDBExit);
            this.logger.debug("updateGroupPartpLstMember groupname " + chatUri + " rejected member:" + rejectpartlst);
            bNeedInform = true;
        }
        if (chairmanChange) {
            // Only the first reported chairman goes into the text message, and only when message
            // type 23 passes the filter.
            String phoneNumPrennt = ((PeerInfo) chairmanInformlist.get(0)).getNumber();
            if (getMsgTypeFilter(23) && !TextUtils.isEmpty(phoneNumPrennt)) {
                MessageTable.getInstance().addChairmanChangeTextGroupMessage(threadId, phoneNumPrennt);
            }
            for (ChatGroupListener chatGroupListener : (List<ChatGroupListener>) listeners) {
                chatGroupListener.onChatGroupPartpInfoChange(chatUri, 1, chairmanInformlist);
            }
        }
        if (dispNameChange) {
            for (ChatGroupListener chatGroupListener : (List<ChatGroupListener>) listeners) {
                chatGroupListener.onChatGroupPartpInfoChange(chatUri, 2, dispNameInformList);
            }
        }
        return bNeedInform;
    }

    /**
     * Returns {Integer send mode, String service type}. Page mode wins over SMS mode. A missing or
     * unknown "textSendMode" extra gives mode 0 with "rcs.im".
     */
    private Object[] getTextSendModeAndSmsType(boolean isPageMode, boolean isSmsMode, Intent intent) {
        int sendMode = 0;
        String imServiceType = "rcs.im";
        if (isPageMode) {
            sendMode = 1;
        } else if (isSmsMode) {
            sendMode = 2;
            imServiceType = "rcs.ipsms";
        } else if (intent != null) {
            switch (intent.getIntExtra("textSendMode", -1)) {
                case 1:
                    imServiceType = "rcs.im.offline_store";
                    sendMode = 0;
                    break;
                case 2:
                    imServiceType = "rcs.im.offline_sms";
                    sendMode = 6;
                    break;
                case 3:
                    imServiceType = "rcs.im.force_sms";
                    sendMode = 5;
                    break;
                default:
                    sendMode = 0;
                    break;
            }
        }
        LogApi.d("IM_ChatManager", "getTextSendModeAndSmsType sendMode:" + sendMode + ",smsType:" + imServiceType);
        return new Object[]{Integer.valueOf(sendMode), imServiceType};
    }

    /**
     * The owner URI is read from the device management parameter at asUriPath. The given
     * imCallSession is returned unchanged.
     */
    final long sendGroupTextMessageByEntry(ChatGroupEntry chatGroup, long imCallSession, String text, String subject, int sendMode) {
        long threadId = chatGroup.getThreadId();
        String owner = SciCfg.getDmParam(this.asUriPath);
        List partpList = GroupMessageTable.getGroupMemberNumbers(threadId);
        this.groupChatNotifier.sendGroupTextMessage(imCallSession, owner, partpList, text, subject, null, null, null, null, sendMode);
        return imCallSession;
    }

    /**
     * Without a bundle, serviceKind is 0 and the message is saved. With a bundle, serviceKind
     * defaults to 1 and "isSaveDB" defaults to true.
     */
    private long sendSingleTextMsg(String recipient, Intent serviceBundle, boolean isSmsMode, String text, int sendDisposition, int sendType) {
        String contributionId = null;
        String rplyContributionId = null;
        String conversationId = null;
        String replyTo = null;
        int serviceKind = 0;
        boolean isSavedDB = true;
        if (serviceBundle != null) {
            isSavedDB = serviceBundle.getBooleanExtra("isSaveDB", true);
            replyTo = serviceBundle.getStringExtra("replyTo");
            rplyContributionId = serviceBundle.getStringExtra("replyToContributionId");
            serviceKind = serviceBundle.getIntExtra("serviceKind", 1);
        }
        LogApi.d("IM_ChatManager", "sendSingleTextMsgExt recipient:" + recipient + ",text:" + text + ",isSaveDB:" + isSavedDB + ",isPageMode:" + true + ",isSmsMode:" + isSmsMode);
        // Stays -1 when the message is not saved or the database is not supported; the network
        // send then still goes out with id -1, and -1 is returned.
        long sessionId = -1;
        String imGlobalMsgId = SciIm.imGenerateGlobalMsgIdExt();
        // isPageMode is passed as true, so this always yields send mode 1 and "rcs.im"; isSmsMode
        // only decides below whether segment info is saved.
        Object[] sendParam = getTextSendModeAndSmsType(true, isSmsMode, serviceBundle);
        if (isSavedDB) {
            if (Messaging.getSupDb()) {
                long threadId = MessageTable.getInstance().getOrCreateThreadId(recipient);
                // Only a recipient containing "@" is reduced to its user part; a plain number is
                // used as is.
                String simpleRecipient = recipient.indexOf("@") != -1 ? MessageUtil.getUriUserPart(recipient) : recipient;
                LogApi.i("IM_ChatManager", "sendSingleTextMsgExt recipient : " + recipient);
                LogApi.i("IM_ChatManager", "sendSingleTextMsgExt number : " + simpleRecipient);
                boolean existConv = MessageTable.getInstance().checkChatConversationByThreadId(threadId, false);
                this.logger.debug("sendSingleTextMsgExt from db thread_id:" + threadId + " existConv = " + existConv);
                // A thread without a conversation gets one with a new id, and an existing
                // conversation with an empty id gets a new id written back.
                if (!existConv) {
                    conversationId = SciIm.imGenerateGlobalGrpId();
                    MessageTable.getInstance().addSingleChatConversation(threadId, conversationId, recipient, null, System.currentTimeMillis(), 0, simpleRecipient, recipient);
                } else {
                    conversationId = MessageTable.getInstance().getChatConversationIdByThreadId(threadId);
                    if (TextUtils.isEmpty(conversationId)) {
                        conversationId = SciIm.imGenerateGlobalGrpId();
                        MessageTable.getInstance().updateSingleChatConversationId(threadId, conversationId);
                    }
                }
                contributionId = SciIm.imGenerateGlobalGrpId();
                sessionId = MessageTable.getInstance().addOutgoingTextMessage(threadId, recipient, text, imGlobalMsgId, (String) sendParam[1], contributionId, rplyContributionId, replyTo, -1, serviceKind);
                if (sendType == 0) {
                    // Only a first segment (sendType 0) starts a new sequence, taken from the row
                    // id modulo 65535, e.g. sessionId 70000 gives 4465. Later segments reuse the
                    // value held on this instance, so segments of one message must be sent in
                    // order with no other first segment in between.
                    this.messageSeq = ((int) sessionId) % 65535;
                }
                if (isSmsMode) {
                    SmsExtTable.saveSegmentInfo(sessionId, sendType, sendDisposition, this.messageSeq);
                }
            }
            // The resend manager is static and may be unset; messages are registered with it only
            // on the saved path.
            if (resendManager != null) {
                resendManager.registerMessage(imGlobalMsgId, MessageTable.mapServiceToMessageType((String) sendParam[1]), 1);
            }
        }
        if (isNetworkReady()) {
            this.groupChatNotifier.sendTextMessage(sessionId, recipient, text, imGlobalMsgId, ((Integer) sendParam[0]).intValue(), sendType, sendDisposition, this.messageSeq, conversationId, contributionId, rplyContributionId, replyTo, serviceKind);
        }
        return sessionId;
    }
}
