/*
 * On a member-change broadcast, reloads the group by the screen's id and refreshes the title from
 * it.
 */
package com.huawei.rcs.modules.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.message.GroupConversation;

/**
 * The group's members changed: its title shows the new count.
 */
class GroupMemberChangeReceiver extends BroadcastReceiver {
    private final ACT_MessagingGroupChat activity;

    GroupMemberChangeReceiver(ACT_MessagingGroupChat activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        GroupConversation group = GroupConversation.getConversationByGroupId(activity.groupId);
        // With no group found for the id, the held conversation and the title stay as they were.
        if (group != null) {
            activity.conversation = group;
            activity.refreshTitle();
        }
    }
}
