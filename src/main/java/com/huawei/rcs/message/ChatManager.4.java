package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi$PhoneUtils;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciIm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ChatManager implements ChatManagerCallback {
    /**
     * This list is static, so it is shared by all instances.
     */
    static final List listeners = new ArrayList();

    Context context;

    Logger logger = Logger.getLogger("IM_ChatManager");

    /**
     * Keyed by sc group id. A lookup counts as active only when the stored entry's thread id also
     * equals the caller's thread id.
     */
    HashMap activeGroupEntries = new HashMap();

    HashMap conversationByKey = new HashMap();

    HashMap chatGroupByUri = new HashMap();

    ChatGroupSyncer groupChatNotifier = null;

    private boolean newGroupScheme = true;

    private boolean idleExitGrpSendBye = true;

    private boolean suptPrvImExt = false;

    private boolean suptHtmlFilter = false;

    private boolean needToAdjustUri = true;

    private boolean needToRejectInvitationWhenExitGroup = false;

    private boolean groupRejoinWithRecipientList = true;

    /**
     * The pending invitation data in this map and the three below is keyed by global group id.
     * Accept and reject remove it, so each invitation can be answered once.
     */
    private HashMap inviteSessionIds = new HashMap();

    private HashMap chatUriByGlobalGroupId = new HashMap();

    private HashMap extrasByGlobalId = new HashMap();

    private HashMap convIdByGroupId = new HashMap();

    private HashMap displayNames = new HashMap();

    private HashMap msgTypeFilter = new HashMap() {
        {
            this.put(0, true);
            this.put(1, true);
            this.put(2, true);
            this.put(3, true);
            this.put(4, true);
            this.put(5, true);
            this.put(6, true);
            this.put(7, true);
        }
    };

    private static DeliveryStatusReporter resendManager = null;

    protected final static HashMap cache = new HashMap();

    /**
     * Returns 1 when the file id is empty, the message is missing, the file is already at status 2
     * or 3, or the body is empty. Otherwise it returns 0.
     */
    protected int cancelFileExt(String chatUri, String fileId, Intent intent) {
        long msgId = -1;
        int result = 1;
        String fileName = null;
        String body = null;
        String serverFileId = null;
        long fileSize = 0L;
        if (!TextUtils.isEmpty(fileId)) {
            if (Messaging.getSupDb()) {
                msgId = MessageTable.queryMsgIdByFileId(fileId);
                if (msgId < 0) {
                    LogApi.e("IM_ChatManager", "cancelFileExt msg_id is error");
                    return result;
                }
                int fileStatus = MessageTable.getInstance().queryFileStatusByFileId(fileId);
                // Status 3 is written below before the server is told, so a second cancel for the
                // same file id stops here and returns 1.
                if (fileStatus == 2
                        || fileStatus == 3) {
                    LogApi.e("IM_ChatManager",
                            "cancelFileExt the file is already deal with, should not cancel, fileStatus : " + fileStatus);
                    return result;
                }
                body = MessageTable.queryInstaneId(msgId);
                if (TextUtils.isEmpty(body)) {
                    LogApi.e("IM_ChatManager", "cancelFileExt body is empty");
                    return result;
                }
                String filePath = FileMessageExt.getFilePathFromBody(body);
                fileName = FileMessageExt.getFileNameFromFilePath(filePath);
                fileSize = FileMessageExt.getFileSizeFromBody(body);
                // Status 3 is written whether or not the network is up, so the file counts as
                // cancelled locally even when no cancel reaches the server.
                MessageTable.getInstance().saveFileStatusByMsgId(msgId, 3);
                serverFileId = SciIm.imGenerateGlobalMsgIdExt();
            }
        } else {
            LogApi.e("IM_ChatManager", "cancelFileExt fileId is empty");
            return result;
        }

        if (isNetworkReady()) {
            groupChatNotifier.cancelFileTransfer(null, chatUri, 0L, fileName, fileId, serverFileId, fileSize);
        }
        // Returns 0 once the file id is non-empty and the checks pass, even if the network was
        // down and nothing was sent. When getSupDb() is false, name and server id stay null and
        // size stays 0.
        result = 0;
        return result;
    }

    public void clearGroupChatHistory(long threadId) {
        removeGroupMessageList(threadId);
        // The newest time is read before the history is cleared on the next lines, so the clear
        // mark carries the time of the last existing message.
        long newestTime = GroupMessageTable.getLastMessageTime(context, threadId);
        LogApi.d("IM_ChatManager", "clearGroupChatHistory() latestTime: " + newestTime);
        MessageTable.getInstance().clearGroupChatHistory(threadId);
        // -1 means the group has no message yet
        MessageTable.getInstance().addClearMarkTextGroupMessage(threadId,
                newestTime == -1L ? System.currentTimeMillis() : newestTime);
    }

    /**
     * Deletes a chat group
     */
    public void deleteGroupChat(long threadId) {
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
        if (entry != null) {
            long scGrpId = entry.getScGroupId();
            ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(scGrpId);
            if (exsitgroup != null && exsitgroup.getThreadId() == entry.getThreadId()) {
                // the group is active: tell the im server and drop it from the active list
                if (isNetworkReady()) {
                    groupChatNotifier.leaveGroup(threadId, scGrpId, entry.getConversationId());
                }

                // The entry is removed from the active map even when the network is down, so the
                // server is not told in that case.
                activeGroupEntries.remove(scGrpId);
            }

            MessageTable.getInstance().deleteGroupChatAllByThreadId(threadId);
            removeGroupMessageList(threadId);
        }
    }

    /**
     * A local user cancels and exits
     */
    public void exitGroupChat(String subject, boolean bClearData, boolean bRejectIncomingGroupInvitation) {
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(subject);
        if (null != entry) {
            long threadId = entry.getThreadId();
            long pcGroupId = entry.getScGroupId();
            String globalGrpId = entry.getGlobalGroupId();
            ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(pcGroupId);
            LogApi.i("IM_ChatManager", "sa_exitGroup threadId = " + threadId + " groupId = " + pcGroupId + " topic = "
                    + entry.getSubject() + " globalGroupId = " + globalGrpId + " exsitgroup = " + exsitgroup
                    + " bClearData = " + bClearData);

            // Clearing data deletes the rows and the folder. Otherwise, history is kept, sending
            // messages are marked failed, and an end notice is added.
            if (bClearData) {
                MessageTable.getInstance().deleteGroupChatAllByThreadId(threadId);
                LogApi.i("IM_ChatManager", "exitGroupChat romoveFolder globalGrpId : " + globalGrpId);
                romoveFolder(globalGrpId);
            } else {
                // Update the status of sending message to failed.
                MessageTable.getInstance().markAllSendingGroupMessageStatusAsFailed(threadId);
                MessageTable.getInstance().addGroupEndTextGroupMessage(threadId, true);
                DeliveryStatusReporter.clearPending(threadId);
            }
            if (1 == entry.getIsSavedToContact()) {
                Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
            }
            removeGroupMessageList(threadId);

            // an idle group that sends no bye on exit is only marked as dummy-ended
            if (getIdleExitGrpSendBye() || exsitgroup != null) {
                if (entry.getStatus() != 3) {
                    MessageTable.getInstance().markChatGroupStatusAsEnd(threadId);
                }
                if (bRejectIncomingGroupInvitation) {
                    // user exit the active group
                    if (exsitgroup != null && exsitgroup.getThreadId() == entry.getThreadId()) {
                        if (isNetworkReady()) {
                            groupChatNotifier.exitGroup(threadId, pcGroupId, entry.getConversationId());
                        }

                        activeGroupEntries.remove(pcGroupId);
                    } else {
                        if (null == entry.getServerSubject()) {
                            // The server subject is preferred when one is set, and the local
                            // subject is the fallback. This call is made without checking the
                            // network.
                            groupChatNotifier.exitAndRejectGroup(threadId, entry.getSubject(), globalGrpId, entry
                                    .getChatUri(), entry.getConversationId());
                        } else {
                            groupChatNotifier.exitAndRejectGroup(threadId, entry.getServerSubject(), globalGrpId, entry
                                    .getChatUri(), entry.getConversationId());
                        }
                        activeGroupEntries.remove(pcGroupId);
                    }
                } else {
                    // send unsubscribe
                    if (!TextUtils.isEmpty(globalGrpId)) {
                        if (isNetworkReady()) {
                            logger.debug("exitGroupChat getServerSubject = " + entry.getServerSubject());
                            if (null == entry.getServerSubject()) {
                                groupChatNotifier.unsubscribeGroup(
                                        threadId, entry.getSubject(), globalGrpId, entry
                                                .getChatUri(), entry.getConversationId());
                            } else {
                                groupChatNotifier.unsubscribeGroup(
                                        threadId, entry.getServerSubject(), globalGrpId, entry
                                                .getChatUri(), entry.getConversationId());
                            }
                        }
                    } else {
                        // user exit the active group
                        if (exsitgroup != null && exsitgroup.getThreadId() == entry.getThreadId()) {
                            if (isNetworkReady()) {
                                groupChatNotifier.endGroup(threadId, pcGroupId, entry.getConversationId());
                            }
                            activeGroupEntries.remove(pcGroupId);
                        }
                    }
                }
            } else {
                if (entry.getStatus() != 6) {
                    MessageTable.getInstance().updateChatGroupStatus(threadId, 6);
                }
                logger.debug("sa_exitGroup STATUS_DUMMY_END getStatus = " + entry.getStatus());
            }
        }
    }

    /**
     * Get the status of a chat group
     *
     * @param entry Chat group descriptor
     * @return Status value
     */
    public int getGroupChatStateByGroupEntry(ChatGroupEntry entry) {
        int state = 0;
        if (entry != null) {
            // Stored statuses 0 to 2 map to 1 when the group is active, to 2 when it has a global
            // group id, and to 4 otherwise. Statuses 3, 4 and 6 pass through. A null entry or any
            // other status gives 0.
            switch (entry.getStatus()) {
                case 0:
                case 1:
                case 2: {
                    final long pcGroupId = entry.getScGroupId();
                    final ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(pcGroupId);
                    if (exsitgroup != null && exsitgroup.getThreadId() == entry.getThreadId()) {
                        state = 1;
                    } else {
                        String globalGrpId = entry.getGlobalGroupId();
                        if ((globalGrpId != null) && (!"".equals(globalGrpId))) {
                            state = 2;
                        } else {
                            state = 4;
                        }
                    }
                    break;
                }
                case 3:
                    state = 3;
                    break;
                case 4:
                    state = 4;
                    break;
                case 6:
                    state = 6;
                    break;
                default:
                    break;
            }
        }
        return state;
    }

    /**
     * Determines whether to rejoin in list member mode
     */
    public boolean getGroupRejoinWithRecipientList() {
        LogApi.d("IM_ChatManager", "getGroupAutoRejoinWithRecipientList bWithRecipientList = "
                + groupRejoinWithRecipientList);
        return groupRejoinWithRecipientList;
    }

    public boolean getIdleExitGrpSendBye() {
        LogApi.d("IM_ChatManager", "getIdleExitGrpSendBye bIdleExitGrpSendBye = " + idleExitGrpSendBye);
        return idleExitGrpSendBye;
    }

    protected boolean getIsNeedToAdjustUri() {
        return this.needToAdjustUri;
    }

    protected boolean getIsNeedToRejectInvitationWhenExitGroup() {
        return this.needToRejectInvitationWhenExitGroup;
    }

    public boolean getIsSuptHtmlFilter() {
        return suptHtmlFilter;
    }

    public boolean getIsSuptPrvImExt() {
        LogApi.d("IM_ChatManager", "getIsSuptPrvImExt bSuptPrvImExt = " + suptPrvImExt);
        return suptPrvImExt;
    }

    /**
     * Gets message type filter, Query by message type.
     */
    public boolean getMsgTypeFilter(int msgType) {
        // Only types 0 to 7 are in the map, all starting at true. Any other type returns null, and
        // unboxing it throws.
        return ((Boolean) msgTypeFilter.get(msgType)).booleanValue();
    }

    /**
     * Accepts a group invitation
     */
    public void groupInviteAccept(String groupId) {
        Long dwSessId = 0L;
        Long extras = 0L;
        String initor = null;
        String chatUri = null;
        String convId = null;
        if (inviteSessionIds != null && inviteSessionIds.containsKey(groupId)) {
            // The invitation data is removed before the checks below, so a failed accept cannot be
            // retried with the same data.
            dwSessId = (Long) inviteSessionIds.remove(groupId);
            if (extrasByGlobalId != null && extrasByGlobalId.containsKey(groupId)) {
                extras = (Long) extrasByGlobalId.remove(groupId);
            }

            if (chatUriByGlobalGroupId != null && chatUriByGlobalGroupId.containsKey(groupId)) {
                chatUri = (String) chatUriByGlobalGroupId.remove(groupId);
            }

            if (convIdByGroupId != null && convIdByGroupId.containsKey(groupId)) {
                convId = (String) convIdByGroupId.remove(groupId);
            }

        } else {
            logger.debug("groupInviteAccept not containsKey groupId:" + groupId);
            if (!TextUtils.isEmpty(groupId)) {
                // An accept with no pending data for the group is reported as a cancelled group
                // chat.
                onGroupChatCanceled(groupId);
            }
            return;
        }

        logger.info("groupInviteAccept groupId:" + groupId + " dwSessId = " + dwSessId + " convId = " + convId
                + "chatUri = " + chatUri);

        // Both the session id and extras must be positive. Otherwise nothing is created or sent,
        // and the pending data is already gone.
        if (dwSessId > 0 && extras > 0 && !TextUtils.isEmpty(groupId)) {

            // look the group up by global group id, conversation id and chat uri; create it if none matches
            ChatGroupEntry entry = null;
            String pcGlobalGroupId = groupId;
            String conversationId = convId;
            logger.debug("groupInviteAccept pcGlobalGrpId:" + pcGlobalGroupId);

            // The group is looked up by global group id, then by conversation id, then by chat
            // uri. A new group is created only when none of them match.
            entry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(pcGlobalGroupId);

            if (entry == null) {
                entry = MessageTable.getInstance().getChatGroupEntryConversationId(conversationId);
            }
            if (entry == null) {
                entry = MessageTable.getInstance().getChatGroupEntryChatUri(chatUri);
            }
            if (entry == null) {
                long threadId = createGroup(dwSessId, extras, groupId);
                MessageTable.getInstance().addClearMarkTextGroupMessage(threadId, System.currentTimeMillis());

            }

            // This re-reads by global group id even when an entry was found by conversation id or
            // chat uri. If that entry has another global id, this returns null and the accept
            // stops.
            entry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(pcGlobalGroupId);
            if (null == entry) {
                logger.debug("groupInviteAccept null == globalEntry error");
                return;
            }

            if (TextUtils.isEmpty(chatUri)) {
                initor = "";
            } else {
                initor = SciCfg.getUriUserPart(chatUri);
            }

            // Members are keyed by the getOnlyUri form, so that form is used for the lookup. The
            // initiator is added only if it is not the local user.
            String initorTmp = SysApi$PhoneUtils.getOnlyUri(initor);

            HashMap members = MessageTable.getInstance().getGroupMemberHashByThreadId(entry.getThreadId());

            String meUri = MessageTable.getInstance().getMyAddress();
            if (!members.containsKey(initorTmp)) {
                // add initor to database,if the initor is equals to my self, no need to update group table.
                if (!SciCfg.compareUri(meUri, initor)) {
                    logger.debug("groupInviteAccept scInvitor = " + chatUri + ",after adjust number = " + initor);
                    MessageTable.getInstance().addGroupChatMember(entry.getThreadId(), null, initor, 0, 0);

                }
            }

            logger.debug("groupInviteAccept getOnlyUri initorTmp = " + initorTmp);

            compareGroupPartpLstMember(entry, extras, initorTmp);

            if (isNetworkReady()) {
                groupChatNotifier.acceptGroupInvite(dwSessId, extras, groupId, convId);
            }

        } else {
            logger.info("groupInviteAccept return,abort accept");
        }
    }

    /**
     * Rejects a group invitation
     */
    public void groupInviteReject(String groupId, long reason) {
        Long dwSessId = 0L;
        Long extras = 0L;
        String convId = null;
        // Each map is cleared on its own, so partial data is still removed. A reject goes to the
        // server only with a positive session id and extras and a non-empty group id.
        if (inviteSessionIds != null && inviteSessionIds.containsKey(groupId)) {
            dwSessId = (Long) inviteSessionIds.remove(groupId);
        }

        if (extrasByGlobalId != null && extrasByGlobalId.containsKey(groupId)) {
            extras = (Long) extrasByGlobalId.remove(groupId);
        }

        if (convIdByGroupId != null && convIdByGroupId.containsKey(groupId)) {
            convId = (String) convIdByGroupId.remove(groupId);
        }

        logger.debug("groupInviteReject groupId:" + groupId + " dwSessId = " + dwSessId + "reason =" + reason
                + " convId = " + convId);

        if (dwSessId > 0 && extras > 0 && !TextUtils.isEmpty(groupId)) {
            if (isNetworkReady()) {
                groupChatNotifier.rejectGroupInvite(dwSessId, extras, groupId, reason, convId);
            }
        }
    }

    /**
     * Initializes chat group
     *
     * @param chatUri Initial creator
     * @param members List of members to add to the group
     * @return Group's name, or null if the thread id could not be set
     */
    public String initiateGroupChat(String chatUri, List members) {
        String groupName = MessageTable.getInstance().generateGroupName();
        long startTime = System.currentTimeMillis();
        long pcGroupId = 0;
        // The conversation id and the global group id come from two separate generator calls.
        String conversationId = SciIm.imGenerateGlobalGrpId();
        String pcGlobalGrpId = SciIm.imGenerateGlobalGrpId();
        pcGroupId = 0;
        long threadId = MessageTable.getInstance().addOutgoingChatGroupEntry(
                pcGroupId, groupName, chatUri, startTime, conversationId,
                pcGlobalGrpId, null, 0, null, null);
        // If the thread id cannot be set, this returns null and leaves the entry already added.
        if (!MessageTable.getInstance().resetGroupThreadId(threadId, threadId)) {
            logger.debug(" initiateGroupChat fail to set threadid:" + threadId);
            return null;
        }
        String[] target = new String[members.size()];
        String sMemberStr = "";
        int idx = 0;
        Iterator it = members.iterator();
        while (it.hasNext()) {
            GroupMember member = (GroupMember) it.next();
            // This joins the addresses with commas and no spaces; for example, members a, b and c
            // give "a,b,c".
            if (idx == 0) {
                sMemberStr = member.getAddress();
            } else {
                sMemberStr += ",";
                sMemberStr += member.getAddress();
            }
            target[idx++] = member.getAddress();

            // Members are written locally only under the new group scheme. The old scheme sends an
            // invite and records a member-invite notice instead.
            if (newGroupScheme) {
                MessageTable.getInstance().addGroupChatMember(threadId, null, member.getAddress(), 0, 0);
            }
        }

        if (newGroupScheme) {
            MessageTable.getInstance().saveGroupGlobalGroupId(threadId, pcGlobalGrpId, null);
            MessageTable.getInstance().markChatGroupStatusAsReady(threadId);
            MessageTable.getInstance().addClearMarkTextGroupMessage(threadId, System.currentTimeMillis());

            if (isNetworkReady()) {
                // start the group
                groupChatNotifier.startGroup(threadId, chatUri, pcGlobalGrpId, null, target, conversationId,
                        pcGlobalGrpId, 0L);
            }

            ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
            if (0L > 0L) {
                MessageTable.getInstance().saveScGroupId(threadId, 0L);
            }
            if (entry != null) {
                MessageTable.getInstance().updateChatGroupChairMan(entry.getThreadId(),
                        entry.getOwnerAddr());
                resendManager.addGroup(Long.valueOf(threadId), entry);
            }

        } else {
            MessageTable.getInstance().addMemberInviteTextGroupMessage(threadId, sMemberStr);

            if (isNetworkReady()) {
                groupChatNotifier.inviteGroupMembers(threadId, chatUri, target);
            }
            ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
            if (entry != null) {
                resendManager.addGroup(Long.valueOf(threadId), entry);
            }

            // Under the old scheme no global group id is used; it is cleared only for the log
            // below.
            pcGlobalGrpId = null;
        }

        logger.debug("initiateGroupChat groupname" + groupName + " threadid:" + threadId + " member = " + sMemberStr
                + " globalGrpId = " + pcGlobalGrpId + " scGroupId =" + pcGroupId);

        return groupName;
    }

    /**
     * Initiates a mass messaging conversation, used specially for messages sending to more than 1 recipients
     *
     * @return The Mass messaging conversation thread, or null if the thread id could not be set
     */
    protected MassConversation initiateMassChat(List recipients) {
        String massName = MessageTable.getInstance().generateMassName();
        long startTime = System.currentTimeMillis();
        long pcGroupId = 0;
        String conversationId = SciIm.imGenerateGlobalGrpId();
        String pcGlobalGrpId = SciIm.imGenerateGlobalGrpId();
        String pcGlobalPrtId = null;
        pcGroupId = 0;

        long threadId = MessageTable.getInstance().addChatMassEntry(
                pcGroupId, startTime, conversationId, pcGlobalGrpId,
                pcGlobalPrtId, massName);
        // If the thread id cannot be set, this returns null. Recipients are plain address strings,
        // each stored as a mass chat member.
        if (!MessageTable.getInstance().updateGroupThreadId(threadId, threadId)) {
            logger.debug(" initiateMassChat fail to set threadid:" + threadId);
            return null;
        }

        Iterator it = recipients.iterator();
        while (it.hasNext()) {
            String recipient = (String) it.next();
            MessageTable.getInstance().addMassChatMember(threadId, recipient, 0);
        }

        MassConversation conversation = new MassConversation(
                recipients, null, threadId, massName);

        logger.debug("initiateMassChat threadid:" + threadId);

        return conversation;
    }

    /**
     * Determines whether the group has a global group id, i.e. is permanent
     */
    public boolean isPremanentGroup(String subject) {
        boolean isPre = false;

        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(subject);
        if (entry != null) {
            String globalGrpId = entry.getGlobalGroupId();
            // A null or empty global group id, or an unknown subject, gives false.
            if ((globalGrpId != null) && (!"".equals(globalGrpId))) {
                isPre = true;
            }
        }

        return isPre;
    }

    /**
     * A member who leaves a chat
     */
    public void leaveGroupChat(String subject) {

        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(subject);
        if (entry != null) {
            long threadId = entry.getThreadId();
            long scGroupId = entry.getScGroupId();
            ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(scGroupId);
            if (exsitgroup != null && exsitgroup.getThreadId() == entry.getThreadId()) {
                if (isNetworkReady()) {
                    groupChatNotifier.leaveGroup(threadId, scGroupId, entry.getConversationId());
                }
                activeGroupEntries.remove(scGroupId);
            }

            // Update the status of sending message to failed.
            MessageTable.getInstance().markAllSendingGroupMessageStatusAsFailed(threadId);
            DeliveryStatusReporter.clearPending(threadId);
            removeGroupMessageList(threadId);

            // Only a group without a global group id is marked ended here. A permanent group keeps
            // its status after the member leaves.
            if (entry.getStatus() != 3) {
                String globalGrpId = entry.getGlobalGroupId();
                if ((globalGrpId == null) || ("".equals(globalGrpId))) {
                    // This flag is passed to the end notice and is read before the group is marked
                    // ended.
                    boolean enabled = isCurrentChatUri(subject);
                    // Set the chat group end status.
                    MessageTable.getInstance().markChatGroupStatusAsEnd(threadId);
                    // Adds a text message.
                    MessageTable.getInstance().addGroupEndTextGroupMessage(threadId, enabled);
                }
            }
        }
    }

    /**
     * Modifies the user's nickname within a chat group
     *
     * @param groupName Group's name
     * @param newMyDispName Group's nick name to modify
     */
    public void modifyGroupMyDispName(String groupName, String newMyDispName) {
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        if (entry != null) {
            long threadId = entry.getThreadId();
            MessageTable.getInstance().udpateChatGroupMyDispName(threadId, newMyDispName);
            long scGroupId = entry.getScGroupId();
            ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(scGroupId);
            if (exsitgroup == null) {
                logger.debug("exsitgroup == null");
            }
            if (exsitgroup != null && exsitgroup.getThreadId() == entry.getThreadId()) {
                exsitgroup.setMyDispName(newMyDispName);
                if (isNetworkReady()) {
                    groupChatNotifier.modifyMyDispName(threadId, scGroupId, newMyDispName);
                }
            } else {
                // When the group is not active, the new name is kept under the thread id and the
                // group is rejoined. The local table is already updated either way.
                displayNames.put(threadId, newMyDispName);
                logger.debug("modifyGroupMyDispName resend server newMyDispName : " + newMyDispName);
                rejoinGroup(entry, null);
            }
        }
    }

}
