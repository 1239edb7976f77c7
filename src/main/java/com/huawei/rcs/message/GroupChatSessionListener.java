/*
 * Callbacks that GroupChatSession uses to carry out client requests, each keyed by the group name
 * it holds.
 */
package com.huawei.rcs.message;

import java.util.List;

public interface GroupChatSessionListener {
    void addParticipants(String groupName, List participants);

    void leaveGroup(String groupName);

    void removeParticipants(String groupName, List participants);

    long sendGroupTextMessage(String groupName, String text);
}
