/*
 * Reads and writes file-transfer records through the provider at CONTENT_URI. A record is inserted
 * once with addFileTransferEntry and then changed in place through the private update helper as
 * the transfer moves on: transfer id, names, message link, status, progress and size. The lookups
 * return cursors over every column, and the caller must close them. The two status readers and
 * getFileTransferInfoByAttachedMessageId close their own cursors. Values passed in are bound as
 * selection arguments; the only text joined into the SQL is fixed clauses.
 */
package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.rcs.message.provider.MessageProvider;

/**
 * The file transfers (rcs_file_transfer), one row (record) per file sent or received. msg_id is
 * the message the file is attached to in the table of its chat type (1 one-to-one, 2 group, 3
 * mass); type 1 marks a received file. transfer_status follows the transfer: 0 ready, 1 offered,
 * 2 running (with transfer_progress), then its outcome.
 */
public class FileTransferTable {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(MessageProvider.BASE_URI, "filetransfer");

    /**
     * A single "*" column asks the provider for every column of the row.
     */
    public static final String[] PROJECTION = {"*"};

    /**
     * The record-id delete, the record-id query and the update helper share this selection.
     * updateGlobalMsgIdByRecordId uses its own selection, which also matches chat_type.
     */
    private static final String BY_RECORD = "_id=?";

    public static Uri addFileTransferEntry(ContentResolver resolver, long msgId, long threadId, int type,
            String fileName, String compressPath, String fileType, long fileSize, String filePath, int duration,
            long transferId, int state, String peerName, String peerUri, String globalMsgId, String globalDate,
            String globalTransId, int chatType, String fileDownloadUrl, long fileValidity, int transferType,
            String contributionId, String replyToContributionId, String replyTo, String fileHash, boolean needDisplay,
            String fileId, int serviceKind) {
        // The state argument goes to the state column, not to transfer_status. The status readers
        // and updateFileReadyStatusAsFailed read only transfer_status, which
        // updateTransferStatusAndProgress writes later.
        ContentValues values = new ContentValues();
        values.put("msg_id", msgId);
        values.put("thread_id", threadId);
        values.put("type", type);
        values.put("file_name", fileName);
        values.put("compress_path", compressPath);
        values.put("file_type", fileType);
        values.put("file_size", fileSize);
        values.put("file_path", filePath);
        values.put("file_duration", duration);
        values.put("transfer_id", transferId);
        values.put("state", state);
        values.put("peer_uri", peerUri);
        // peerName and peerUri come in that order but go to separate columns, so swapping the
        // arguments at a call site swaps the stored values.
        values.put("peer_name", peerName);
        values.put("global_msg_id", globalMsgId);
        values.put("global_date", globalDate);
        values.put("global_trans_id", globalTransId);
        values.put("chat_type", chatType);
        values.put("file_download_url", fileDownloadUrl);
        values.put("file_validity", fileValidity);
        values.put("transfer_type", transferType);
        values.put("contribution_id", contributionId);
        values.put("reply_to_contribution_id", replyToContributionId);
        values.put("reply_to", replyTo);
        values.put("file_hash", fileHash);
        // The flag is stored as 1 or 0.
        values.put("need_display", needDisplay ? 1 : 0);
        values.put("file_id", fileId);
        values.put("service_kind", serviceKind);
        return resolver.insert(CONTENT_URI, values);
    }

    public static int deleteByThreadId(ContentResolver resolver, long threadId, int chatType) {
        // Both thread id and chat type must match, so records of the same thread id under another
        // chat type are kept; returns the number of rows removed.
        return resolver.delete(CONTENT_URI, "thread_id=? AND chat_type=?",
                new String[] {String.valueOf(threadId), String.valueOf(chatType)});
    }

    public static int deleteFileByMsgId(ContentResolver resolver, long msgId, int chatType) {
        return resolver.delete(CONTENT_URI, "msg_id=? AND chat_type=?",
                new String[] {String.valueOf(msgId), String.valueOf(chatType)});
    }

    public static int deleteFileByRecordId(ContentResolver resolver, long recordId) {
        return resolver.delete(CONTENT_URI, BY_RECORD, new String[] {String.valueOf(recordId)});
    }

