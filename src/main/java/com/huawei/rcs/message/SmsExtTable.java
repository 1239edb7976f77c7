/*
 * Writes, finds and updates the extension rows of one-to-one messages through the provider's
 * "smsext" URI. A row is created by addMessageExtEntry for a message or by addFileEntry for a
 * file, then amended by the update methods. Most updates select by msg_id through the private
 * update helper; others select by global id, file id or thread and so may change several rows. The
 * query methods hand back the open cursor, which the caller must close.
 */
package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.rcs.message.provider.MessageProvider;

/**
 * The extension rows of the one-to-one messages (rcs_sms_ext), one per message (msg_id): the RCS
 * details the sms table has no column for, such as the global id and date, contribution and
 * reply ids, service kind, the display-notice state (status 1 a notice still to send, 0 sent, 2
 * refused), the file of a file message, the SMS segment numbers and the backup id. The SIP
 * instance id of a message is kept in its body column.
 */
public class SmsExtTable {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(MessageProvider.BASE_URI, "smsext");

    /**
     * "*" returns every column, so callers read values by column name rather than by position.
     */
    public static final String[] PROJECTION = {"*"};

    /**
     * Selection used by most single-message updates; the id goes as text, so message 7 is passed
     * as "7".
     */
    private static final String BY_MSG_ID = "msg_id=?";

    /**
     * Stores the row of a file message; isBurn is written as 1 or 0, and the date is written as
     * text, as addMessageExtEntry does.
     */
    public static void addFileEntry(ContentResolver resolver, long msgId, long date, boolean isIncoming, int read,
            String fileName, String fileLabel, String filePath, String fileType, boolean isBurn, String address,
            long fileSize, int serviceKind, String globalMsgId) {
        ContentValues values = new ContentValues();
        values.put("msg_id", msgId);
        values.put("date", String.valueOf(date));
        values.put("read", read);
        values.put("file_name", fileName);
        values.put("file_label", fileLabel);
        values.put("file_path", filePath);
        values.put("file_type", fileType);
        values.put("is_burn", isBurn ? 1 : 0);
        values.put("address", address);
        values.put("file_size", fileSize);
        values.put("service_kind", serviceKind);
        values.put("global_id", globalMsgId);
        resolver.insert(CONTENT_URI, values);
    }

    /**
     * Stores the extension row of a message; the date column gets the moment of this call, while
     * the sender's globalDate goes to global_date.
     */
    public static void addMessageExtEntry(ContentResolver resolver, long msgId, long threadId, boolean track, int read,
            String globalMsgId, String globalDate, String serviceType, String address, String contributionId,
            String replyToContributionId, String replyTo, boolean needDisplay, int serviceKind, String refferedByUri,
            int requestDeliveredNotify) {
        ContentValues values = new ContentValues();
        values.put("msg_id", msgId);
        values.put("thread_id", threadId);
        // Booleans are kept as 1 or 0, here and for need_display.
        values.put("track", track ? 1 : 0);
        values.put("read", read);
        values.put("global_id", globalMsgId);
        values.put("global_date", globalDate);
        values.put("date", String.valueOf(System.currentTimeMillis()));
        values.put("type", serviceType);
        values.put("address", address);
        values.put("contribution_id", contributionId);
        values.put("reply_to_contribution_id", replyToContributionId);
        values.put("reply_to", replyTo);
        values.put("need_display", needDisplay ? 1 : 0);
        values.put("service_kind", serviceKind);
        values.put("reffered_by_uri", refferedByUri);
        values.put("request_delivered_notify", requestDeliveredNotify);
        resolver.insert(CONTENT_URI, values);
    }

    /**
     * Removes every extension row of the thread; returns how many were removed.
     */
    public static int deleteByThreadId(ContentResolver resolver, long threadId) {
        return resolver.delete(CONTENT_URI, "thread_id=?", new String[] {String.valueOf(threadId)});
    }

    public static int deleteMessageExt(ContentResolver resolver, long msgId) {
        return resolver.delete(CONTENT_URI, BY_MSG_ID, new String[] {String.valueOf(msgId)});
    }

    /**
     * Same as queryByMsgId; the returned cursor may be null and must be closed by the caller.
     */
    public static Cursor query(ContentResolver resolver, long msgId) {
        return queryByMsgId(resolver, msgId);
    }

    /**
     * Same as queryByGlobalMsgId.
     */
    public static Cursor query(ContentResolver resolver, String globalMsgId) {
        return queryByGlobalMsgId(resolver, globalMsgId);
    }

    /**
     * Every row whose file_id matches is returned, with all columns.
     */
    public static Cursor queryByFileId(ContentResolver resolver, String fileId) {
        return resolver.query(CONTENT_URI, PROJECTION, "file_id=?", new String[] {fileId}, null);
    }

