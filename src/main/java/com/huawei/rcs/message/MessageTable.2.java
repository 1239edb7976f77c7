package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.imb.ImbChatMemberTable;
import com.huawei.rcs.imb.ImbFavoriteMessageTable;
import com.huawei.rcs.imb.ImbFileTransferTable;
import com.huawei.rcs.imb.ImbGroupChatTable;
import com.huawei.rcs.imb.ImbGroupMessageTable;
import com.huawei.rcs.imb.ImbSingleChatTable;
import com.huawei.rcs.imb.ImbSmsExtTable;
import com.huawei.rcs.imb.ImbSmsTable;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method here works through the static contentResolver, and some also use context. Both must
 * be set before any of them is called.
 */
public class MessageTable {
    static Context context;
    static ContentResolver contentResolver;
    private static final String TAG = "IM_" + MessageTable.class.getSimpleName();
    private static String cachedValue = null;
    private static String cachedKey = null;
    private static Logger logger = Logger.getLogger(MessageTable.TAG);
    static boolean initialized = false;

    /**
     * The cursor must already be on its first row: the do-while reads a row before it checks
     * moveToNext, so an empty cursor must not reach this method.
     */
    private static void copySmsItems(Cursor cursor, HashMap threadIdMap) {
        Uri smsUri = SmsTable.Sms.CONTENT_URI;
        int addressIndex = cursor.getColumnIndex("address");
        int dateIndex = cursor.getColumnIndex("date");
        int serviceCenterIndex = cursor.getColumnIndex("service_center");
        int readIndex = cursor.getColumnIndex("read");
        int subjectIndex = cursor.getColumnIndex("subject");
        int bodyIndex = cursor.getColumnIndex("body");
        int idIndex = cursor.getColumnIndex("_id");
        int typeIndex = cursor.getColumnIndex("type");
        int statusIndex = cursor.getColumnIndex("status");
        int threadIdIndex = cursor.getColumnIndex("thread_id");
        int count = cursor.getCount();
        int copied = 0;
        do {
            String address = adjustNumber(cursor.getString(addressIndex));
            Long oldThreadId = Long.valueOf(cursor.getLong(threadIdIndex));
            // threadIdMap maps old thread ids to new ones, so each distinct old thread calls
            // getOrCreateThreadId once and all of its messages share the result.
            Long newThreadId = (Long) threadIdMap.get(oldThreadId);
            if (newThreadId == null) {
                newThreadId = getInstance().getOrCreateThreadId(address);
                threadIdMap.put(oldThreadId, newThreadId);
            }
            ContentValues contentValues = new ContentValues(10);
            contentValues.put("address", address);
            contentValues.put("date", Long.valueOf(cursor.getLong(dateIndex)));
            contentValues.put("service_center", cursor.getString(serviceCenterIndex));
            contentValues.put("read", Integer.valueOf(cursor.getInt(readIndex)));
            contentValues.put("subject", cursor.getString(subjectIndex));
            contentValues.put("body", cursor.getString(bodyIndex));
            contentValues.put("thread_id", Long.valueOf(newThreadId.longValue()));
            contentValues.put("type", Integer.valueOf(cursor.getInt(typeIndex)));
            contentValues.put("status", Integer.valueOf(cursor.getInt(statusIndex)));
            int smsId = cursor.getInt(idIndex);
            // The source _id is kept, so copied rows keep their ids.
            contentValues.put("_id", Integer.valueOf(cursor.getInt(idIndex)));
            try {
                contentResolver.insert(smsUri, contentValues);
                // The saved id moves forward only after a successful insert. A failed row is
                // logged and skipped, and the copy goes on with the next row.
                TopWeightStore.putInt("COPY_SMS_ID", smsId);
            } catch (Exception e) {
                LogApi.e(TAG, "copySmsItems error", e);
            }
            // Progress is logged on rows 0, 40, 80 and so on.
            if (copied % 40 == 0) {
                LogApi.d(TAG, "copySmsItems " + copied + "/" + count);
            }
            copied++;
        } while (cursor.moveToNext());
    }

