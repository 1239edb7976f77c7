/*
 * Reads and writes the one-to-one chat-session rows through the provider's "singlechat" URI, each
 * row tied to a thread id. The lookups, the delete and the conversation-id update all select with
 * the same thread_id condition. Delete and update therefore act on every row of a thread, while
 * the two lookups read only the first. Each query closes its cursor before returning.
 */
package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.rcs.message.provider.MessageProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-to-one chat sessions (rcs_single_chat): for each thread the conversation id it is sent
 * under and the peer's contact URI.
 */
public class SingleChatTable {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(MessageProvider.BASE_URI, "singlechat");

    /**
     * Shared selection; its one argument is the thread id as text, so thread 42 is passed as "42".
     */
    private static final String BY_THREAD = "thread_id=?";

    /**
     * Returns the resolver's result for the insert; this method does not look for an existing row
     * of the thread, so two calls for one thread ask for two rows.
     */
    public static Uri addSingleChatEntry(ContentResolver resolver, long threadId, String conversationId,
            String contactUri, long date, String sessionId, int status, String number, String peerUri) {
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        values.put("conversation_id", conversationId);
        values.put("contact_uri", contactUri);
        values.put("date", date);
        values.put("session_id", sessionId);
        values.put("status", status);
        values.put("number", number);
        values.put("peer_uri", peerUri);
        return resolver.insert(CONTENT_URI, values);
    }

    public static boolean checkByThreadId(ContentResolver resolver, long threadId) {
        Cursor cursor = resolver.query(CONTENT_URI, new String[] {"_id"}, BY_THREAD,
                new String[] {String.valueOf(threadId)}, null);
        // A null cursor is treated as "no session", the same as no matching row.
        if (cursor == null) {
            return false;
        }
        try {
            // Only _id is fetched because existence is all that matters; true as soon as one row
            // matches.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public static int deleteByThreadId(ContentResolver resolver, long threadId) {
        // Returns the number of rows removed, 0 when the thread had none.
        return resolver.delete(CONTENT_URI, BY_THREAD, new String[] {String.valueOf(threadId)});
    }

    /**
     * The contact URIs of all one-to-one chats.
     */
    public static List getContactUriList(Context context) {
        List<String> uris = new ArrayList<String>();
        // No selection, so the contact URIs of every thread are read, one list entry per row.
        Cursor cursor = context.getContentResolver().query(CONTENT_URI, new String[] {"contact_uri"}, null, null,
                null);
        // A null cursor yields an empty list, never null.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    uris.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        return uris;
    }

    /**
     * Null when the thread has no chat session.
     */
    public static String getConversationIdByThreadId(ContentResolver resolver, long threadId) {
        Cursor cursor = resolver.query(CONTENT_URI, new String[] {"conversation_id"}, BY_THREAD,
                new String[] {String.valueOf(threadId)}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first matching row is read.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the rows changed; 0 means the thread has no session, and no row is created then.
     */
    public static int updateConversationId(ContentResolver resolver, long threadId, String conversationId) {
        ContentValues values = new ContentValues();
        values.put("conversation_id", conversationId);
        return resolver.update(CONTENT_URI, values, BY_THREAD, new String[] {String.valueOf(threadId)});
    }
}
