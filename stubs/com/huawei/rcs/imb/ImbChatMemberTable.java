/*
 * Keeps members in ImbStore's in-memory chat_member table, ignoring the resolver; lookups give
 * null on no match.
 */
package com.huawei.rcs.imb;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.rcs.message.GroupMember;

/**
 * Stand-in for the engine's backup of group members (the engine can't be had); see ImbStore.
 */
public class ImbChatMemberTable {

    public static void addChatMember(ContentResolver resolver, GroupMember member) {
        ContentValues values = new ContentValues();
        values.put("thread_id", member.getThreadId());
        values.put("global_group_id", member.getGlobalGroupId());
        values.put("address", member.getAddress());
        values.put("role", member.getRole());
        values.put("status", member.getStatus());
        ImbStore.insert("chat_member", values);
    }

    public static Cursor queryByAddress(ContentResolver resolver, String globalGroupId, String address) {
        return ImbStore.query("chat_member", "global_group_id", globalGroupId, "address", address);
    }

    public static Cursor queryByThreadId(ContentResolver resolver, long threadId) {
        return ImbStore.query("chat_member", "thread_id", threadId, null, null);
    }
}
