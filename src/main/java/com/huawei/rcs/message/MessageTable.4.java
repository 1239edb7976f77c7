package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.message.SmsTable.Sms;
import com.huawei.rcs.message.SmsTable.Sms.Conversations;
import com.huawei.rcs.system.SysApi$PhoneUtils;
import com.huawei.rcs.utils.logger.Logger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static helpers over the SMS provider and the ext, group, favorite and file tables. Methods that
 * use the static contentResolver or context need those set first.
 */
public class MessageTable {
    private static Logger logger = Logger.getLogger(MessageTable.TAG);
    private static String cachedValue = null;
    static ContentResolver contentResolver;
    static boolean initialized = false;
    static Context context;

    protected static void fillMessageList(List messageList, Cursor cursor, boolean reverse) {
        if (messageList != null && cursor != null) {
            // The list is always cleared, even if the cursor then turns out to be empty.
            if (!messageList.isEmpty()) {
                messageList.clear();
            }
            // reverse=true walks oldest-to-newest in cursor order (first to last); reverse=false
            // walks from the last row back to the first. An empty cursor leaves the list cleared
            // and empty.
            if (!(reverse ? cursor.moveToFirst() : cursor.moveToLast())) {
                return;
            }

            // Column indexes are looked up once before the loop and reused for every row.
            int columnIndex_ID = cursor.getColumnIndex("_id");
            int columnIndex_ServiceCenter = cursor.getColumnIndex("service_center");
            int columnIndex_Type = cursor.getColumnIndex("type");
            int columnIndex_Address = cursor.getColumnIndex("address");
            int columnIndex_Status = cursor.getColumnIndex("status");
            int columnIndex_Body = cursor.getColumnIndex("body");
            int columnIndex_Date = cursor.getColumnIndex("date");
            int columnIndex_threadId = cursor.getColumnIndex("thread_id");
            long smsId = 0L;
            PeerInfo peerUser = null;
            int smsType = 0;
            boolean isSend = true;
            int smsStatus = -1;
            String body = null;
            String serviceCenter = null;
            long threadId = 0L;
            long date = 0L;
            do {
                smsId = cursor.getLong(columnIndex_ID);
                smsType = cursor.getInt(columnIndex_Type);
                // Only provider type 1 counts as received; every other type is treated as sent.
                isSend = smsType != 1;
                peerUser = new PeerInfo(cursor.getString(columnIndex_Address));
                boolean isHidden = false;
                int rcsuId = -1;
                // Without an ext row the message keeps the defaults: not hidden and uid -1.
                ConversationSummary cs = MessageTable.getInstance().queryExtInfo(smsId);
                if (cs != null) {
                    peerUser.setUri(cs.lastMessage);
                    isHidden = cs.unread;
                    rcsuId = cs.count;
                }
                int status = mapMsgStatusBySmsType(smsType, cursor.getInt(columnIndex_Status));
                body = cursor.getString(columnIndex_Body);
                serviceCenter = cursor.getString(columnIndex_ServiceCenter);
                // smsType is overwritten here, so the status mapping and isSend above must keep
                // reading it before this line.
                smsType = mapServiceToMessageType(serviceCenter);
                date = cursor.getLong(columnIndex_Date);
                threadId = cursor.getLong(columnIndex_threadId);
                Message message = createMessage(1, smsId, isSend, peerUser, smsType, null, threadId);
                if (message != null) {
                    message.setDateTime(date);
                    // Reads the current row, so it must run before the cursor moves on.
                    message.setGlobalMsgTime(cursor);
                    message.setBody(body);
                    message.setStatus(status);
                    message.setLocalDateTime(date);
                    message.setIsNeedHidden(isHidden);
                    message.setUid(rcsuId);
                    message.setCustomType(cursor.getString(columnIndex_ServiceCenter));
                    messageList.add(message);
                }
            } while (reverse ? cursor.moveToNext() : cursor.moveToPrevious());

        }
    }

