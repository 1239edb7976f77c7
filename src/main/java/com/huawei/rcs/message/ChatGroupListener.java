/*
 * Every method has an empty default body, so an implementation overrides just the events it
 * handles and the rest are ignored. Group callbacks name the group by groupName, some also by
 * globalGroupId; message callbacks carry the message id and thread id.
 */
package com.huawei.rcs.message;

import java.util.List;

/**
 * Listener registered through ChatManager.addListener for group chat events and incoming
 * messages. Each method defaults to doing nothing, so a listener implements only what it needs.
 */
public interface ChatGroupListener {

    default void onChatGroupCreated(String groupName, String globalGroupId) {
    }

    default void onChatGroupDeleted(String groupName, String globalGroupId, boolean byServer, int reason) {
    }

    default void onChatGroupInvited(String groupName, String globalGroupId) {
    }

    default void onChatGroupMemberAdded(String groupName, String members, boolean isMe) {
    }

    default void onChatGroupMemberDeleted(String groupName, String members, boolean isMe) {
    }

    default void onChatGroupMemberUpdate(String groupName, long threadId) {
    }

    /**
     * peers is a raw List, so its element type is not checked here.
     */
    default void onChatGroupPartpInfoChange(String groupName, int changeType, List peers) {
    }

    default void onChatGroupReCreatedError(String groupName, String globalGroupId) {
    }

    default void onChatGroupSubjectChange(String groupName, String subject) {
    }

    default void onChatGroupSubjectModifyStat(String groupName, boolean result) {
    }

    default void onReceiveComposingStatus(String uri, boolean isComposing) {
    }

    default void onReceiveIncomingGroupLocationMessage(long messageId, long threadId, String groupName,
            String subject, String senderNum, String senderName, String text, long date) {
    }

    /**
     * Group messages give their time as a long date, while one-to-one messages below give a
     * dateTime string.
     */
    default void onReceiveIncomingGroupMessage(long messageId, long threadId, String groupName, String subject,
            String senderNum, String senderName, String text, long date) {
    }

    /**
     * Only this callback carries a globalMsgId besides the local messageId.
     */
    default void onReceiveIncomingMessage(long messageId, long threadId, String senderUri, String senderName,
            String text, String globalMsgId, String dateTime) {
    }

    default void onReceiveLocationMessage(long messageId, long threadId, String senderUri, String senderName,
            String location, String dateTime) {
    }

    /**
     * duration arrives as a String and the time as a long timeStamp.
     */
    default void onReceiveMissCall(int type, String callerUri, String callerName, String callerId, String duration,
            long timeStamp) {
    }
}
