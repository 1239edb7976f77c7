package com.huawei.rcs.modules.messaging.adapter;

import com.huawei.rcs.message.Message;

/**
 * One row of a chat: its message, replaced when the message's status changes.
 */
public class ChatItem {
    public Message message;

    public ChatItem(Message message) {
        this.message = message;
    }
}
