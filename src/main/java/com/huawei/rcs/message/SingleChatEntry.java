package com.huawei.rcs.message;

/**
 * A one-to-one chat as the IM backup keeps it: its thread (conversation) id, peer number, last
 * message id and date, unread count and the condition that selects its messages.
 */
public class SingleChatEntry {

    private long conversationId;
    private String number;
    private String messageId;
    private long date;
    private String whereCondition;
    private int unreadCount;

    public String getConversationId() {
        return String.valueOf(conversationId);
    }

    public long getDate() {
        return date;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getNumber() {
        return number;
    }

    public int getUnreadCount() {
        return unreadCount;
    }


    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setWhereCondition(String whereCondition) {
        this.whereCondition = whereCondition;
    }
}
