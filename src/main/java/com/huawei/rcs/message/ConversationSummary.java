/*
 * Plain holder pairing a message count, an unread flag and the latest message text.
 */
package com.huawei.rcs.message;

/**
 * 会话摘要对象
 */
public class ConversationSummary
{
    public int count;
    
    public boolean unread;
    
    public String lastMessage;
}
