package com.huawei.rcs.imb;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.rcs.message.ChatGroupEntry;

/**
 * Stand-in for the engine's backup of group chats (the engine can't be had); see ImbStore. A chat
 * kept here takes its row id as its thread id until udpateImbThreadId gives it another.
 */
public class ImbGroupChatTable {

    public static Uri addExtChatGroupEntry(ContentResolver resolver, ChatGroupEntry entry) {
        ContentValues values = new ContentValues();
        values.put("global_group_id", entry.getGlobalGroupId());
        values.put("chat_uri", entry.getChatUri());
        values.put("subject", entry.getSubject());
        values.put("conversation_id", entry.getConversationId());
        Uri uri = ImbStore.insert("group_chat", values);
        ImbStore.update("group_chat", "_id", uri.getLastPathSegment(), "thread_id", uri.getLastPathSegment());
        return uri;
    }

    public static Cursor queryGroupChatByGlobalGroupId(ContentResolver resolver, String globalGroupId) {
        return ImbStore.query("group_chat", "global_group_id", globalGroupId, null, null);
    }

    public static int udpateImbThreadId(ContentResolver resolver, long recordId, long threadId) {
        return ImbStore.update("group_chat", "_id", recordId, "thread_id", threadId);
    }
}
