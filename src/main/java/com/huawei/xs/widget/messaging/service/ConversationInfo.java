package com.huawei.xs.widget.messaging.service;

import com.huawei.rcs.message.Conversation;

/**
 * One row of the conversation list: the conversation, the name it shows under, the text of its
 * last message and its unread count.
 */
public class ConversationInfo {
    private final Conversation conversation;
    private final String name;
    private final String content;

    public ConversationInfo(Conversation conversation, String name, String content) {
        this.conversation = conversation;
        this.name = name;
        this.content = content;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getUnreadCount() {
        return conversation.getUnreadMessageCount();
    }
}
