package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi$BitmapUtils;
import com.huawei.rcs.system.SysApi$FileUtils;
import com.huawei.rcs.utils.logger.Logger;
import java.util.ArrayList;
import java.util.List;

/**
 * Static query helpers over the SMS content provider and the file-transfer, favorite and group
 * tables. Each query closes its cursor in a finally block and turns an exception into a logged
 * default return value, so callers cannot tell a failure from a row that is missing. The static
 * context and contentResolver must be set before any method that uses them is called.
 */
public class MessageTable {
    private static final String TAG = "IM_" + MessageTable.class.getSimpleName();
    private static String cachedValue = null;
    private static String cachedKey = null;
    private static Logger logger = Logger.getLogger(TAG);
    private static MessageTable instance = null;
    static Context context;
    static ContentResolver contentResolver;
    static boolean initialized = false;

    public static long getConversationIdByMessageId(long msgId) {
        // This runs outside the try, so a static context that was never set throws to the caller
        // instead of giving 0.
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(SmsTable$Sms.CONTENT_URI, "" + msgId);
        Cursor cursor = null;
        long threadId = 0;
        try {
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                threadId=cursor.getLong(cursor.getColumnIndex("thread_id"));
            }
        } catch (Exception e) {
            logger.error("getConversationIdByMessageId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns 0 when the message has no row or the lookup failed.
        return threadId;
    }

    protected static int getCustomMessagesUnreadCount(long threadId, String serviceCenter) {
        Cursor cursor = null;
        ContentResolver resolver = contentResolver;
        // COUNT(1) always yields exactly one row with one column, so reading column 0 of the first
        // row is enough.
        String[] projection = new String[]{"COUNT(1)"};
        // The order must match the placeholders: read, thread_id, service_center. A read value of
        // 0 selects unread rows.
        String[] selectionArgs = new String[]{String.valueOf(0), String.valueOf(threadId), serviceCenter};
        int count = 0;
        try {
            cursor = resolver.query(SmsTable$Sms.CONTENT_URI, projection,
                    "read = ? AND thread_id = ? AND service_center = ?", selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            logger.error("getCustomMessagesUnreadCount exception.");
            // On failure this gives 0, the same value as a thread with no unread messages.
            count = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    public static Long getDateTimeByMessageId(Context context, long msgId, int chatType) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        Long dateTime = 0L;
        try {
            // A chatType of 1 reads the SMS row and 2 asks GroupMessageTable. Any other value
            // leaves the default of 0.
            if (1 == chatType) {
                Uri uri = Uri.withAppendedPath(SmsTable$Sms.CONTENT_URI, "" + msgId);
                cursor = resolver.query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    dateTime = cursor.getLong(cursor.getColumnIndex("date"));
                }
            } else if (2 == chatType) {
                dateTime = GroupMessageTable.getGroupDateTimeMessageByMsgId(context, msgId);
            }
        } catch (Exception e) {
            logger.error("getDateTimeByMessageId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        logger.debug("getDateTimeByMessageId dateTime = " + dateTime + " chatType = " + chatType);
        return dateTime;
    }

    protected static TextMessage getDraftByConversationId(long conversationId) {
        ContentResolver resolver = contentResolver;
        String[] projection = new String[]{"*"};
        Uri uri = Uri.withAppendedPath(SmsTable$Sms$Conversations.CONTENT_URI, String.valueOf(conversationId));
        Cursor cursor = null;
        TextMessage textMessage = null;
        try {
            // Only rows of type 3 are taken, and only the first matching row becomes the draft.
            cursor = resolver.query(uri, projection, "type='3'", null, null);
            if (cursor != null && cursor.moveToFirst()) {
                long messageId = cursor.getLong(cursor.getColumnIndex("_id"));
                String body = cursor.getString(cursor.getColumnIndex("body"));
                String num = cursor.getString(cursor.getColumnIndex("address"));
                PeerInfo peerInfo = new PeerInfo(num);
                textMessage = new TextMessage(messageId, true, peerInfo, "", "", body, 1);
                textMessage.setStatus(2);
                textMessage.setConversationId(conversationId);
                logger.debug(" getDraftByConversationId body = " + body);
            }
            // This return runs after the finally block closes the cursor. The return below is
            // reached only after an exception, and it hands back whatever was built before the
            // failure, or null if the query itself failed.
            return textMessage;
        } catch (Exception e) {
            logger.error("getDraftByConversationId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return textMessage;
    }

    protected static TextMessage getDraftByNumber(String number) {
        // Resolves the address to a conversation id first and then reuses the lookup by
        // conversation id.
        return getDraftByConversationId(getConversationIdByAddress(number));
    }

    public static int getDurationByMessageIdFromExtendedDB(Context context, long msgId, int chatType) {
        ContentResolver resolver = context.getContentResolver();
        int duration = 0;
        Cursor cursor = null;
        try {
            cursor = FileTransferTable.queryByMessageId(resolver, msgId, chatType);
            if (cursor != null && cursor.moveToFirst()) {
                duration = cursor.getInt(cursor.getColumnIndex("file_duration"));
            }
        } catch (Exception e) {
            logger.error("getDurationByMessageIdFromExtendedDB", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return duration;
    }

    public static List getFavoritMessageList(int type) {
        return FavoriteTable.getFavoriteMessageList(context, type);
    }

    public static FavoriteMessageEntry getFavoriteMessageEntryByMessageId(long messageId) {
        // Ids of zero or below return null without querying the table.
        return messageId <= 0 ? null : FavoriteTable.getFavoriteMessageEntry(context, messageId);
    }

    public static String getFilePathByMessageIdFromExtendedDB(Context context, long msgId, int chatType) {
        ContentResolver resolver = context.getContentResolver();
        String filePath = null;
        Cursor cursor = null;
        try {
            cursor = FileTransferTable.queryByMessageId(resolver, msgId, chatType);
            if (cursor != null && cursor.moveToFirst()) {
                filePath = cursor.getString(cursor.getColumnIndex("file_name"));
            }
        } catch (Exception e) {
            logger.error("getFilePathByMessageIdFromExtendedDB", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }

    public static int getFileTransferEntryCount() {
        int cnt = 0;
        Cursor cursor = null;
        try {
            cursor = FileTransferTable.queryFileRecordCount(contentResolver);
            if (cursor != null && cursor.moveToFirst()) {
                cnt = cursor.getInt(0);
            }
        } catch (Exception e) {
            logger.error("getFileTransferEntryCount", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        logger.debug("getFileTransferEntryCount count = " + cnt);
        return cnt;
    }

    public static String getFileTransferIddMessageId(long msgId, int chatType) {
        ContentResolver resolver = contentResolver;
        String fileTransId = null;
        Cursor cursor = null;
        try {
            cursor = FileTransferTable.queryByMessageId(resolver, msgId, chatType);
            if (cursor != null && cursor.moveToFirst()) {
                // Unlike the other lookups, this one throws when the column is missing. The catch
                // turns that into a null result.
                fileTransId = cursor.getString(cursor.getColumnIndexOrThrow("global_trans_id"));
            }
        } catch (Exception e) {
            logger.error("getFileTransferIddMessageId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        logger.info("getFileTransferIddMessageId fileTransId = " + fileTransId);
        return fileTransId;
    }

    public static long getFileTransferMsgIdByRecordId(long recordId) {
        ContentResolver resolver = contentResolver;
        Cursor cursor = null;
        // -1 means no record was found or msg_id could not be parsed.
        long msgId = -1;
        try {
            cursor = FileTransferTable.queryByRecordId(resolver, recordId);
            if (cursor != null && cursor.moveToFirst()) {
                // msg_id is stored as a string. A null or non-numeric value makes parseLong throw,
                // and the catch then leaves the result at -1.
                msgId = Long.parseLong(cursor.getString(cursor.getColumnIndex("msg_id")));
            }
        } catch (Exception e) {
            logger.error("getFileTransferMsgIdByRecordId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msgId;
    }

    public static long getFileTransferMsgIdByRecordId(Context context, long recordId) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        long msgId = -1;
        try {
            cursor = FileTransferTable.queryByRecordId(resolver, recordId);
            if (cursor != null && cursor.moveToFirst()) {
                msgId = Long.parseLong(cursor.getString(cursor.getColumnIndex("msg_id")));
            }
        } catch (Exception e) {
            logger.error("getFileTransferMsgIdByRecordId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msgId;
    }

    protected static int getFileTransferStatusByGlobalTransId(String fileTransId, boolean sentbox) {
        return FileTransferTable.getFileTransferStatusByGlobalTransId(contentResolver, fileTransId, sentbox);
    }

    public static int getFileTransferStatusByMsgId(long messageId, boolean sentbox) {
        return FileTransferTable.getFileTransferStatusByMsgId(contentResolver, messageId, sentbox);
    }


    protected static List getGroupMessageListExt(String contactId, long startIndex, int count, boolean isSMS) {
        long currentTime = System.currentTimeMillis();
        // A count of zero or less falls back to an initial capacity of 100. This only sizes the
        // list and does not limit it.
        List list = new ArrayList(count > 0 ? count : 100);
        Cursor cursor = null;
        try {
            cursor = queryGroupMessageCursor(contactId, startIndex, count, isSMS);
            fillGroupMessageList(list, cursor, isSMS);
            long useTime = System.currentTimeMillis() - currentTime;
            LogApi.d(TAG, "getGroupMessageListExt() group result size:" + list.size() + ",useTime:" + useTime);
        } catch (Exception e) {
            logger.error("getGroupMessageListExt() ,fromTime:" + startIndex + ",limit:" + count, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // This elapsed time also includes closing the cursor, so it can exceed the useTime logged
        // above.
        logger.debug(
                "getGroupMessageListExt() referredbyUri" + contactId + ",fromTime:" + startIndex + ",limit:" + count
                        + ",size:" + list.size() + ",useTime:" + (System.currentTimeMillis() - currentTime));
        return list;
    }

    public static Bitmap getImageFromDb(long msgId, int chatType) {
        Bitmap bMap = null;
        // The compressed copy is preferred. The original file path is tried only when the
        // compressed file does not exist.
        String filePath = getCompressFilePathByMessageIdFromExtDB(context, msgId, chatType);
        boolean bExist = SysApi$FileUtils.isFileExist(filePath);
        logger.debug("getImageFromDb() compressFilePath = " + filePath + " messageId = " + msgId + "\u3000bExist = " + bExist);
        if (!bExist) {
            filePath = getFilePathByMessageIdFromExtendedDB(context, msgId, chatType);
            bExist = SysApi$FileUtils.isFileExist(filePath);
            logger.debug("getImageFromDb() imageFilePath = " + filePath + "\u3000bExist = " + bExist);
        }
        // Returns null when neither file exists.
        if (bExist) {
            bMap = SysApi$BitmapUtils.createBitMap(context, filePath);
        }
        return bMap;
    }

    public static MessageTable getInstance() {
        return instance;
    }

    public static RcsMessageDetail getMessageEntryByMessageId(Context ctx, long messageId) {
        RcsMessageDetail ms = null;
        ContentResolver resolver = ctx.getContentResolver();
        // The detail object is created before the query. An id with no matching row, or a failed
        // query, therefore returns an unfilled object rather than null.
        ms = new RcsMessageDetail(ctx);
        logger.debug("getMessageEntryByMessageId message ID: " + messageId);
        // messageId is a long, so building the selection by concatenation cannot inject quotes.
        String selection = "_id='" + messageId + "'";
        Cursor cursor = null;
        String[] projection = new String[]{"*"};
        try {
            cursor = resolver.query(SmsTable$Sms.CONTENT_URI, projection, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                fillSingleMessageByCursor(ctx, ms, cursor);
            }
        } catch (Exception e) {
            logger.error("getMessageEntryByMessageId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ms;
    }

    protected static List getMessageList(long conversationId, int chatType, ModeInfo beginInfo) {
        // A missing ModeInfo returns null, while any other failure returns a list that may be
        // empty. Callers must handle both cases.
        if (beginInfo == null) {
            LogApi.e(TAG, "getMessagesCursor modeInfo is null");
            return null;
        }
        int modeType = beginInfo.getMode();
        // The limit is read from index, isLatest from dirty, and the start time from timestamp.
        int count = beginInfo.index;
        boolean isLatest = beginInfo.dirty;
        long dateTime = beginInfo.timestamp;
        long startTime = System.currentTimeMillis();
        List list = new ArrayList(count > 0 ? count : 100);
        Cursor cursor = null;
        try {
            // chatType 1 reads the one-to-one SMS messages. Every other value is treated as a
            // group chat.
            if (chatType == 1) {
                cursor = getMessagesCursor(conversationId, beginInfo);
                fillMessageList(list, cursor, isLatest);
            } else {
                cursor = getGroupMessagesCursor(conversationId, beginInfo);
                fillGroupMessageList(list, cursor, isLatest);
            }
        } catch (Exception e) {
            LogApi.e(TAG, "getMessageList conversationId exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        long endTime = System.currentTimeMillis();
        LogApi.i(TAG,
                "getMessageList result size : " + list.size() + " conversationId : " + conversationId
                        + " chatType : " + chatType + " modeType : " + modeType + " limit : " + count
                        + " isLatest : " + isLatest + " dateTime : " + dateTime
                        + " useTime : " + (endTime - startTime));
        return list;
    }

    public static RcsMessageDetail getNoRecipientDraft(Context ctx) {
        ContentResolver resolver = ctx.getContentResolver();
        Cursor cursor = null;
        String[] projection = new String[]{"*"};
        RcsMessageDetail rcsMessageDetail = null;
        // A draft with a null or empty address counts as having no recipient. Sorting by date
        // descending makes the newest such draft the one returned.
        String where = "(address is null or address = '') and type='3'";
        try {
            Uri uri = SmsTable$Sms$Draft.CONTENT_URI;
            cursor = resolver.query(uri, projection, where, null, "date desc");
            logger.debug(" getNoRecipientDraft where = " + where);
            // Returns null when there is no such draft or when the query fails.
            if (cursor != null && cursor.moveToFirst()) {
                rcsMessageDetail = new RcsMessageDetail(ctx);
                long messageId = cursor.getLong(cursor.getColumnIndex("_id"));
                long conversationId = cursor.getLong(cursor.getColumnIndex("thread_id"));
                String body = cursor.getString(cursor.getColumnIndex("body"));
                rcsMessageDetail.setId(messageId);
                rcsMessageDetail.setConversationId(conversationId);
                rcsMessageDetail.setBody(body);
                logger.debug("getNoRecipientDraft body = " + body);
            }
        } catch (Exception e) {
            logger.error("getNoRecipientDraft exception error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rcsMessageDetail;
    }

    public static int getPTTDurationByMessageIdFromExtendedDB(Context context, long msgId, int msgboxType) {
        int duration = 0;
        ContentResolver resolver = contentResolver;
        Cursor cursor = null;
        try {
            // The box type is passed where the other lookups pass chatType, and this lookup always
            // uses the static resolver.
            cursor = FileTransferTable.queryByMessageId(resolver, msgId, msgboxType);
            if (cursor != null && cursor.moveToFirst()) {
                duration = cursor.getInt(cursor.getColumnIndex("file_duration"));
            }
        } catch (Exception e) {
            logger.error("getPTTDurationByMessageIdFromExtendedDB", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return duration;
    }

}