    private static void loadLocationTextMessage(Message message, long msgId, boolean isMass) {
        Cursor cursorQuery = null;
        try {
            // Only the first matching row is read. Its date sets both the date time and the local
            // date time. With a null message, the query still runs but nothing is set.
            cursorQuery = contentResolver.query(GroupMessageTable.CONTENT_URI, new String[]{"*"}, "_id=" + msgId, null, null);
            if (cursorQuery != null && cursorQuery.moveToFirst()) {
                int bodyIndex = cursorQuery.getColumnIndex("body");
                int dateIndex = cursorQuery.getColumnIndex("date");
                String body = cursorQuery.getString(bodyIndex);
                long date = cursorQuery.getLong(dateIndex);
                if (message != null) {
                    message.setBody(body);
                    message.setDateTime(date);
                    message.setLocalDateTime(date);
                }
            }
        } catch (Exception e) {
            logger.error("loadMassLocationTextMessage", e);
        } finally {
            if (cursorQuery != null) {
                cursorQuery.close();
            }
        }
    }

    /**
     * Appends " AND (...)" to sb, with the keyword, long-number and short-number tests ORed
     * together. Arguments go into selectionArgs in the same order as their placeholders: keyword
     * first, then tails, then short numbers. Null or empty numbers are skipped. lengthColumn must
     * name a column that holds the address length.
     */
    private static void appendSearchCondition(StringBuilder sb, String keyword, ArrayList numbers, String lengthColumn, List selectionArgs) {
        // Numbers of at least 7 digits are matched on their last 7 digits, shorter ones exactly.
        ArrayList numberTails = new ArrayList();
        ArrayList tailPlaceholders = new ArrayList();
        ArrayList shortNumbers = new ArrayList();
        ArrayList shortPlaceholders = new ArrayList();
        if (numbers != null) {
            for (Object item : numbers) {
                String number = (String) item;
                if (!TextUtils.isEmpty(number)) {
                    int length = number.length();
                    if (length >= 7) {
                        numberTails.add(number.substring(length - 7));
                        tailPlaceholders.add("?");
                        continue;
                    }
                    shortNumbers.add(number);
                    shortPlaceholders.add("?");
                }
            }
        }
        // With no keyword and no usable number, sb and selectionArgs are left untouched, so the
        // caller's query is not narrowed at all.
        if (TextUtils.isEmpty(keyword) && numberTails.isEmpty() && shortNumbers.isEmpty()) {
            return;
        }
        boolean hasCondition = false;
        // The parentheses keep the ORed tests from binding with the AND clauses already in sb.
        sb.append(" AND (");
        if (!TextUtils.isEmpty(keyword)) {
            sb.append("body").append(" LIKE ?");
            selectionArgs.add("%" + keyword + "%");
            hasCondition = true;
        }
        if (!numberTails.isEmpty()) {
            if (hasCondition) {
                sb.append(" OR ");
            }
            // For an address of length L ≥ 7, substr(address, L-6) starts at 1-based position L-6
            // and yields exactly the last 7 characters. For "13812345678" (L = 11) that is
            // substr(address, 5) = "2345678", which is compared with the stored 7-digit tails.
            sb.append(lengthColumn).append(">=").append(7).append(" AND ").append("substr(").append("address").append(",").append(lengthColumn).append("-").append(6).append(") in(").append(TextUtils.join(",", tailPlaceholders)).append(")");
            selectionArgs.addAll(numberTails);
            hasCondition = true;
        }
        if (!shortNumbers.isEmpty()) {
            if (hasCondition) {
                sb.append(" OR ");
            }
            sb.append(lengthColumn).append("<").append(7).append(" AND ").append("address").append(" in(").append(TextUtils.join(",", shortPlaceholders)).append(")");
            selectionArgs.addAll(shortNumbers);
        }
        sb.append(")");
    }