    /**
     * The transfer of the file attached to a message, or null.
     */
    public static FileTransferEntry getFileTransferInfoByAttachedMessageId(Context context, long msgId, int chatType) {
        // Queries through MessageTable's shared resolver, not through the context argument, which
        // this method does not use.
        Cursor cursor = queryByMessageId(MessageTable.contentResolver, msgId, chatType);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first matching record is used when several share the message id and chat
            // type; no match gives null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            FileTransferEntry entry = new FileTransferEntry();
            // The mapping from columns to fields lives in MessageTable.fillFileTransferEntry.
            MessageTable.getInstance().fillFileTransferEntry(cursor, entry);
            return entry;
        } finally {
            cursor.close();
        }
    }

    /**
     * The transfer status of a sent (sentbox) or received file, or -1 when there is none.
     */
    public static int getFileTransferStatusByGlobalTransId(ContentResolver resolver, String globalTransId,
            boolean sentbox) {
        // For example, sentbox true matches rows whose type is not 1 and returns the
        // transfer_status of the first row found.
        return status(resolver, "global_trans_id=? AND " + direction(sentbox), globalTransId);
    }

    public static int getFileTransferStatusByMsgId(ContentResolver resolver, long msgId, boolean sentbox) {
        return status(resolver, "msg_id=? AND " + direction(sentbox), String.valueOf(msgId));
    }

    private static String direction(boolean sentbox) {
        // Returns a fixed clause that both callers append after their bound condition.
        return sentbox ? "type<>1" : "type=1";
    }

    private static int status(ContentResolver resolver, String selection, String arg) {
        // Reads only transfer_status. When several rows match, the first one the provider returns
        // wins. No match and a null cursor both give -1.
        Cursor cursor = resolver.query(CONTENT_URI, new String[] {"transfer_status"}, selection, new String[] {arg},
                null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    public static Cursor queryByGlobalMsgId(ContentResolver resolver, String globalMsgId, int chatType) {
        return resolver.query(CONTENT_URI, PROJECTION, "global_msg_id=? AND chat_type=?",
                new String[] {globalMsgId, String.valueOf(chatType)}, null);
    }

    public static Cursor queryByGlobalTransId(ContentResolver resolver, String globalTransId) {
        return resolver.query(CONTENT_URI, PROJECTION, "global_trans_id=?", new String[] {globalTransId}, null);
    }

    /**
     * Turns the id into text and reuses queryByMsgId, which takes the id as a string.
     */
    public static Cursor queryByMessageId(ContentResolver resolver, long msgId, int chatType) {
        return queryByMsgId(resolver, String.valueOf(msgId), chatType);
    }

    public static Cursor queryByMsgId(ContentResolver resolver, String msgId, int chatType) {
        return resolver.query(CONTENT_URI, PROJECTION, "msg_id=? AND chat_type=?",
                new String[] {msgId, String.valueOf(chatType)}, null);
    }

    public static Cursor queryByRecordId(ContentResolver resolver, long recordId) {
        return resolver.query(CONTENT_URI, PROJECTION, BY_RECORD, new String[] {String.valueOf(recordId)}, null);
    }

    public static Cursor queryByTransferId(ContentResolver resolver, long transferId) {
        return resolver.query(CONTENT_URI, PROJECTION, "transfer_id=?", new String[] {String.valueOf(transferId)},
                null);
    }

    /**
     * One row, one column: the number of file records.
     */
    public static Cursor queryFileRecordCount(ContentResolver resolver) {
        // With count(*) as the projection, the provider returns one row whose column 0 holds the
        // total; the caller closes the cursor.
        return resolver.query(CONTENT_URI, new String[] {"count(*)"}, null, null, null);
    }

    /**
     * Attaches a record to its message and stores the file content (a location or a vCard as
     * text) in file_path.
     */
    public static int updateFileMsgIdAndFileContent(ContentResolver resolver, long recordId, long msgId,
            String fileContent, int chatType) {
        // msg_id and chat_type are written together because every lookup here by msg_id also
        // matches chat_type.
        ContentValues values = new ContentValues();
        values.put("msg_id", msgId);
        values.put("file_path", fileContent);
        values.put("chat_type", chatType);
        return update(resolver, recordId, values);
    }

    /**
     * Transfers still ready (0), offered (1) or running (2) when the app starts can no longer
     * finish: they are marked failed (4).
     */
    public static int updateFileReadyStatusAsFailed(ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put("transfer_status", 4);
        // Received files (type 1) are left alone, so only outgoing records in status 0, 1 or 2
        // become 4. The method returns how many rows changed.
        return resolver.update(CONTENT_URI, values, "transfer_status IN (0,1,2) AND type<>1", null);
    }

    /**
     * Writes the named columns of an entry to its record.
     */
    public static int updateFileTransfer(ContentResolver resolver, FileTransferEntry entry, String[] columns) {
        ContentValues values = new ContentValues();
        // Only file_validity and global_trans_id are written; any other column name in the array
        // is ignored.
        for (String column : columns) {
            if ("file_validity".equals(column)) {
                values.put(column, entry.getFileValidity());
            } else if ("global_trans_id".equals(column)) {
                values.put(column, entry.getGlobalTransId());
            }
        }
        // Targets the record through the entry's record id.
        return update(resolver, entry.getRecordId(), values);
    }

    public static int updateGlobalMsgIdByRecordId(ContentResolver resolver, long recordId, String globalMsgId,
            int chatType) {
        ContentValues values = new ContentValues();
        // chat_type must match as well, so a record id stored under another chat type updates
        // nothing and 0 is returned.
        values.put("global_msg_id", globalMsgId);
        return resolver.update(CONTENT_URI, values, "_id=? AND chat_type=?",
                new String[] {String.valueOf(recordId), String.valueOf(chatType)});
    }

    /**
     * Stores the thumbnail downloaded for the file of a message, by its global id.
     */
    public static int updateThumbPath(ContentResolver resolver, String globalMsgId, String thumbPath) {
        ContentValues values = new ContentValues();
        values.put("compress_path", thumbPath);
        // Updates every record with this global message id, in any chat type. It writes
        // compress_path, the same column that updateTransferCompressedFilename sets.
        return resolver.update(CONTENT_URI, values, "global_msg_id=?", new String[] {globalMsgId});
    }

    public static int updateTransferCompressedFilename(ContentResolver resolver, long recordId, String fileName) {
        ContentValues values = new ContentValues();
        values.put("compress_path", fileName);
        return update(resolver, recordId, values);
    }

    public static int updateTransferFullFilename(ContentResolver resolver, long recordId, String fileName) {
        ContentValues values = new ContentValues();
        values.put("file_name", fileName);
        return update(resolver, recordId, values);
    }

    public static int updateTransferId(ContentResolver resolver, long recordId, long transferId) {
        ContentValues values = new ContentValues();
        values.put("transfer_id", transferId);
        return update(resolver, recordId, values);
    }

    public static int updateTransferStatusAndProgress(ContentResolver resolver, long recordId, int status,
            int progress, int size) {
        // Widens the ints to long and delegates; e.g. progress 512 with size 2048 stores
        // transfer_progress 512 and file_size 2048.
        return updateTransferStatusAndProgress(resolver, recordId, status, (long) progress, (long) size);
    }

    /**
     * size is the file size when known (above 0); it is left as stored otherwise.
     */
    public static int updateTransferStatusAndProgress(ContentResolver resolver, long recordId, int status,
            long progress, long size) {
        ContentValues values = new ContentValues();
        values.put("transfer_status", status);
        values.put("transfer_progress", progress);
        // A size of 0 or less keeps the stored file_size; e.g. status 2, progress 100 and size 0
        // write only the status and the progress.
        if (size > 0) {
            values.put("file_size", size);
        }
        return update(resolver, recordId, values);
    }

    private static int update(ContentResolver resolver, long recordId, ContentValues values) {
        // Returns the number of rows changed, which is 0 when no record has that id.
        return resolver.update(CONTENT_URI, values, BY_RECORD, new String[] {String.valueOf(recordId)});
    }
}
