/*
 * Stores favourite messages through the provider at CONTENT_URI and reads them back.
 * addFavoriteMessageById looks the message up in MessageTable and copies its core fields into a
 * FavoriteMessageEntry. It then hands the entry to addFavoriteMessage, which maps every field to a
 * column and inserts the row. The two getters share load, which runs a one-argument selection
 * sorted by date descending and rebuilds each entry column by column. Neither add method uses its
 * context argument.
 */
package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.message.provider.MessageProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages kept as favourites (rcs_favorite): a copy of each message with the group and file
 * details needed to show it apart from its chat.
 */
public class FavoriteTable {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(MessageProvider.BASE_URI, "favorite");

    /**
     * Fills values from the entry and stores it.
     */
    public static Uri addFavoriteMessage(ContentResolver resolver, Context context, ContentValues values,
            FavoriteMessageEntry entry) {
        // The caller's values are filled in place, so any columns it already put are inserted too,
        // and same-named ones are overwritten.
        values.put("msg_id", entry.getMessageId());
        values.put("thread_id", entry.getConversationId());
        values.put("chat_type", entry.getChatType());
        values.put("type", entry.getType());
        // A missing peer stores a null address. load builds a PeerInfo from that column for every
        // row, whether or not it is null.
        values.put("address", entry.getPeer() == null ? null : entry.getPeer().getNumber());
        values.put("body", entry.getBody());
        values.put("global_id", entry.getGlobalMsgId());
        values.put("contribution_id", entry.getContributionId());
        values.put("date", entry.getDateTime());
        values.put("service_kind", entry.getServiceKind());
        values.put("global_group_id", entry.getGlobalGroupId());
        values.put("group_name", entry.getGroupName());
        values.put("msg_service", entry.getMsgService());
        // The boolean is stored as 1 or 0; load reads 1 as true and anything else as false.
        values.put("is_sender", entry.isSender() ? 1 : 0);
        values.put("file_name", entry.getFileName());
        values.put("file_path", entry.getFilePath());
        values.put("thumbnail_path", entry.getThumbnailPath());
        values.put("file_size", entry.getFileSize());
        values.put("file_type", entry.getFileType());
        return resolver.insert(CONTENT_URI, values);
    }

    /**
     * Keeps a stored message as a favourite; returns the favourite's id, or 0 when the message is
     * not found or cannot be stored.
     */
    public static long addFavoriteMessageById(ContentResolver resolver, Context context, long messageId,
            int chatType, long dateTime) {
        // Looks the message up by id and chat type; when it is absent, no favourite is made and 0
        // is returned.
        Message message = MessageTable.getInstance().getMessageByMessageId(messageId, chatType);
        if (message == null) {
            return 0L;
        }
        // Only the core message fields are copied, so the group and file fields of a favourite
        // made here stay null or 0. The key id 0 is never written; the provider assigns the row's
        // _id.
        FavoriteMessageEntry entry = new FavoriteMessageEntry(0L, message.isSender(), message.getPeer(),
                message.getGlobalMsgId(), message.getGlobalMsgTime(), message.getType(), chatType);
        entry.setMessageId(messageId);
        entry.setThreadId(Long.valueOf(message.getConversationId()));
        entry.setBody(message.getBody());
        entry.setContributionId(message.getContributionId());
        // The favourite's date is the dateTime passed in, not the message's own time, and load
        // sorts the favourites by this date.
        entry.setDateTime(dateTime);
        entry.setServiceKind(message.getServiceKind());
        Uri uri = addFavoriteMessage(resolver, context, new ContentValues(), entry);
        // parseId reads the last path segment of the returned Uri, e.g. .../favorite/12 gives 12.
        // A null Uri gives 0.
        return uri == null ? 0L : ContentUris.parseId(uri);
    }

    public static int deleteById(ContentResolver resolver, long id) {
        // Deletes by appending the id to CONTENT_URI, e.g. id 7 targets favorite/7, and returns
        // the number of rows removed.
        return resolver.delete(ContentUris.withAppendedId(CONTENT_URI, id), null, null);
    }

    /**
     * The favourite with this id, or null.
     */
    public static FavoriteMessageEntry getFavoriteMessageEntry(Context context, long id) {
        // An id with no row gives an empty list, and so null.
        List<FavoriteMessageEntry> entries = load(context, "_id=?", String.valueOf(id));
        return entries.isEmpty() ? null : entries.get(0);
    }

    /**
     * The favourites of one chat type, newest first.
     */
    public static List getFavoriteMessageList(Context context, int chatType) {
        // Returns a raw List of FavoriteMessageEntry; a chat type with no favourites gives an
        // empty list.
        return load(context, "chat_type=?", String.valueOf(chatType));
    }

    private static List<FavoriteMessageEntry> load(Context context, String selection, String arg) {
        List<FavoriteMessageEntry> entries = new ArrayList<FavoriteMessageEntry>();
        // The null projection fetches every column, and the single argument is bound to the
        // selection's one placeholder.
        Cursor cursor = context.getContentResolver().query(CONTENT_URI, null, selection,
                new String[] {arg}, "date DESC");
        // A null cursor from the provider yields an empty list rather than null.
        if (cursor == null) {
            return entries;
        }
        try {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks a
                // column, which aborts the whole load. No column holds the global message time, so
                // it is passed as null.
                FavoriteMessageEntry entry = new FavoriteMessageEntry(
                        cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("is_sender")) == 1,
                        new PeerInfo(cursor.getString(cursor.getColumnIndexOrThrow("address"))),
                        cursor.getString(cursor.getColumnIndexOrThrow("global_id")), null,
                        cursor.getInt(cursor.getColumnIndexOrThrow("type")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("chat_type")));
                entry.setMessageId(cursor.getLong(cursor.getColumnIndexOrThrow("msg_id")));
                entry.setThreadId(Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("thread_id"))));
                entry.setBody(cursor.getString(cursor.getColumnIndexOrThrow("body")));
                entry.setContributionId(cursor.getString(cursor.getColumnIndexOrThrow("contribution_id")));
                entry.setDateTime(cursor.getLong(cursor.getColumnIndexOrThrow("date")));
                entry.setServiceKind(cursor.getInt(cursor.getColumnIndexOrThrow("service_kind")));
                entry.setGlobalGroupId(cursor.getString(cursor.getColumnIndexOrThrow("global_group_id")));
                entry.setGroupName(cursor.getString(cursor.getColumnIndexOrThrow("group_name")));
                entry.setMsgService(cursor.getString(cursor.getColumnIndexOrThrow("msg_service")));
                entry.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("file_name")));
                entry.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("file_path")));
                entry.setThumbnailPath(cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_path")));
                entry.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("file_size")));
                entry.setFileType(cursor.getString(cursor.getColumnIndexOrThrow("file_type")));
                entries.add(entry);
            }
        } finally {
            // Closing the cursor in finally frees it even when a column lookup throws partway
            // through.
            cursor.close();
        }
        return entries;
    }
}
