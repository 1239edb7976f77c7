/*
 * Handles one incoming group message on the extended path, where the group is found from the
 * referred-by URI rather than from the active group map. run resolves or recreates the group entry
 * through ChatManager, stores the message, notifies every ChatGroupListener, marks the group for
 * the chat list and broadcasts the new message. If no entry comes back, nothing is stored.
 */
package com.huawei.rcs.message;

import java.util.Iterator;

class IncomingGroupMessageExtTask
    implements Runnable {

    IncomingGroupMessageExtTask(ChatManager chatManager, long groupId, String peerUri, String senderNum, String text,
            String globalMsgId, String msgDateTime, String referredByUri) {
        super();
        this.chatManager = chatManager;
        this.groupId = groupId;
        this.peerUri = peerUri;
        this.senderNum = senderNum;
        this.text = text;
        this.globalMsgId = globalMsgId;
        this.msgDateTime = msgDateTime;
        this.referredByUri = referredByUri;
    }

    @Override
    public void run() {
        chatManager.logger.debug("onReceiveIncomingGroupMessageExt : scGroupId = " + groupId
                + ", peerUri = " + peerUri + ", senderNum = " + senderNum + ", text = "
                + text + ", pcGlobalMsgId = " + globalMsgId + ", pcMsgDateTime = "
                + msgDateTime + ", refferedByUri = " + referredByUri);
        // The referred-by URI is the only input used to find the group; the three null arguments
        // leave the rest to ChatManager.
        ChatGroupEntry chatgroupentry = chatManager.RecreateGroupChatExt(referredByUri, null, null, null);
        if (chatgroupentry == null) {
            chatManager.logger.error("onReceiveIncomingGroupMessageExt: info is null");
            return;
        } else {
            String name = chatgroupentry.getName();
            String subject = chatgroupentry.getSubject();
            long threadId = chatgroupentry.getThreadId();
            boolean isCurrentChat = chatManager.isCurrentChatUri(name);
            long currentTime = System.currentTimeMillis();
            // Flags and the last argument are fixed at 0 here; listeners get the local receive
            // time, not msgDateTime.
            long messageId = MessageTable.getInstance().addIncomingTextGroupMessage(threadId, peerUri,
                    text, globalMsgId, currentTime, isCurrentChat, msgDateTime, referredByUri, 0, 0);
            ChatGroupListener chatgrouplistener;
            for (Iterator<ChatGroupListener> iterator = ChatManager.listeners.iterator(); iterator
                    .hasNext(); chatgrouplistener.onReceiveIncomingGroupMessage(
                    messageId, threadId, name, subject, senderNum, peerUri, text, currentTime)) {
                chatgrouplistener = (ChatGroupListener) iterator.next();
            }

            MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
            chatManager.broadcastIncomingMessage(null, messageId, 2);
            return;
        }
    }

    private final ChatManager chatManager;

    /**
     * Used only in the log line.
     */
    private final long groupId;

    private final String globalMsgId;

    private final String msgDateTime;

    private final String peerUri;

    private final String referredByUri;

    private final String senderNum;

    private final String text;
}
