/*
 * Mutable holder pairing a conversation id with its message count; both start at 0 and change only
 * through the setters.
 */
package com.huawei.rcs.message;

import android.content.Context;

/**
 * The number of messages a conversation (thread) holds.
 */
public class ConversationCount {

    private long conversationId;
    private int messageCount;

    /**
     * The context is accepted but neither kept nor used.
     */
    public ConversationCount(Context context) {
    }

    public long getConversationId() {
        return conversationId;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }
}
