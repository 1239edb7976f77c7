/*
 * Handles one incoming group message whose group is looked up in ChatManager's active group map by
 * server group id. When the private IM extension is on and a referred-by URI is present, run hands
 * the whole message to ChatManager's extended path instead and stops. Otherwise it may update the
 * sender's nickname, then stores the message, notifies every ChatGroupListener, marks the group
 * for the chat list and broadcasts it.
 */
package com.huawei.rcs.message;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

class IncomingGroupMessageTask
    implements Runnable {

    IncomingGroupMessageTask(ChatManager chatManager, String referredByUri, long groupId, String senderName, String senderNum,
            String text, String globalMsgId, String msgDateTime, int flags) {
        super();
        this.chatManager = chatManager;
        this.referredByUri = referredByUri;
        this.groupId = groupId;
        this.senderName = senderName;
        this.senderNum = senderNum;
        this.text = text;
        this.globalMsgId = globalMsgId;
        this.msgDateTime = msgDateTime;
        this.flags = flags;
    }

    @Override
    public void run() {
        if (Messaging.getInstance().getIsSuptPrvImExt() && referredByUri != null) {
            chatManager.onReceiveIncomingGroupMessageExt(groupId, senderName, senderNum,
                    text, globalMsgId, msgDateTime, referredByUri);
            return;
        }
        chatManager.logger.debug("onReceiveIncomingGroupMessage : scGroupId = " + groupId
                + ", senderName = " + senderName + ", senderNum = " + senderNum);
        // A group missing from the map, for example one removed on teardown, means the message is
        // logged and dropped without being stored.
        ChatGroupEntry chatgroupentry = (ChatGroupEntry) chatManager.activeGroupEntries.get(groupId);
        if (chatgroupentry == null) {
            chatManager.logger.debug("onReceiveIncomingGroupMessage: dwGroupId=" + groupId
                    + " Entry is null");
            return;
        }
        chatManager.logger.debug("sa_ImReceiveGrouopMsgOk: globalMsgId= "
                    + globalMsgId + " groupId = " + groupId + " topic = "
                    + chatgroupentry.getSubject());
        String name = chatgroupentry.getName();
        String subject = chatgroupentry.getSubject();
        long threadId = chatgroupentry.getThreadId();
        boolean isCurrentChat = chatManager.isCurrentChatUri(name);
        // The nickname is updated only when both sender name and number are non-empty. Listeners
        // hear of it, with change type 2 and the returned list, only when the update returns a
        // list.
        if (!TextUtils.isEmpty(senderName) && !TextUtils.isEmpty(senderNum)) {
            List list = MessageTable.getInstance().updateSingleGroupMemberNickName(
                    threadId, senderNum, senderName);
            if (list != null) {
                ChatGroupListener chatgrouplistener1;
                for (Iterator<ChatGroupListener> iterator = ChatManager.listeners.iterator(); iterator
                        .hasNext(); chatgrouplistener1.onChatGroupPartpInfoChange(name,
                        2, list)) {
                    chatgrouplistener1 = (ChatGroupListener) iterator.next();
                }

            }
        }
        long currentTime = System.currentTimeMillis();
        // flags is stored as given, and msgDateTime is stored alongside the local receive time.
        long messageId = MessageTable.getInstance().addIncomingTextGroupMessage(threadId, senderNum,
                text, globalMsgId, currentTime, isCurrentChat, msgDateTime, referredByUri, flags, 0);
        ChatGroupListener chatgrouplistener;
        // The update clause of this for loop calls each listener just after next() returns it, so
        // every listener is notified once, in iteration order.
        for (Iterator<ChatGroupListener> iterator1 = ChatManager.listeners.iterator(); iterator1
                .hasNext(); chatgrouplistener.onReceiveIncomingGroupMessage(
                messageId, chatgroupentry.getThreadId(), name, subject, senderNum, senderName,
                text, currentTime)) {
            chatgrouplistener = (ChatGroupListener) iterator1.next();
        }

        MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
        chatManager.broadcastIncomingMessage(null, messageId, 2);
    }

    private final ChatManager chatManager;

    private final long groupId;

    private final int flags;

    private final String globalMsgId;

    private final String msgDateTime;

    private final String referredByUri;

    private final String senderName;

    private final String senderNum;

    private final String text;
}
