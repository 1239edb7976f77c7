/*
 * Static helpers that read and write group and mass chat message rows through a ContentResolver at
 * CONTENT_URI, and read member and group rows through ChatMemberTable and GroupChatTable. Inserts
 * and cloud updates share addGroupMessageEntrytoValues, which fixes the column layout and takes
 * chat_type as 2 for group rows or 3 for mass rows. Lookups follow one pattern: query, read the
 * first row if there is one, fall back to 0, -1, null or an empty collection when there is no row
 * or the read throws, and close the cursor in finally. Methods that take a group name first turn
 * it into a thread id with getGroupThreadIdByName, where 0 means not found. registerInfoObserver
 * connects provider changes to a MessageListener through GroupMessageObserver.
 */
package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.message.provider.MessageProvider;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.CountryCodeUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciIm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupMessageTable {

    private static Logger LOGGER = Logger.getLogger(GroupMessageTable.class.getName());

    /**
     * <p>
     * The unique id of a group message
     * </p>
     * <P>
     * Type: INTEGER
     * </P>
     */
    public static final String ID = "_id";

    /**
     * <p>
     * The id of a group chat conversation
     * </p>
     * <P>
     * Type: INTEGER
     * </P>
     */
    public static final String THREAD_ID = "thread_id";

    /**
     * <p>
     * Address of a group message
     * </p>
     * <P>
     * Type: TEXT
     * </P>
     */
    public static final String ADDRESS = "address";

    /**
     * <p>
     * Date when the group message is sent or received
     * </p>
     * <P>
     * Type: INTEGER
     * </P>
     */
    public static final String DATE = "date";

    /**
     * <p>
     * Content of a group message
     * </p>
     * <P>
     * Type: TEXT
     * </P>
     */
    public static final String BODY = "body";

    /**
     * <p>
     * Type of a group message
     * </p>
     * <P>
     * Type: INTEGER
     * </P>
     */
    public static final String TYPE = "type";

    /**
     * <p>
     * The message of the read operation. 0 means not read, and 1 means read.
     * </p>
     * <P>
     * Type: INTEGER
     * </P>
     */
    public static final String READ = "read";

    /**
     * <p>
     * Sending status of a group message. 4 means failure.
     * </p>
     * <P>
     * Type: INTEGER
     * </P>
     */
    public static final String STATUS = "status";
    /**
     * <p>
     * The global msg ID of a group message
     * </p>
     * <P>
     * Type: TEXT
     * </P>
     */
    public static final String GLOBAL_MSG_ID = "global_id";

    /**
     * <p>
     * Error code of a group message
     * </p>
     * <P>
     * Type: INTEGER
     * </P>
     */
    public static final String ERROR_CODE = "error_code";

    /**
     * <p>
     * The meta data of a group message
     * </p>
     * <P>
     * Type: TEXT
     * </P>
     */
    public static final String META_DATA = "meta_data";

    /**
     * <p>
     * File mode of group message
     * </p>
     * <P>
     * Type: INTEGER
     * </P>
     */
    public static final String FILE_MODE = "file_mode";

    /**
     * <p>
     * Operate code of group message
     * </p>
     * <P>
     * Type: INTEGER
     * </P>
     */
    public static final String OPERATE_CODE = "operate_code";

    /**
     * Written as 2 by addGroupMessageEntryValues and by the group insert and group cloud-update
     * paths, and as 3 by the mass insert and mass cloud-update paths; buildGroupMessageFromCursor
     * reads it back into the entry.
     */
    public static final String CHAT_TYPE = "chat_type";

    /**
     * Stored by both value builders and read back by getGroupServiceKindByMsgId, which returns 0
     * when the row is missing, so a missing row and a stored 0 look the same to callers.
     */
    public static final String SERVICE_KIND = "service_kind";
    /**
     * <p>
     * The global date of a group message
     * </p>
     * <P>
     * Type: TEXT
     * </P>
     */
    public static final String GLOBAL_DATE = "global_date";

    /**
     * <p>
     * The backup id of a message.
     * </p>
     * <P>
     * When it is greater than 0 and global_date is set, the message date is
     * taken from global_date instead of the local time.
     * </P>
     */
    public static final String BACKUP_ID = "backup_id";

    /**
     * The contribution id and the two reply columns below go into ContentValues only when
     * non-null, so an update built by addGroupMessageEntrytoValues leaves a stored value in place
     * when the new value is null.
     */
    public static final String CONTRIBUTION_ID = "contribution_id";

    public static final String REPLY_TO_CONTRIBUTION_ID = "reply_to_contribution_id";

    public static final String REPLY_TO = "reply_to";

    /**
     * Unlike the contribution and reply columns, this one is always written, so passing null
     * stores NULL and an update with null clears it; both mass paths pass null here.
     */
    public static final String REFFERED_BY_URI = "reffered_by_uri";

    /**
     * Set to 1 or 0 only by updateIsHiddenByMsgId; buildGroupMessageFromCursor does not read it,
     * so entries built here do not carry it.
     */
    public static final String IS_HIDDEN = "is_hidden";
    /**
     * <p>
     * Table name
     * </p>
     */
    public static final String TABLE = "rcs_group_message";

    /**
     * <p>
     * CONTENT_URI
     * </p>
     */
    public static Uri CONTENT_URI = Uri.withAppendedPath(MessageProvider.BASE_URI, "chatgroupmessage");
    /**
     * <p>
     * Values of the read column.
     * </p>
     */
    public static final int READ_NO = 0;
    /**
     * markAllMessageStatusAsRead moves only READ_NO rows to this value, and addGroupDraftMessage
     * stores drafts with it, so a draft row is already read when written.
     */
    public static final int READ_YES = 1;

    /**
     * Group invite message.
     */
    public static final int MESSAGE_TYPE_GROUP_INIVTE = 60;

    /**
     * destroy group message
     */
    public static final int MESSAGE_TYPE_GROUP_END = 61;

    /**
     * change chairman message
     */
    public static final int MESSAGE_TYPE_CHAIRMAN_CHANGE = 63;

    /**
     * Change the subject message
     */
    public static final int MESSAGE_TYPE_SUBJECT_CHANGE = 64;

    /**
     * Group member enter message.
     */
    public static final int MESSAGE_TYPE_MEMBER_ENTER = 50;

    /**
     * Group member leave message.
     */
    public static final int MESSAGE_TYPE_MEMBER_LEAVE = 51;

    /**
     * Group member invite message.
     */
    public static final int MESSAGE_TYPE_MEMBER_INIVTE = 52;

    /**
     * Group member reject message.
     */
    public static final int MESSAGE_TYPE_MEMBER_REJECT = 53;

    /**
     * Group inbox message.
     */
    public static final int MESSAGE_TYPE_INBOX = 1;

    /**
     * Group outbox message.
     */
    public static final int MESSAGE_TYPE_OUTBOX = 4;

    public static final int MESSAGE_TYPE_IMAGE_SEND = 102;

    public static final int MESSAGE_TYPE_IMAGE_RECV = 103;

    public static final int MESSAGE_TYPE_PTT_SEND = 104;

    public static final int MESSAGE_TYPE_PTT_RECV = 105;

    public static final int MESSAGE_TYPE_VCARD_SEND = 106;

    public static final int MESSAGE_TYPE_VCARD_RECV = 107;

    public static final int MESSAGE_TYPE_LOCATION_SEND = 108;

    public static final int MESSAGE_TYPE_LOCATION_RECV = 109;

    public static final int MESSAGE_TYPE_VIDEO_SEND = 110;

    public static final int MESSAGE_TYPE_VIDEO_RECV = 111;

    public static final int MESSAGE_TYPE_GROUP_NOTIPS = 200;

    public static final int MESSAGE_TYPE_NONE = 130;

    /**
     * File-mode values; the builders store whatever fileMode they receive, and
     * buildGroupMessageFromCursor does not read the column back.
     */
    public static final int FILE_MODE_NONE = 0;

    public static final int FILE_MODE_SEND = 1;

    public static final int FILE_MODE_RECV = 2;

    public static final int FILE_MODE_RECV_ICON = 3;

    public static final int MESSAGE_TYPE_FILE_SEND = 100;

    public static final int MESSAGE_TYPE_FILE_RECV = 101;

    public static final int MESSAGE_TYPE_CLEAR_MARK = 30;

    public static final int MESSAGE_TYPE_RECV_GROUP_INVITE_IN_MULTI_DEV = 65;

    /**
     * The five receive-side media types: file, image, PTT, vCard and video. Location receive (109)
     * is not part of the list.
     */
    static final Integer[] MEDIA_MESSAGE_TYPES = {
            MESSAGE_TYPE_FILE_RECV, MESSAGE_TYPE_IMAGE_RECV, MESSAGE_TYPE_PTT_RECV,
            MESSAGE_TYPE_VCARD_RECV, MESSAGE_TYPE_VIDEO_RECV
    };

    /**
     * Values meant for OPERATE_CODE; markMessageOprateCode writes any int it is given, so these
     * are not enforced by this class.
     */
    public static final int OPERATE_CODE_NONE = 0;

    public static final int OPERATE_CODE_READ = 1;

    /**
     * Shared projection that returns every column; buildGroupMessageFromCursor looks up many
     * columns by name, and its callers pass cursors queried with this projection.
     */
    static final String[] PROJECTION_ALL = new String[] {
        "*"
    };

    public static void addGroupDraftMessage(long groupThreadId, String msgDraft) {
        // A thread id of 0 is what getGroupThreadIdByName returns when no group matches, so
        // nothing is deleted or inserted for it.
        if (0 != groupThreadId) {
            // Every existing type-3 row of the thread is removed first, so after a successful
            // insert the thread holds exactly one type-3 row, the new draft.
            delGroupDraftMessageByThreadId(MessageTable.contentResolver, groupThreadId);
            // Inserts a type-3 row with an empty address, read set, status -1 and backupId 0, so
            // DATE is the current time. The new id is parsed from the last path segment of the
            // returned Uri, which must end in the numeric row id; an Uri ending in /57 gives 57.
            long draftMsgId = Long.parseLong(addGroupMessageEntry(
                    MessageTable.contentResolver, groupThreadId, 3, "",
                    System.currentTimeMillis(), READ_YES, -1, msgDraft, "", 0, "", "", 0, null,
                    null, null, null, 0, 0).getLastPathSegment());
            LOGGER.debug("addGroupDraftMessage threadId = " + groupThreadId + " msgId = "
                    + draftMsgId);
        }
    }

    public static Uri addGroupMessageEntry(ContentResolver contentResolver, long threadId,
            int inbox_type, String addr, long date, int read, int status, String msg,
            String globalMsgid, int errorCode, String meta, String globalDate, int fileMode,
            String contribution_id, String reply_to_contribution_id, String reply_to,
            String reffered_by_uri, int serviceKind, int backupId) {

        // The date argument is not what goes into DATE: the stored time starts as the current time
        // and is replaced only when the message carries a backup id and a global date.
        long datetime = System.currentTimeMillis();
        // Example: backupId 3 with a non-empty globalDate takes the time from globalDate; backupId
        // 0, or any backupId with a null or empty globalDate, keeps the current time.
        if (backupId > 0 && !TextUtils.isEmpty(globalDate)) {
            // SciIm converts the GMT text to UTC and then to local time in seconds; multiplying by
            // 1000L gives milliseconds in long arithmetic, the same unit as
            // System.currentTimeMillis.
            datetime = SciIm.UTCToLocalTimeSec(SciIm.convertGMTToUTC(globalDate)) * 1000L;
            LOGGER.debug("addGroupMessageEntry pcMsgDateTime : " + globalDate
                    + ", msgDateTime : " + datetime);
            // The gap between now and the converted time is computed for the log line only; it
            // does not change what is stored.
            long currentSysDateTime = System.currentTimeMillis();
            long distance = currentSysDateTime - datetime;
            LOGGER.debug("addGroupMessageEntry currentSysDateTime : " + currentSysDateTime
                    + ", distance : " + distance);
        }
        // Chat type 2 marks the row as a group row; every other column comes from the arguments,
        // except DATE, which uses the datetime chosen above.
        ContentValues values = addGroupMessageEntrytoValues(2,
                threadId, inbox_type,
                addr, datetime, read, status, msg, globalMsgid, errorCode, meta, globalDate,
                fileMode, contribution_id, reply_to_contribution_id, reply_to,
                reffered_by_uri, serviceKind, backupId);
        LOGGER.debug("addGroupMessageEntry threadId=" + threadId + " address = " + addr
                + " globalmsgid = " + globalMsgid);
        // Returns the provider's Uri for the new row; addGroupDraftMessage reads the row id from
        // its last path segment.
        return contentResolver.insert(CONTENT_URI, values);
    }

    /**
     * Builds insert values from an entry object with chat_type fixed at 2, so it cannot produce
     * mass rows. Unlike addGroupMessageEntrytoValues it writes no BACKUP_ID, and neither builder
     * writes OPERATE_CODE or IS_HIDDEN.
     */
    public static ContentValues addGroupMessageEntryValues(GroupMessageEntry messageEntry) {
        ContentValues values = new ContentValues();

        // The stored address is the entry's address after MessageTable.adjustNumber, not the raw
        // value.
        String adjustNumber = MessageTable.adjustNumber(messageEntry.getAddress());

        values.put(THREAD_ID, messageEntry.getThreadId());
        values.put(TYPE, messageEntry.getType());
        values.put(ADDRESS, adjustNumber);
        values.put(DATE, messageEntry.getDate());
        values.put(GroupMessageTable.GLOBAL_DATE, messageEntry.getGlobalDate());
        values.put(GroupMessageTable.READ, messageEntry.getRead());
        values.put(STATUS, messageEntry.getStatus());
        values.put(GroupMessageTable.GLOBAL_MSG_ID, messageEntry.getGlobalMsgId());
        values.put(BODY, messageEntry.getBody());
        values.put(GroupMessageTable.ERROR_CODE, messageEntry.getErrorCode());
        values.put(GroupMessageTable.META_DATA, messageEntry.getMetaData());
        values.put(GroupMessageTable.FILE_MODE, messageEntry.getFileMode());
        values.put(GroupMessageTable.CHAT_TYPE, 2);
        values.put(GroupMessageTable.SERVICE_KIND, messageEntry.getServiceKind());

        // Null optional fields are left out of the values rather than stored as NULL, so the
        // column keeps the provider's value.
        if (messageEntry.getContributionId() != null) {
            values.put(GroupMessageTable.CONTRIBUTION_ID, messageEntry.getContributionId());
        }

        if (messageEntry.getReplyToContributionId() != null) {
            values.put(GroupMessageTable.REPLY_TO_CONTRIBUTION_ID,
                    messageEntry.getReplyToContributionId());
        }

        if (messageEntry.getReplyTo() != null) {
            values.put(GroupMessageTable.REPLY_TO, messageEntry.getReplyTo());
        }

        values.put(GroupMessageTable.REFFERED_BY_URI, messageEntry.getRefferedByUri());

        return values;
    }

    /**
     * Single builder behind addGroupMessageEntry, addMassMessageEntry and both cloud-update
     * methods; chattype passes straight through, so one column layout serves group rows (2) and
     * mass rows (3).
     */
    public static ContentValues addGroupMessageEntrytoValues(int chattype, long threadId,
            int inbox_type, String addr, long date, int read, int status, String msg,
            String globalMsgid, int errorCode, String meta, String globalDate, int fileMode,
            String contribution_id, String reply_to_contribution_id, String reply_to,
            String reffered_by_uri, int serviceKind, int backupId) {
        ContentValues values = new ContentValues();
        String adjustNumber = MessageTable.adjustNumber(addr);

        values.put(THREAD_ID, threadId);
        values.put(TYPE, inbox_type);
        values.put(ADDRESS, adjustNumber);
        values.put(DATE, date);
        values.put(GroupMessageTable.GLOBAL_DATE, globalDate);
        values.put(GroupMessageTable.READ, read);
        values.put(STATUS, status);
        values.put(GroupMessageTable.GLOBAL_MSG_ID, globalMsgid);
        values.put(BODY, msg);
        values.put(GroupMessageTable.ERROR_CODE, errorCode);
        values.put(GroupMessageTable.META_DATA, meta);
        values.put(GroupMessageTable.FILE_MODE, fileMode);
        values.put(GroupMessageTable.CHAT_TYPE, chattype);
        values.put(GroupMessageTable.SERVICE_KIND, serviceKind);
        // BACKUP_ID is always written; every caller except addGroupMessageEntry passes 0, so a
        // cloud update resets a stored backup id to 0.
        values.put(GroupMessageTable.BACKUP_ID, backupId);

        if (contribution_id != null) {
            values.put(GroupMessageTable.CONTRIBUTION_ID, contribution_id);
        }

        if (reply_to_contribution_id != null) {
            values.put(GroupMessageTable.REPLY_TO_CONTRIBUTION_ID, reply_to_contribution_id);
        }

        if (reply_to != null) {
            values.put(GroupMessageTable.REPLY_TO, reply_to);
        }

        values.put(GroupMessageTable.REFFERED_BY_URI, reffered_by_uri);

        return values;
    }

    /**
     * Unlike addGroupMessageEntry, the date argument is stored as given, with no global-date
     * conversion; the row gets chat type 3, a null referred-by URI and backup id 0.
     */
    public static Uri addMassMessageEntry(ContentResolver contentResolver, long threadId,
            int inbox_type, String addr, long date, int read, int status, String msg,
            String globalMsgid, int errorCode, String meta, String GlobalDate, int fileMode,
            String contribution_id, String reply_to_contribution_id, String reply_to,
            int serviceKind) {

        ContentValues values = addGroupMessageEntrytoValues(3, threadId,
                inbox_type, addr, date, read, status,
                msg, globalMsgid, errorCode, meta, GlobalDate, fileMode, contribution_id,
                reply_to_contribution_id, reply_to, null, serviceKind, 0);

        LOGGER.debug("addMassMessageEntry threadId=" + threadId + " address = "
                + addr + "globalmsgid = " + globalMsgid + " chattype:"
                + 3);
        return contentResolver.insert(CONTENT_URI, values);
    }

    public static void delGroupDraftMessage(Context context, String groupName) {
        // Resolves the group name to its thread id; 0 means no group of that name, and then no
        // draft is deleted.
        long groupThreadId = getGroupThreadIdByName(context.getContentResolver(), groupName);

        if (0 != groupThreadId) {
            delGroupDraftMessageByThreadId(context.getContentResolver(), groupThreadId);
        }
    }

    /**
     * Removes every type-3 row of the thread, the same type addGroupDraftMessage writes. The ids
     * go into the where clause as quoted text, e.g. thread_id='12' AND type='3'.
     */
    public static void delGroupDraftMessageByThreadId(ContentResolver contentResolver,
            long groupThreadId) {
        String where = THREAD_ID + "='" + groupThreadId + "' AND " +
                GroupMessageTable.TYPE + "='" + 3
                + "'";
        MessageTable.contentResolver.delete(CONTENT_URI, where, null);
    }

    /**
     * Deletes the row whose _id matches and returns the deleted count, 0 when no row matched.
     */
    public static int deleteByMsgId(ContentResolver contentResolver, long msgId) {
        String where = ID + "='" + msgId + "'";
        int rows = contentResolver.delete(CONTENT_URI, where, null);
        return rows;
    }

    public static int deleteByThreadId(ContentResolver contentResolver, long threadId) {
        // Deletion by thread goes through a sub-path of CONTENT_URI, e.g. thread 42 becomes
        // CONTENT_URI/thread/42, and no selection is passed, so the provider decides which rows
        // belong to the thread.
        Uri uri = Uri.withAppendedPath(CONTENT_URI, "thread/" + threadId);
        int rows = contentResolver.delete(uri, null, null);
        return rows;
    }

    /**
     * Returns the DATE column of the message, or 0 when the row is missing or the read throws; the
     * Long is boxed from a primitive and is never null.
     */
    public static Long getGroupDateTimeMessageByMsgId(Context context, long msgId) {
        Cursor cursor = null;
        Long dateTime = 0L;
        try {
          cursor = queryByMsgId(context.getContentResolver(), msgId);
          if (null != cursor) {
              if (cursor.moveToFirst()) {
                  dateTime = cursor.getLong(cursor.getColumnIndex(DATE));
              }
          }
        } catch (Exception e) {
          LOGGER.error("getGroupDateTimeMessageByMsgId" + " exception = " + e);
        } finally {
            // The cursor is closed in finally on both the normal and the exception path; every
            // cursor lookup below repeats this pattern.
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        LOGGER.debug("getGroupDateTimeMessageByMsgId msgId = " + msgId);
        return dateTime;
    }

    /**
     * Reads the first type-3 row of the thread into a TextMessage; returns null when the thread
     * has none or when the query or read throws.
     */
    public static TextMessage getGroupDraftMessageByThreadId(Context context, long threadId) {
        TextMessage message = null;
        Cursor cursor = null;
        try {
            String[] projection = new String[] {
                "*"
            };
            // Same filter as delGroupDraftMessageByThreadId. No sort order is given, so if several
            // type-3 rows exist the one returned is whichever the provider yields first.
            String selection = THREAD_ID + "='" + threadId + "' AND " +
                    GroupMessageTable.TYPE
                    + "='" + 3 + "'";

            cursor = MessageTable.contentResolver.query(CONTENT_URI, projection, selection,
                    null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    String body = cursor.getString(cursor.getColumnIndex(GroupMessageTable.BODY));
                    String number = cursor.getString(cursor
                            .getColumnIndex(GroupMessageTable.ADDRESS));
                    final long id = cursor.getLong(cursor.getColumnIndex(GroupMessageTable.ID));
                    // The id, address and body come from the row; the conversation id is set from
                    // the threadId argument rather than read from the row.
                    message = new TextMessage(id, true, new PeerInfo(number), "", "", body,
                            2);
                    final int bodyType = 2;
                    message.setStatus(bodyType);
                    message.setConversationId(threadId);
                    LOGGER.debug(" getDraftByConversationId body = " + body);
                }
            }
        } catch (Exception e) {
            LOGGER.error("content://com.huawei.rcs.messaging/chatgroupmessage caught exception = " + e);
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        return message;
    }

    /**
     * Count how many member there're in the group.
     *
     * @return the count of the group member
     */
    public static int getGroupMemberCount(Context context, String groupName) {
        int count = 0;
        Cursor cursor = null;
        // The thread id comes from the group name; an unknown name gives 0, and the count query
        // then runs against thread 0.
        long threadId = getGroupThreadIdByName(MessageTable.contentResolver, groupName);
        try {
            String[] projection = new String[] {
                "COUNT(*)"
            };

            // Counts rows of ChatMemberTable, the member table, for that thread, not message rows.
            String where = THREAD_ID + "='" + threadId + "'";
            cursor = MessageTable.contentResolver.query(ChatMemberTable.CONTENT_URI, projection,
                    where, null,
                    null);

            // A null cursor or an empty result counts as 0 rows.
            count = null == cursor || !cursor.moveToFirst() ? 0 : cursor.getInt(0);
        } catch (Exception e) {
            LOGGER.error("content://com.huawei.rcs.messaging/chatgroupmessage caught exception = " + e);
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        LOGGER.debug("getGroupMemberCount groupName = " + groupName + "groupThreadId = "
                + threadId + "count = " + count);
        // The result is the row count plus one: 4 member rows give 5, and a failed or empty query
        // gives 1, never 0.
        return count + 1;
    }

    /**
     * get group member hashmap.
     */
    public static HashMap getGroupMemberHashByThreadId(ContentResolver contentResolver,
            long threadId) {
        // Keys are addresses reduced by SysApi.PhoneUtils.getOnlyUri, while each member keeps its
        // raw rcs_id. If two rows reduce to the same key, the later row replaces the earlier one.
        // The map is empty when there are no rows or the query fails. Rows read before an
        // exception stay in the map.
        HashMap map = new HashMap();
        Cursor cursor = null;
        try {
            cursor = ChatMemberTable.queryByThreadId(contentResolver, threadId);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    // Column indexes are read once before the loop, since every row of the cursor
                    // has the same layout.
                    final int columnIndex_id = cursor.getColumnIndex("_id");
                    final int columnIndex_address = cursor
                            .getColumnIndex("rcs_id");
                    final int columnIndex_status = cursor.getColumnIndex("status");
                    final int columnIndex_nickname = cursor
                            .getColumnIndex("nickname");
                    do {
                        GroupMember member = new GroupMember();
                        member.setId(cursor.getLong(columnIndex_id));
                        member.setStatus(cursor.getInt(columnIndex_status));
                        String addr = cursor.getString(columnIndex_address);
                        String address = SysApi.PhoneUtils.getOnlyUri(addr);
                        member.setAddress(addr);
                        member.setNickname(cursor.getString(columnIndex_nickname));
                        LOGGER.debug("getGroupMemberHashByThreadId addr = " + addr
                                + " getOnlyUri address = " + address);
                        map.put(address, member);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            LOGGER.error("content://com.huawei.rcs.messaging/chatgroupmessage"
                    + " caught exception = " + e);
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        LOGGER.debug("getGroupMemberHashByThreadId threadId = " + threadId);
        return map;
    }

    /**
     * Get all the group members from the group according to the specified name
     *
     * @param groupName The specified group name
     * @return List The group member list
     */
    protected static List getGroupMemberListByGroupName(Context context, String groupName,
            int limit) {
        // An unknown name resolves to thread 0, which is then queried like any other thread id and
        // usually yields an empty list.
        long groupThreadId = getGroupThreadIdByName(context.getContentResolver(), groupName);
        List groupMemList = getGroupMemberListByThreadId(context, groupThreadId, limit);
        return groupMemList;
    }

    /**
     * Get all the group members from the group according to the specified
     * thread_id
     *
     * @param threadId The specified threadId
     * @return List The group member list
     */
    protected static List getGroupMemberListByThreadId(Context context, long threadId, int limit) {
        List groupMemList = new ArrayList();
        long rowId;
        long groupId;
        String groupName;
        String address;
        int memRole;
        int status;
        Cursor cursor = null;
        try {
            // Each member row of the thread becomes one GroupMember, in cursor order; if a read
            // throws partway, the rows already read stay in the list and that partial list is
            // returned.
            cursor = ChatMemberTable.queryByThreadId(context.getContentResolver(), threadId);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    final int rowID_int = cursor.getColumnIndex("_id");
                    final int groupID_int = cursor.getColumnIndex("thread_id");
                    // The nickname column is read into groupName and passed in that position to
                    // the GroupMember constructor.
                    final int groupName_int = cursor.getColumnIndex("nickname");
                    final int address_int = cursor.getColumnIndex("rcs_id");
                    final int memRole_int = cursor.getColumnIndex("role");
                    final int status_int = cursor.getColumnIndex("status");
                    do {
                        rowId = cursor.getLong(rowID_int);
                        groupId = cursor.getLong(groupID_int);
                        groupName = cursor.getString(groupName_int);
                        address = cursor.getString(address_int);
                        memRole = cursor.getInt(memRole_int);
                        status = cursor.getInt(status_int);
                        // Members carry the number after CountryCodeUtil.addCountryCodeToNumber;
                        // the raw rcs_id from the table only appears in the log line.
                        String number = CountryCodeUtil.addCountryCodeToNumber(address);
                        LOGGER.debug("getGroupMemberListByThreadId number = "
                                + number
                                + " db_address = "
                                + address);
                        groupMemList.add(new GroupMember(context, rowId, groupId, number, groupName,
                                memRole, status));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            LOGGER.error("content://com.huawei.rcs.messaging/chatgroupmessage caught exception = "
                    + e);
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        LOGGER.debug("getGroupMemberListByThreadId threadId = " + threadId
                + "limit = " + limit);
        return groupMemList;
    }

    /**
     * get the number map of group member.
     */
    public static HashMap getGroupMemberNumberAndStatus(long threadId) {

        // Maps each non-empty rcs_id to its status. A repeated rcs_id keeps the status of its last
        // row, and null or empty ids are skipped but still logged.
        HashMap numberAndStatusList = new HashMap();

        String address;
        int status;

        Cursor cursor = null;
        try {
            // There is no resolver parameter, so the shared MessageTable.contentResolver is used;
            // it must be set before this is called.
            cursor = ChatMemberTable.queryByThreadId(MessageTable.contentResolver, threadId);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    final int address_int = cursor.getColumnIndex("rcs_id");
                    final int status_int = cursor.getColumnIndex("status");
                    do {
                        address = cursor.getString(address_int);
                        status = cursor.getInt(status_int);
                        if (!TextUtils.isEmpty(address)) {
                            numberAndStatusList.put(address, status);
                        }
                        LOGGER.debug("getGroupMemberNumberAndStatus address = "
                                + address + " status = "
                                + status);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception exception) {
            LOGGER.error("getGroupMemberNumbers() content://com.huawei.rcs.messaging/chatgroupmessage caught exception = "
                    + exception);
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        return numberAndStatusList;
    }

    public static List getGroupMemberNumbers(long threadId) {

        // Collects the non-empty rcs_id values in cursor order. Duplicates are kept, unlike the
        // map built by getGroupMemberNumberAndStatus, and raw ids are used with no country-code
        // step.
        List numberList = new ArrayList();

        String address;

        Cursor cursor = null;
        try {
            cursor = ChatMemberTable.queryByThreadId(MessageTable.contentResolver, threadId);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    final int address_int = cursor.getColumnIndex("rcs_id");
                    do {
                        address = cursor.getString(address_int);

                        if (!TextUtils.isEmpty(address)) {
                            numberList.add(address);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception exception) {
            LOGGER.error("getGroupMemberNumbers() content://com.huawei.rcs.messaging/chatgroupmessage caught exception = "
                    + exception);
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        return numberList;
    }

    protected static String getGroupMemberbyAddress(long threadId, String address) {
        // Returns the rcs_id of the first member row matching the thread and address, or null when
        // none matches or the query throws.
        String name = null;
        Cursor cursor = null;
        try {
            cursor = ChatMemberTable.queryByAddress(
                    MessageTable.contentResolver,
                    threadId, address);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(cursor
                            .getColumnIndex("rcs_id"));
                }
            }
        } catch (Exception e) {
            LOGGER.error("getGroupMemberbyAddress() caught exception = "
                    + e);
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        LOGGER
                .info("getGroupMemberbyAddress() address = "
                        + name);
        return name;
    }

    public static GroupMessageEntry getGroupMessageByGlobalMsgId(Context context,
            String globalMsgId) {
        Cursor cursor = null;
        GroupMessageEntry entry = null;
        try {
            // Only the first matching row is used when several share the global id; null is
            // returned when none matches or the read throws.
            cursor = queryByGlobalMsgId(context.getContentResolver(), globalMsgId);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    entry = buildGroupMessageFromCursor(context, cursor);
                }
            }
        } catch (Exception e) {
            LOGGER.error("content://com.huawei.rcs.messaging/chatgroupmessage caught exception = " + e);
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        return entry;
    }

    public static GroupMessageEntry getGroupMessageByMsgId(Context context, long msgId) {
        Cursor cursor = null;
        GroupMessageEntry entry = null;
        try {
            cursor = queryByMsgId(context.getContentResolver(), msgId);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    entry = buildGroupMessageFromCursor(context, cursor);
                    // Returning from inside try still runs finally, so the cursor is closed before
                    // the entry reaches the caller. The debug log below runs only when no row was
                    // found or the read threw.
                    return entry;
                }
            }
        } catch (Exception e) {
            LOGGER.error("content://com.huawei.rcs.messaging/chatgroupmessage caught exception = " + e);
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }

        LOGGER.debug("getGroupMessageByMsgId msgId = " + msgId);
        return entry;
    }

    /**
     * Reads the row the cursor currently points at, so callers must position it first (all callers
     * here use moveToFirst). Each column is looked up by name, so the cursor has to come from a
     * query that returns these columns, as the PROJECTION_ALL queries do.
     */
    private static GroupMessageEntry buildGroupMessageFromCursor(Context context, Cursor cursor) {
        if (null == cursor) {
            return null;
        }

        GroupMessageEntry entry = null;
        long rowID;
        long threadId;
        int status;
        int messageType;
        String address;
        String message;
        long date;
        int read;
        int errorCode;
        String meta;
        String globalmsgid;
        String globalDate;
        int operateCode;
        int chattype;
        int serviceKind = 0;
        String contribution_id;
        String reply_to_contribution_id;
        String reply_to;
        String reffered_by_uri;

        final int rowID_int = cursor.getColumnIndex(ID);
        final int type_int = cursor.getColumnIndex(TYPE);
        final int threadid_int = cursor.getColumnIndex(THREAD_ID);
        final int address_int = cursor.getColumnIndex(ADDRESS);
        final int msgcontent_int = cursor.getColumnIndex(BODY);
        final int flag_int = cursor.getColumnIndex(READ);
        final int status_int = cursor.getColumnIndex(STATUS);
        final int date_int = cursor.getColumnIndex(DATE);
        final int operateCode_int = cursor.getColumnIndex(GroupMessageTable.OPERATE_CODE);
        final int errorCode_int = cursor.getColumnIndex(GroupMessageTable.ERROR_CODE);
        final int meta_int = cursor.getColumnIndex(GroupMessageTable.META_DATA);
        final int globalmsgid_int = cursor.getColumnIndex(GLOBAL_MSG_ID);
        final int globaldate_int = cursor.getColumnIndex(GLOBAL_DATE);

        final int contributionid_int = cursor.getColumnIndex(CONTRIBUTION_ID);
        final int replytocontributionid_int = cursor
                .getColumnIndex(GroupMessageTable.REPLY_TO_CONTRIBUTION_ID);
        final int replyto_int = cursor.getColumnIndex(GroupMessageTable.REPLY_TO);
        final int refferedbyuri_int = cursor.getColumnIndex(GroupMessageTable.REFFERED_BY_URI);
        final int iServiceKind = cursor.getColumnIndex(GroupMessageTable.SERVICE_KIND);

        // FILE_MODE, BACKUP_ID and IS_HIDDEN are not read here, so the built entry does not hold
        // them.
        final int chattypeindex = cursor.getColumnIndex(GroupMessageTable.CHAT_TYPE);

        rowID = cursor.getLong(rowID_int);

        messageType = cursor.getInt(type_int);
        threadId = cursor.getLong(threadid_int);
        address = cursor.getString(address_int);
        message = cursor.getString(msgcontent_int);
        read = cursor.getInt(flag_int);
        status = cursor.getInt(status_int);
        date = cursor.getLong(date_int);
        operateCode = cursor.getInt(operateCode_int);
        errorCode = cursor.getInt(errorCode_int);
        meta = cursor.getString(meta_int);
        globalmsgid = cursor.getString(globalmsgid_int);
        globalDate = cursor.getString(globaldate_int);
        contribution_id = cursor.getString(contributionid_int);
        reply_to_contribution_id = cursor.getString(replytocontributionid_int);
        reply_to = cursor.getString(replyto_int);
        reffered_by_uri = cursor.getString(refferedbyuri_int);
        serviceKind = cursor.getInt(iServiceKind);
        chattype = cursor.getInt(chattypeindex);
        // The contribution id, both reply fields and the referred-by URI are set through setters
        // after construction; null values pass through as they were read.
        entry = new GroupMessageEntry(context, rowID, threadId, address, message,
                read, messageType,
                date, status, operateCode, errorCode, meta, globalmsgid, globalDate, serviceKind,
                chattype);
        entry.setContributionId(contribution_id);
        entry.setReplyToContributionId(reply_to_contribution_id);
        entry.setReplyTo(reply_to);
        entry.setRefferedByUri(reffered_by_uri);

        return entry;
    }

    public static int getGroupServiceKindByMsgId(ContentResolver contentResolver, long msgId) {
        Cursor cursor = null;
        // 0 is returned when the message row is missing or the read throws, so it cannot be told
        // apart from a stored service kind of 0.
        int serviceKind = 0;
        try {
            cursor = queryByMsgId(contentResolver, msgId);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    LOGGER.debug("getGroupServiceKindByMsgId msgId=" + msgId);
                    int iServiceKind = cursor.getColumnIndex(GroupMessageTable.SERVICE_KIND);
                    LOGGER.debug("getGroupServiceKindByMsgId iServiceKind=" + iServiceKind);
                    serviceKind = cursor.getInt(iServiceKind);
                    LOGGER.debug("getGroupServiceKindByMsgId serviceKind=" + serviceKind);
                }
            }
        } catch (Exception e) {
            LOGGER.error("getMassThreadIdByMsgId exception.");
        } finally {
            // !!!must close the cursor!!!
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        return serviceKind;
    }

    public static long getGroupThreadIdByChatUri(ContentResolver contentResolver, String chatUri) {
        Cursor cursor = null;
        // 0 means no group row matched the chat URI, the same not-found value
        // getGroupThreadIdByName uses.
        long threadId = 0;

        try {
            cursor = GroupChatTable.queryByChatUri(MessageTable.contentResolver, chatUri);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    // thread_id is read from the group table row, not from a message row.
                    threadId = cursor.getLong(cursor
                            .getColumnIndex("thread_id"));
                }
            }
        } catch (Exception e) {
            LOGGER.error("content://com.huawei.rcs.messaging/chatgroup"
                    + " caught exception = " + e);
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        return threadId;
    }

    public static long getGroupThreadIdByMsgId(Context context, long msgId) {
        Cursor cursor = null;
        // Unlike the name and chat-URI lookups, this returns -1, not 0, when the message is
        // missing or the read throws.
        long threadid = -1;
        try {
            cursor = queryByMsgId(context.getContentResolver(), msgId);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    threadid = cursor.getLong(cursor.getColumnIndex(THREAD_ID));
                }
            }
        } catch (Exception e) {
            LOGGER.error("getGroupThreadIdByMsgId exception.");
        } finally {
            // !!!must close the cursor!!!
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        return threadid;
    }

    /**
     * Get the group id according to the group name
     *
     * @param groupName The group name
     * @return The id of the group, if the id is zero, does not find the group
     *         id according to the group name
     */
    public static long getGroupThreadIdByName(ContentResolver contentResolver, String groupName) {
        Cursor cursor = null;
        long threadId = 0;
        try {
            // If several group rows share the name, only the first one the provider returns
            // decides the thread id.
            cursor = GroupChatTable.queryByGroupName(MessageTable.contentResolver, groupName);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    threadId = cursor.getLong(cursor.getColumnIndex("thread_id"));
                }
            }
        } catch (Exception e) {
            LOGGER.error("content://com.huawei.rcs.messaging/chatgroup caught exception = " + e);
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        return threadId;
    }

    protected static long getLastMessageTime(Context context, long threadId) {
        Cursor cursor = null;
        long time = -1;
        try {
            // The latest message is the one with the highest _id, not the highest DATE, so a row
            // inserted later with an older date still counts as latest.
            cursor = queryLatestMessage(context.getContentResolver(), threadId);
            if (null == cursor) {
                // Returning here still runs finally; a null cursor and an empty thread both give
                // -1.
                return -1;
            }
            if (cursor.moveToFirst()) {
                time = cursor.getLong(cursor.getColumnIndex(DATE));
                return time;
            }
        } catch (Exception e) {
            LOGGER.error("content://com.huawei.rcs.messaging/chatgroupmessage caught exception = " + e);
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        return time;
    }

    /**
     * mark all messages read in group conversation
     *
     * @param threadId : thread id of group conversation
     */
    public static boolean markAllMessageStatusAsRead(ContentResolver contentResolver,
            long threadId) {
        int updateCount = 0;

        // Only unread rows match, e.g. thread_id='8' AND read='0', so the result is false when the
        // thread was already fully read.
        String where = THREAD_ID + "='" + threadId + "' AND " + READ + "='"
                + READ_NO + "'";
        ContentValues values = new ContentValues(1);
        values.put(GroupMessageTable.READ, READ_YES);
        updateCount = MessageTable.contentResolver.update(CONTENT_URI, values, where, null);
        LOGGER.debug("markAllMessageStatusAsRead count = " + updateCount);

        return updateCount > 0;
    }

    public static boolean markAllMessageStatusAsReadByGroupName(ContentResolver contentResolver,
            String groupName) {
        // An unknown name resolves to thread 0, and the update then targets thread 0.
        long threadId = getGroupThreadIdByName(contentResolver, groupName);
        LOGGER.debug("markAllMessageStatusAsReadByGroupName groupName = " + groupName);
        return markAllMessageStatusAsRead(contentResolver, threadId);
    }

    public static boolean markAllOutboxSendingMessageStatusAsFailed(ContentResolver contentResolver,
            long threadId) {
        int updateCount = 0;

        // Matches rows of the thread whose type is 4 (outbox) or 108 (location send) and whose
        // status is 0; other send types such as 102 (image) or 100 (file) are left alone. Each
        // match gets status 4, the failure value.
        String where = THREAD_ID + "='" + threadId + "' AND (" + TYPE + "='"
                + MESSAGE_TYPE_OUTBOX + "' OR " + TYPE + "='"
                + MESSAGE_TYPE_LOCATION_SEND + "') AND " + STATUS
                + "='"
                + 0 + "'";
        ContentValues values = new ContentValues(1);
        values.put(STATUS, 4);
        updateCount = contentResolver.update(CONTENT_URI, values, where, null);
        LOGGER.debug("markAllOutboxSendingMessageStatusAsFailed count = " + updateCount);

        return updateCount > 0 ? true : false;
    }

    public static boolean markAllSendingMessageStatusAsFailed(ContentResolver contentResolver,
            long threadId) {
        int updateCount = 0;

        // Wider than the outbox variant: every status-0 row in the thread becomes 4, whatever its
        // type.
        String where = THREAD_ID + "='" + threadId + "' AND " + STATUS + "='"
                + 0
                + "'";
        ContentValues values = new ContentValues(1);
        values.put(STATUS, 4);
        updateCount = contentResolver.update(CONTENT_URI, values, where, null);
        LOGGER.debug("markAllSendingMessageStatusAsFailed count = " + updateCount);

        return updateCount > 0 ? true : false;
    }

    public static boolean markAllSendingMessageStatusAsFailed(ContentResolver contentResolver) {
        // Across all threads, rows with status 0 or 5 become 4; the result is false both when
        // nothing matched and when the update threw.
        boolean isSussed = true;
        try {
            int updateCount = 0;
            String where = STATUS + "='" + 0
                    + "' OR " + STATUS + "='" + 5 + "'";

            ContentValues values = new ContentValues(1);

            values.put(STATUS, 4);

            updateCount = contentResolver.update(CONTENT_URI, values, where, null);

            LOGGER.debug("All markAllSendingMessageStatusAsFailed count = " + updateCount);
            isSussed = updateCount > 0 ? true : false;
        } catch (Exception e) {
            LOGGER.error("markAllSendingMessageStatusAsFailed " + e.toString());
            isSussed = false;
        }
        return isSussed;
    }

    public static boolean markMessageOprateCode(ContentResolver contentResolver, long msgId,
            int oprateCode) {
        int count = 0;

        // Sets operate_code on one row; the value is not checked against OPERATE_CODE_NONE or
        // OPERATE_CODE_READ, and the result is true only if the row exists.
        String where = ID + "='" + msgId + "'";
        ContentValues values = new ContentValues(1);
        values.put(OPERATE_CODE, oprateCode);
        count = contentResolver.update(CONTENT_URI, values, where, null);
        LOGGER.debug("markMessageOprateAsOpRead msgId=" + msgId + " count=" + count);
        return count > 0 ? true : false;
    }

    public static boolean markSendingMessageStatusAsFailed(ContentResolver contentResolver,
            long msgId) {
        boolean isSussed = true;
        try {
            int updateCount = 0;

            // The status='0' condition keeps a row that has already moved to another status from
            // being overwritten; the result is then false, the same as for a missing row or an
            // exception.
            String where = ID + "='" + msgId + "' AND " + STATUS + "='"
                    + 0
                    + "'";
            LOGGER.debug("markSendingMessageStatusAsFailed where = " + where);
            ContentValues values = new ContentValues(1);
            values.put(STATUS, 4);

            updateCount = contentResolver.update(CONTENT_URI, values, where, null);
            LOGGER.debug("markSendingMessageStatusAsFailed msgId=" + msgId
                    + " count=" + updateCount);

            isSussed = updateCount > 0 ? true : false;
        } catch (Exception e) {
            LOGGER.debug("markSendingMessageStatusAsFailed caught exception"
                    + e.getMessage());
            isSussed = false;

        }
        return isSussed;
    }

    public static Cursor queryByGlobalMsgId(ContentResolver contentResolver, String globalMsgId) {
        // The id is bound as a selection argument rather than concatenated; String.valueOf turns a
        // null id into the text null, which is then matched literally.
        String where = GLOBAL_MSG_ID + "=?";
        return contentResolver
                .query(CONTENT_URI, PROJECTION_ALL, where, new String[] {
                    String.valueOf(globalMsgId)
                }, null);
    }

    public static Cursor queryByGlobalTransId(ContentResolver contentResolver,
            String globalTransId) {
        // Queries the same global_id column as queryByGlobalMsgId, with the same binding, so both
        // return the same rows for the same string.
        String where = GLOBAL_MSG_ID + "=?";
        return contentResolver
                .query(CONTENT_URI, PROJECTION_ALL, where, new String[] {
                    String.valueOf(globalTransId)
                }, null);
    }

    /**
     * Filters on _id and hands the open cursor to the caller, who must close it, as every lookup
     * in this class does in finally.
     */
    public static Cursor queryByMsgId(ContentResolver contentResolver, long msgId) {
        String where = ID + "='" + msgId + "'";
        return contentResolver.query(CONTENT_URI, PROJECTION_ALL, where, null, null);
    }

    public static Cursor queryByStatus(ContentResolver contentResolver, long threadId, int status) {
        String where = THREAD_ID + "='" + threadId + "' AND " + STATUS + "='"
                + status + "'";
        return contentResolver.query(CONTENT_URI, PROJECTION_ALL, where, null, null);
    }

    public static Cursor queryByThreadId(ContentResolver contentResolver, long threadId, int limit) {
        String where = THREAD_ID + "='" + threadId + "'";
        // A limit below 1 returns the whole thread oldest first (date ASC); a positive limit
        // returns the newest rows, e.g. limit 20 gives date DESC LIMIT 20, with the LIMIT clause
        // appended to the sort-order string.
        String sortBy = DATE + (limit < 1 ? " ASC" : " DESC")
                + (limit < 1 ? "" : " LIMIT " + limit);
        return contentResolver.query(CONTENT_URI, PROJECTION_ALL, where, null, sortBy);
    }

    protected static Cursor queryLatestMessage(ContentResolver contentResolver, long threadId) {
        String where = THREAD_ID + "=" + threadId;
        // One row, ordered by _id descending; getLastMessageTime reads DATE from it.
        return contentResolver.query(CONTENT_URI, PROJECTION_ALL, where, null, ID + " DESC limit "
                + 1);
    }

    public static int udpateGroupMessageDateTime(ContentResolver contentResolver, long msgId,
            long datetime) {
        // Overwrites DATE of one row with no other condition and returns the number of rows
        // changed.
        String where = ID + "='" + msgId + "'";
        ContentValues values = new ContentValues(1);
        values.put(DATE, datetime);
        int count = contentResolver.update(CONTENT_URI, values, where, null);
        LOGGER.debug("udpateGroupMessageDateTime msgId=" + msgId + " count = "
                + count);
        return count;
    }

    public static int udpateGroupMessageStatus(ContentResolver contentResolver, long msgId,
            int status) {
        // The filter starts as _id='<msgId>', and a guard on the current status is appended below
        // before the update runs.
        StringBuffer where = new StringBuffer();
        where.append(ID).append("='").append(msgId).append("'");
        ContentValues values = new ContentValues();
        values.put(STATUS, status);
        int count = 0;
        // rows whose current status is listed in "not in" keep their status
        switch (status) {
            // For a new status of 2, 3, 4 or 6 the row changes only if its current status is
            // neither 4 nor 3; e.g. setting 2 on a row already at 4 updates nothing and returns 0.
            case 2:
            case 3:
            case 4:
            case 6: {
                where.append(" and ").append(STATUS).append(" not in (")
                        .append(4)
                        .append(",")
                        .append(3).append(")");
                count = contentResolver.update(CONTENT_URI, values, where.toString(), null);
                break;
            }

            // For a new status of 0, 1 or 5 only a current status of 3 blocks the change, so a row
            // at 4 can still move to 0, 1 or 5.
            case 0:
            case 1:
            case 5: {
                where.append(" and ").append(STATUS).append(" not in (")
                        .append(3).append(")");
                count = contentResolver.update(CONTENT_URI, values, where.toString(), null);
                break;
            }

            // Any other status value skips the update, and the method returns 0.
            default:
                break;

        }
        LOGGER.debug("udpateGroupMessageStatus msgId=" + msgId + " status=" + status
                + " count=" + count);
        return count;
    }

    /**
     * update the backup id of a message
     *
     * @return count of update row affected
     */
    public static int updateBackupId(ContentResolver contentResolver, long msgId, int backupId) {
        String where = ID + "='" + msgId + "'";
        ContentValues values = new ContentValues(1);
        // Only addGroupMessageEntry uses the backup id to pick the message date, so changing it
        // here does not move the stored DATE.
        values.put(BACKUP_ID, backupId);
        LOGGER.debug("updateBackupId msgId=" + msgId + " backupId = " + backupId);
        return contentResolver.update(CONTENT_URI, values, where, null);
    }

    public static int updateCloudGroupMessageEntry(ContentResolver contentResolver, long threadId,
            int inbox_type, String addr, long date, int read, int status, String msg,
            String globalMsgid,
            int errorCode, String meta, String globalDate, int fileMode, String contribution_id,
            String reply_to_contribution_id, String reply_to, String reffered_by_uri, long rowId,
            int serviceKind) {

        // The row is chosen by rowId, not by global message id; threadId is written as a column
        // value and could move the row to another thread.
        String where = ID + "='" + rowId + "'";
        ContentValues values;
        // the given date is stored as the message date, not the system date
        values = addGroupMessageEntrytoValues(2, threadId, inbox_type,
                addr, date, read,
                status, msg, globalMsgid, errorCode, meta, globalDate, fileMode, contribution_id,
                reply_to_contribution_id, reply_to,
                reffered_by_uri, serviceKind, 0);

        LOGGER.debug("updateCloudGroupMessageEntry threadId=" + threadId
                + " address = " + addr + " globalmsgid = " + globalMsgid + " serviceKind = "
                + serviceKind);

        // Returns the number of rows updated, 0 when rowId matches no row.
        return contentResolver.update(CONTENT_URI, values, where, null);
    }

    public static int updateCloudMassMessageEntry(ContentResolver contentResolver, long threadId,
            int inbox_type, String addr, long date, int read, int status, String msg,
            String globalMsgid,
            int errorCode, String meta, String GlobalDate, int fileMode, String contribution_id,
            String reply_to_contribution_id, String reply_to, long rowId, int serviceKind) {

        String where = ID + "='" + rowId + "'";
        // Same as updateCloudGroupMessageEntry but with chat type 3 and the referred-by URI always
        // null, which clears that column on the row.
        ContentValues values = addGroupMessageEntrytoValues(3, threadId,
                inbox_type, addr, date, read,
                status, msg, globalMsgid, errorCode, meta, GlobalDate, fileMode, contribution_id,
                reply_to_contribution_id, reply_to, null, serviceKind, 0);

        LOGGER.debug("addMassMessageEntry threadId=" + threadId + " address = "
                + addr + "globalmsgid = " + globalMsgid + " chattype:"
                + 3 + " serviceKind = " + serviceKind);
        return contentResolver.update(CONTENT_URI, values, where, null);
    }

    /**
     * update the global msg id of a message
     *
     * @param globalMsgId
     *            : global msg id
     * @return : count of update row affected
     */
    public static int updateGlobalMsgId(ContentResolver contentResolver, long msgId,
            String globalMsgId) {
        String where = ID + "='" + msgId + "'";
        ContentValues values = new ContentValues(1);
        values.put(GLOBAL_MSG_ID, globalMsgId);
        LOGGER.debug("updateGlobalMsgId msgId=" + msgId + " globalMsgId = "
                + globalMsgId);
        return contentResolver.update(CONTENT_URI, values, where, null);
    }

    /**
     * update is_hidden flag for message record.
     *
     * @return count of update row affected
     */
    public static int updateIsHiddenByMsgId(ContentResolver contentResolver, long msgId,
            boolean hidden) {
        String where = ID + "='" + msgId + "'";

        // The flag is stored as the integer 1 or 0.
        int h = hidden ? 1 : 0;

        ContentValues values = new ContentValues(1);
        values.put(GroupMessageTable.IS_HIDDEN, h);

        return contentResolver.update(CONTENT_URI, values, where, null);
    }

    public static int updateMassBody(ContentResolver contentResolver, long msgId, String body) {
        String where = ID + "='" + msgId + "'";
        ContentValues values = new ContentValues(1);
        values.put(BODY, body);
        LOGGER.debug("updateMassGlobalMsgId msgId=" + msgId + "body = " + body);
        return contentResolver.update(CONTENT_URI, values, where, null);
    }

    public void registerInfoObserver(ContentResolver contentResolver,
            final MessageListener messageListener) {
        // A null listener registers nothing. Each call with a listener adds another observer that
        // holds this table object.
        if (null != messageListener) {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, and onChange is delivered there. notifyForDescendants is true, so
            // changes on sub-URIs such as the thread/<id> path also reach the listener.
            contentResolver.registerContentObserver(CONTENT_URI, true,
                    new GroupMessageObserver(this, new Handler(), messageListener));
            LOGGER.debug("Register Info Observer.");
        }
    }

}