    public static SingleChatEntry fillSingleChatEntryValues(long conversationId, String numeber, String msgID, long date, String whereCondition, int unreadcount) {
        SingleChatEntry entry = new SingleChatEntry();
        entry.setConversationId(conversationId);
        entry.setNumber(numeber);
        entry.setMessageId(msgID);
        entry.setDate(date);
        entry.setWhereCondition(whereCondition);
        entry.setUnreadCount(unreadcount);
        return entry;
    }

    protected static void fillSingleMessageByCursor(Context context, RcsMessageDetail messageDetail, Cursor cursor) {
        if (messageDetail != null && cursor != null) {
            messageDetail.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            long conversationId = cursor.getLong(cursor.getColumnIndex("thread_id"));
            messageDetail.setConversationId(conversationId);
            String address = cursor.getString(cursor.getColumnIndex("address"));
            messageDetail.setAddress(address);
            messageDetail.setDate(cursor.getLong(cursor.getColumnIndex("date")));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            // Maps the provider type to the detail type: 1 and 3 keep their value, 2, 4, 5 and 6
            // all become 2, and anything else becomes 0. For example type 5 gives type 2 with
            // status 4, and type 4 gives type 2 with status 0.
            switch (type) {
                case 1:
                    messageDetail.setType(1);
                    messageDetail.setStatus(-1);
                    break;
                // No status is set here; the delivery-status switch below always sets one for type
                // 2.
                case 2:
                    messageDetail.setType(2);
                    break;
                case 3:
                    messageDetail.setType(3);
                    messageDetail.setStatus(-1);
                    break;
                case 4:
                    messageDetail.setType(2);
                    messageDetail.setStatus(0);
                    break;
                case 5:
                    messageDetail.setType(2);
                    messageDetail.setStatus(4);
                    break;
                case 6:
                    messageDetail.setType(2);
                    messageDetail.setStatus(-1);
                    break;
                default:
                    messageDetail.setType(0);
                    messageDetail.setStatus(-1);
            }
            // sent messages take their status from the SMS delivery status
            if (type == 2) {
                switch (status) {
                    case 0:
                        messageDetail.setStatus(3);
                        break;
                    case 8:
                        messageDetail.setStatus(2);
                        break;
                    case 16:
                        messageDetail.setStatus(1);
                        break;
                    case 64:
                        messageDetail.setStatus(4);
                        break;
                    default:
                        messageDetail.setStatus(-1);
                }
            }

            messageDetail.setSessionId(cursor.getString(cursor.getColumnIndex("subject")));
            String body = cursor.getString(cursor.getColumnIndex("body"));
            messageDetail.setBody(body);

            String serverCenter = cursor.getString(cursor.getColumnIndex("service_center"));
            messageDetail.setContent(serverCenter);

            int isRead = cursor.getInt(cursor.getColumnIndex("read"));
            messageDetail.setIsRead(isRead == 1);

            int isLock = cursor.getInt(cursor.getColumnIndex("locked"));
            messageDetail.setRead(isLock == 1);
        }
    }

    public static Cursor gatherAllMessagesInCursor(Context context, long conversationId, int lastNum) {
        String order = "date";
        // lastNum below 1 returns every row oldest first; otherwise only the newest lastNum rows,
        // newest first. For example lastNum 20 gives "date DESC LIMIT 20", with the limit carried
        // inside the sort string.
        String orderCondition = lastNum < 1 ? " ASC" : " DESC LIMIT " + lastNum;
        order = order + orderCondition;
        String whereCondition = "type!='3'";
        return queryConversationCursor(context, conversationId, whereCondition, order);
    }

    public static Cursor gatherAllMessagesInCursorByPhoneNumber(Context context, String phoneNumber) {
        // The id may be 0 or -1 when the number is empty or unmatched; it is passed on unchecked.
        long conversationId = getConversationIdByAddress(phoneNumber);
        String order = "date ASC";
        String whereCondition = "type!='3'";
        return queryConversationCursor(context, conversationId, whereCondition, order);
    }