    /**
     * Every row that matches selection is rewritten one by one, by _id. Rows whose old thread id
     * has no mapping keep their current thread id. The logged count is the total number of rows
     * the provider reports as updated.
     */
    static void updateOldThreadId(HashMap map, Uri uri, String selection) {
        Cursor cursorQuery = contentResolver.query(uri, new String[]{"_id", "thread_id"}, selection, null, null);
        int updateCount = 0;
        if (cursorQuery.moveToFirst()) {
            do {
                long id = cursorQuery.getLong(0);
                Long oldThreadId = Long.valueOf(cursorQuery.getLong(1));
                Long newThreadId = resolveThreadId(map, oldThreadId);
                Log.w(TAG, "updateOldThreadId new:" + newThreadId + ", old:" + oldThreadId + ",id:" + id);
                if (newThreadId != null) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put("thread_id", newThreadId);
                    updateCount += contentResolver.update(uri, contentValues, "_id=" + id, null);
                }
            } while (cursorQuery.moveToNext());
        }
        cursorQuery.close();
        LogApi.d(TAG, "updateOldThreadId uri:" + uri + ",updateThreadCount:" + updateCount);
    }

    private static void addFileMessageFromCursor(List list, Cursor cursor) {
        long msgId = cursor.getLong(cursor.getColumnIndexOrThrow("msg_id"));
        // A type of 1 is read as incoming, and any other value is read as outgoing.
        boolean isOutgoing = cursor.getLong(cursor.getColumnIndexOrThrow("type")) != 1L;
        Message fileMessage = new FileMessage(msgId, isOutgoing, new PeerInfo(cursor.getString(cursor.getColumnIndexOrThrow("peer_uri"))), getInstance().queryGlobalMsgId(msgId), cursor.getString(cursor.getColumnIndexOrThrow("global_date")), 4, 1);
        fileMessage.setConversationId(cursor.getLong(cursor.getColumnIndexOrThrow("thread_id")));
        list.add(fileMessage);
    }

    private static boolean addMessageFromCursor(List list, Cursor cursor, String service) {
        boolean added = false;
        long msgId = cursor.getLong(cursor.getColumnIndex("_id"));
        String msgService = cursor.getString(cursor.getColumnIndex("service_center"));
        // A service_center that begins with "rcs." marks an RCS message; anything else counts as
        // SMS.
        boolean isSmsService = !msgService.startsWith("rcs.");
        LogApi.i("RCS", "bIsSmsService = " + isSmsService + " msgService = " + msgService);
        // An empty service picks SMS rows only. "rcs.im" and "rcs.location" pick rows whose
        // service_center equals them exactly. The method returns true only when a message was
        // appended.
        if ("".equals(service)) {
            if (isSmsService) {
                boolean isOutgoing = cursor.getLong(cursor.getColumnIndex("type")) != 1L;
                TextMessage textMessage = new TextMessage(msgId, isOutgoing, new PeerInfo(cursor.getString(cursor.getColumnIndex("address"))), getInstance().queryGlobalMsgId(msgId), "", mapServiceToMessageType(msgService), 1);
                textMessage.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                textMessage.setContent(cursor.getString(cursor.getColumnIndex("body")));
                textMessage.setBody(cursor.getString(cursor.getColumnIndex("body")));
                textMessage.setGlobalMsgTime(cursor);
                list.add(textMessage);
                LogApi.i("RCS", " SMS BODY = " + cursor.getString(cursor.getColumnIndex("body")));
                added = true;
            }
        } else if ("rcs.im".equals(service)) {
            if (service.equals(msgService)) {
                boolean isOutgoing = cursor.getLong(cursor.getColumnIndex("type")) != 1L;
                TextMessage textMessage2 = new TextMessage(msgId, isOutgoing, new PeerInfo(cursor.getString(cursor.getColumnIndex("address"))), getInstance().queryGlobalMsgId(msgId), "", mapServiceToMessageType(msgService), 1);
                textMessage2.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                textMessage2.setContent(cursor.getString(cursor.getColumnIndex("body")));
                textMessage2.setBody(cursor.getString(cursor.getColumnIndex("body")));
                textMessage2.setGlobalMsgTime(cursor);
                list.add(textMessage2);
                LogApi.i("RCS", " IM BODY = " + cursor.getString(cursor.getColumnIndex("body")));
                added = true;
            }
        } else if (service.equals("rcs.location") && service.equals(msgService)) {
            boolean isOutgoing = cursor.getLong(cursor.getColumnIndex("type")) != 1L;
            LocationMessage locationMessage = new LocationMessage(msgId, isOutgoing, new PeerInfo(cursor.getString(cursor.getColumnIndex("address"))), getInstance().queryGlobalMsgId(msgId), "", mapServiceToMessageType(msgService), 1);
            locationMessage.setBody(cursor.getString(cursor.getColumnIndex("body")));
            locationMessage.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            locationMessage.setGlobalMsgTime(cursor);
            list.add(locationMessage);
            added = true;
        }
        return added;
    }

    /**
     * The thread is looked up by address and is created when missing.
     */
    protected static boolean addDraftMessage(Context context, String body, String address) {
        return addDraftMessage(context, body, address, getInstance().getOrCreateThreadId(address));
    }

    public static boolean addDraftMessage(Context context, String body, String address, long threadId) {
        // True only when the insert returns a Uri. The draft is stamped with the current time.
        return SmsTable.Sms.Draft.addMessage(contentResolver, address, body, null, System.currentTimeMillis(), threadId) != null;
    }

    /**
     * Always returns 0, whatever the table call does with the entry.
     */
    public static int addFavoriteMessage(int chatType, long messageId, long dateTime, long threadId, String msgService, String globalGroupId, String groupName, String peerAddress, String body, boolean isSender, String globalMsgId, String contributionId, int type, String fileName, String filePath, String thumbnailPath, long fileSize, String fileType, int serviceKind) {
        ContentResolver resolver = contentResolver;
        ContentValues contentValues = new ContentValues(1);
        PeerInfo peerInfo = new PeerInfo(peerAddress);
        FavoriteMessageEntry favoriteMessageEntry = new FavoriteMessageEntry(0L, true, peerInfo, "", "", type, chatType);
        favoriteMessageEntry.setPeer(peerInfo);
        favoriteMessageEntry.setThreadId(Long.valueOf(threadId));
        favoriteMessageEntry.setBody(body);
        favoriteMessageEntry.setGlobalMsgId(globalMsgId);
        favoriteMessageEntry.setContributionId(contributionId);
        favoriteMessageEntry.setDateTime(dateTime);
        favoriteMessageEntry.setChatType(chatType);
        favoriteMessageEntry.setType(type);
        favoriteMessageEntry.setServiceKind(serviceKind);
        favoriteMessageEntry.setMessageId(messageId);
        favoriteMessageEntry.setGlobalGroupId(globalGroupId);
        favoriteMessageEntry.setGroupName(groupName);
        favoriteMessageEntry.setMsgService(msgService);
        favoriteMessageEntry.setSender(isSender);
        favoriteMessageEntry.setFileName(fileName);
        favoriteMessageEntry.setFilePath(filePath);
        favoriteMessageEntry.setThumbnailPath(thumbnailPath);
        favoriteMessageEntry.setFileSize(fileSize);
        favoriteMessageEntry.setFileType(fileType);
        FavoriteTable.addFavoriteMessage(resolver, context, contentValues, favoriteMessageEntry);
        return 0;
    }

    public static long addFavoriteMessage(long messageId, int chatType, long dateTime) {
        ContentResolver resolver = contentResolver;
        // A non-positive id returns 0 without touching the favorites table.
        if (messageId <= 0) {
            return 0L;
        }
        return FavoriteTable.addFavoriteMessageById(resolver, context, messageId, chatType, dateTime);
    }

    public static void addTempFileShare(FileTransferEntry fileTransferEntry) {
        if (fileTransferEntry != null) {
            ImbFileTransferTable.addFileTransferEntry(contentResolver, fileTransferEntry);
        }
    }

    /**
     * Returns the existing thread id when the global group id is already stored. Otherwise it
     * inserts the entry and returns the new row id, or -1 for a null entry or a failed insert.
     */
    public static long addTempGroupChat(ChatGroupEntry chatGroupEntry) {
        long threadId = -1;
        if (chatGroupEntry != null) {
            Cursor cursor = null;
            try {
                cursor = ImbGroupChatTable.queryGroupChatByGlobalGroupId(contentResolver, chatGroupEntry.getGlobalGroupId());
                if (cursor != null && cursor.moveToFirst()) {
                    int existingThreadId = cursor.getInt(cursor.getColumnIndex("thread_id"));
                    SciLog.d(TAG, "addTempGroupChat exist threadId:" + existingThreadId);
                    return existingThreadId;
                }
            } catch (Exception e) {
                // When the lookup throws, the code falls through and inserts a new entry.
                logger.error("getFileTransferIddMessageId", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            Uri uri = ImbGroupChatTable.addExtChatGroupEntry(contentResolver, chatGroupEntry);
            if (uri != null) {
                // The new row id is the last path segment of the returned Uri.
                threadId = Long.parseLong(uri.getLastPathSegment());
                SciLog.d(TAG, "addTempGroupChat new threadId:" + threadId);
            }
        }
        return threadId;
    }

    /**
     * Inserts the chat only when no row exists for its conversation id. If the lookup throws, it
     * still inserts.
     */
    public static void addTempSingleChat(TempSingleChat singleChat) {
        if (singleChat != null) {
            String convId = singleChat.getConversationId();
            Cursor cursor = null;
            logger.info("addTempSingleChat convId:" + convId);
            try {
                cursor = ImbSingleChatTable.querySingleChatByConvId(contentResolver, convId);
                if (cursor != null && cursor.moveToFirst()) {
                    int existingThreadId = cursor.getInt(cursor.getColumnIndex("thread_id"));
                    SciLog.d(TAG, "addTempGroupChat exist threadId:" + existingThreadId);
                    return;
                }
            } catch (Exception e) {
                logger.error("getFileTransferIddMessageId", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            ImbSingleChatTable.addExtSingleChat(contentResolver, singleChat);
        }
    }

    /**
     * Returns the new row id taken from the Uri, or -1 when the detail is null or the insert
     * returns no Uri.
     */
    public static long addTempSingleIM(RcsMessageDetail rcsMessageDetail) {
        long msgId = -1;
        if (rcsMessageDetail != null) {
            Uri uri = ImbSmsTable.addSingleSms(contentResolver, rcsMessageDetail);
            if (uri == null) {
                logger.error("addTempSingleIM failed");
            } else {
                msgId = Long.parseLong(uri.getLastPathSegment());
            }
        }
        return msgId;
    }

    public static void addTempSingleMsgExt(RcsMessageDetail rcsMessageDetail) {
        if (rcsMessageDetail != null) {
            ImbSmsExtTable.addExtMessage(contentResolver, rcsMessageDetail);
        }
    }

    /**
     * A member counts as a duplicate when both the global group id and the address match.
     * Duplicates are not inserted again.
     */
    public static void addTmpChatMember(GroupMember groupMember) {
        if (groupMember != null) {
            Cursor cursor = null;
            try {
                cursor = ImbChatMemberTable.queryByAddress(contentResolver, groupMember.getGlobalGroupId(), groupMember.getAddress());
                if (cursor != null && cursor.moveToFirst()) {
                    int existingThreadId = cursor.getInt(cursor.getColumnIndex("thread_id"));
                    SciLog.d(TAG, "addTmpChatMember exist threadId:" + existingThreadId);
                    return;
                }
            } catch (Exception e) {
                logger.error("addTmpChatMember", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            ImbChatMemberTable.addChatMember(contentResolver, groupMember);
        }
    }

    /**
     * Same fields as addFavoriteMessage, but the entry goes to the Imb favorites table. This
     * method also always returns 0.
     */
    public static int addTmpFavoriteMessage(int chatType, long messageId, long dateTime, long threadId, String msgService, String globalGroupId, String groupName, String peerAddress, String body, boolean isSender, String globalMsgId, String contributionId, int type, String fileName, String filePath, String thumbnailPath, long fileSize, String fileType, int serviceKind) {
        ContentResolver resolver = contentResolver;
        ContentValues contentValues = new ContentValues(1);
        PeerInfo peerInfo = new PeerInfo(peerAddress);
        FavoriteMessageEntry favoriteMessageEntry = new FavoriteMessageEntry(0L, true, peerInfo, "", "", type, chatType);
        favoriteMessageEntry.setPeer(peerInfo);
        favoriteMessageEntry.setThreadId(Long.valueOf(threadId));
        favoriteMessageEntry.setBody(body);
        favoriteMessageEntry.setGlobalMsgId(globalMsgId);
        favoriteMessageEntry.setContributionId(contributionId);
        favoriteMessageEntry.setDateTime(dateTime);
        favoriteMessageEntry.setChatType(chatType);
        favoriteMessageEntry.setType(type);
        favoriteMessageEntry.setServiceKind(serviceKind);
        favoriteMessageEntry.setMessageId(messageId);
        favoriteMessageEntry.setGlobalGroupId(globalGroupId);
        favoriteMessageEntry.setGroupName(groupName);
        favoriteMessageEntry.setMsgService(msgService);
        favoriteMessageEntry.setSender(isSender);
        favoriteMessageEntry.setFileName(fileName);
        favoriteMessageEntry.setFilePath(filePath);
        favoriteMessageEntry.setThumbnailPath(thumbnailPath);
        favoriteMessageEntry.setFileSize(fileSize);
        favoriteMessageEntry.setFileType(fileType);
        ImbFavoriteMessageTable.addFavoriteMessage(resolver, context, contentValues, favoriteMessageEntry);
        return 0;
    }

    /**
     * Same contract: the new row id on success, and -1 for null input or a failed insert.
     */
    public static long addTmpGroupChatMessage(TempGroupMessage groupMessage) {
        long msgId = -1;
        if (groupMessage != null) {
            Uri uriAddGroupMessageEntry = ImbGroupMessageTable.addGroupMessageEntry(contentResolver, groupMessage);
            if (uriAddGroupMessageEntry == null) {
                logger.error("addTmpGroupChatMessage failed");
            } else {
                msgId = Long.parseLong(uriAddGroupMessageEntry.getLastPathSegment());
            }
        }
        return msgId;
    }

    /**
     * Null stays null. When the Messaging flag is set, spaces and hyphens are removed, so "138
     * 1234-5678" becomes "13812345678"; otherwise the number is returned as given.
     */
    public static String adjustNumber(String number) {
        if (number == null) {
            return null;
        }
        return Messaging.getInstance().getIsNeedToAdjustUri() ? number.replace(" ", "").replace("-", "") : number;
    }

    /**
     * Mode 1 filters by date and every other mode filters by message id. A null modeInfo yields
     * null and no query is run. limit comes from index and the direction from dirty.
     */
    private static Cursor getGroupMessagesCursor(long threadId, ModeInfo modeInfo) {
        if (modeInfo == null) {
            LogApi.e(TAG, "getGroupMessagesCursor modeInfo is null");
            return null;
        }
        int mode = modeInfo.getMode();
        int limit = modeInfo.index;
        boolean ascending = modeInfo.dirty;
        long dateTime = modeInfo.timestamp;
        long msgId = modeInfo.conversationId;
        new StringBuilder(40);
        StringBuilder sb = new StringBuilder();
        sb.append("thread_id");
        sb.append("= ?  AND ");
        sb.append("type");
        sb.append(" not in(?,?) AND (");
        sb.append("file_mode");
        sb.append(" in(?,?,?,?) OR ");
        sb.append("status").append(" = ?)");
        String where;
        String orderBy;
        switch (mode) {
            case 0:
                where = attachWhereWithMsgId(sb, msgId, limit, ascending);
                orderBy = getOrderByWithMsgId(msgId, limit, ascending);
                break;
            case 1:
                where = attachWhereWithDateTime(sb, dateTime, limit, ascending);
                orderBy = getOrderByWithDateTime(msgId, limit, ascending);
                break;
            default:
                where = attachWhereWithMsgId(sb, msgId, limit, ascending);
                orderBy = getOrderByWithMsgId(msgId, limit, ascending);
                break;
        }
        // These eight values must stay in placeholder order: the thread id, the two excluded
        // types, the four file modes and then the status. The date or id filter that was appended
        // is written inline and adds no placeholders.
        String[] selectionArgs = {"" + threadId, "3", "30", "0", "1", "3", "2", "6"};
        return contentResolver.query(GroupMessageTable.CONTENT_URI, GroupMessageTable.PROJECTION_ALL, where, selectionArgs, orderBy);
    }

    /**
     * The keyword is matched as a literal substring, and only rows of type 1, 3 or 4 are searched,
     * newest first. A null keyword gives null rather than a cursor.
     */
    private static Cursor queryMessagesByBody(Context context2, String keyword) {
        if (keyword == null) {
            return null;
        }
        // Escape LIKE wildcards with '/' and quotes for the SQL literal.
        String selection = "body LIKE '%"
                + keyword.replace("[", "/[").replace("%", "/%").replace("_", "/_").replace("^", "/^").replace("'", "''")
                + "%' ESCAPE '/' AND (type= '1' or type= '3' or type= '4')";
        return contentResolver.query(GroupMessageTable.CONTENT_URI, null, selection, null, "date DESC");
    }

    /**
     * The LIMIT clause rides inside the sort-order string, so it only takes effect when the
     * provider puts the order clause into the SQL unchanged. With limit <= 0, no LIMIT is added.
     */
    private static String getOrderByWithMsgId(long msgId, int limit, boolean ascending) {
        StringBuilder sb = new StringBuilder(40);
        sb.append("_id");
        sb.append(ascending ? " ASC" : " DESC");
        if (limit > 0) {
            sb.append(" LIMIT ").append(limit);
        }
        String string = sb.toString();
        LogApi.i(TAG, "getOrderByWithMsgId : " + string);
        return string;
    }

    private static String attachWhereWithDateTime(StringBuilder sb, long dateTime, int limit, boolean ascending) {
        if (sb == null) {
            LogApi.e(TAG, "attachWhereWithDateTime whereBuilder is null");
            return null;
        }
        // With limit <= 0, rows at or after dateTime are selected whatever the direction. Only a
        // positive limit with descending order selects rows strictly before dateTime.
        boolean newer = limit <= 0 ? true : ascending;
        sb.append(" AND ");
        sb.append("date");
        sb.append(newer ? " >= " : " < ");
        sb.append(dateTime);
        String string = sb.toString();
        LogApi.i(TAG, "attachWhereWithDateTime : " + string);
        return string;
    }
}
