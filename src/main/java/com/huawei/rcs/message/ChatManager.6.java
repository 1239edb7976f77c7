package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Receives callbacks from the messaging stack, writes their effect to MessageTable, and announces
 * it through listeners and local broadcasts.
 */
public class ChatManager implements ChatManagerCallback {
    /**
     * Shared by every instance. Callbacks iterate it as List<GroupChatListener>, so any other
     * element type fails with ClassCastException at notification time.
     */
    static final List listeners = new ArrayList();
    protected static final HashMap cache = new HashMap();
    private static boolean dmOfflineEnabled = false;
    private static DeliveryStatusReporter resendManager = null;
    Context context;
    HashMap activeGroupEntries = new HashMap();
    HashMap conversationByKey = new HashMap();
    HashMap chatGroupByUri = new HashMap();
    ChatGroupSyncer groupChatNotifier = null;
    Logger logger = Logger.getLogger("IM_ChatManager");
    private boolean deliveryFlag = false;
    /**
     * A single thread, so tasks run one at a time in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private HashMap inviteSessionIds = new HashMap();
    private HashMap chatUriByGlobalGroupId = new HashMap();
    private HashMap extrasByGlobalId = new HashMap();
    private HashMap convIdByGroupId = new HashMap();

    @Override
    public void onGroupChatSendMsgFailed(long dwMsgId) {
        boolean b_NeedSend = true;
        this.logger.debug("onGroupChatSendMsgFailed: dwMsgId = " + dwMsgId);
        this.logger.debug("sa_ImSendGroupMsgFailed: msgId = " + dwMsgId);
        GroupMessageEntry groupMessage = GroupMessageTable.getGroupMessageByMsgId(this.context, dwMsgId);
        if (groupMessage == null) {
            this.logger.error("onGroupChatSendMsgFailed: groupMessage is null");
        } else {
            long groupId = groupMessage.getThreadId();
            this.logger.debug("onGroupChatSendMsgFailed: threadId = " + groupId);
            // A thread present in conversationByKey is never resent, and the failure is recorded
            // at once.
            if (this.conversationByKey.get(groupId) != null) {
                this.logger.debug("mGroupMessageList not null,no try reSend text or location");
                b_NeedSend = false;
            }
            // Returns only when a resend started: resendManager is set, resending is allowed, and
            // retryFailedSend returned true. Otherwise status 4 is stored and a change is
            // broadcast.
            if (!(resendManager == null || !b_NeedSend
                    || !DeliveryStatusReporter.retryFailedSend(groupMessage.getGlobalMsgId(), 1, 2))) {
                return;
            }
            MessageTable.getInstance().markGroupMessageStatus(dwMsgId, 4);
            broadcastMessageStatusChanged(dwMsgId, 2);
            MessagingApi.ananlysis(MessageTable.getInstance().getMessageByMessageId(dwMsgId, 2));
        }
    }

    @Override
    public void onGroupChatSendMsgOk(long dwMsgId) {
        GroupMessageEntry groupMessage = GroupMessageTable.getGroupMessageByMsgId(this.context, dwMsgId);
        // The pending entry is cleared only when both lookups exist. Status 1 is still stored and
        // broadcast when groupMessage is null.
        if (!(groupMessage == null || resendManager == null)) {
            DeliveryStatusReporter.removePendingMessage(groupMessage.getGlobalMsgId());
        }
        MessageTable.getInstance().markGroupMessageStatus(dwMsgId, 1);
        broadcastMessageStatusChanged(dwMsgId, 2);
        MessagingApi.ananlysis(MessageTable.getInstance().getMessageByMessageId(dwMsgId, 2));
    }

    @Override
    public void onGroupChatSubjectChange(long dwGroupId, String pcSubject) {
        ChatGroupEntry groupEntry = (ChatGroupEntry) this.activeGroupEntries.get(dwGroupId);
        if (groupEntry == null) {
            this.logger.debug("onGroupChatUpdate: dwGroupId=" + dwGroupId + " Entry is null");
            return;
        }
        this.logger.debug("onGroupChatSubjectChange: dwGroupId = " + dwGroupId + ", groupName = " + groupEntry.getName() + ", new pcSubject = " + pcSubject + ", old Subject in db = " + groupEntry.getServerSubject());
        // TextUtils.equals treats two nulls as equal, so an unchanged or still-null subject causes
        // no DB write and no listener call.
        if (!TextUtils.equals(groupEntry.getServerSubject(), pcSubject)) {
            this.logger.debug("onGroupChatUpdate the old subject not null and not equals new subject");
            // The name is read before the update, and listeners get that name together with the
            // new subject.
            String groupName = groupEntry.getName();
            MessageTable.getInstance().updateServerGroupSubject(groupEntry.getThreadId(), pcSubject);
            groupEntry.setServerSubject(pcSubject);
            // Contacts are told only for groups saved to contacts (flag 1).
            if (groupEntry.getIsSavedToContact() == 1) {
                Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
            }
            for (GroupChatListener listener : (List<GroupChatListener>) listeners) {
                listener.onChatGroupSubjectChange(groupName, pcSubject);
            }
            MessageTable.getInstance().notifyGroupSubjectChanged(groupEntry.getThreadId(), groupEntry.getChairMan(), pcSubject);
        }
        this.logger.debug("onGroupChatUpdate the old subject is null or equals new subject");
    }

    @Override
    public void onGroupChatUpdate(long dwGroupId, long dwPartpLstId, long dwPartpLstIdS, int dwState) {
        this.logger.debug("onGroupChatUpdate: dwGroupId = " + dwGroupId + " dwPartpLstIdS = " + dwPartpLstIdS);
        ChatGroupEntry groupEntry = (ChatGroupEntry) this.activeGroupEntries.get(dwGroupId);
        if (groupEntry == null) {
            this.logger.debug("onGroupChatUpdate: dwGroupId=" + dwGroupId + " Entry is null");
            return;
        }
        // A single-element array serves as an out value for updateGroupParticipants. Listeners get
        // element 0, which stays 0 unless that call writes it.
        long[] nUpdatePartId = new long[]{0};
        // A participant list id of 0 or below leaves nothing to apply, so there is no update and
        // no listener call.
        if (0 >= dwPartpLstIdS) {
            return;
        }
        String groupName = groupEntry.getName();
        // The contact broadcast and listener calls run only when updateGroupParticipants returns
        // true.
        if (updateGroupParticipants(groupEntry, dwPartpLstIdS, dwState, nUpdatePartId)) {
            this.logger.debug("onGroupChatUpdate: groupName = " + groupName);
            if (groupEntry.getIsSavedToContact() == 1) {
                Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
            }
            for (GroupChatListener listener : (List<GroupChatListener>) listeners) {
                listener.onChatGroupMemberUpdate(groupName, nUpdatePartId[0]);
            }
        }
    }

    @Override
    public void onGroupSubjectModifyStat(long dwGroupId, boolean modifyResult) {
        this.logger.debug("onGroupSubjectModifyStat: dwGroupId = " + dwGroupId + " ModifyResult = " + modifyResult);
        ChatGroupEntry groupEntry = (ChatGroupEntry) this.activeGroupEntries.get(dwGroupId);
        if (groupEntry == null) {
            this.logger.debug("onGroupSubjectModifyStat: dwGroupId=" + dwGroupId + " Entry is null");
            return;
        }
        String groupName = groupEntry.getName();
        this.logger.debug("onGroupSubjectModifyStat: groupName = " + groupName);
        for (GroupChatListener listener : (List<GroupChatListener>) listeners) {
            listener.onChatGroupSubjectModifyStat(groupName, modifyResult);
        }
    }

    @Override
    public void onImSessChangeStatus(int dwStatus, String pcPeerUri) {
        LogApi.d("IM_ChatManager", "onImSessChangeStatus() statusCode:" + dwStatus + ", peerUri:" + pcPeerUri);
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_SESSION_RELEASED");
        intent.putExtra("status", dwStatus);
        intent.putExtra("number", pcPeerUri);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    @Override
    public void onMassMessageDeliveryStatusUpdate(long dwMsgId, String pcPeerUri, int dwStatus) {
        Message msg = MessageTable.getInstance().getMessageByMessageId(dwMsgId, 3);
        if (msg == null) {
            this.logger.debug("Update mass Message msg == null error");
            return;
        }
        this.logger.debug("onMassMessageDeliveryStatusUpdate msg type:" + msg.getType() + " msgid = " + dwMsgId + ",globalmsgid = " + msg.getGlobalMsgId() + ",status = " + dwStatus);
        int result = 0;
        boolean bNotRemove = false;
        String dmSupOffline = SysApi.getDMConfig("./IM/RCS/Ext/RCS-e/imCapAlwaysON");
        if (resendManager != null) {
            if (-1 == dwStatus) {
                if (DeliveryStatusReporter.retryFailedSend(msg.getGlobalMsgId(), msg.getType(), 3)) {
                    return;
                }
            }
            // Unlike the one-to-one path, a sent report keeps the pending entry whenever the DM
            // value is "0", without checking dmOfflineEnabled.
            if ("0".equals(dmSupOffline) && dwStatus == 1) {
                bNotRemove = true;
            }
            this.logger.debug("onMassMessageDeliveryStatusUpdate: bNotRemove = " + bNotRemove);
            if (!bNotRemove) {
                DeliveryStatusReporter.removePendingMessage(msg.getGlobalMsgId());
            }
        }
        String file_id = Long.toString(dwMsgId);
        long file_record_id = MessageTable.queryFileRecordIdByMsgId(file_id, 2);
        boolean success = false;
        if (!Messaging.getSupDb()) {
            result = 2;
        } else if (dwStatus != -1) {
            // Status mapping: 1 gives group status 1 and result 16; 2 gives group status 2, file
            // transfer 3 and result 8; 3 gives group status 3 with result left at 0. Other values
            // give result 2 and no write, so there is no broadcast.
            switch (dwStatus) {
                case 1:
                    success = MessageTable.getInstance().markGroupMessageStatus(dwMsgId, 1);
                    result = 16;
                    break;
                case 2:
                    success = MessageTable.getInstance().markGroupMessageStatus(dwMsgId, 2);
                    MessageTable.getInstance().updateFileTransferStatus(file_record_id, 3);
                    result = 8;
                    break;
                case 3:
                    success = MessageTable.getInstance().markGroupMessageStatus(dwMsgId, 3);
                    break;
                default:
                    result = 2;
                    break;
            }
        } else {
            // A failure (-1) that was not retried marks group status 4 and reports 64.
            success = MessageTable.getInstance().markGroupMessageStatus(dwMsgId, 4);
            result = 64;
        }
        this.logger.debug("Update mass message status: _id=" + dwMsgId + ", status=" + dwStatus + ", result=" + success);
        // The peer on the broadcast message is rebuilt from the reporting URI's user part, so each
        // per-recipient report names that recipient.
        if (pcPeerUri != null) {
            this.logger.debug("Update mass message pcPeerUri: " + pcPeerUri);
            String peerPhone = MessageUtil.getUriUserPart(pcPeerUri);
            msg.setPeer(new PeerInfo("", peerPhone, peerPhone));
        }
        msg.setStatus(result);
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
        intent.putExtra("message", msg);
        if (success) {
            SciLog.logNty("IM_ChatManager", "send broadcast EVENT_MESSAGE_STATUS_CHANGED pcPeerUri: " + pcPeerUri + " new_status = " + result);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        }
    }

    @Override
    public void onMessageDeliveryStatusUpdate(long _id, int status) {
        int result = 0;
        Message msg = MessageTable.getInstance().getMessageByMessageId(_id, 1);
        if (msg == null) {
            this.logger.debug("Update message Message msg == null error");
            return;
        }
        boolean bNotRemove = false;
        String dmSupOffline = SysApi.getDMConfig("./IM/RCS/Ext/RCS-e/imCapAlwaysON");
        this.logger.debug("onMessageDeliveryStatusUpdate msg type:" + msg.getType() + " msgid = " + _id + ",globalmsgid = " + msg.getGlobalMsgId() + ",status = " + status + " dmSupOffline = " + dmSupOffline);
        // A message whose stored status is 0 is left untouched. This return comes before the retry
        // and pending-removal steps, so no resend is tried and no broadcast is sent for it.
        if (msg.status == 0) {
            this.logger.debug("onMessageDeliveryStatusUpdate msg type:" + msg.getType() + " msgid = " + _id + ",globalmsgid = " + msg.getGlobalMsgId() + ",status = " + status + ",msg.status = " + msg.status);
            return;
        }
        if (resendManager != null) {
            if (-1 == status) {
                // On failure (-1), a true result from retryFailedSend means a resend took over, so
                // the message is not marked failed and nothing is broadcast.
                if (DeliveryStatusReporter.retryFailedSend(msg.getGlobalMsgId(), msg.getType(), 1)) {
                    return;
                }
            }
            // The pending entry is kept for a sent (1) report only when the imCapAlwaysON DM value
            // is "0" and dmOfflineEnabled is set. Any other report, including a failure that was
            // not retried, removes it.
            if ("0".equals(dmSupOffline) && status == 1 && dmOfflineEnabled) {
                bNotRemove = true;
            }
            this.logger.debug("onMessageDeliveryStatusUpdate: bNotRemove = " + bNotRemove);
            if (!bNotRemove) {
                DeliveryStatusReporter.removePendingMessage(msg.getGlobalMsgId());
            }
        }
        String file_id = Long.toString(_id);
        long file_record_id = MessageTable.queryFileRecordIdByMsgId(file_id, 1);
        boolean success = false;
        // Without DB support, result becomes 2 and success stays false, so the status broadcast
        // below is never sent.
        if (!Messaging.getSupDb()) {
            result = 2;
        } else if (status != -1) {
            // Report to broadcast status: 1 sent gives 16; 2 delivered gives 8 with file transfer
            // status 8; 3 displayed leaves 0 with file transfer status 9. Any other value gives 2
            // with nothing written.
            switch (status) {
                case 1:
                    success = MessageTable.markOutgoingTextMessageStatusAsSent(_id);
                    result = 16;
                    break;
                case 2:
                    success = MessageTable.markOutgoingTextMessageStatusAsDelivered(_id);
                    MessageTable.getInstance().updateFileTransferStatus(file_record_id, 8);
                    result = 8;
                    break;
                case 3:
                    success = MessageTable.getInstance().markOutgoingTextMessageStatusAsDisplayed(_id);
                    MessageTable.getInstance().updateFileTransferStatus(file_record_id, 9);
                    break;
                default:
                    result = 2;
                    break;
            }
        } else {
            success = MessageTable.getInstance().markOutgoingTextMessageStatusAsFailure(_id);
            result = 64;
        }
        this.logger.debug("Update message status: _id=" + _id + ", status=" + status + ", result=" + success);
        msg.setStatus(result);
        // Only the sent report (1) is passed to analysis.
        if (status == 1) {
            MessagingApi.ananlysis(msg);
        }
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
        intent.putExtra("message", msg);
        // Broadcast only when the table update reported success, although msg has its status set
        // either way.
        if (success) {
            this.logger.debug("broadCastMessageStatusChangeEvent msgId = " + _id);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        }
    }

    @Override
    public void onReceiveComposingStatus(String uri, boolean isComposing, int dwSessType, long dwGroupId) {
        this.logger.debug("onReceiveComposingStatus: senderUri=" + uri + ", isComposing = " + isComposing + ", sessType = " + dwSessType + " scGroupId = " + dwGroupId);
        // Listeners hear every composing event, group or one-to-one, before the broadcast.
        for (GroupChatListener listener : (List<GroupChatListener>) listeners) {
            listener.onReceiveComposingStatus(uri, isComposing);
        }
        String number = SciCfg.getUriUserPart(uri);
        // When the URI has no user part, the whole URI is used as the number.
        if (TextUtils.isEmpty(number)) {
            number = uri;
        }
        Intent intent = new Intent("com.huawei.rcs.message.COMPOSING");
        intent.putExtra("peer_info", new PeerInfo(number));
        intent.putExtra("composing_status", isComposing);
        String groupName = null;
        // Session type 1 marks a group session. group_id is added only if the group entry is
        // active, otherwise the broadcast goes out without it.
        if (1 == dwSessType) {
            ChatGroupEntry groupEntry = (ChatGroupEntry) this.activeGroupEntries.get(dwGroupId);
            if (groupEntry != null) {
                groupName = groupEntry.getName();
                intent.putExtra("group_id", groupName);
            }
        }
        this.logger.debug("onReceiveComposingStatus: number = " + number + " groupName = " + groupName);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    @Override
    public void onReceiveGroupInvite(long dwGroupId, long dwPartLsId0, String pcGlobalGrpId, String pcSubject, String pcUri, String pcLocalUri, String pcChatUri) {
        this.logger.debug("onReceiveGroupInvite sendBroadcast pcGlobalGrpId:" + pcGlobalGrpId + ", pcUri" + pcUri + " chatUri : " + pcChatUri);
        // These three maps are filled before any reject or defer decision, so even a rejected
        // invite leaves its entries keyed by the global group id.
        this.inviteSessionIds.put(pcGlobalGrpId, Long.valueOf(dwGroupId));
        this.extrasByGlobalId.put(pcGlobalGrpId, Long.valueOf(dwPartLsId0));
        this.convIdByGroupId.put(pcGlobalGrpId, pcLocalUri);
        String group_chat_id = null;
        boolean onlySaveGroupInfo = false;
        // With reject-on-exit enabled, an invite to a group already left is rejected with reason
        // 1. Otherwise, if the network is ready, the invite goes to groupChatNotifier and no
        // broadcast is sent here. Processing continues only when the network is not ready.
        if (Messaging.getInstance().getIsNeedToRejectInvitationWhenExitGroup()) {
            LogApi.i("IM_ChatManager", "onReceiveGroupInvite isAlreadyExitTheGroup");
            if (isAlreadyExitTheGroup(pcGlobalGrpId)) {
                LogApi.e("IM_ChatManager", "onReceiveGroupInvite isAlreadyExitTheGroup, just reject the invite, pcGlobalGrpId + " + pcGlobalGrpId + " pcSubject : " + pcSubject + " pcUri : " + pcUri);
                groupInviteReject(pcGlobalGrpId, 1);
                return;
            } else if (isNetworkReady()) {
                this.groupChatNotifier.deferInvite(dwGroupId, dwPartLsId0, pcGlobalGrpId, pcLocalUri);
                return;
            }
        }
        // When idle exit sends no BYE, a known group in state 6 has the invite rejected and is set
        // back to ready instead of being announced again.
        if (!getIdleExitGrpSendBye()) {
            ChatGroupEntry existingGroup = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(pcGlobalGrpId);
            if (getGroupChatStateByGroupEntry(existingGroup) == 6) {
                groupInviteReject(pcGlobalGrpId, 1);
                MessageTable.getInstance().markChatGroupStatusAsReady(existingGroup.getThreadId());
                return;
            }
        }
        if (ChatConfig.getConfigBool("CFG_IS_SUPT_MULTI_DEV")) {
            LogApi.i("IM_ChatManager", "onReceiveGroupInvite support Multi-Dev, need save Group Info");
            ChatGroupEntry savedGroup = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(pcGlobalGrpId);
            String groupID;
            long nGroupThreadId;
            // A known group only gets the new sc group id. group_chat_id stays null, so the
            // broadcast carries a null group ID even though onlySaveGroupInfo is set.
            if (savedGroup != null) {
                onlySaveGroupInfo = true;
                nGroupThreadId = savedGroup.getThreadId();
                MessageTable.getInstance().saveScGroupId(nGroupThreadId, dwGroupId);
            } else {
                LogApi.i("IM_ChatManager", "onReceiveGroupInvite save Group Info");
                onlySaveGroupInfo = true;
                groupID = MessageTable.getInstance().generateGroupName();
                // A new group gets a generated name and a thread whose group thread id is set to
                // its own id. A system text message of type 27 is also added to record the
                // invitation.
                nGroupThreadId = MessageTable.getInstance().addIncomingChatGroupEntry(0, dwGroupId, groupID, pcGlobalGrpId, pcChatUri, pcSubject, System.currentTimeMillis(), null, null, null, 0);
                MessageTable.getInstance().resetGroupThreadId(nGroupThreadId, nGroupThreadId);
                group_chat_id = groupID;
                MessageTable.getInstance().addIncomingTextGroupMessage(nGroupThreadId, "", "receive a group invitation", null, System.currentTimeMillis(), true, null, null, 27, 0);
            }
        }
        this.chatUriByGlobalGroupId.put(pcGlobalGrpId, pcUri);
        String number = MessageUtil.getUriUserPart(pcUri);
        GroupConversation conversation = new GroupConversation();
        conversation.setGlobalGroupId(pcGlobalGrpId);
        conversation.setServerSubject(pcSubject);
        conversation.setSubject(pcSubject);
        // The chairman shown is the user part of the inviting URI.
        conversation.setChairMan(number);
        conversation.setTime(System.currentTimeMillis());
        if (onlySaveGroupInfo) {
            conversation.setGroupID(group_chat_id);
        }
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_GROUP_INVITE");
        intent.putExtra("conversion", conversation);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    @Override
    public void onReceiveIncomingConfInviteMsg(String message) {
        LogApi.d("IM_ChatManager", "onReceiveIncomingConfInviteMsg() msg:" + message);
        // A null or empty message is dropped without a broadcast.
        if (!TextUtils.isEmpty(message)) {
            Intent intent = new Intent("com.huawei.rcs.message.MEETING_INVITE_INCOMING");
            intent.putExtra("message", message);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        }
    }

    @Override
    public void onReceiveIncomingFileMsgExt(String resfulRoot, String pcPeerUri, String messageId, boolean groupMessageFlag, String subject, String groupId, String senderDisplayName, String filepath, long size, String pcFileId, int nFileType) {
        if (TextUtils.isEmpty(pcPeerUri)) {
            LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt pcPeerUri is empty");
        } else if (TextUtils.isEmpty(pcFileId)) {
            LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt pcFileId is empty");
        } else {
            boolean isExistPcFileId;
            // A non-negative message id means the file id is already known.
            long msgId = MessageTable.queryMsgIdByFileId(pcFileId);
            if (msgId >= 0) {
                isExistPcFileId = true;
            } else {
                isExistPcFileId = false;
            }
            if (isExistPcFileId) {
                LogApi.i("IM_ChatManager", "onReceiveIncomingFileMsgExt pcFileId is exist");
            }
            boolean isNeedCallDid = false;
            // The old status is read before anything is written, and only this value decides
            // whether to save and broadcast.
            int iOldFileStatus = MessageTable.getInstance().queryFileStatusByFileId(pcFileId);
            String number = MessageUtil.getUriUserPart(pcPeerUri);
            // The contact URI is stored even when DB support is off or the message is dropped
            // later.
            setContactUri(number, pcPeerUri);
            if (Messaging.getSupDb()) {
                long threadId = MessageTable.getInstance().getOrCreateThreadId(number);
                if (threadId <= 0) {
                    LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt exception thread_id:" + threadId);
                    return;
                }
                // Type 0 is a new request: a duplicate file id is dropped, otherwise a message is
                // added and msgId becomes its id. Type 3 needs an existing file id. Any other type
                // needs an existing id whose current status is still 0, and type 1 then sends the
                // stored file back.
                if (nFileType == 0) {
                    if (isExistPcFileId) {
                        LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt FILE_TYPE_REQUEST fileId is already exist");
                        return;
                    }
                    msgId = MessageTable.getInstance().addIncomingFileMsgExt(threadId, number, subject, groupId, "rcs.file_ext", groupMessageFlag, filepath, size, pcFileId, nFileType);
                } else if (3 == nFileType) {
                    if (!isExistPcFileId) {
                        LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt fileId not found");
                        return;
                    }
                } else if (isExistPcFileId) {
                    int newFileStatus = MessageTable.getInstance().queryFileStatusByFileId(pcFileId);
                    if (newFileStatus != 0) {
                        LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt iOldFileStatus is not request");
                        return;
                    } else if (1 == nFileType) {
                        FileMessageExt.sendFileExt(pcPeerUri, FileMessageExt.getFilePathFromBody(MessageTable.queryInstaneIdByFileId(pcFileId)), pcFileId);
                    }
                } else {
                    LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt fileId not found");
                    return;
                }
                LogApi.d("IM_ChatManager", "onReceiveIncomingFileMsgExt thread_id : " + threadId + " msg_id : " + msgId);
                // The status is saved as nFileType and the broadcast is sent only when the old
                // status was 0, 1 or -1. Any other old status drops the event without a broadcast.
                if (iOldFileStatus == 0 || iOldFileStatus == 1 || iOldFileStatus == -1) {
                    isNeedCallDid = true;
                    MessageTable.getInstance().saveFileStatusByFileId(pcFileId, nFileType);
                }
            } else {
                isNeedCallDid = false;
            }
            if (isNeedCallDid) {
                broadcastIncomingFileMsgExt2(pcPeerUri, msgId);
            }
        }
    }

    @Override
    public void onReceiveIncomingGroupLocationMessage(long groupId, String senderName, String senderNum, String text, String globalMsgId, String msgDateTime) {
        this.logger.debug("onReceiveIncomingGroupLocationMessage : scGroupId = " + groupId + ", senderName = " + senderName + ", senderNum = " + senderNum + ", text = " + text + "pcMsgDateTime = " + msgDateTime);
        ChatGroupEntry groupEntry = (ChatGroupEntry) this.activeGroupEntries.get(groupId);
        if (groupEntry == null) {
            this.logger.debug("onReceiveIncomingGroupLocationMessage: dwGroupId=" + groupId + " Entry is null");
            return;
        }
        this.logger.debug("sa_ImReceiveGrouopLocationOk: globalMsgId= " + globalMsgId + " groupId = " + groupId + " topic = " + groupEntry.getSubject());
        String groupName = groupEntry.getName();
        String groupSubject = groupEntry.getSubject();
        long threadId = groupEntry.getThreadId();
        boolean needBroadCast = isCurrentChatUri(groupName);
        // Stored with the local receive time, and msgDateTime goes in separately.
        long date = System.currentTimeMillis();
        long id = MessageTable.getInstance().addIncomingLocationGroupMessage(threadId, senderNum, text, globalMsgId, date, needBroadCast, msgDateTime, 0);
        for (GroupChatListener listener : (List<GroupChatListener>) listeners) {
            listener.onReceiveIncomingGroupLocationMessage(id, groupEntry.getThreadId(), groupName, groupSubject, senderNum, senderName, text, date);
        }
        // The group is always marked to show in the chat list and is broadcast with display value
        // 2.
        MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
        broadcastIncomingMessage2(null, id, 2);
    }

    // Handled on the single worker thread so incoming group messages keep their order.
    @Override
    public void onReceiveIncomingGroupMessage(long groupId, String lat, String lng, String text, String sourceUri, String timestamp, String address, int messageType) {
        // Copied into finals so the Runnable can read them, because the work runs later on the
        // executor thread.
        final long j = groupId;
        final String str = lng;
        final String str2 = lat;
        final String str3 = text;
        final String str4 = sourceUri;
        final String str5 = timestamp;
        final String str6 = address;
        final int i = messageType;
        this.executor.execute(new Runnable() {
            public void run() {
                ChatManager.this.logger.debug("onReceiveIncomingGroupMessage : scGroupId = " + j + ", senderName = " + str + ", senderNum = " + str2 + ", text = " + str3 + "timestamp = " + str4 + "pcMsgDateTime = " + str5);
                ChatGroupEntry groupEntry = (ChatGroupEntry) ChatManager.this.activeGroupEntries.get(j);
                if (groupEntry == null) {
                    ChatManager.this.logger.debug("onReceiveIncomingGroupMessage: dwGroupId=" + j + " Entry is null");
                    return;
                }
                ChatManager.this.logger.debug("onReceiveIncomingGroupMessage called");
                String groupName = groupEntry.getName();
                String groupSubject = groupEntry.getSubject();
                long threadId = groupEntry.getThreadId();
                boolean needBroadCast = ChatManager.this.isCurrentChatUri(groupName);
                ChatGroupEntry entry2 = MessageTable.getInstance().getChatGroupEntry(threadId);
                int isDispinChatList = 1;
                long systemtime = System.currentTimeMillis();
                // Stored with the local receive time, and the timestamp parameter goes in as a
                // separate value. Values travel by position: lng (logged as the sender name) is
                // stored here, and listeners get lat (logged as the sender number) followed by
                // lng.
                long id = MessageTable.getInstance().addIncomingTextGroupMessage(threadId, str, str3, str4, systemtime, needBroadCast, str5, str6, i, entry2 != null ? entry2.getStatus() : 0);
                for (GroupChatListener listener : (List<GroupChatListener>) ChatManager.listeners) {
                    listener.onReceiveIncomingGroupMessage(id, j, groupName, groupSubject, str2, str, str3, systemtime);
                }
                // The unread count is kept only without multi-device support. It is cleared when
                // the group is the current chat and raised otherwise.
                if (!ChatConfig.getConfigBool("CFG_IS_SUPT_MULTI_DEV")) {
                    if (needBroadCast) {
                        MessageTable.getInstance().clearNewGroupMessageCount(threadId);
                    } else {
                        MessageTable.getInstance().increaseNewGroupMessageCount(threadId);
                    }
                }
                // For a thread with a persisted group entry, the list row and last-message info
                // are updated here and the broadcast gets 0. Otherwise it gets 1.
                if (MessagingApi.hasPersistedgroupEntryToThread(threadId)) {
                    MessageTable.getInstance().updateChatGroupIsDispInChatList(groupEntry.getThreadId(), 1);
                    MessageTable.getInstance().updateLastChatGroupMsgInfo(groupEntry.getThreadId(), !needBroadCast, 1);
                    isDispinChatList = 0;
                }
                ChatManager.this.broadcastIncomingMessage2(entry2, id, isDispinChatList);
            }
        });
    }

    public void onReceiveIncomingGroupMessageExt(long dwScGroupId, String scDate, String groupConversationId, String pssFlag, String displayName, String pcContentType, String pcContext) {
        final long j = dwScGroupId;
        final String str = groupConversationId;
        final String str2 = pcContext;
        // Uses the same single-thread executor, so it runs in order with incoming group messages.
        this.executor.execute(new Runnable() {
            public void run() {
                ChatManager.this.logger.debug("onReceiveIncomingGroupMessageExt : scGroupId = " + j + ", globalGrpId = " + str + ", dateTime = " + str2);
                // Extras are updated from the global group id before the entry lookup, even when
                // no entry is found.
                ChatManager.this.updateExtrasByGroupId(j, str);
                ChatGroupEntry groupEntry = ChatManager.this.getAvailableChatGroupEntry(j);
                if (groupEntry == null) {
                    ChatManager.this.logger.debug("onReceiveIncomingGroupMessageExt: dwGroupId=" + j + " Entry is null");
                } else if (ChatManager.this.getGroupChatStateByGroupEntry(groupEntry) == 6 && !MessagingApi.ParseODMessage(ChatManager.this.context, str2, groupEntry, 1)) {
                    ChatManager.this.logger.debug("onReceiveIncomingGroupMessageExt: Fail to parse KeepAlive/DM");
                }
            }
        });
    }
}