    public static List gatherUnreadFromSmsExtByThreadId(long conversationId) {
        List<RcsMessageDetail> mList = new ArrayList();
        Cursor cursor = null;
        // Uses the static context, which must be assigned before this is called.
        ContentResolver cr = context.getContentResolver();
        String whereCondition = "read=" + 0 + " and " + "thread_id" + "=" + conversationId;
        try {
            cursor = cr.query(SmsExtTable.CONTENT_URI, SmsExtTable.PROJECTION, whereCondition, null, "date ASC");
            logger.debug("gatherUnreadFromSmsExtByThreadId conversationId = " + conversationId);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    RcsMessageDetail message = new RcsMessageDetail(context);
                    long id = cursor.getLong(cursor.getColumnIndex("msg_id"));
                    long threadid = cursor.getLong(cursor.getColumnIndex("thread_id"));
                    String phonenumber = cursor.getString(cursor.getColumnIndex("address"));
                    String globalmsgId = cursor.getString(cursor.getColumnIndex("global_id"));
                    String globalDate = cursor.getString(cursor.getColumnIndex("date"));
                    String cc = cursor.getString(cursor.getColumnIndex("type"));
                    int read = cursor.getInt(cursor.getColumnIndex("read"));
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    // Unlike the other columns, a missing need_display column throws here; the
                    // catch then returns whatever was gathered so far.
                    int iNeedDis = cursor.getInt(cursor.getColumnIndexOrThrow("need_display"));
                    logger.debug("gatherUnreadFromSmsExtByThreadId id = " + id + " threadid = " + threadid + " address = " + phonenumber + " read = " + read + " status = " + status + " iNeedDis = " + iNeedDis);
                    message.setIsRead(read == 1);
                    message.setStatus(status);
                    message.setConversationId(threadid);
                    message.setAddress(phonenumber);
                    message.setId(id);
                    message.setGlobalMsgId(globalmsgId);
                    message.setGlobalDate(globalDate);
                    message.setContent(cc);
                    message.setNeedDisplay(1 == iNeedDis);
                    mList.add(message);
                } while (cursor.moveToNext());
            }
        } catch (Exception e1) {
            logger.error("gatherUnreadFromSmsExtByThreadId", e1);
            // The cursor is nulled after closing so the finally block does not close it a second
            // time.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mList;
    }

    /**
     * Returns 0 when the query fails or yields no row.
     */
    public static int getAllFavoriteMessagesCount() {
        int totalCount = 0;
        Cursor cursor = null;
        String[] ROWS = new String[]{"COUNT(1)"};

        try {
            cursor = contentResolver.query(FavoriteTable.CONTENT_URI, ROWS, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                totalCount = cursor.getInt(0);
            }
        } catch (Exception e) {
            logger.error("getAllMessagesCount", e);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }

        }

        return totalCount;
    }

    protected static List getAllMessage(Context context, String peerAddress, int messageType, int count) {
        List images = new ArrayList();
        Cursor cursor = null;
        String order = "date" + (count < 1 ? " ASC" : " DESC");
        long conversationId;
        String whereCondition;
        // Types 4 and 5 go to getFileMessages and type 3 to getMessagesByAddress, so only the
        // remaining types query the conversation here.
        if (5 != messageType && 4 != messageType) {
            if (3 == messageType) {
                images = getMessagesByAddress(context, peerAddress, messageType, count);
            } else {
                conversationId = getConversationIdByAddress(peerAddress);
                whereCondition = "type!='3'";

                try {
                    ContentResolver cr = context.getContentResolver();
                    String[] PROJECTION = new String[]{"*"};
                    cursor = cr.query(Uri.withAppendedPath(Conversations.CONTENT_URI, String.valueOf(conversationId)), PROJECTION, whereCondition, null, order);
                    // no cursor from the provider means no result at all
                    if (cursor == null) {
                        // Only this path returns null; every other outcome returns a list,
                        // possibly empty or partly filled if an exception stops the loop.
                        return null;
                    }
                    int count1 = cursor.getCount();
                    if (count1 > 0) {
                        int i;
                        // count of 0 or less takes every row oldest first; a positive count walks
                        // back from the newest row.
                        if (count <= 0) {
                            cursor.moveToFirst();
                            switch (messageType) {
                                case 1:
                                case 2:
                                case 3:
                                case 0:
                                    for (i = 0; i < count1; ++i) {
                                        MessageTable.addMessageFromCursor(images, cursor, mapMessageTypeToService(messageType));
                                        cursor.moveToNext();
                                    }
                                // Falling through to default only breaks, so the fall-through is
                                // harmless.
                                default:
                                    break;
                            }
                        } else {
                            int ncount = 0;
                            cursor.moveToLast();
                            switch (messageType) {
                                case 1:
                                case 2:
                                case 3:
                                case 0:
                                    i = 0;

                                    while (i < count1) {
                                        // Only rows that addMessageFromCursor accepts count toward
                                        // the limit, so more than count rows may be read to fill
                                        // it.
                                        if (MessageTable.addMessageFromCursor(images, cursor, mapMessageTypeToService(messageType))) {
                                            ++ncount;
                                            if (ncount >= count) {
                                                break;
                                            }
                                        }

                                        cursor.moveToPrevious();
                                        ++i;
                                    }
                                default:
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.error("getAllMessage", e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                }

                logger.debug("getAllMessage  size = " + images.size());
                return images;
            }
        } else {
            images = getFileMessages(context, peerAddress, messageType, count);
        }

        return images;
    }

    public static int getAllMessagesCount(int type) {
        int totalCount = 0;
        Cursor cursor = null;
        String[] ROWS = new String[]{"COUNT(1)"};
        ContentResolver cr = contentResolver;
        // Returns 0 when either URI is null, even though only one table is queried for a given
        // type.
        if (Sms.CONTENT_URI != null && GroupMessageTable.CONTENT_URI != null) {
            try {
                // Type 2 counts group messages; every other value counts the SMS table.
                if (type == 2) {
                    cursor = cr.query(GroupMessageTable.CONTENT_URI, ROWS, null, null, null);
                } else {
                    cursor = cr.query(Sms.CONTENT_URI, ROWS, null, null, null);
                }

                // COUNT(1) yields one row, so moveToLast lands on the same row as moveToFirst.
                if (cursor != null && cursor.moveToLast()) {
                    totalCount = cursor.getInt(0);
                }
            } catch (Exception e) {
                logger.error("getCustomMessagesCount exception.");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

            return totalCount;
        } else {
            return 0;
        }
    }

    protected static int getAllMessagesCount(Context context, long conversationId) {
        int totalCount = 0;
        Cursor cursor = null;
        String[] ROWS = new String[]{"COUNT(1)"};
        String whereCondition = " thread_id = " + conversationId;
        ContentResolver cr = context.getContentResolver();
        try {
            // The sort order has no effect on a single COUNT row.
            cursor = cr.query(Sms.CONTENT_URI, ROWS, whereCondition, null, " date desc ");
            if (cursor != null && cursor.moveToFirst()) {
                totalCount = cursor.getInt(0);
            }
        } catch (Exception e1) {
            logger.error("getAllMessagesCount", e1);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return totalCount;
    }

    public static int getBackupMessagesCount(int type) {
        int totalCount = 0;
        Cursor cursor = null;
        String[] ROWS = new String[]{"COUNT(1)"};
        ContentResolver cr = contentResolver;
        if (SmsExtTable.CONTENT_URI != null && GroupMessageTable.CONTENT_URI != null) {
            try {
                // Type 1 counts ext rows of service_kind 0 or 2; every other value counts group
                // rows of the listed types only.
                if (type == 1) {
                    cursor = cr.query(SmsExtTable.CONTENT_URI, ROWS, "service_kind = 0 OR service_kind = 2", null, null);
                } else {
                    cursor = cr.query(GroupMessageTable.CONTENT_URI, ROWS, "type = 0 OR type = 1 OR type = 2 OR type = 3 OR type = 4 OR type = 5 OR type = 6 OR type = 7 OR type = 8 OR type = 10 OR type = 17 OR type = 18 OR type = 19 OR type = 20 OR type = 25", null, null);
                }

                if (cursor != null && cursor.moveToLast()) {
                    totalCount = cursor.getInt(0);
                }
            } catch (Exception e) {
                logger.error("getBackupMessagesCount exception.");
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }

            }

            return totalCount;
        } else {
            return 0;
        }
    }

    public static String getBodyByMessageId(Context context, String msgId) {
        String body = null;
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(Sms.CONTENT_URI, "" + msgId);
        try {
            // A null projection fetches all columns; the column names are logged before body is
            // read.
            cursor = cr.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                logger.debug(Arrays.toString(cursor.getColumnNames()));
                body = cursor.getString(cursor.getColumnIndex("body"));
            }
        } catch (Exception e1) {
            logger.error("getBodyByMessageId", e1);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return body;
    }

    /**
     * Returns null when no file row matches the message id and direction.
     */
    public static String getCompressFilePathByMessageIdFromExtDB(Context context, long msgId, int fileDirection) {
        String filePath = null;
        Cursor cursor = null;
        ContentResolver cr = contentResolver;

        try {
            cursor = FileTransferTable.queryByMessageId(cr, msgId, fileDirection);
            if (cursor != null && cursor.moveToFirst()) {
                filePath = cursor.getString(cursor.getColumnIndex("compress_path"));
            }
        } catch (Exception e) {
            logger.error("getCompressFilePathByMessageIdFromExtDB", e);
        }

        // The close sits outside try, but every Exception is caught, so the cursor still gets
        // closed after a failure.
        if (cursor != null) {
            cursor.close();
        }

        return filePath;
    }

    /**
     * Returns 0 for a null or empty address, -1 when no row matches, the fuzzy match is rejected
     * or the query throws, and otherwise the thread_id of the first matching row.
     */
    protected static long getConversationIdByAddress(String address) {
        long convId = -1L;
        Cursor cursor = null;
        ContentResolver cr = contentResolver;
        if (address != null && !TextUtils.isEmpty(address)) {
            String adjustedAddress = adjustNumber(address);
            // Long addresses are matched with LIKE on the getOnlyUri part, and any other address
            // by exact equality on the adjusted form; threads of type 1 are excluded either way.
            boolean like = adjustedAddress.length() >= SysApi$PhoneUtils.getMaxUriLenForCmp();
            String whereCondition = "address = ?" + " and " + "thread_id" + " not in (select _id from threads where type = 1)";
            String[] whereArgs = new String[]{adjustedAddress};
            if(like) {
                whereCondition = "address LIKE ?" + " and " + "thread_id" + " not in (select _id from threads where type = 1)";
                whereArgs = new String[]{"%" + SysApi$PhoneUtils.getOnlyUri(adjustedAddress) + "%"};
            }
            try {
                cursor = cr.query(Sms.CONTENT_URI, null, whereCondition, whereArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    convId = cursor.getLong(cursor.getColumnIndex("thread_id"));
                    String add = cursor.getString(cursor.getColumnIndex("address"));
                    logger.debug("MessageTable getConversationIdByAddress address =" + add + " theadId = " + convId);
                    // A LIKE hit is rejected (back to -1) when the stored address has no "@" and
                    // does not end with the caller's unadjusted address, so a substring match on
                    // another number is not taken.
                    if (like && add != null && !add.contains("@") && !add.endsWith(address)) {
                        logger.debug("MessageTable getConversationIdByAddress fuzzy matching error");
                        convId = -1L;
                    }
                }
            } catch (Exception e1) {
                logger.error("getConversationIdByAddress exception.");
            }
            if (cursor != null) {
                cursor.close();
            }
        } else {
            convId = 0L;
        }

        return convId;
    }

}
