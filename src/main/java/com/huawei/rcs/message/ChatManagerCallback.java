/*
 * Interface that ChatManager implements, as ChatGroupSyncer.setCallback shows by storing a
 * ChatManager in a field of this type. Of its methods, ChatGroupSyncer itself calls only
 * onMessageDeliveryStatusUpdate, always with status 1, and onGroupChatSendMsgOk. The report
 * methods return nothing. The query and save methods return values to the caller.
 */
package com.huawei.rcs.message;

/**
 * What the IM engine reports to the message layer (ChatManager): group chat life cycle and
 * members, incoming messages and invitations, delivery and display notices, and the id lookups
 * the engine needs while it works.
 */
public interface ChatManagerCallback {

    /**
     * Identifies the group by both threadId and globalGroupId, unlike most of the group reports
     * here, which take a group id.
     */
    void onGroupChatCanceled(long threadId, String globalGroupId);

    void onGroupChatCreated(long groupId, long dwSessionId, String pcGlobalGrpId, String pcChatUri, String pcConversationId, String pcContributionId, String pcReplyToContId);

    void onGroupChatCreatedError(long threadId);

    void onGroupChatDeleted(long dwGroupId, long dwSessionId, long errCode, long dwNotAllowReJoin, String pcGlobalGrpId, String pcConversationId);

    void onGroupChatInvited(long dwGroupId, String pcTopic, String pcGlobalGrpId, String pcChatUri, String pcConversationId, String pcContributionId, String pcReplyToContId);

    void onGroupChatNotFound(long dwGroupId, long dwErrorCode, String pcGlobalGrpId, String pcConversationId);

    void onGroupChatPartpAddFailed(long dwGroupId, long dwSessionId, String pcUri, long dwStatCode);

    void onGroupChatPartpAddOk(long dwGroupId, long dwSessionId, long dwPartpLstId);

    void onGroupChatPartpEnter(long dwGroupId, long dwSessionId, String pcUri, String pcDispName);

    void onGroupChatPartpLeave(long dwGroupId, long dwSessionId, String pcUri, String pcDispName);

    void onGroupChatPartpRemoveFailed(long dwGroupId, long dwSessionId, String pcUri, long dwStatCode);

    void onGroupChatPartpRemoveOk(long dwGroupId, long dwSessionId, long dwPartpLstId);

    void onGroupChatSendFtHttpMsg(long dwMsgOrShareId, String pcGlobalGrpId, String pcGlobalMsgId, String pcData);

    /**
     * Counterpart of onGroupChatSendMsgOk, taking the same kind of message id.
     */
    void onGroupChatSendMsgFailed(long dwMsgId);

    /**
     * ChatGroupSyncer calls this right away with the msgId given to a group or mass text send.
     */
    void onGroupChatSendMsgOk(long dwMsgId);

    void onGroupChatSubjectChange(long dwGroupId, String pcSubject);

    void onGroupChatUpdate(long dwGroupId, long dwPartpLstId, long dwPartpLstIdS, int dwState);

    void onGroupSubjectModifyStat(long dwGroupId, boolean modifyResult);

    void onImSessChangeStatus(int dwStatus, String pcPeerUri);

    void onMassMessageDeliveryStatusUpdate(long dwMsgId, String pcPeerUri, int dwStatus);

    /**
     * _id is the local message id the sender was given. ChatGroupSyncer passes status 1 once a 1:1
     * text or location is handed over.
     */
    void onMessageDeliveryStatusUpdate(long _id, int status);

    void onReceiveComposingStatus(String uri, boolean isComposing, int dwSessType, long dwGroupId);

    void onReceiveGroupInvite(long dwGroupId, long dwPartLsId0, String pcGlobalGrpId, String pcSubject, String pcUri, String pcLocalUri, String pcChatUri);

    void onReceiveIncomingConfInviteMsg(String message);

    void onReceiveIncomingFileMsgExt(String resfulRoot, String pcPeerUri, String messageId, boolean groupMessageFlag, String subject, String groupId, String senderDisplayName, String filepath, long size, String pcFileId, int nFileType);

    void onReceiveIncomingGroupLocationMessage(long groupId, String senderName, String senderNum, String text, String globalMsgId, String msgDateTime);

    void onReceiveIncomingGroupMessage(long groupId, String senderName, String senderNum, String text, String globalMsgId, String msgDateTime, String referredByUri, int flags);

    void onReceiveIncomingMessage(String pcGlobalMsgId, String senderName, String inSenderUri, String text, String pcMsgDateTime, boolean isIpMessage, int currentNum, int totalNum, int refNum, String pcConvId, String contributionId, String replaceContributionId, String pcInstanceId, boolean bNeedDisp, int serviceKind, int scType);

    void onReceiveLocationMessage(String pcGlobalMsgId, String inSenderUri, String pcSenderName, String pcLocation, String pcMsgDateTime, boolean bIsNewVersion);

    void onReceiveMissCall(int type, String callerUri, String callerName, String callerId, String duration, long timeStamp);

    void onReceiveSingleInvite(long sessionId, String senderUri, String senderName);

    /**
     * Each takes a global message id string and returns a long message id. Group messages and 1:1
     * messages use separate lookups.
     */
    long queryGroupMsgId(String globalMsgId);

    long queryMsgId(String globolMsgId);

    /**
     * Each saves against a local message id and returns a boolean result. Group and 1:1 messages
     * use separate saves.
     */
    boolean saveGlobalMsgId(long msgId, String globolMsgId);

    boolean saveGroupGlobalMsgId(long msgId, String globolMsgId);
}
