/*
 * Keeps chats in memory through ImbStore, ignoring the resolver; thread_id copies the conversation
 * id.
 */
package com.huawei.rcs.imb;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.rcs.message.SingleChatEntry;

/**
 * Stand-in for the engine's backup of one-to-one chats (the engine can't be had); see ImbStore.
 */
public class ImbSingleChatTable {

    public static void addExtSingleChat(ContentResolver resolver, SingleChatEntry chat) {
        ContentValues values = new ContentValues();
        values.put("thread_id", chat.getConversationId());
        values.put("conversation_id", chat.getConversationId());
        values.put("number", chat.getNumber());
        ImbStore.insert("single_chat", values);
    }

    public static Cursor querySingleChatByConvId(ContentResolver resolver, String conversationId) {
        return ImbStore.query("single_chat", "conversation_id", conversationId, null, null);
    }
}
