package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.logger.Logger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageTable {
    private static final String TAG = ("IM_" + MessageTable.class.getSimpleName());
    private static Logger logger = Logger.getLogger(TAG);
    private static MessageTable instance = null;
    static Context appContext;
    static ContentResolver contentResolver;
    static boolean isCopyingSms = false;

    public static final String GROUP_NAME_PREFIX = "Group_";
    public static final String MASS_NAME_PREFIX = "Mass_";

    private static String fileLabel = null;
    private static String imageLabel = null;
    private static String voiceLabel = null;
    private static String vcardLabel = null;
    private static String videoLabel = null;

    /**
     * Stores the context and resolver in static fields that the static helpers use. Those helpers
     * therefore need an instance to have been built first. Each construction also runs
     * markFileReadyStatusAsFailed.
     */
    private MessageTable(Context context) {
        appContext = context;
        contentResolver = appContext.getContentResolver();
        markFileReadyStatusAsFailed();
    }

    /**
     * Return codes: -2 while a copy is already running, -1 when SmsTable.isRcsImOnly() holds, -3
     * when the query or copy throws, and otherwise the total count. A stored COPY_SMS_ID of 0 or
     * more continues an earlier run, and a missing one (-1) starts from scratch.
     */
    static int copySmsToRcs() {
        Cursor cursor = null;
        int count = -1;
        if (isCopyingSms) {
            LogApi.d(TAG, "copySmsToRcs isCopingSms");
            count = -2;
        } else if (SmsTable.isRcsImOnly()) {
            LogApi.d(TAG, "copySmsToRcs need rcs im,no sys im");
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            isCopyingSms = true;
            int haveCopyMsgId = TopWeightStore.getInt("COPY_SMS_ID", -1);
            LogApi.d(TAG, "copySmsToRcs haveCopyMsgId:" + haveCopyMsgId);
            HashMap hashMap = new HashMap();
            String selection;
            // When resuming, only rows below the saved id are read, and the count is the one
            // stored by the first run rather than a new count of the remaining rows.
            if (haveCopyMsgId >= 0) {
                selection = "_id < " + haveCopyMsgId;
                count = TopWeightStore.getInt("COPY_SMS_COUNT", 0);
            } else {
                // A first run goes through both tables with the same map that is later handed to
                // copySmsItems. A resumed run skips this step and starts with an empty map.
                updateOldThreadId(hashMap, SmsExtTable.CONTENT_URI, null);
                updateOldThreadId(hashMap, FileTransferTable.CONTENT_URI, "chat_type=1");
                count = 0;
                selection = null;
            }
            Uri parse = Uri.parse("content://sms");
            try {
                // Newest rows come first, so the resume filter "_id < saved" picks up the older
                // rows still to copy.
                cursor = contentResolver.query(parse, null, selection, null, "_id desc");
                if (cursor.moveToFirst()) {
                    // The total is stored only on a first run, so later resumed runs report the
                    // original total.
                    if (haveCopyMsgId < 0) {
                        count = cursor.getCount();
                        TopWeightStore.putInt("COPY_SMS_COUNT", count);
                    }
                    copySmsItems(cursor, hashMap);
                }
            } catch (Exception e) {
                LogApi.e(TAG, "copySmsToRcs error :" + e.getMessage());
                return -3;
            } finally {
                // The flag is cleared in finally, so a failed run does not make every later call
                // return -2. This runs before the -3 is returned.
                isCopyingSms = false;
                if (cursor != null) {
                    cursor.close();
                }
            }
            LogApi.d(TAG, "copySmsToRcs end ,sms count:" + count + ",use time:" + (System.currentTimeMillis() - currentTimeMillis));
        }
        return count;
    }

    /**
     * Mapping, with z as logged isSend: 0 gives 32 when z is true, else 2. 1, 2 and 10 give 32. 3
     * gives 16 when z is true, else 4. 4 to 7 give 64. 8 gives 8, 9 gives 0 and 12 gives 10. Any
     * other value, 11 included, falls to 2.
     */
    private static int mapTransferStatusToMsgStatus(int i, boolean z) {
        int i2 = 32;
        LogApi.i(TAG, "mapTransferStatusToMsgStatus transferstatus : " + i + " isSend : " + z);
        switch (i) {
            case 0:
                if (!z) {
                    return 2;
                }
                return 32;
            case 1:
            case 2:
            case 10:
                return 32;
            case 3:
                if (z) {
                    i2 = 16;
                } else {
                    i2 = 4;
                }
                return i2;
            case 4:
            case 5:
            case 6:
            case 7:
                return 64;
            case 8:
                return 8;
            case 9:
                return 0;
            case 12:
                return 10;
            default:
                return 2;
        }
    }

    private static int updateCloudTextEntryToUri(ContentResolver contentResolver, Uri uri, String userAddress, String bodyText, String subject, String serviceCenter, Long date, boolean isRead, long value, long thread_id, String s2) {
        // Matches exactly one row by its _id, written as a quoted literal.
        String where = "_id='" + value + "'";
        ContentValues contentValues = buildCloudTextValues(userAddress, bodyText, subject, serviceCenter, date, isRead, thread_id, s2);
        logger.debug("updateCloudTextMessageEntryToUri serviceType = " + serviceCenter);
        return contentResolver.update(uri, contentValues, where, null);
    }

    /**
     * When str5 is null, str3 is the subject and str2 the body. Otherwise str2 moves to the
     * subject, str5 becomes the body and str3 is dropped. A date is written only when non-null,
     * and thread_id only when positive. The capacity of 1 is just an initial size hint.
     */
    private static ContentValues buildCloudTextValues(String str, String str2, String str3, String str4, Long l, boolean z, long j, String str5) {
        String address = adjustNumber(str);
        ContentValues contentValues = new ContentValues(1);
        contentValues.put("address", address);
        if (l != null) {
            contentValues.put("date", l);
        }
        contentValues.put("read", z ? Integer.valueOf(1) : Integer.valueOf(0));
        if (str5 == null) {
            contentValues.put("subject", str3);
            contentValues.put("body", str2);
        } else {
            contentValues.put("subject", str2);
            contentValues.put("body", str5);
        }
        contentValues.put("service_center", str4);
        if (j > 0) {
            contentValues.put("thread_id", Long.valueOf(j));
        }
        return contentValues;
    }

    /**
     * Mode 1 filters by timestamp but still orders with the conversation id. Mode 0 and any
     * unknown mode page by message id. A null modeInfo returns a null cursor.
     */
    private static Cursor getMessagesCursor(long j, ModeInfo modeInfo) {
        Cursor cursor = null;
        if (modeInfo == null) {
            LogApi.e(TAG, "getMessagesCursor modeInfo is null");
        } else {
            int mode = modeInfo.getMode();
            int i2 = modeInfo.index;
            boolean z = modeInfo.dirty;
            long j2 = modeInfo.timestamp;
            long j3 = modeInfo.conversationId;
            String attachWhereWithMsgId;
            String attachOrderByWithMsgId;
            switch (mode) {
                case 0:
                    attachWhereWithMsgId = getWhereWithMsgId(j3, i2, z);
                    attachOrderByWithMsgId = getOrderByWithMsgId(j3, i2, z);
                    break;
                case 1:
                    String whereWithDateTime = getWhereWithDateTime(j2, i2, z);
                    attachOrderByWithMsgId = getOrderByWithDateTime(j3, i2, z);
                    attachWhereWithMsgId = whereWithDateTime;
                    break;
                default:
                    attachWhereWithMsgId = getWhereWithMsgId(j3, i2, z);
                    attachOrderByWithMsgId = getOrderByWithMsgId(j3, i2, z);
                    break;
            }
            cursor = queryConversationCursor(null, j, attachWhereWithMsgId, attachOrderByWithMsgId);
        }
        return cursor;
    }

    private static Cursor queryConversationCursor(Context context, long j, String str, String str2) {
        return contentResolver.query(Uri.withAppendedPath(SmsTable.Sms.Conversations.CONTENT_URI, String.valueOf(j)), new String[]{"*"}, str, null, str2);
    }

    private static Cursor searchMessagesByBody(Context context, String keyword) {
        Cursor cursor = null;
        if (keyword != null) {
            // Before wrapping in the LIKE pattern, the characters [, %, _ and ^ are prefixed with
            // '/' to match ESCAPE '/', and single quotes are doubled for the SQL literal, so
            // "50%_off" becomes "50/%/_off". Rows whose service_center is one of the listed rcs
            // kinds are left out. Rows with a null service_center are added back by the "is null"
            // clause, because != on NULL is not true in SQL.
            String sql = "body LIKE '%" + keyword.replace("[", "/[").replace("%", "/%").replace("_", "/_").replace("^", "/^").replace("'", "''") + "%' ESCAPE '/' AND ((service_center != 'rcs.image' and service_center != 'rcs.ptt' and service_center != 'rcs.file' and service_center != 'rcs.location' and service_center != 'rcs.vcard') or service_center is null)";
            cursor = contentResolver.query(SmsTable.Sms.CONTENT_URI, null, sql, null, "date DESC");
        }
        return cursor;
    }

    private static Cursor queryGroupMessageCursor(String str, long j, int i, boolean z) {
        StringBuilder stringBuilder = new StringBuilder();
        // The eight arguments bind in order: reffered_by_uri = str, type not in (3, 30), file_mode
        // in (0, 1, 3, 2), or status = 6.
        stringBuilder.append("reffered_by_uri").append("= ?  AND ").append("type").append(" not in(?,?) AND (").append("file_mode").append(" in(?,?,?,?) OR ").append("status").append(" = ?)");
        String[] strArr = new String[]{"" + str, "3", "30", "0", "1", "3", "2", "6"};
        String appendIdCursorAndOrderBy = appendIdCursorAndOrderBy(stringBuilder, j, i, z);
        // The where text is read only after appendIdCursorAndOrderBy has had the builder, so
        // anything it appends is part of the selection.
        return contentResolver.query(GroupMessageTable.CONTENT_URI, GroupMessageTable.PROJECTION_ALL, stringBuilder.toString(), strArr, appendIdCursorAndOrderBy);
    }

    /**
     * A date is written only when non-null and thread_id only when positive. Otherwise the
     * provider decides those columns.
     */
    private static Uri addSmsEntryToUri(ContentResolver contentResolver, Uri uri, String userAddress, String serviceCenter, Long date, boolean isRead, long thread_id, String bodyText, long receiptType) {
        ContentValues contentValues = new ContentValues(7);
        String adjustedAddress = adjustNumber(userAddress);
        contentValues.put("address", adjustedAddress);
        if (date != null) {
            contentValues.put("date", date);
        }
        contentValues.put("read", isRead ? Integer.valueOf(1) : Integer.valueOf(0));
        contentValues.put("body", bodyText);
        contentValues.put("service_center", serviceCenter);
        if (thread_id > 0) {
            contentValues.put("thread_id", Long.valueOf(thread_id));
        }
        logger.debug(new StringBuilder().append("addMessageEntryToUri threadId = ").append(thread_id).append(", address = ").append(adjustedAddress).append(", serviceType = ").append(serviceCenter).toString());
        return contentResolver.insert(uri, contentValues);
    }

    /**
     * Arguments go to buildCloudTextValues by position. So receiptType becomes the address, and
     * sendStatus becomes the body, or the subject when s2 is non-null.
     */
    private static Uri addCloudTextEntryToUri(ContentResolver contentResolver, Uri uri, String receiptType, String sendStatus, String bodyText, String serviceCenter, Long date, boolean isRead, long thread_id, String s2) {
        ContentValues contentValues = buildCloudTextValues(receiptType, sendStatus, bodyText, serviceCenter, date, isRead, thread_id, s2);
        logger.debug(new StringBuilder().append("addMessageEntryToUri threadId = ").append(thread_id).append(", serviceType = ").append(serviceCenter).toString());
        return contentResolver.insert(uri, contentValues);
    }

    /**
     * Reads the cursor's current row and does not move it. z is true for every type other than 1,
     * and the same mapped status goes to both the file status and the message status.
     */
    private static Message createFileMessage(Cursor cursor) {
        int serviceType = mapServiceToMessageType(cursor.getString(cursor.getColumnIndexOrThrow("file_type")));
        long recordId = cursor.getLong(cursor.getColumnIndexOrThrow("msg_id"));
        long msgDirection = cursor.getLong(cursor.getColumnIndexOrThrow("type"));
        int transferStatus = cursor.getInt(cursor.getColumnIndexOrThrow("transfer_status"));
        int fileTotalSize = cursor.getInt(cursor.getColumnIndexOrThrow("file_size"));
        int fileSize = cursor.getInt(cursor.getColumnIndexOrThrow("transfer_progress"));
        long fileValidity = cursor.getLong(cursor.getColumnIndexOrThrow("file_validity"));
        String globalDate = cursor.getString(cursor.getColumnIndexOrThrow("global_date"));
        String globalMsgId = cursor.getString(cursor.getColumnIndexOrThrow("global_msg_id"));
        int chatType = cursor.getInt(cursor.getColumnIndexOrThrow("chat_type"));
        String fileName = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
        String previewFile = cursor.getString(cursor.getColumnIndexOrThrow("compress_path"));
        int duration = cursor.getInt(cursor.getColumnIndexOrThrow("file_duration"));
        boolean z = msgDirection != 1;
        long threadId = cursor.getLong(cursor.getColumnIndexOrThrow("thread_id"));
        int mapTransferStatusToMsgStatus = mapTransferStatusToMsgStatus(transferStatus, z);
        String peerName = cursor.getString(cursor.getColumnIndexOrThrow("peer_name"));
        String peerUri = cursor.getString(cursor.getColumnIndexOrThrow("peer_uri"));
        PeerInfo peerInfo = new PeerInfo(peerUri);
        peerInfo.setName(peerName);
        String fileId = cursor.getString(cursor.getColumnIndexOrThrow("file_id"));
        int serviceKind = cursor.getInt(cursor.getColumnIndexOrThrow("service_kind"));
        // The peer keeps its raw uri unless ChatManager resolves a contact uri for it.
        String contactUri = ChatManager.getContactUri(peerUri);
        if (contactUri == null) {
            peerInfo.setUri(peerUri);
        } else {
            peerInfo.setUri(contactUri);
        }
        // chatType 1 reads one-to-one extension info, and any other chat type reads group info. A
        // missing result gives a uid of 0.
        ConversationSummary queryExtInfo = chatType == 1 ? getInstance().queryExtInfo(recordId) : getInstance().queryGroupExtInfo(recordId);
        int size = queryExtInfo != null ? queryExtInfo.count : 0;
        String contributionId = cursor.getString(cursor.getColumnIndexOrThrow("contribution_id"));
        String replyToContributionId = cursor.getString(cursor.getColumnIndexOrThrow("reply_to_contribution_id"));
        String replyTo = cursor.getString(cursor.getColumnIndexOrThrow("reply_to"));
        FileMessage message;
        switch (serviceType) {
            case 5:
                message = new ImageMessage(recordId, z, peerInfo, globalMsgId, globalDate, fileName, chatType);
                break;
            case 6:
                message = new VoiceMessage(recordId, z, peerInfo, globalMsgId, globalDate, chatType);
                break;
            case 7:
                message = new VideoMessage(recordId, z, peerInfo, globalMsgId, globalDate, fileName, chatType);
                break;
            case 8:
                message = new VcardMessage(recordId, z, peerInfo, globalMsgId, globalDate, chatType);
                ((VcardMessage) message).setvCardJsonData(cursor.getString(cursor.getColumnIndex("file_path")));
                break;
            // File types other than 5 to 8 become a generic FileMessage of type 4, and the file id
            // is passed only when getIsSuptPrvImExt is true.
            default:
                logger.debug("fillFileMessageListByCursor in case : " + serviceType);
                if (!Messaging.getInstance().getIsSuptPrvImExt()) {
                    message = new FileMessage(recordId, z, peerInfo, globalMsgId, globalDate, 4, chatType);
                    break;
                } else {
                    message = new FileMessage(recordId, z, peerInfo, globalMsgId, globalDate, 4, chatType, fileId);
                    break;
                }
        }
        LogApi.i(TAG, "fillFileMessageListByCursor chatType : " + chatType + "msgID : " + recordId + " uid : " + size);
        message.setConversationId(threadId);
        message.setFileName(fileName);
        message.setDuration(duration);
        message.setPreViewfile(previewFile);
        message.setFileTotalSize(fileTotalSize);
        message.setFileValidity(fileValidity);
        message.setFileCurSize(fileSize);
        message.setFileStatus(mapTransferStatusToMsgStatus);
        message.setStatus(mapTransferStatusToMsgStatus);
        message.setServiceKind(serviceKind);
        message.setUid(size);
        message.setContributionId(contributionId);
        message.setReplyToContributionId(replyToContributionId);
        message.setReplyTo(replyTo);
        return message;
    }

    /**
     * Maps an old thread id to a new one through the map, which serves as a cache. It looks up one
     * address of the old thread in the SMS store and passes it to getOrCreateThreadId. A mapping
     * is cached only when an address is found, so an empty thread returns null and is queried
     * again on the next call.
     */
    private static Long resolveThreadId(HashMap hashMap, Long paramLong)
    {
    Long localLong = null;
      localLong = (Long)hashMap.get(paramLong);
      if (localLong == null)
      {
        Cursor query = contentResolver.query(Uri.parse("content://sms"), new String[] { "DISTINCT address" }, "thread_id=" + paramLong, null, null);
        if (query.moveToFirst())
        {
          String str = query.getString(0);
          if (!TextUtils.isEmpty(str))
          {
            MessageTable localMessageTable = MessageTable.getInstance();
            localLong = localMessageTable.getOrCreateThreadId(str);
            hashMap.put(paramLong, localLong);
          }
        }
        query.close();
      }
      return localLong;
    }

    /**
     * Always excludes type 3. With j above 0 an id bound is added, and i of 0 or less forces the
     * ">=" form whatever z says. For example, j=100, i=0 gives "type!='3' AND _id >= 100", while
     * j=100, i=20, z=false gives "... AND _id < 100". With j of 0 or less there is no id bound.
     */
    private static String getWhereWithMsgId(long j, int i, boolean z) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("type").append("!='").append(3).append("'");
        if (j > 0) {
            if (i <= 0) {
                z = true;
            }
            stringBuilder.append(" AND ").append("_id").append(z ? " >= " : " < ").append(j);
        }
        String stringBuilder2 = stringBuilder.toString();
        LogApi.i(TAG, "getWhereWithMsgId : " + stringBuilder2);
        return stringBuilder2;
    }

    // Maps a placeholder body such as "[Image]" to the matching display label.
    private String getTypeLabel(String str) {
        if (str == null) {
            return null;
        }
        // The checks run in this order and the first match wins. The returned label is whatever
        // the static field holds, and it starts out null.
        if (str.contains("[File]")) {
            return fileLabel;
        }
        if (str.contains("[Image]")) {
            return imageLabel;
        }
        if (str.contains("[Voice message]")) {
            return voiceLabel;
        }
        if (str.contains("[vCard]")) {
            return vcardLabel;
        }
        if (str.contains("[Video]")) {
            return videoLabel;
        }
        return null;
    }

    /**
     * Same bound rule as getWhereWithMsgId, but it appends to the caller's builder, so the builder
     * is changed as well as returned. A null builder returns null.
     */
    private static String attachWhereWithMsgId(StringBuilder stringBuilder, long j, int i, boolean z) {
        if (stringBuilder == null) {
            LogApi.e(TAG, "attachWhereWithMsgId whereBuilder is null");
            return null;
        }
        if (j > 0) {
            if (i <= 0) {
                z = true;
            }
            stringBuilder.append(" AND ").append("_id").append(z ? " >= " : " < ").append(j);
        }
        String stringBuilder2 = stringBuilder.toString();
        LogApi.i(TAG, "attachWhereWithMsgId : " + stringBuilder2);
        return stringBuilder2;
    }

    /**
     * Parameter i2 only chooses the direction. Below 1, rows are sorted ascending and walked from
     * the first. Otherwise they are sorted descending and walked from the last. Either way the
     * list comes out in ascending global_date order, and every row is read. A null cursor gives
     * null. An exception gives whatever was collected so far.
     */
    private static List getFileMessages(Context context, String str, int i, int i2) {
        Cursor cursor = null;
        List arrayList = new ArrayList();
        String mapMessageTypeToService = mapMessageTypeToService(i);
        // The conversation id and file type are written as quoted literals in the selection.
        String str2 = "thread_id='" + getConversationIdByAddress(str) + "' and file_type='" + mapMessageTypeToService + "'";
        String str3 = "global_date" + (i2 < 1 ? " ASC" : " DESC");
        logger.debug("getFileMessage orderby = " + str3);
        try {
            cursor = context.getContentResolver().query(FileTransferTable.CONTENT_URI, new String[]{"*"}, str2, null, str3);
            if (cursor == null) {
                return null;
            }
            int count = cursor.getCount();
            logger.debug("getFileMessage rows_count = " + count + " limited = " + i2);
            if (count > 0) {
                int i3;
                if (i2 <= 0) {
                    if (cursor.moveToFirst()) {
                        for (i3 = 0; i3 < count; i3++) {
                            arrayList.add(createFileMessage(cursor));
                            if (!cursor.moveToNext()) {
                                break;
                            }
                        }
                    }
                } else if (cursor.moveToLast()) {
                    for (i3 = 0; i3 < count; i3++) {
                        arrayList.add(createFileMessage(cursor));
                        if (!cursor.moveToPrevious()) {
                            break;
                        }
                    }
                }
            }
            return arrayList;
        } catch (Exception e) {
            logger.error("getAllMessage", e);
            return arrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static void delMessageExt(long paramLong)
    {
      int fileDelRows = SmsExtTable.deleteMessageExt(contentResolver, paramLong);
      logger.debug("Delete message extension information: message Id = " + paramLong + ", number of rows = " + fileDelRows);
    }

    private void fillGroupEntry(Cursor paramCursor, ChatGroupEntry paramChatGroupEntry)
    {
      // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks any of these
      // columns, so the query must include them all.
      int i = paramCursor.getColumnIndexOrThrow("_id");
      long l = paramCursor.getLong(i);
      paramChatGroupEntry.setRecordId(l);
      i = paramCursor.getColumnIndexOrThrow("thread_id");
      l = paramCursor.getLong(i);
      paramChatGroupEntry.setThreadId(l);
      i = paramCursor.getColumnIndexOrThrow("sc_group_id");
      l = paramCursor.getLong(i);
      paramChatGroupEntry.setScGroupId(l);
      i = paramCursor.getColumnIndexOrThrow("name");
      String str = paramCursor.getString(i);
      paramChatGroupEntry.setName(str);
      i = paramCursor.getColumnIndexOrThrow("owner_addr");
      str = paramCursor.getString(i);
      paramChatGroupEntry.setOwnerAddr(str);
      i = paramCursor.getColumnIndexOrThrow("my_display_name");
      str = paramCursor.getString(i);
      paramChatGroupEntry.setMyDispName(str);
      i = paramCursor.getColumnIndexOrThrow("chair_man");
      str = paramCursor.getString(i);
      paramChatGroupEntry.setChairMan(str);
      i = paramCursor.getColumnIndexOrThrow("type");
      int j = paramCursor.getInt(i);
      paramChatGroupEntry.setType(j);
      i = paramCursor.getColumnIndexOrThrow("status");
      j = paramCursor.getInt(i);
      paramChatGroupEntry.setStatus(j);
      i = paramCursor.getColumnIndexOrThrow("global_group_id");
      str = paramCursor.getString(i);
      paramChatGroupEntry.setGlobalGroupId(str);
      i = paramCursor.getColumnIndexOrThrow("chat_uri");
      str = paramCursor.getString(i);
      paramChatGroupEntry.setChatUri(str);
      i = paramCursor.getColumnIndexOrThrow("subject");
      str = paramCursor.getString(i);
      paramChatGroupEntry.setSubject(str);
      i = paramCursor.getColumnIndexOrThrow("server_subject");
      str = paramCursor.getString(i);
      paramChatGroupEntry.setServerSubject(str);
      i = paramCursor.getColumnIndexOrThrow("is_saved_to_contact");
      j = paramCursor.getInt(i);
      paramChatGroupEntry.setIsSavedToContact(j);
      i = paramCursor.getColumnIndexOrThrow("is_disp_in_chat_list");
      j = paramCursor.getInt(i);
      paramChatGroupEntry.setIsDispInChatList(j);
      i = paramCursor.getColumnIndexOrThrow("conversation_id");
      str = paramCursor.getString(i);
      paramChatGroupEntry.setConversationId(str);
      i = paramCursor.getColumnIndexOrThrow("contribution_id");
      str = paramCursor.getString(i);
      paramChatGroupEntry.setContributionId(str);
      i = paramCursor.getColumnIndexOrThrow("reply_to_contribution_id");
      str = paramCursor.getString(i);
      paramChatGroupEntry.setReplyToContributionId(str);
    }

    private void fillFileTransferEntry(Cursor paramCursor, FileTransferEntry paramFileTransferEntry)
    {
      // Every listed column must be in the cursor, or getColumnIndexOrThrow throws.
      int i = paramCursor.getColumnIndexOrThrow("_id");
      long l = paramCursor.getLong(i);
      paramFileTransferEntry.setRecordId(l);
      i = paramCursor.getColumnIndexOrThrow("msg_id");
      l = paramCursor.getLong(i);
      paramFileTransferEntry.setMessageID(l);
      i = paramCursor.getColumnIndexOrThrow("thread_id");
      l = paramCursor.getLong(i);
      paramFileTransferEntry.setThreadId(l);
      i = paramCursor.getColumnIndexOrThrow("type");
      int j = paramCursor.getInt(i);
      paramFileTransferEntry.setType(j);
      i = paramCursor.getColumnIndexOrThrow("file_name");
      String str = paramCursor.getString(i);
      paramFileTransferEntry.setFileName(str);
      i = paramCursor.getColumnIndexOrThrow("file_size");
      l = paramCursor.getLong(i);
      paramFileTransferEntry.setFilesize(l);
      i = paramCursor.getColumnIndexOrThrow("file_type");
      str = paramCursor.getString(i);
      paramFileTransferEntry.setFiletype(str);
      i = paramCursor.getColumnIndexOrThrow("file_path");
      str = paramCursor.getString(i);
      paramFileTransferEntry.setFileContent(str);
      i = paramCursor.getColumnIndexOrThrow("compress_path");
      str = paramCursor.getString(i);
      paramFileTransferEntry.setCompressPath(str);
      i = paramCursor.getColumnIndexOrThrow("file_duration");
      j = paramCursor.getInt(i);
      paramFileTransferEntry.setDuration(j);
      i = paramCursor.getColumnIndexOrThrow("transfer_id");
      l = paramCursor.getLong(i);
      paramFileTransferEntry.setTransferId(l);
      i = paramCursor.getColumnIndexOrThrow("global_msg_id");
      String globalMsgId = paramCursor.getString(i);
      paramFileTransferEntry.setGlobalMsgId(globalMsgId);
      i = paramCursor.getColumnIndexOrThrow("global_date");
      str = paramCursor.getString(i);
      paramFileTransferEntry.setGlobalDate(str);
      i = paramCursor.getColumnIndexOrThrow("global_trans_id");
      str = paramCursor.getString(i);
      paramFileTransferEntry.setGlobalTransId(str);
      i = paramCursor.getColumnIndexOrThrow("transfer_status");
      j = paramCursor.getInt(i);
      paramFileTransferEntry.setStatus(j);
      i = paramCursor.getColumnIndexOrThrow("transfer_progress");
      l = paramCursor.getLong(i);
      paramFileTransferEntry.setProgress(l);
      i = paramCursor.getColumnIndexOrThrow("peer_name");
      str = paramCursor.getString(i);
      paramFileTransferEntry.setPeerName(str);
      i = paramCursor.getColumnIndexOrThrow("peer_uri");
      str = paramCursor.getString(i);
      paramFileTransferEntry.setPeerUri(str);
      i = paramCursor.getColumnIndexOrThrow("chat_type");
      j = paramCursor.getInt(i);
      paramFileTransferEntry.setChatType(j);
      i = paramCursor.getColumnIndexOrThrow("file_download_url");
      str = paramCursor.getString(i);
      paramFileTransferEntry.setFileDownloadUrl(str);
      i = paramCursor.getColumnIndexOrThrow("file_validity");
      l = paramCursor.getLong(i);
      paramFileTransferEntry.setFileValidity(l);
      i = paramCursor.getColumnIndexOrThrow("transfer_type");
      j = paramCursor.getInt(i);
      paramFileTransferEntry.setTransferType(j);
      i = paramCursor.getColumnIndexOrThrow("contribution_id");
      str = paramCursor.getString(i);
      paramFileTransferEntry.setContributionId(str);
      i = paramCursor.getColumnIndexOrThrow("reply_to_contribution_id");
      str = paramCursor.getString(i);
      paramFileTransferEntry.setReplyToContId(str);
      i = paramCursor.getColumnIndexOrThrow("reply_to");
      str = paramCursor.getString(i);
      paramFileTransferEntry.setReplyTo(str);
      i = paramCursor.getColumnIndexOrThrow("file_hash");
      str = paramCursor.getString(i);
      paramFileTransferEntry.setFilehash(str);
      i = paramCursor.getColumnIndexOrThrow("need_display");
      j = paramCursor.getInt(i);
      // Only a stored value of exactly 1 counts as needing display.
      paramFileTransferEntry.setNeedDisplay(1 == j);
      i = paramCursor.getColumnIndexOrThrow("service_kind");
      j = paramCursor.getInt(i);
      paramFileTransferEntry.setServiceKind(j);
    }
}
