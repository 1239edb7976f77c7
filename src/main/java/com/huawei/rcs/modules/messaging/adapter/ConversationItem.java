package com.huawei.rcs.modules.messaging.adapter;

import com.huawei.rcs.message.Conversation;

/**
 * One row of the mass message log: a mass conversation, the names of its members and how many
 * they are.
 */
public class ConversationItem {
    public final Conversation conversation;
    public final String displayNames;
    public final int memberCount;

    public ConversationItem(Conversation conversation, String displayNames, int memberCount) {
        this.conversation = conversation;
        this.displayNames = displayNames;
        this.memberCount = memberCount;
    }
}
