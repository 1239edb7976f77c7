package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.logger.Logger;
import java.util.ArrayList;
import java.util.List;

public class MessageTable {

    /**
     * These statics must be set before calling methods that use them rather than a Context
     * argument. Only markAllSendingGroupMessageStatusAsFailed checks for null. Methods without a
     * catch block throw if they are unset.
     */
    static Context context;
    static ContentResolver contentResolver;
    private static final String TAG = "IM_" + MessageTable.class.getSimpleName();
    private static String cachedValue = null;
    private static Logger logger = Logger.getLogger(TAG);
    
    /**
     * @param streamId
     * @return entry with file name, size, path and duration
     */
    public static FileTransferEntry getPictureByMessageIdFromExtDB(Context context, long streamId,
            int attType) {
        // The result is never null. When there is no row or the query fails, the name and path are
        // null and the size and duration are 0. Only the first matching row is read.
        ContentResolver contentResolver = context.getContentResolver();

        FileTransferEntry fileTransferEntry = new FileTransferEntry();

        String fileName = null;
        long fileSize = 0;
        String content = null;
        int duration = 0;

        Cursor cursor = null;
        try {
            cursor = FileTransferTable.queryByMessageId(contentResolver, streamId, attType);
            if (cursor != null && cursor.moveToFirst()) {
                int columnId = cursor.getColumnIndex("file_name");
                fileName = cursor.getString(columnId);

                columnId = cursor.getColumnIndex("file_size");
                fileSize = cursor.getLong(columnId);

                columnId = cursor.getColumnIndex("file_path");
                content = cursor.getString(columnId);

                columnId = cursor.getColumnIndex("file_duration");
                duration = cursor.getInt(columnId);
            }
        } catch (Exception e) {
            logger.error("getPictureByMessageIdFromExtDB exception: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        fileTransferEntry.setFileName(fileName);
        fileTransferEntry.setFilesize(fileSize);
        fileTransferEntry.setFileContent(content);
        fileTransferEntry.setDuration(duration);

        return fileTransferEntry;
    }
    
    /**
     * @param streamId
     */
    public static int getReadStatusByMsgId(long streamId) {
        // Defaults to 1, so a missing row or a failed query reads as "read".
        int isReaded = 1;
        Cursor cursor = null;
        try {
            cursor = MessageQueryHelper.queryByMsgId(contentResolver,
                    streamId);
            if (cursor != null && cursor.moveToFirst()) {
                int columnId = cursor.getColumnIndex("read");
                isReaded = cursor.getInt(columnId);
            }
        } catch (Exception e) {
            logger.error("getReadStatusByMsgId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        logger.info("getReadStatusByMsgId isRead = " + isReaded);
        return isReaded;
    }
    
    /**
     * @param threadId
     * @return list of RcsMessageDetail
     */
    public static List getSendNoticeFailedFromSmsExtByThreadId(long threadId) {
        List list = new ArrayList();
        int idIndex = 0;
        int conversationIdIndex = 0;
        int addressIndex = 0;
        int isReadedIndex = 0;
        int bodyIndex = 0;
        int statusIndex = 0;
        int GlobalMsgIdIndex = 0;
        int GlobalDateIndex = 0;
        int indexContributionId = 0;
        int indexNeedDisplay = 0;
        String contributionId = null;
        int iNeedDisplay = 0;

        // status=1 rows of one thread, oldest first. The result is never null; on failure it holds
        // the rows read before the error.
        String selectString = "status=1 and thread_id=" + threadId;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MessageQueryHelper.URI, 
                    MessageQueryHelper.PROJECTION, selectString, null,
                    "date ASC");
            logger.debug("getSendNoticeFailedFromSmsExtByThreadId conversationId = " + threadId);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    RcsMessageDetail rcsDetails = new RcsMessageDetail(context);
                    idIndex = cursor.getColumnIndex("msg_id");
                    long id = cursor.getLong(idIndex);
                    conversationIdIndex = cursor.getColumnIndex("thread_id");
                    long conversationId = cursor.getLong(conversationIdIndex);
                    addressIndex = cursor.getColumnIndex("address");
                    String address = cursor.getString(addressIndex);
                    GlobalMsgIdIndex = cursor.getColumnIndex("global_id");
                    String msgglobalId = cursor.getString(GlobalMsgIdIndex);
                    GlobalDateIndex = cursor.getColumnIndex("date");
                    String globalDate = cursor.getString(GlobalDateIndex);
                    isReadedIndex = cursor.getColumnIndex("read");
                    int isReaded = cursor.getInt(isReadedIndex);
                    bodyIndex = cursor.getColumnIndex("body");
                    String body = cursor.getString(bodyIndex);
                    statusIndex = cursor.getColumnIndex("status");
                    int status = cursor.getInt(statusIndex);
                    indexContributionId = cursor
                            .getColumnIndex("contribution_id");
                    
                    contributionId = cursor.getString(indexContributionId);
                    // Unlike the other columns, a missing need_display column throws here. The
                    // exception is caught below, so the method returns the list built so far,
                    // which is empty because this runs on the first row.
                    indexNeedDisplay = cursor.getColumnIndexOrThrow("need_display");
                    iNeedDisplay = cursor.getInt(indexNeedDisplay);
                    logger.debug("gatherUnreadFromSmsExtByThreadId id = " + id
                            + " threadid = " + conversationId + " address = "
                            + address + " read = " + isReaded + " status = " + status + " contId = " + contributionId
                            +" iNeedDis = "+iNeedDisplay);
                    rcsDetails.setIsRead(isReaded == 1);
                    rcsDetails.setStatus(status);
                    rcsDetails.setConversationId(conversationId);
                    rcsDetails.setAddress(address);
                    rcsDetails.setId(id);
                    rcsDetails.setGlobalMsgId(msgglobalId);
                    rcsDetails.setGlobalDate(globalDate);
                    rcsDetails.setBody(body);
                    rcsDetails.setContributionId(contributionId);
                    rcsDetails.setNeedDisplay(1 == iNeedDisplay ? true : false);
                    list.add(rcsDetails);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            logger.error("getSendNoticeFailedFromSmsExtByThreadId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * @param streamId
     * @return service center
     */
    public static String getServiceTypeMessageId(Context context, String streamId) {
        ContentResolver contentResolver = context.getContentResolver();
        // The id is appended as a path segment to address one SMS row. Returns null when there is
        // no row or the query fails.
        Uri uri = Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI, "" + streamId);
        Cursor cursor = null;
        String serviceCenter = null;
        try {
            cursor = contentResolver.query(uri, new String[] { "service_center" },
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnId = cursor.getColumnIndex("service_center");
                serviceCenter = cursor.getString(columnId);
            }
        } catch (Exception e) {
            serviceCenter = null;
            logger.error("getServiceTypeMessageId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return serviceCenter;
    }

    /**
     * @return amount of records
     */
    public static int getSmsTableEntryCount() {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = SmsTable.Sms.queryEntryCount(contentResolver);

            if (cursor != null && cursor.moveToFirst()) {
                // Reads the first column of the first row. The result is 0 when there is no row or
                // the query fails.
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            logger.error("getSmsTableEntryCount", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        logger.debug("getFileTransferEntryCount count = "+count);
        return count;
    }
    
    /**
     * @param context
     * @param sAddress
     *            remote address
     * @return list of unread file messages, or null if the query gave no cursor
     */
    public static List getUnreadFileMessage(Context context, String sAddress) {
        Cursor cursor = null;
        ArrayList fileMessageList = new ArrayList();
        // Same type='1' and transfer_status='3' filter as markAllFileMessageStatusAsRead, which
        // moves such rows to 9. This query selects by thread, that one by peer_uri.
        String strWhere = "thread_id='" + getConversationIdByAddress(sAddress)
                + "' and type='1' and transfer_status='3'";
        try {
            cursor = contentResolver.query(FileTransferTable.CONTENT_URI, new String[] { "*" },
                    strWhere, null, null);
            // null is returned only when the provider gives no cursor. No rows or an exception
            // give an empty list.
            if (cursor == null) {
                return null;
            }
            int iMessageCount = cursor.getCount();

            if (iMessageCount > 0) {
                cursor.moveToFirst();

                // Walks exactly getCount() rows from the first one, calling
                // addFileMessageFromCursor once per row.
                for (int i = 0; i < iMessageCount; i++) {
                    addFileMessageFromCursor(fileMessageList, cursor);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            logger.error("getAllMessage", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileMessageList;
    }

    /**
     * count of unread messages in the thread
     */
    protected static int getUnreadMessagesCount(long threadId) {
        Cursor cursor = null;
        int count = 0;
        try {
            // COUNT(1) returns one row with the count in column 0. Any failure gives 0.
            cursor = contentResolver.query(
                    SmsTable.Sms.CONTENT_URI,
                    new String[]{ "COUNT(1)" },
                    "read=0 and thread_id =" + threadId,
                    null, null);
            if (null != cursor && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            logger.error("getUnreadMessagesCount exception.");
            count = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }
    
    /**
     *
     * @param streamId
     * @return VCardEntry
     */
    public static VCardEntry getVcardByMessageIdFromExtendedDB(Context context, long streamId,
            int attType) {
        // Returns null when there is no row, the path is empty or the query fails. Only a
        // non-empty path is parsed.
        VCardEntry vCardEntry = null;
        ContentResolver contentResolver = context.getContentResolver();
        String content = null;
        Cursor cursor = null;
        try {
            cursor = FileTransferTable.queryByMessageId(contentResolver, streamId, attType);
            if (cursor != null && cursor.moveToFirst()) {
                int columnId = cursor.getColumnIndex("file_path");
                content = cursor.getString(columnId);
            }
        } catch (Exception e) {
            logger.error("getFilePathByMessageIdFromExtendedDB", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (!TextUtils.isEmpty(content)) {
            vCardEntry = VCardEntry.parse(content);
        }

        return vCardEntry;
    }

    /**
     * Maps a group message type to {message type, flag}.
     */
    protected static int[] mapGroupMsgTypeToMessageType(int groupMessageType) {
        // Always returns two elements: index 0 is the message type and index 1 is a flag. The flag
        // is the only difference between the paired codes, e.g. 102 gives {5, 1} and 103 gives {5,
        // 0}. Both 5s give "rcs.image" in mapMessageTypeToService. Unknown codes give {10, 0}, and
        // code 3 gives a type of -1.
        int[] messageType = new int[2];
        switch (groupMessageType) {
        case 1:
            messageType[0] = 1;
            messageType[1] = 0;
            break;
        case 30:
            messageType[0] = 16;
            messageType[1] = 0;
            break;
        case 60:
            messageType[0] = 14;
            messageType[1] = 0;
            break;
        case 61:
            messageType[0] = 15;
            messageType[1] = 0;
            break;
        case 3:
            messageType[0] = -1;
            messageType[1] = 1;
            break;
        case 4:
            messageType[0] = 1;
            messageType[1] = 1;
            break;
        case 100:
            messageType[0] = 4;
            messageType[1] = 1;
            break;
        case 101:
            messageType[0] = 4;
            messageType[1] = 0;
            break;
        case 102:
            messageType[0] = 5;
            messageType[1] = 1;
            break;
        case 108:
            messageType[0] = 3;
            messageType[1] = 1;
            break;
        case 103:
            messageType[0] = 5;
            messageType[1] = 0;
            break;
        case 109:
            messageType[0] = 3;
            messageType[1] = 0;
            break;
        case 104:
            messageType[0] = 6;
            messageType[1] = 1;
            break;
        case 110:
            messageType[0] = 7;
            messageType[1] = 1;
            break;
        case 105:
            messageType[0] = 6;
            messageType[1] = 0;
            break;
        case 111:
            messageType[0] = 7;
            messageType[1] = 0;
            break;
        case 106:
            messageType[0] = 8;
            messageType[1] = 1;
            break;
        case 107:
            messageType[0] = 8;
            messageType[1] = 0;
            break;
        case 50:
            messageType[0] = 11;
            messageType[1] = 0;
            break;
        case 51:
            messageType[0] = 12;
            messageType[1] = 0;
            break;
        case 52:
            messageType[0] = 13;
            messageType[1] = 0;
            break;
        case 53:
            messageType[0] = 21;
            messageType[1] = 0;
            break;
        case 63:
            messageType[0] = 23;
            messageType[1] = 0;
            break;
        case 64:
            messageType[0] = 24;
            messageType[1] = 0;
            break;
        case 65:
            messageType[0] = 27;
            messageType[1] = 0;
            break;
        default:
            messageType[0] = 10;
            messageType[1] = 0;
            break;
        }
        return messageType;
    }

    /**
     * @param messageType
     * @return service
     */
    protected static String mapMessageTypeToService(int messageType) {
        // Only these types have a service name. 0 and all other types, including 25 from
        // mapServiceToMessageType, give the empty string.
        switch (messageType) {
        case 0:
            return "";
        case 1:
            return "rcs.im";
        case 2:
            return "rcs.sysim";
        case 3:
            return "rcs.location";
        case 4:
            return "rcs.file";
        case 5:
            return "rcs.image";
        case 6:
            return "rcs.ptt";
        case 7:
            return "rcs.video";
        case 8:
            return "rcs.vcard";
        case 17:
            return "rcs.ipsms";
        case 18:
            return "rcs.im.offline_store";
        case 19:
            return "rcs.im.offline_sms";
        case 20:
            return "rcs.im.force_sms";
        case 26:
            return "rcs.enterprise_bulletin";
        default:
            break;
        }
        return "";
    }

    /**
     * mapMsgEntryStatusToMsgStatus
     */
    protected static int mapMsgEntryStatusToMsgStatus(int msgEntryStatus, boolean bIncomingDir,
            int messageType) {
        switch (msgEntryStatus) {
        case 8:
            return 10;
        case 0:
        case 5:
            return 32;
        case 1:
            return 16;
        case 2:
            return 8;
        case 3:
            return 0;
        case 4:
            return 64;
        case 6:
            return 4;
        case 7:
            return 2;
        default:
            // Only unknown entry statuses reach here. A location message (type 3) gives 2 whatever
            // its direction, an outgoing one gives 4, and an incoming one falls through to 16.
            if (messageType == 3) {
                return 2;
            } else if (!bIncomingDir) {
                return 4;
            }
            break;
        }
        return 16;
    }

    /**
     * mapMsgStatusBySmsType : status 10 is kept, otherwise the status is
     * derived from the SMS type
     * @param smsType
     * @param status
     * @return status
     */
    protected static int mapMsgStatusBySmsType(int smsType, int status) {
        // Status 10 is checked before the SMS type, so (4, 10) stays 10 while (4, 0) becomes 32.
        // Any type other than 3 or 4 returns the status unchanged.
        if (10 == status) {
            return 10;
        }
        switch (smsType) {
        case 3:
            return 2;

        case 4:
            return 32;

        default:
            break;
        }
        return status;
    }

    /**
     * mapServiceToMessageType : unknown or empty services give 0
     */
    protected static int mapServiceToMessageType(String service) {
        // Matching is exact and case-sensitive. Null, the empty string and unknown names all give
        // 0.
        int messageType = 0;
        if (service != null) {
            if (service.equals("rcs.im")) {
                messageType = 1;
            } else if (service.equals("rcs.im.force_sms")) {
                messageType = 20;
            } else if (service.equals("rcs.im.offline_sms")) {
                messageType = 19;
            } else if (service.equals("rcs.im.offline_store")) {
                messageType = 18;
            } else if (!service.equals("")) {
                if (service.equals("rcs.file")) {
                    messageType = 4;
                } else if (service.equals("rcs.file_ext")) {
                    messageType = 25;
                } else if (service.equals("rcs.image")) {
                    messageType = 5;
                } else if (service.equals("rcs.ipsms")) {
                    messageType = 17;
                } else if (service.equals("rcs.sysim")) {
                    messageType = 2;
                } else if (service.equals("rcs.location")) {
                    messageType = 3;
                } else if (service.equals("rcs.ptt")) {
                    messageType = 6;
                } else if (service.equals("rcs.video")) {
                    messageType = 7;
                } else if (service.equals("rcs.vcard")) {
                    messageType = 8;
                } else if (service.equals("rcs.enterprise_bulletin")) {
                    messageType = 26;
                }
            }
        }
        return messageType;
    }

    /**
     * @param context
     * @param address
     *            remote party, it is phone number or uri
     * @return true - mark sucessfully; otherwise - failed
     */
    protected static boolean markAllFileMessageStatusAsRead(Context context, String address) {
        ContentValues contentValues = new ContentValues(1);
        Uri uri = FileTransferTable.CONTENT_URI;
        String strWhere = "peer_uri=? AND transfer_status='3' AND type='1'";

        contentValues.put("transfer_status", 9);

        // A null address is bound as the text "null" by String.valueOf. Provider exceptions are
        // not caught here.
        int count = context.getContentResolver().update(uri, contentValues, strWhere,
                new String[] { String.valueOf(address) });

        logger.debug("markAllFileMessageStatusAsRead count = " + count);
        return count > 0;
    }

    /**
     * @return true - mark sucessfully; otherwise - failed
     */
    public static boolean markAllMediaMessageTypeAsIm() {
        int count = 0;
        ContentValues values = new ContentValues(1);
        values.put("service_center", "rcs.im");
        try {
            // LIKE 'rcs.%' also matches rows that are already 'rcs.im', so they count in the
            // result even though they don't change. Only 'rcs.location' keeps its service. Returns
            // false both on failure and when no row matched.
            count = contentResolver.update(SmsTable.Sms.CONTENT_URI,
                    values,
                    "service_center LIKE 'rcs.%' AND service_center!='rcs.location'", null);
            logger.debug("markAllMediaMessageTypeAsIm count = " + count);
        } catch (Exception e) {
            LogApi.e(TAG, "markAllMediaMessageTypeAsIm has exception" + e.getMessage());
            return false;
        }
        return count > 0;

    }

    /**
     * Returns false without touching the table when the static resolver is unset.
     */
    public static boolean markAllSendingGroupMessageStatusAsFailed() {
        if (contentResolver == null) {
            return false;
        } else {
            return GroupMessageTable.markAllSendingMessageStatusAsFailed(contentResolver);
        }
    }

    public static boolean markAllSendingMessageStatusAsFailed() {
        ContentValues values = new ContentValues(2);
        // Rows still in type 4 become type 5 with status 64. mapMsgStatusBySmsType leaves that
        // pair unchanged because it only rewrites types 3 and 4. There is no catch, so a null
        // resolver or a provider error propagates.
        values.put("type", 5);
        values.put("status", 64);
        int num = contentResolver.update(
                SmsTable.Sms.CONTENT_URI,
                values,
                "type=4",
                null);
        logger.debug("markAllSendingMessageStatusAsFailed count = " + num);
        return num > 0;
    }

    /**
     * @param context
     * @param threadId
     *            Conversation Id
     * @return true - SUCCESS, false - FAIL
     */
    public static boolean markAllSysMessageStatusAsRead(Context context, long threadId) {
        int count = 0;
        Uri uri = SmsTable.Sms.CONTENT_URI;

        // IS NULL is needed because in SQL a NULL service_center makes "!= 'rcs.ptt'" unknown
        // rather than true, so plain SMS rows would otherwise stay unread. Only PTT rows are left
        // unread.
        String strWhere = "thread_id='" + threadId + "' AND read='0'"
                + " AND (service_center IS NULL OR service_center!='rcs.ptt')";

        try {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put("seen", 1);
            contentValues.put("read", 1);
            contentValues.put("status", 0);
            count = context.getContentResolver().update(uri, contentValues, strWhere, null);
        } catch (Exception e) {
            // retry without the seen column
            ContentValues contentValues = new ContentValues(1);
            contentValues.put("read", 1);
            contentValues.put("status", 0);
            count = contentResolver.update(uri, contentValues, strWhere, null);
            logger.debug("markAllSysMessageStatusAsRead seen exception count = " + count);
        }
        logger.debug("markAllSysMessageStatusAsRead count = " + count);
        return count > 0;
    }

    /**
     * @param context
     * @param remotePhoneNumOrUri
     * @return true - SUCCESS, false - FAIL
     */
    protected static boolean markAllSysMessageStatusAsRead(Context context,
            String remotePhoneNumOrUri) {
        int count = 0;
        // This overload touches only the inbox and uses the static contentResolver even though a
        // context is passed. Unlike the thread-id overload, it keeps PTT rows and leaves status
        // alone.
        Uri uri = SmsTable.Sms.Inbox.CONTENT_URI;
        String strWhere = "thread_id='"
                + getConversationIdByAddress(remotePhoneNumOrUri) + "'";
        strWhere += " AND read='0'";
        try {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put("read", 1);
            contentValues.put("seen", 1);
            count = contentResolver.update(uri, contentValues, strWhere, null);
            logger.debug("markAllSysMessageStatusAsRead count = " + count);
        } catch (Exception e) {
            // retry without the seen column
            ContentValues contentValues = new ContentValues(1);
            contentValues.put("read", 1);
            count = contentResolver.update(uri, contentValues, strWhere, null);
            logger.debug("markAllSysMessageStatusAsRead seen exception count = " + count);
        }
        return count > 0;
    }

    public static boolean markFileReadyStatusAsFailed() {
        // Uses the static resolver without a null check.
        int count = FileTransferTable.updateFileReadyStatusAsFailed(contentResolver);
        logger.debug("markFileReadyStatusAsFailed count = " + count);
        return count > 0;
    }

}
