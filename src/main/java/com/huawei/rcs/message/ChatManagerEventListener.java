/*
 * Turns command codes and retry callbacks from the messaging layer into ChatManager actions.
 * handleCommand switches on the command number. Some cases mark a failed single or group message
 * and broadcast the status change. Others resend a text, location or group message, rejoin or
 * recreate a group, or tear a group down and tell every ChatGroupListener. The param object's type
 * depends on the command: a global message id String, a RcsMessageDetail or a GroupMessageEntry.
 * The remaining callbacks forward their arguments unchanged to the matching ChatManager method,
 * and unknown command numbers do nothing.
 */
package com.huawei.rcs.message;

import java.util.Iterator;

class ChatManagerEventListener
    implements MessageEventListener {

    ChatManagerEventListener(ChatManager chatManager) {
        super();
        this.chatManager = chatManager;
    }

    @Override
    public void handleCommand(int command, long threadId, long imMode, Object param) {
        switch (command) {
        case 1:
            // Single message failure: param is the global message id, and a non-positive local id
            // means no stored message, so only the log line runs.
            String msgGlobalId = (String)param;
            long msgId = MessageTable.queryMsgId(msgGlobalId);
            if (msgId > 0L) {
                Message message = MessageTable.getInstance().getMessageByMessageId(msgId,
                        1);
                // Status 32 leads to marking the message failed and status 16 to marking it
                // undelivered; any other status is left as is, but the change is still broadcast
                // with chat type 1.
                if (32 == message.getStatus()) {
                    MessageTable.getInstance().markOutgoingTextMessageStatusAsFailure(
                            msgId);
                } else if (16 == message.getStatus()) {
                    MessageTable.markOutgoingTextMessageStatusAsUndelivered(msgId);
                }
                chatManager.broadcastMessageStatusChanged(msgId, 1);
                MessagingApi.ananlysis(msgId, 1);
            }
            chatManager.logger.debug("STATUS_SINGLE_MESSAGE_SEND_FAIL strMsgGlobalId = " + msgGlobalId);
            break;

        case 3:
        case 14:
            // Group or mass message failure: the entry is looked up by global id and, if found,
            // given status 4, the value BaseMessageEntry names MESSAGE_STATUS_FAILURE.
            String globalMsgId = (String)param;
            chatManager.logger.debug("STATUS_MESSAGE_SEND_FAIL globalMsgId = " + globalMsgId);
            GroupMessageEntry groupMessageEntry = GroupMessageTable.getGroupMessageByGlobalMsgId(
                    chatManager.context, globalMsgId);
            if (groupMessageEntry != null) {
                MessageTable.getInstance().markGroupMessageStatus(
                        groupMessageEntry.getId(), 4);
                // Chat type 3 only changes the log text; both kinds get the same broadcast.
                if (3 == groupMessageEntry.getChatType()) {
                    chatManager.logger.debug("STATUS_MASS_MESSAGE_SEND_FAIL msgId = "
                            + groupMessageEntry.getId() + "chatType = "
                            + groupMessageEntry.getChatType());
                } else {
                    chatManager.logger.debug("STATUS_GROUP_MESSAGE_SEND_FAIL msgId = "
                            + groupMessageEntry.getId() + "chatType = "
                            + groupMessageEntry.getChatType());
                }
                chatManager.broadcastMessageStatusChanged(groupMessageEntry.getId(),
                        groupMessageEntry.getChatType());
                // The broadcast above passes the chat type, while this analysis call passes the
                // message direction type.
                MessagingApi.ananlysis(groupMessageEntry.getId(),
                        groupMessageEntry.getType());
            }
            break;

        case 5:
            // Resend of a single text; the imMode argument, a long, is narrowed to int for
            // ChatManager.
            RcsMessageDetail rcsmessagedetail = (RcsMessageDetail)param;
            if (rcsmessagedetail != null) {
                if (Messaging.getInstance().getIsSuptPrvImExt()) {
                    chatManager.resendTextMessage(rcsmessagedetail.address,
                            rcsmessagedetail.body, rcsmessagedetail.id,
                            rcsmessagedetail.getContent(),
                            rcsmessagedetail.getGlobalMsgId(), (int) imMode);
                } else {
                    chatManager.resendTextMessage(rcsmessagedetail.address,
                            rcsmessagedetail.body, rcsmessagedetail.id,
                            rcsmessagedetail.getContent(),
                            rcsmessagedetail.getGlobalMsgId(), (int) imMode);
                }
                chatManager.logger.debug("CMD_SINGLE_RESEND_MESSAGE address="
                        + rcsmessagedetail.address + ",body=" + rcsmessagedetail.body
                        + ",mId=" + rcsmessagedetail.id + ",GlobalMsgId:"
                        + rcsmessagedetail.getGlobalMsgId() + ",imMode = " + imMode);
            }
            break;

        case 6:
            RcsMessageDetail rcsmessagedetail1 = (RcsMessageDetail)param;
            if (rcsmessagedetail1 != null) {
                // url stays null when the body is null or holds no http: text; otherwise it is the
                // body from the first http: onward, so body "loc http:abc" gives "http:abc".
                String url = null;
                if (rcsmessagedetail1.body != null) {
                    int index = rcsmessagedetail1.body.indexOf("http:");
                    if (index >= 0) {
                        url = rcsmessagedetail1.body.substring(index);
                    }
                }
                // Without network the location is not resent, yet the log line below still runs.
                if (chatManager.isNetworkReady()) {
                    chatManager.groupChatNotifier.sendLocation(rcsmessagedetail1.id,
                            rcsmessagedetail1.address, url,
                            rcsmessagedetail1.getGlobalMsgId(),
                            rcsmessagedetail1.getCount());
                }
                chatManager.logger.debug("CMD_SINGLE_RESEND_LOCATION address = "
                        + rcsmessagedetail1.address + ",body = "
                        + rcsmessagedetail1.body + ",mId = " + rcsmessagedetail1.id);
            }
            break;

        case 8:
            // Group resend, skipped when no group entry exists for the message's thread. The Ext
            // variant is used when the private IM extension is on and takes no imMode; otherwise
            // the message's own imMode is passed.
            GroupMessageEntry groupMessageEntry1 = (GroupMessageEntry)param;
            if (groupMessageEntry1 != null) {
                ChatGroupEntry chatGroupEntry = MessageTable.getInstance()
                        .getChatGroupEntryByThreadId(groupMessageEntry1.getThreadId());
                if (chatGroupEntry != null) {
                    if (Messaging.getInstance().getIsSuptPrvImExt()) {
                        chatManager.sendGroupTextMessageByEntryExt(chatGroupEntry,
                                groupMessageEntry1.getId(), groupMessageEntry1.getBody(),
                                groupMessageEntry1.getGlobalMsgId());
                    } else {
                        chatManager.sendGroupTextMessageByEntry(chatGroupEntry,
                                groupMessageEntry1.getId(), groupMessageEntry1.getBody(),
                                groupMessageEntry1.getGlobalMsgId(),
                                groupMessageEntry1.getImMode());
                    }
                    chatManager.logger.debug("CMD_GROUP_RESEND_MESSAGE msgId = "
                            + groupMessageEntry1.getId() + ",globalmsgid = "
                            + groupMessageEntry1.getGlobalMsgId());
                }
            }
            break;

        case 13:
            chatManager.onGroupReJoin(threadId);
            break;

        case 10:
            chatManager.onGroupReCreate(threadId, false);
            break;

        case 11:
            GroupMessageEntry groupMessageEntry2 = (GroupMessageEntry)param;
            if (groupMessageEntry2 != null) {
                // Only the part of the body from the first "http:" onward is resent (the whole body
                // if it has none), always with imMode 0.
                int urlIndex = groupMessageEntry2.getBody().indexOf("http:");
                // indexOf returns -1 when http: is absent, and Math.max lifts that to 0.
                String groupUrl = groupMessageEntry2.getBody().substring(Math.max(0, urlIndex));
                ChatGroupEntry chatGroupEntry1 = MessageTable.getInstance()
                        .getChatGroupEntryByThreadId(groupMessageEntry2.getThreadId());
                if (chatGroupEntry1 != null) {
                    chatManager.sendGroupTextMessageByEntry(chatGroupEntry1,
                            groupMessageEntry2.getId(), groupUrl,
                            groupMessageEntry2.getGlobalMsgId(), 0);
                    chatManager.logger.debug("CMD_GROUP_RESEND_MESSAGE msgId = "
                            + groupMessageEntry2.getId() + ",globalmsgid = "
                            + groupMessageEntry2.getGlobalMsgId() + " body = " + groupUrl);
                }
            }
            break;

        case 12:
            // Group teardown for threadId; nothing happens unless a group entry exists for it.
            ChatGroupEntry chatGroupEntry2 = MessageTable.getInstance()
                    .getChatGroupEntryByThreadId(threadId);
            if (chatGroupEntry2 != null) {
                // Pending delivery reports for the thread are dropped before the leave request.
                DeliveryStatusReporter.clearThread(threadId);
                // Leaving on the server needs the network, but the local steps below run either
                // way.
                if (chatManager.isNetworkReady()) {
                    chatManager.groupChatNotifier.leaveGroup(threadId, chatGroupEntry2.getScGroupId(),
                            chatGroupEntry2.getConversationId());
                }
                // Outbox group messages still sending in this thread are marked failed, so none
                // stays in the sending state.
                MessageTable.getInstance().markAllOutboxSendingGroupMessageStatusAsFailed(
                        threadId);
                
                // Keyed by server group id; once this entry is removed, IncomingGroupMessageTask
                // finds no entry for this group and drops its messages.
                chatManager.activeGroupEntries.remove(chatGroupEntry2.getScGroupId());

                for (Iterator<ChatGroupListener> group_iter = ChatManager.listeners
                        .iterator(); group_iter.hasNext();) {
                    ChatGroupListener listener = group_iter.next();
                    // Every registered listener learns of the deletion by name and global group
                    // id, with false and 1 as the last two arguments.
                    listener.onChatGroupDeleted(chatGroupEntry2.getName(),
                            chatGroupEntry2.getGlobalGroupId(), false, 1);
                }
                chatManager.logger.debug("CMD_GROUP_MESSAGE_ALL_FAIL threadId = " + threadId);
            }
            break;

        case 16:
            // Like command 8, but it never uses the Ext variant and always passes the message's
            // own imMode.
            GroupMessageEntry groupMessageEntry3 = (GroupMessageEntry)param;
            if (groupMessageEntry3 != null) {
                ChatGroupEntry chatGroupEntry3 = MessageTable.getInstance()
                        .getChatGroupEntryByThreadId(groupMessageEntry3.getThreadId());
                if (chatGroupEntry3 != null) {
                    chatManager.sendGroupTextMessageByEntry(chatGroupEntry3, groupMessageEntry3.getId(),
                            groupMessageEntry3.getBody(),
                            groupMessageEntry3.getGlobalMsgId(),
                            groupMessageEntry3.getImMode());
                    chatManager.logger.debug("CMD_GROUP_RESEND_MESSAGE msgId = "
                            + groupMessageEntry3.getId() + ",globalmsgid = "
                            + groupMessageEntry3.getGlobalMsgId());
                }
            }
            break;
        }
        return;
    }

    @Override
    public void grpReJoin(long threadId) {
        chatManager.onGroupReJoin(threadId);
    }

    @Override
    public void resendTextAndDelivery(String destination, String sender, long msgId, String status, String text, int sendmode) {
        chatManager.resendTextMessage(destination, sender, msgId, status, text, sendmode);
    }

    @Override
    public void reAddGroupMembers(long threadId, long scGroupId) {
        chatManager.reAddGroupMembers(threadId, scGroupId);
    }

    @Override
    public void reModifyDisplayName(long threadId, long scGroupId) {
        chatManager.reModifyDispName(threadId, scGroupId);
    }

    @Override
    public void reUpdateServerTopic(long threadId, long scGroupId) {
        chatManager.reUpdateServerTopic(threadId, scGroupId);
    }

    @Override
    public void reTransferGrpRight(long threadId, long scGroupId) {
        chatManager.reTransferGroupRight(threadId, scGroupId);
    }

    /**
     * Target of every command and callback; set once in the constructor.
     */
    private final ChatManager chatManager;
}