    public static Cursor queryByGlobalMsgId(ContentResolver resolver, String globalMsgId) {
        return resolver.query(CONTENT_URI, PROJECTION, "global_id=?", new String[] {globalMsgId}, null);
    }

    public static Cursor queryByMsgId(ContentResolver resolver, long msgId) {
        return resolver.query(CONTENT_URI, PROJECTION, BY_MSG_ID, new String[] {String.valueOf(msgId)}, null);
    }

    public static Cursor queryByThreadId(ContentResolver resolver, long threadId) {
        // Ordered by the date column, newest first.
        return resolver.query(CONTENT_URI, PROJECTION, "thread_id=?", new String[] {String.valueOf(threadId)},
                "date DESC");
    }

    /**
     * The rows of one peer address, newest first.
     */
    public static Cursor queryByUri(ContentResolver resolver, String address) {
        return resolver.query(CONTENT_URI, PROJECTION, "address=?", new String[] {address}, "_id DESC");
    }

    /**
     * Same query as queryByFileId; the instance id is read from the body column of the returned
     * rows.
     */
    public static Cursor queryInstaneIdByFileId(ContentResolver resolver, String fileId) {
        return queryByFileId(resolver, fileId);
    }

    /**
     * Keeps the segment numbers of a message sent as SMS: this segment, the count and the
     * reference number shared by the segments.
     */
    public static void saveSegmentInfo(long msgId, int currentNumber, int totalNumber, int refNumber) {
        // Takes no resolver: it writes through MessageTable.contentResolver, so that must be
        // usable when this is called.
        ContentValues values = new ContentValues();
        values.put("currentNumber", currentNumber);
        values.put("totalNumber", totalNumber);
        // For segment 2 of 3 with reference 17 the row gets currentNumber 2, totalNumber 3 and
        // RefNumber 17; the column names keep this mixed case.
        values.put("RefNumber", refNumber);
        update(MessageTable.contentResolver, msgId, values);
    }

    public static void saveSmsInfo(long msgId, int currentNumber, int totalNumber, int refNumber) {
        // Same as saveSegmentInfo.
        saveSegmentInfo(msgId, currentNumber, totalNumber, refNumber);
    }

    public static int updateBackupId(ContentResolver resolver, long msgId, int backupId) {
        ContentValues values = new ContentValues();
        values.put("backup_id", backupId);
        return update(resolver, msgId, values);
    }

    public static int updateContributionId(ContentResolver resolver, long threadId, String contributionId) {
        ContentValues values = new ContentValues();
        values.put("contribution_id", contributionId);
        // Sets the contribution id on every row of the thread, not on one message.
        return resolver.update(CONTENT_URI, values, "thread_id=?", new String[] {String.valueOf(threadId)});
    }

    public static int updateFileStatusByFileId(ContentResolver resolver, String fileId, int fileStatus) {
        ContentValues values = new ContentValues();
        values.put("file_status", fileStatus);
        // Changes every row that carries this file id.
        return resolver.update(CONTENT_URI, values, "file_id=?", new String[] {fileId});
    }

    public static int updateFileStatusByMsgId(ContentResolver resolver, long msgId, int fileStatus) {
        ContentValues values = new ContentValues();
        values.put("file_status", fileStatus);
        return update(resolver, msgId, values);
    }

    public static int updateGlobalMsgId(ContentResolver resolver, long msgId, String globalMsgId) {
        ContentValues values = new ContentValues();
        values.put("global_id", globalMsgId);
        return update(resolver, msgId, values);
    }

    public static int updateInstanceIdByGlobalMsgId(ContentResolver resolver, String globalMsgId, String instanceId) {
        ContentValues values = new ContentValues();
        values.put("body", instanceId);
        // The instance id is kept in body; selecting by global id changes every row sharing that
        // id.
        return resolver.update(CONTENT_URI, values, "global_id=?", new String[] {globalMsgId});
    }

    public static int updateInstanceIdByMsgId(ContentResolver resolver, long msgId, String instanceId) {
        ContentValues values = new ContentValues();
        values.put("body", instanceId);
        return update(resolver, msgId, values);
    }

    public static int updateIsHiddenByMsgId(ContentResolver resolver, long msgId, boolean isHidden) {
        ContentValues values = new ContentValues();
        // Stored as 1 or 0.
        values.put("is_hidden", isHidden ? 1 : 0);
        return update(resolver, msgId, values);
    }

    /**
     * Returns the count of rows changed; 0 when no row has that msg_id, and no row is created
     * then.
     */
    private static int update(ContentResolver resolver, long msgId, ContentValues values) {
        return resolver.update(CONTENT_URI, values, BY_MSG_ID, new String[] {String.valueOf(msgId)});
    }
}
