package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.message.SmsTable.Sms.Conversations;
import com.huawei.rcs.message.SmsTable.Sms;
import com.huawei.rcs.message.provider.MessageProvider;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciIm;
import com.huawei.sci.SciLog;
import com.huawei.sci.SciLoginUserInfo;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every method here works through the static contentResolver, and some also use context. Both must
 * be set before any of them is called.
 *
 * Static helpers that read and write messages, groups, favorites and file transfers through the
 * content resolver. The static methods use the static context and resolver fields.
 *
 * Static helpers over the SMS provider and the ext, group, favorite and file tables. Methods that
 * use the static contentResolver or context need those set first.
 *
 * Static query helpers over the SMS content provider and the file-transfer, favorite and group
 * tables. Each query closes its cursor in a finally block and turns an exception into a logged
 * default return value, so callers cannot tell a failure from a row that is missing. The static
 * context and contentResolver must be set before any method that uses them is called.
 *
 * All methods use the static contentResolver and context, which must be set before any call.
 *
 * Every lookup uses the static context and contentResolver, which all instances share, so both
 * must be assigned before any call. Until then the queries inside the try blocks throw, and the
 * methods return null or 0.
 *
 * Facade over the message, group chat, file transfer and extension tables, using the shared static
 * resolver and context. Lookups log errors and return a default (null, -1, 0, false or true)
 * rather than throw.
 */
public class MessageTable {
    /**
     * Log tag for the LogApi and SciLog calls; with the simple class name it reads
     * "IM_MessageTable".
     */
    private static final String TAG = ("IM_" + MessageTable.class.getSimpleName());
    /**
     * Shared logger built from TAG, used by static and instance methods alike.
     */
    private static Logger logger = Logger.getLogger(TAG);
    /**
     * Singleton set once by createInstance; getInstance returns null before that, so paths that
     * call getInstance().queryExtInfo or getOrCreateThreadId depend on createInstance having run.
     */
    private static MessageTable instance = null;
    /**
     * Application context stored by the constructor; methods such as getConversationIdByMessageId,
     * deleteMessage, getImageFromDb and gatherUnreadFromSmsExtByThreadId read it directly.
     */
    static Context appContext;
    /**
     * Resolver taken from appContext in the constructor; nearly every query and update here goes
     * through it, so a call made before createInstance meets a null resolver.
     */
    static ContentResolver contentResolver;
    /**
     * Set while copySmsToRcs is copying; a call made during that time returns -2 at once instead
     * of starting a second copy. Both exit paths of copySmsToRcs clear it again.
     */
    static boolean isCopyingSms = false;
    /**
     * Prefix of the names generateGroupName builds, such as "Group_42".
     */
    public static final String GROUP_NAME_PREFIX = "Group_";
    /**
     * Prefix of the names generateMassName builds, such as "Mass_42".
     */
    public static final String MASS_NAME_PREFIX = "Mass_";
    /**
     * Label getTypeLabel returns for "[File]" bodies; null until setMessageContentTypeFile stores
     * one.
     */
    private static String fileLabel = null;
    /**
     * Label getTypeLabel returns for "[Image]" bodies; null until setMessageContentTypeImage
     * stores one.
     */
    private static String imageLabel = null;
    /**
     * Label getTypeLabel returns for "[Voice message]" bodies; null until setMessageContentTypePtt
     * stores one.
     */
    private static String voiceLabel = null;
    /**
     * Label getTypeLabel returns for "[vCard]" bodies; null until setMessageContentTypeVcard
     * stores one.
     */
    private static String vcardLabel = null;
    /**
     * Label getTypeLabel returns for "[Video]" bodies; null until setMessageContentTypeVideo
     * stores one.
     */
    private static String videoLabel = null;
    static boolean initialized = false;

    /**
     * Private, so createInstance, which holds the class lock, is the only way the singleton gets
     * built.
     */
    private MessageTable(Context context) {
        // The context is stored before the resolver is read from it, and the resolver must exist
        // before markFileReadyStatusAsFailed runs, so these three steps keep this order.
        appContext = context;
        contentResolver = appContext.getContentResolver();
        // Runs once, when the singleton is created, through
        // FileTransferTable.updateFileReadyStatusAsFailed on the resolver set just above.
        markFileReadyStatusAsFailed();
    }

    /**
     * Copies rows of the system SMS store into the provider's Sms table, highest _id first, and
     * returns the SMS count. Returns -2 when a copy is already running, -1 when
     * SmsTable.isRcsImOnly is true, and -3 when thread remapping or the copy query throws. The id
     * of each inserted row is saved under COPY_SMS_ID. Example: a first run over ids 900 down to 1
     * that stops after inserting id 600 leaves COPY_SMS_ID at 600; the next call selects "_id <
     * 600" and returns the COPY_SMS_COUNT the first run stored.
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
            // -1 means no row has been copied yet; any other value is the _id of the last row
            // inserted, and since rows are taken in descending _id order everything below it is
            // still to do.
            int haveCopyMsgId = TopWeightStore.getInt("COPY_SMS_ID", -1);
            LogApi.d(TAG, "copySmsToRcs haveCopyMsgId:" + haveCopyMsgId);
            // Maps each system thread id (Long) to the thread id used here, so each old thread is
            // resolved only once per run; on a resumed run it starts empty and is refilled as rows
            // are met.
            HashMap hashMap = new HashMap();
            String selection;
            if (haveCopyMsgId >= 0) {
                selection = "_id < " + haveCopyMsgId;
                // A resumed run reports the total counted by the first run, not the number of rows
                // left to copy.
                count = TopWeightStore.getInt("COPY_SMS_COUNT", 0);
            } else {
                try {
                    // Only on the first run: existing extension rows, and file-transfer rows with
                    // chat_type 1, get their thread_id rewritten through the same map before any
                    // SMS is copied, so old and copied rows agree on thread ids.
                    updateOldThreadId(hashMap, SmsExtTable.CONTENT_URI, null);
                    updateOldThreadId(hashMap, FileTransferTable.CONTENT_URI, "chat_type=1");
                } catch (Exception e) {
                    // The finally block below is not reached from this catch, so the flag is
                    // cleared by hand before returning -3.
                    isCopyingSms = false;
                    LogApi.e(TAG, "copySmsToRcs error :" + e.getMessage());
                    return -3;
                }
                count = 0;
                // No selection: the first run copies every system SMS.
                selection = null;
            }
            Uri parse = Uri.parse("content://sms");
            try {
                // Descending _id order is what lets the "_id < checkpoint" selection pick up
                // exactly where the last successful insert stopped.
                cursor = contentResolver.query(parse, null, selection, null, "_id desc");
                // An empty result skips copying and leaves count at 0 on a first run, or at the
                // stored total on a resumed one.
                if (cursor.moveToFirst()) {
                    if (haveCopyMsgId < 0) {
                        // getCount here is the whole store, saved so that later resumed runs can
                        // still report it.
                        count = cursor.getCount();
                        TopWeightStore.putInt("COPY_SMS_COUNT", count);
                    }
                    // copySmsItems reads from the row the cursor is on, which moveToFirst has just
                    // made the first row.
                    copySmsItems(cursor, hashMap);
                }
            } catch (Exception e) {
                LogApi.e(TAG, "copySmsToRcs error :" + e.getMessage());
                return -3;
            } finally {
                // Cleared here on both the success path and the exception path of the copy.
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
     * Maps a file-transfer status i to a message status, with z true for the sending side
     * (createFileMessage passes type != 1). Traced cases: 0 gives 32 when z and 2 otherwise; 1, 2
     * and 10 give 32; 3 gives 16 when z and 4 otherwise; 4 to 7 give 64; 8 gives 8; 9 gives 0; 12
     * gives 10; every other value, such as 11, gives 2.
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

    /**
     * Rewrites the row whose _id equals value on the given uri with the values
     * buildCloudTextValues builds, and returns the provider's updated-row count; addNewMessage
     * treats 0 as failure. Arguments reach buildCloudTextValues in the same order, so
     * serviceCenter becomes service_center and a non-null s2 replaces the body.
     */
    private static int updateCloudTextEntryToUri(ContentResolver contentResolver, Uri uri, String userAddress, String bodyText, String subject, String serviceCenter, Long date, boolean isRead, long value, long thread_id, String s2) {
        String where = "_id='" + value + "'";
        ContentValues contentValues = buildCloudTextValues(userAddress, bodyText, subject, serviceCenter, date, isRead, thread_id, s2);
        logger.debug("updateCloudTextMessageEntryToUri serviceType = " + serviceCenter);
        return contentResolver.update(uri, contentValues, where, null);
    }

    /**
     * Builds the row values shared by the cloud-text insert and update: str is the address
     * (through adjustNumber), l the date, z the read flag, str4 the service_center and j the
     * thread id. When str5 is null, str3 is the subject and str2 the body; when str5 is set it
     * becomes the body and str2 moves to subject. Example: ("138 1234-5678", "hi", "", "rcs.im",
     * 1000L, true, 7, null) gives address "13812345678" when number adjusting is on, body "hi",
     * subject "", read 1, thread_id 7.
     */
    private static ContentValues buildCloudTextValues(String str, String str2, String str3, String str4, Long l, boolean z, long j, String str5) {
        String address = adjustNumber(str);
        ContentValues contentValues = new ContentValues(1);
        contentValues.put("address", address);
        // A null date leaves the column out of the values, so it is not written at all.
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
        // Thread ids of 0 or below are left out of the values, so no thread_id is written for
        // them.
        if (j > 0) {
            contentValues.put("thread_id", Long.valueOf(j));
        }
        return contentValues;
    }

    /**
     * Builds a single-chat page query from a ModeInfo: index is the row limit, dirty the
     * direction, timestamp the date anchor and conversationId the _id anchor. Mode 1 pages by date
     * with getWhereWithDateTime and getOrderByWithDateTime; mode 0 and any other mode page by _id.
     * The query runs against the Conversations URI of thread j. Returns null when modeInfo is
     * null; the caller owns and closes the cursor.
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

    /**
     * Queries every column of thread j through the Conversations CONTENT_URI with j appended as a
     * path segment, for example ".../12" for thread 12, passing the where clause str and sort
     * order str2 straight through.
     */
    private static Cursor queryConversationCursor(Context context, long j, String str, String str2) {
        return contentResolver.query(Uri.withAppendedPath(SmsTable.Sms.Conversations.CONTENT_URI, String.valueOf(j)), new String[]{"*"}, str, null, str2);
    }

    /**
     * Finds Sms rows whose body contains keyword, newest first, leaving out rows whose
     * service_center is rcs.image, rcs.ptt, rcs.file, rcs.location or rcs.vcard while keeping rows
     * with no service_center. A null keyword gives null; the caller closes the cursor.
     */
    private static Cursor searchMessagesByBody(Context context, String keyword) {
        Cursor cursor = null;
        if (keyword != null) {
            // '/' is declared as the LIKE escape, so '[', '%', '_' and '^' get it as a prefix and
            // single quotes are doubled for the SQL literal; "50%_off" becomes "50/%/_off" and
            // matches those characters literally.
            String sql = "body LIKE '%" + keyword.replace("[", "/[").replace("%", "/%").replace("_", "/_").replace("^", "/^").replace("'", "''") + "%' ESCAPE '/' AND ((service_center != 'rcs.image' and service_center != 'rcs.ptt' and service_center != 'rcs.file' and service_center != 'rcs.location' and service_center != 'rcs.vcard') or service_center is null)";
            cursor = contentResolver.query(SmsTable.Sms.CONTENT_URI, null, sql, null, "date DESC");
        }
        return cursor;
    }

    /**
     * Group-message page for one referred-by uri: rows whose type is not 3 or 30 and whose
     * file_mode is 0, 1, 2 or 3 or whose status is 6. appendIdCursorAndOrderBy appends the _id
     * bound to the same builder and returns the sort order, so it has to run before the builder
     * becomes the selection string.
     */
    private static Cursor queryGroupMessageCursor(String str, long j, int i, boolean z) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("reffered_by_uri").append("= ?  AND ").append("type").append(" not in(?,?) AND (").append("file_mode").append(" in(?,?,?,?) OR ").append("status").append(" = ?)");
        // Values follow the placeholders left to right: the uri, the two excluded types, the four
        // file_mode values, then the status.
        String[] strArr = new String[]{"" + str, "3", "30", "0", "1", "3", "2", "6"};
        String appendIdCursorAndOrderBy = appendIdCursorAndOrderBy(stringBuilder, j, i, z);
        return contentResolver.query(GroupMessageTable.CONTENT_URI, GroupMessageTable.PROJECTION_ALL, stringBuilder.toString(), strArr, appendIdCursorAndOrderBy);
    }

    /**
     * Inserts an Sms row at uri with the adjusted address, the date when non-null, the read flag,
     * body, service_center and, when positive, thread_id. Returns the Uri from insert;
     * addFileMsgExt reads the new id from its last segment and treats null as failure.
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
     * Inserts the values buildCloudTextValues builds from these arguments in the same order, so
     * receiptType lands in address, sendStatus in body and bodyText in subject. Returns the Uri
     * from insert; addNewMessage takes the new id from its last segment and treats null as
     * failure.
     */
    private static Uri addCloudTextEntryToUri(ContentResolver contentResolver, Uri uri, String receiptType, String sendStatus, String bodyText, String serviceCenter, Long date, boolean isRead, long thread_id, String s2) {
        ContentValues contentValues = buildCloudTextValues(receiptType, sendStatus, bodyText, serviceCenter, date, isRead, thread_id, s2);
        logger.debug(new StringBuilder().append("addMessageEntryToUri threadId = ").append(thread_id).append(", serviceType = ").append(serviceCenter).toString());
        return contentResolver.insert(uri, contentValues);
    }

    /**
     * Turns the current file-transfer row into a FileMessage or subclass; the caller positions the
     * cursor, and every column but file_path is read with getColumnIndexOrThrow, so a missing
     * column throws IllegalArgumentException for the caller to catch. file_type picks the class
     * through mapServiceToMessageType: 5 image, 6 voice, 7 video, 8 vCard, anything else a plain
     * FileMessage of type 4. The uid comes from backup_id in the extension row or the group row,
     * and is 0 when neither exists.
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
        // Only type 1 counts as the receiving side; any other type, including 0, is treated as
        // sending.
        boolean z = msgDirection != 1;
        long threadId = cursor.getLong(cursor.getColumnIndexOrThrow("thread_id"));
        // The mapped status is stored below as both the file status and the message status.
        int mapTransferStatusToMsgStatus = mapTransferStatusToMsgStatus(transferStatus, z);
        String peerName = cursor.getString(cursor.getColumnIndexOrThrow("peer_name"));
        String peerUri = cursor.getString(cursor.getColumnIndexOrThrow("peer_uri"));
        PeerInfo peerInfo = new PeerInfo(peerUri);
        peerInfo.setName(peerName);
        String fileId = cursor.getString(cursor.getColumnIndexOrThrow("file_id"));
        int serviceKind = cursor.getInt(cursor.getColumnIndexOrThrow("service_kind"));
        // The peer keeps peer_name, but its uri becomes the contact uri when
        // ChatManager.getContactUri finds one and stays peer_uri otherwise.
        String contactUri = ChatManager.getContactUri(peerUri);
        if (contactUri == null) {
            peerInfo.setUri(peerUri);
        } else {
            peerInfo.setUri(contactUri);
        }
        // One extra query per row: the extension table for chat_type 1, the group message table
        // for any other chat type.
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
            default:
                logger.debug("fillFileMessageListByCursor in case : " + serviceType);
                // When Messaging.getIsSuptPrvImExt is true, the plain FileMessage also carries
                // file_id.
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

    private static Long resolveThreadId(HashMap hashMap, Long paramLong)
    {
    Long localLong = null;
      localLong = (Long)hashMap.get(paramLong);
      if (localLong == null)
      {
        // DISTINCT collapses repeated addresses; only the first one returned is used, so a thread
        // with several addresses maps by whichever comes first.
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
     * Single-chat where clause that always leaves out type 3 rows and, for an anchor j > 0, adds
     * an _id bound: ">= j" when z is true or the limit i is 0 or less, "< j" otherwise. Example:
     * (120, 20, false) gives "type!='3' AND _id < 120"; (120, 0, false) gives "type!='3' AND _id
     * >= 120"; an anchor of 0 gives just "type!='3'".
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
        // The checks run in this order and the first hit wins, so a body holding both "[File]" and
        // "[Image]" gets fileLabel; null input, no match, or a label never set all give null.
        if (str == null) {
            return null;
        }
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
     * Appends the same _id bound as getWhereWithMsgId to the caller's builder, changing it in
     * place, and returns the whole clause; a limit i of 0 or less forces ">=". Returns null,
     * appending nothing, when the builder is null.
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
     * Lists file messages of one service type (i through mapMessageTypeToService) in the thread
     * getConversationIdByAddress finds for str. i2 < 1 sorts global_date ascending and walks
     * forward; otherwise it sorts descending and walks from the last row back, so both cases yield
     * every matching row, oldest first; i2 sets the direction, not a limit. Returns null when the
     * query gives no cursor and a partial list if reading throws.
     */
    private static List getFileMessages(Context context, String str, int i, int i2) {
        Cursor cursor = null;
        List arrayList = new ArrayList();
        String mapMessageTypeToService = mapMessageTypeToService(i);
        // An unknown address gives thread id -1, which no file row carries, so the result comes
        // back empty.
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

    /**
     * Removes the extension rows for this message id through SmsExtTable and logs how many went.
     */
    private static void delMessageExt(long paramLong)
    {
      int fileDelRows = SmsExtTable.deleteMessageExt(contentResolver, paramLong);
      logger.debug("Delete message extension information: message Id = " + paramLong + ", number of rows = " + fileDelRows);
    }

    /**
     * Copies 18 group-chat columns, _id through reply_to_contribution_id, from the
     * caller-positioned row into the entry. Every column is looked up with getColumnIndexOrThrow,
     * so a projection missing one throws IllegalArgumentException; the getChatGroupEntry* callers
     * catch and log it and return the partly filled entry.
     */
    void fillGroupEntry(Cursor paramCursor, ChatGroupEntry paramChatGroupEntry)
    {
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

    /**
     * Copies 28 file-transfer columns from the caller-positioned row into the entry. file_path
     * goes into setFileContent and need_display becomes a boolean, true only for 1. Each lookup
     * uses getColumnIndexOrThrow, so the projection must include every column read here; otherwise
     * an IllegalArgumentException is thrown, which most callers catch before returning the partly
     * filled entry.
     */
    void fillFileTransferEntry(Cursor paramCursor, FileTransferEntry paramFileTransferEntry)
    {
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
      paramFileTransferEntry.setNeedDisplay(1 == j);
      i = paramCursor.getColumnIndexOrThrow("service_kind");
      j = paramCursor.getInt(i);
      paramFileTransferEntry.setServiceKind(j);
    }

    /**
     * Inserts one provider row per cursor row, starting from the row the cursor is on (a do-while,
     * so the caller must have moved to the first row). Each copy keeps its system _id, type,
     * status, date, read flag, body and subject, gets an adjusted address, and gets the thread id
     * mapped through threadIdMap. The checkpoint COPY_SMS_ID advances only after a successful
     * insert; a failing insert is logged, leaves the checkpoint where it was, and the loop goes
     * on.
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
            Long newThreadId = (Long) threadIdMap.get(oldThreadId);
            if (newThreadId == null) {
                // Resolved from this row's adjusted address and cached, so later rows of the same
                // old thread reuse it without another lookup.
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
            // The system _id is kept on the copy, which is what lets copySmsToRcs resume by _id.
            contentValues.put("_id", Integer.valueOf(cursor.getInt(idIndex)));
            try {
                contentResolver.insert(smsUri, contentValues);
                // Saved after each insert rather than at the end, so an interrupted copy resumes
                // just below the last row that made it.
                TopWeightStore.putInt("COPY_SMS_ID", smsId);
            } catch (Exception e) {
                LogApi.e(TAG, "copySmsItems error", e);
            }
            // Progress is logged for rows 0, 40, 80 and so on.
            if (copied % 40 == 0) {
                LogApi.d(TAG, "copySmsItems " + copied + "/" + count);
            }
            copied++;
        } while (cursor.moveToNext());
    }

    /**
     * Loads body and date of group row msgId into message, setting both the date and the local
     * date; a missing row or a null message leaves message unchanged, and an exception is only
     * logged.
     */
    private static void loadLocationTextMessage(Message message, long msgId, boolean isMass) {
        Cursor cursorQuery = null;
        try {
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
     * Appends an OR group that matches the keyword in body or the given numbers against address,
     * binding every value through selectionArgs in placeholder order: keyword, then tails, then
     * short numbers. lengthColumn must name a column holding length(address) in the projection, as
     * searchGroupMessages provides with strLeng. Nothing is appended when the keyword is empty and
     * no number is non-empty.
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
        if (TextUtils.isEmpty(keyword) && numberTails.isEmpty() && shortNumbers.isEmpty()) {
            return;
        }
        boolean hasCondition = false;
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
            // SQLite substr is 1-based, so starting at length-6 takes the last 7 characters: for
            // an 11-character address, positions 5 to 11. Example: number "13812345678" gives tail
            // "2345678" and matches any address of 7 or more characters ending in it.
            sb.append(lengthColumn).append(">=").append(7).append(" AND ").append("substr(").append("address").append(",").append(lengthColumn).append("-").append(6).append(") in(").append(TextUtils.join(",", tailPlaceholders)).append(")");
            selectionArgs.addAll(numberTails);
            hasCondition = true;
        }
        if (!shortNumbers.isEmpty()) {
            if (hasCondition) {
                sb.append(" OR ");
            }
            // Numbers shorter than 7 characters only match addresses that are also shorter than 7
            // and equal them exactly.
            sb.append(lengthColumn).append("<").append(7).append(" AND ").append("address").append(" in(").append(TextUtils.join(",", shortPlaceholders)).append(")");
            selectionArgs.addAll(shortNumbers);
        }
        // Closes the "AND (" opened above; reaching here means at least one part was appended,
        // since the empty case returned early.
        sb.append(")");
    }

    /**
     * Rewrites thread_id on every row of uri (filtered by selection) to the thread id
     * resolveThreadId gives for its current value, sharing map with the copy that follows in
     * copySmsToRcs. Rows whose old thread has no SMS address are left as they are. Any exception
     * propagates to copySmsToRcs, which returns -3.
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

    /**
     * Appends a bare single-chat FileMessage (type 4, chat type 1) for the current file-transfer
     * row: direction from type != 1, peer from peer_uri, global id from the extension table and
     * thread_id as the conversation id.
     */
    private static void addFileMessageFromCursor(List list, Cursor cursor) {
        long msgId = cursor.getLong(cursor.getColumnIndexOrThrow("msg_id"));
        boolean isOutgoing = cursor.getLong(cursor.getColumnIndexOrThrow("type")) != 1L;
        Message fileMessage = new FileMessage(msgId, isOutgoing, new PeerInfo(cursor.getString(cursor.getColumnIndexOrThrow("peer_uri"))), getInstance().queryGlobalMsgId(msgId), cursor.getString(cursor.getColumnIndexOrThrow("global_date")), 4, 1);
        fileMessage.setConversationId(cursor.getLong(cursor.getColumnIndexOrThrow("thread_id")));
        list.add(fileMessage);
    }

    /**
     * Appends a message for the current Sms row only when it fits service, and returns whether it
     * did; getAllMessage counts only true results toward its limit. An empty service accepts rows
     * whose service_center is null or does not start with "rcs." as TextMessage; "rcs.im" accepts
     * only exactly "rcs.im" rows; "rcs.location" accepts only "rcs.location" rows as
     * LocationMessage; any other service adds nothing. Example: service "" with a row of service
     * "rcs.im" returns false.
     */
    private static boolean addMessageFromCursor(List list, Cursor cursor, String service) {
        boolean added = false;
        long msgId = cursor.getLong(cursor.getColumnIndex("_id"));
        String msgService = cursor.getString(cursor.getColumnIndex("service_center"));
        boolean isSmsService = msgService == null || !msgService.startsWith("rcs.");
        LogApi.i("RCS", "bIsSmsService = " + isSmsService + " msgService = " + msgService);
        if ("".equals(service)) {
            if (isSmsService) {
                boolean isOutgoing = cursor.getLong(cursor.getColumnIndex("type")) != 1L;
                // Each message looks up its global id in the extension table, one query per row,
                // and takes its global time from the cursor row itself.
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
     * Resolves or creates the thread for address first, then stores the draft in it.
     */
    protected static boolean addDraftMessage(Context context, String body, String address) {
        return addDraftMessage(context, body, address, getInstance().getOrCreateThreadId(address));
    }

    /**
     * Writes a draft dated now through SmsTable.Sms.Draft.addMessage; true when that call returns
     * non-null.
     */
    public static boolean addDraftMessage(Context context, String body, String address, long threadId) {
        return SmsTable.Sms.Draft.addMessage(contentResolver, address, body, null, System.currentTimeMillis(), threadId) != null;
    }

    /**
     * Builds a FavoriteMessageEntry from every argument and hands it, with an empty ContentValues,
     * to FavoriteTable.addFavoriteMessage. The return value is 0 whatever that call does, so
     * callers cannot learn from it whether a row was written.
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
        FavoriteTable.addFavoriteMessage(resolver, appContext, contentValues, favoriteMessageEntry);
        return 0;
    }

    /**
     * Non-positive message ids return 0 without a write; otherwise
     * FavoriteTable.addFavoriteMessageById's result is returned.
     */
    public static long addFavoriteMessage(long messageId, int chatType, long dateTime) {
        ContentResolver resolver = contentResolver;
        if (messageId <= 0) {
            return 0L;
        }
        return FavoriteTable.addFavoriteMessageById(resolver, appContext, messageId, chatType, dateTime);
    }

    /**
     * Writes the entry into the Imb file-transfer table; a null entry is dropped without a call.
     */
    public static void addTempFileShare(FileTransferEntry fileTransferEntry) {
        if (fileTransferEntry != null) {
            ImbFileTransferTable.addFileTransferEntry(contentResolver, fileTransferEntry);
        }
    }

    /**
     * Returns the thread id of the Imb group-chat row with the entry's global group id, inserting
     * one when none exists. An existing thread_id is read as an int and widened. A failed lookup
     * is only logged and falls through to the insert, whose new id comes from the Uri's last
     * segment. Returns -1 for a null entry or an insert that gives no Uri.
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
                logger.error("getFileTransferIddMessageId", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            Uri uri = ImbGroupChatTable.addExtChatGroupEntry(contentResolver, chatGroupEntry);
            if (uri != null) {
                threadId = Long.parseLong(uri.getLastPathSegment());
                SciLog.d(TAG, "addTempGroupChat new threadId:" + threadId);
            }
        }
        return threadId;
    }

    /**
     * Adds an Imb single-chat row unless one with the same conversation id exists; a failed lookup
     * is logged and falls through to the insert.
     */
    public static void addTempSingleChat(SingleChatEntry singleChat) {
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
     * Inserts the detail into the Imb SMS table and returns the new row id from the Uri, or -1
     * when the detail is null or the insert gives no Uri.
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

    /**
     * Writes the detail's extension row into the Imb table; null input does nothing.
     */
    public static void addTempSingleMsgExt(RcsMessageDetail rcsMessageDetail) {
        if (rcsMessageDetail != null) {
            ImbSmsExtTable.addExtMessage(contentResolver, rcsMessageDetail);
        }
    }

    /**
     * Adds an Imb member row unless one already exists for the member's global group id and
     * address; a failed lookup is logged and falls through to the insert.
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
     * Same entry building as addFavoriteMessage, but written into the Imb favorite table; the
     * return value is always 0.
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
        ImbFavoriteMessageTable.addFavoriteMessage(resolver, appContext, contentValues, favoriteMessageEntry);
        return 0;
    }

    /**
     * Inserts the group message into the Imb group message table; returns the new row id, or -1
     * for null input or an insert that gives no Uri.
     */
    public static long addTmpGroupChatMessage(GroupMessageEntry groupMessage) {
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
     * Strips spaces and hyphens when Messaging's adjust-uri flag is on, so "138 1234-5678" becomes
     * "13812345678"; with the flag off the number comes back unchanged, and null stays null.
     * Addresses pass through here before most writes and lookups in this class, so stored and
     * searched forms agree.
     */
    public static String adjustNumber(String number) {
        if (number == null) {
            return null;
        }
        return Messaging.getInstance().getIsNeedToAdjustUri() ? number.replace(" ", "").replace("-", "") : number;
    }

    /**
     * Group counterpart of getMessagesCursor for thread threadId, with the same row filter as
     * queryGroupMessageCursor. Mode 1 bounds and sorts by date, ties broken by _id; mode 0 and
     * others bound and sort by _id, using the ModeInfo's conversationId as the _id anchor.
     * Example: mode 1, timestamp 5000, index 20, dirty false gives "... AND date < 5000" and "date
     * DESC, _id DESC LIMIT 20". Returns null for a null modeInfo.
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
        // Placeholder values in order: the thread id, excluded types 3 and 30, file_mode values 0,
        // 1, 3 and 2, then status 6.
        String[] selectionArgs = {"" + threadId, "3", "30", "0", "1", "3", "2", "6"};
        return contentResolver.query(GroupMessageTable.CONTENT_URI, GroupMessageTable.PROJECTION_ALL, where, selectionArgs, orderBy);
    }

    /**
     * Searches group-table bodies for keyword among rows of type 1, 3 or 4, newest first; a null
     * keyword gives null, and the caller closes the cursor.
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
     * Sort order by _id, ascending when ascending is true, with a LIMIT only for a positive limit.
     * Example: (any, 20, false) gives "_id DESC LIMIT 20"; (any, 0, true) gives "_id ASC". The
     * LIMIT travels inside the sort-order string handed to the provider.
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

    /**
     * Appends a date bound to sb in place: ">= dateTime" when ascending is true or limit is 0 or
     * less, "< dateTime" otherwise. Unlike the _id variant, the bound is added even for a dateTime
     * of 0. Returns null without appending when sb is null.
     */
    private static String attachWhereWithDateTime(StringBuilder sb, long dateTime, int limit, boolean ascending) {
        if (sb == null) {
            LogApi.e(TAG, "attachWhereWithDateTime whereBuilder is null");
            return null;
        }
        boolean newer = limit <= 0 ? true : ascending;
        sb.append(" AND ");
        sb.append("date");
        sb.append(newer ? " >= " : " < ");
        sb.append(dateTime);
        String string = sb.toString();
        LogApi.i(TAG, "attachWhereWithDateTime : " + string);
        return string;
    }

    /**
     * Lists messages of one service type for the thread of address through addMessageFromCursor:
     * num < 1 returns all rows oldest first, a positive num the newest num rows, still oldest
     * first. Example: dates 10, 20, 30 and num 2 query "date DESC LIMIT 2", read 30 and 20, and
     * walk back to give 20 then 30. Returns null when the query yields no cursor and a partial
     * list if reading throws.
     */
    private static List getMessagesByAddress(Context context, String address, int i, int num) {
        Cursor query = null;
        List listAllMessages = new ArrayList();
        String service = mapMessageTypeToService(i);
        String selection = "thread_id='" + getConversationIdByAddress(address) + "' and service_center='" + service + "'";
        // For a positive num the LIMIT rides in the sort-order string; 0 or below sorts ascending
        // with no limit.
        String sortOrder = "date" + (num < 1 ? " ASC" : " DESC LIMIT " + num);
        try {
            query = context.getContentResolver().query(SmsTable.Sms.CONTENT_URI, new String[]{"*"}, selection, null, sortOrder);
            if (query == null) {
                return null;
            }
            int count = query.getCount();
            if (count > 0) {
                int k;
                if (num <= 0) {
                    query.moveToFirst();
                    for (k = 0; k < count; k++) {
                        addMessageFromCursor(listAllMessages, query, mapMessageTypeToService(i));
                        query.moveToNext();
                    }
                } else {
                    // limited results come newest first, so walk back to keep ascending order
                    query.moveToLast();
                    for (k = 0; k < count; k++) {
                        addMessageFromCursor(listAllMessages, query, mapMessageTypeToService(i));
                        query.moveToPrevious();
                    }
                }
            }
            return listAllMessages;
        } catch (Exception e) {
            logger.error("getAllMessage", e);
            return listAllMessages;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * Deletes the file-transfer rows for this message id and chat type through FileTransferTable
     * and logs the count.
     */
    static void deleteFileTransferByMsgId(long messageID, int chatType) {
        int effect = FileTransferTable.deleteFileByMsgId(contentResolver, messageID, chatType);
        logger.debug("Delete file transfer entry: message Id = " + messageID + ", number of rows = " + effect);
    }

    /**
     * Loads body and dates of Sms row nativeID into msg, looking in the Outbox when isSend is true
     * and the Inbox otherwise; a row stored in the other box is not found, and msg is then left as
     * it was.
     */
    private static void loadSingleLocationTextMessage(Message msg, long nativeID, boolean isSend) {
        Cursor cursor = null;
        try {
            Uri uri = isSend ? SmsTable.Sms.Outbox.CONTENT_URI : SmsTable.Sms.Inbox.CONTENT_URI;
            cursor = contentResolver.query(uri, new String[]{"*"}, "_id=" + nativeID, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int bodyIndex = cursor.getColumnIndex("body");
                    int dateIndex = cursor.getColumnIndex("date");
                    String body = cursor.getString(bodyIndex);
                    long date = cursor.getLong(dateIndex);
                    if (msg != null) {
                        msg.setBody(body);
                        logger.debug(" loadSingleLocationTextMessage message body:" + body);
                        msg.setDateTime(date);
                        msg.setLocalDateTime(date);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("loadSingleLocationTextMessage", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sort order by date, then _id, both in the same direction, so rows sharing a date keep a
     * fixed order across pages; a positive num adds a LIMIT. Example: (any, 20, true) gives "date
     * ASC, _id ASC LIMIT 20".
     */
    private static String getOrderByWithDateTime(long dateTime, int num, boolean ascdesc) {
        StringBuilder order = new StringBuilder(40);
        order.append("date").append(ascdesc ? " ASC" : " DESC").append(", ").append("_id").append(ascdesc ? " ASC" : " DESC");
        if (num > 0) {
            order.append(" LIMIT ").append(num);
        }
        String orderby = order.toString();
        LogApi.i(TAG, "getOrderByWithDateTime : " + orderby);
        return orderby;
    }

    /**
     * Adds an _id bound when idCursor is 0 or more and returns the matching sort order. The bound
     * is ">=" when num is 0 or below or ascdesc is true, "<" otherwise. Example: (sb, 300, 20,
     * false) appends " AND _id < 300" and returns "date DESC, _id DESC LIMIT 20". A negative
     * idCursor adds no bound.
     */
    private static String appendIdCursorAndOrderBy(StringBuilder selectionStringBuilder, long idCursor, int num, boolean ascdesc) {
        if (idCursor >= 0) {
            selectionStringBuilder.append(" AND ").append("_id").append((num > 0 ? ascdesc : true) ? " >= " : " < ").append(idCursor);
        }
        StringBuilder orderBuilder = new StringBuilder(20);
        orderBuilder.append("date").append(ascdesc ? " ASC" : " DESC").append(", ").append("_id").append(ascdesc ? " ASC" : " DESC");
        if (num > 0) {
            orderBuilder.append(" LIMIT ").append(num);
        }
        return orderBuilder.toString();
    }

    /**
     * True when the Imb member table has any row for this thread; false when it has none, the
     * query gives no cursor, or it throws.
     */
    public static boolean chatMemberIsExistInTmpTable(long threadID) {
        Cursor cursor = null;
        try {
            cursor = ImbChatMemberTable.queryByThreadId(contentResolver, threadID);
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            SciLog.d(TAG, "chatMemberIsExistInTmpTable:the group is exist threadId:" + threadID);
            return true;
        } catch (Exception e) {
            logger.error("chatMemberIsExistInTmpTable", e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds the singleton on the first call only; the contexts of later calls are not stored.
     * synchronized stops two concurrent first calls from each building an instance.
     */
    public static synchronized void createInstance(Context context) {
        if (instance == null) {
            instance = new MessageTable(context);
        }
    }

    /**
     * Builds the Message subclass for msgType and sets its conversation id: 0, 1, 2, 17, 18, 19,
     * 20 and 26 give TextMessage; 3 LocationMessage; 4 FileMessage; 5 ImageMessage; 6
     * VoiceMessage; 7 VideoMessage; 8 VcardMessage; 25 whatever MessageConversation.getFileMsgExt
     * returns; any other type a base Message, which is logged. body fills each constructor's
     * fourth argument; the group list fillers pass the global_id column there and set the real
     * body afterwards.
     */
    protected static Message createMessage(int chatType, long id, boolean isSend, PeerInfo peer, int msgType, String body, long threadID) {
        Message message;
        switch (msgType) {
            case 0:
            case 1:
            case 2:
            case 17:
            case 18:
            case 19:
            case 20:
            case 26:
                message = new TextMessage(id, isSend, peer, body, "", msgType, chatType);
                break;
            case 3:
                message = new LocationMessage(id, isSend, peer, body, "", msgType, chatType);
                break;
            case 4:
                message = new FileMessage(id, isSend, peer, body, null, msgType, chatType);
                break;
            case 5:
                message = new ImageMessage(id, isSend, peer, body, "", "", chatType);
                break;
            case 6:
                message = new VoiceMessage(id, isSend, peer, body, "", chatType);
                break;
            case 7:
                message = new VideoMessage(id, isSend, peer, body, "", "", chatType);
                break;
            case 8:
                message = new VcardMessage(id, isSend, peer, body, "", chatType);
                break;
            case 25:
                message = MessageConversation.getFileMsgExt(id, isSend, peer, body, null, msgType, chatType);
                break;
            default:
                message = new Message(id, isSend, peer, body, "", msgType, chatType);
                LogApi.d(TAG, "fillMessageList() msgType:" + msgType);
                break;
        }
        message.setConversationId(threadID);
        return message;
    }

    /**
     * Single-chat where clause by date: leaves out type 3 and adds "date >= dateTime" when ascdesc
     * is true or num is 0 or less, "date < dateTime" otherwise. Example: (5000, 20, false) gives
     * "type!='3' AND date < 5000".
     */
    private static String getWhereWithDateTime(long dateTime, int num, boolean ascdesc) {
        StringBuilder append = new StringBuilder().append("type").append("!='").append(3).append("'");
        boolean isForward = num <= 0 ? true : ascdesc;
        String where = append.append(" AND ").append("date").append(isForward ? " >= " : " < ").append(dateTime).toString();
        LogApi.i(TAG, "getWhereWithDateTime : " + where);
        return where;
    }

    /**
     * True when SmsTable.Sms.Draft.deleteMessageById reports at least one row deleted.
     */
    public static boolean delDraftByAddressById(long msgID) {
        boolean result = false;
        if (SmsTable.Sms.Draft.deleteMessageById(contentResolver, msgID) > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Non-positive ids return 0 without a delete; otherwise FavoriteTable.deleteById's count is
     * returned.
     */
    public static int deleteFavoriteMessage(long favoriteID) {
        ContentResolver resolver = contentResolver;
        int result = 0;
        if (favoriteID > 0) {
            result = FavoriteTable.deleteById(resolver, favoriteID);
        }
        return result;
    }

    /**
     * Deletes one message and its attachments; ids of 0 or below return 0 at once. A file transfer
     * attached to the message with status 2 has its session cancelled through Messaging before any
     * row goes. Chat type 1 deletes the Sms row and its extension rows; 2 and 3 delete the group
     * row; any other chat type deletes no message row and returns -1.
     */
    public static int deleteMessage(long messageID, int chatType) {
        int effect = -1;
        if (messageID <= 0) {
            return 0;
        }
        FileTransferEntry fileEntry = FileTransferTable.getFileTransferInfoByAttachedMessageId(appContext, messageID, chatType);
        if (!(fileEntry == null || fileEntry.getStatus() != 2)) {
            Messaging.getInstance(appContext).cancelFileTransferSession(messageID, chatType);
        }
        ContentResolver resolver = contentResolver;
        if (1 == chatType) {
            try {
                // A failing Sms delete is only logged, leaving effect at -1, and the extension
                // rows are still removed below.
                effect = resolver.delete(Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI, "" + messageID), null, null);
            } catch (Exception e) {
                LogApi.e(TAG, "deleteMessage error" + e.getMessage());
            }
            delMessageExt(messageID);
        } else if (2 == chatType || 3 == chatType) {
            effect = GroupMessageTable.deleteByMsgId(resolver, messageID);
        }
        logger.debug("deleteMessage() msgId:" + messageID + ",chatType:" + chatType + ",kkkk_rows:" + effect);
        // File-transfer rows are removed on a separate thread, so they may still exist when this
        // returns, and the result counts only message rows.
        ExecutorService fileDeleteExecutor = Executors.newSingleThreadExecutor();
        fileDeleteExecutor.submit(new FileTransferDeleteTask(messageID, chatType));
        // shutdown lets the submitted task run to the end and then stops the executor, so each
        // call leaves no idle thread behind.
        fileDeleteExecutor.shutdown();
        return effect;
    }

    /**
     * Removes a message and, separately, a file-transfer row. A positive msgId deletes the Sms row
     * plus extension rows for chat type 1, or the group row for chat type 2. A positive recordId
     * then deletes that file row, and its count replaces the message count as the return value.
     * Both ids at 0 or below return 0.
     */
    protected static int deleteMessageForResume(long recordId, long msgId, int chatType) {
        int effect = 0;
        ContentResolver resolver = contentResolver;
        if (msgId > 0) {
            if (1 == chatType) {
                try {
                    effect = resolver.delete(Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI, "" + msgId), null, null);
                } catch (Exception e) {
                    LogApi.d(TAG, "deleteMessageForResume delete sms exception messageId = " + msgId);
                }
                delMessageExt(msgId);
            } else if (2 == chatType) {
                effect = GroupMessageTable.deleteByMsgId(resolver, msgId);
            }
            LogApi.d(TAG, "deleteMessageForResume() delete message, msgId:" + msgId + ", chatType:" + chatType + ", count:" + effect);
        }
        if (recordId > 0) {
            effect = FileTransferTable.deleteFileByRecordId(contentResolver, recordId);
            LogApi.d(TAG, "deleteMessageForResume() delete file info, recordId:" + recordId + ", chatType:" + chatType + ", count:" + effect);
        }
        return effect;
    }

    /**
     * Builds a ChatGroupEntry without writing it: the owner is normalised through adjustNumber,
     * alisa becomes the name, groupRole the type, and subject is stored as both subject and server
     * subject.
     */
    public static ChatGroupEntry fillChatGroupEntry(String owner, long threadID, long scGroupID, String groupId, String groupUri, long date, String alisa, String subject, int groupRole, int status, int isSavedToContact, int isDispInChatList, String conversationId, String contributionId, String replyToContributionId) {
        ChatGroupEntry entry = new ChatGroupEntry();
        entry.setOwnerAddr(adjustNumber(owner));
        entry.setThreadId(threadID);
        entry.setScGroupId(scGroupID);
        entry.setGlobalGroupId(groupId);
        entry.setChatUri(groupUri);
        entry.setDate(date);
        entry.setName(alisa);
        entry.setSubject(subject);
        entry.setServerSubject(subject);
        entry.setType(groupRole);
        entry.setStatus(status);
        entry.setIsSavedToContact(isSavedToContact);
        entry.setIsDispInChatList(isDispInChatList);
        entry.setConversationId(conversationId);
        entry.setContributionId(contributionId);
        entry.setReplyToContributionId(replyToContributionId);
        return entry;
    }

    /**
     * Builds a GroupMember with thread id, option1, info status, role and participant set, without
     * writing it.
     */
    public static GroupMember fillChatMemberEntry(long threadID, long scGroupID, String participant, String option1, int infoStatus, int role) {
        GroupMember entry = new GroupMember();
        entry.setThreadId(threadID);
        entry.setOption1(option1);
        entry.setInfoStatus(infoStatus);
        entry.setRole(role);
        entry.setParticipant(participant);
        return entry;
    }

    /**
     * Builds a FileTransferEntry without writing it; arguments reach fields by position: id is the
     * file name, path the compress path, contentType the file content, option1 the peer name,
     * option2 the global message id, option3 the global transfer id, callId the global date,
     * sessionUri the peer uri, option4, option5 and option7 the contribution, reply-to
     * contribution and reply-to ids, isAutoAccepted need-display, and callerId the file id.
     */
    public static FileTransferEntry fillFileTransferEntryValues(long messageID, long threadID, int type, String id, String path, String fileType, long size, String contentType, int duration, long transferId, int state, String option1, String sessionUri, String option2, String callId, String option3, int chatType, String url, long timeout, int transinitiate, String option4, String option5, String option7, String fileHash, boolean isAutoAccepted, String callerId, int serviceType) {
        FileTransferEntry entry = new FileTransferEntry();
        entry.setPeerUri(sessionUri);
        entry.setMessageID(messageID);
        entry.setThreadId(threadID);
        entry.setType(type);
        entry.setFileName(id);
        entry.setCompressPath(path);
        entry.setFiletype(fileType);
        entry.setFilesize(size);
        entry.setFileContent(contentType);
        entry.setDuration(duration);
        entry.setTransferId(transferId);
        entry.setStatus(state);
        entry.setPeerName(option1);
        entry.setGlobalMsgId(option2);
        entry.setGlobalTransId(option3);
        entry.setGlobalDate(callId);
        entry.setChatType(chatType);
        entry.setFileDownloadUrl(url);
        entry.setFileValidity(timeout);
        entry.setTransferType(transinitiate);
        entry.setContributionId(option4);
        entry.setReplyToContId(option5);
        entry.setReplyTo(option7);
        entry.setFilehash(fileHash);
        entry.setNeedDisplay(isAutoAccepted);
        entry.setFileId(callerId);
        entry.setServiceKind(serviceType);
        return entry;
    }

    /**
     * Builds a GroupMessageEntry without writing it. A non-zero isFileMsg prefixes the body, so
     * "a.jpg" is stored as "[File] file:/a.jpg". id becomes the global message id, option2 the
     * global date, and option3, option4 and option5 the contribution, reply-to contribution and
     * reply-to ids.
     */
    public static GroupMessageEntry fillGroupMessageEntry(int chatType, long threadID, int msgType, String address, long timestamp, boolean isRead, int msgStatus, String body, String id, int state, String option1, String option2, int isFileMsg, String option3, String option4, String option5, String option6, int lang) {
        GroupMessageEntry entry = new GroupMessageEntry(null);
        entry.setAddress(address);
        entry.setChatType(chatType);
        entry.setThreadId(threadID);
        entry.setType(msgType);
        entry.setDate(timestamp);
        entry.setIsRead(isRead);
        entry.setStatus(msgStatus);
        if (isFileMsg == 0) {
            entry.setBody(body);
        } else {
            entry.setBody("[File] file:/" + body);
        }
        entry.setGlobalMsgId(id);
        entry.setState(state);
        entry.setOption1(option1);
        entry.setGlobalDate(option2);
        entry.setIsFileMsg(isFileMsg);
        entry.setContributionId(option3);
        entry.setReplyToContributionId(option4);
        entry.setReplyTo(option5);
        entry.setOption6(option6);
        entry.setLang(lang);
        return entry;
    }

    /**
     * Walks from the last row backwards.
     */
    protected static void fillGroupMessageList(List messageList, Cursor cursor) {
        fillGroupMessageList(messageList, cursor, false);
    }

    /**
     * Replaces the list's contents with messages built from a group-message cursor; null list or
     * cursor does nothing. forwards walks first to last; false walks last to first, which turns a
     * descending query into ascending order. Rows whose type maps to message type 27 (group type
     * 65) are skipped. Each row costs one extra query for its hidden flag and uid, and uid is -1
     * when that lookup finds nothing.
     */
    protected static void fillGroupMessageList(List messageList, Cursor cursor, boolean forwards) {
        if (messageList != null && cursor != null) {
            if (!messageList.isEmpty()) {
                messageList.clear();
            }
            if (forwards ? cursor.moveToFirst() : cursor.moveToLast()) {
                int columnIndex_ID = cursor.getColumnIndex("_id");
                int columnIndex_Type = cursor.getColumnIndex("type");
                int columnIndex_Addr = cursor.getColumnIndex("address");
                int columnIndex_Status = cursor.getColumnIndex("status");
                int columnIndex_Body = cursor.getColumnIndex("body");
                int columnIndex_Time = cursor.getColumnIndex("date");
                int columnIndex_GlobalDate = cursor.getColumnIndex("global_date");
                int columnIndex_Id = cursor.getColumnIndex("global_id");
                int columnIndex_OperateCode = cursor.getColumnIndex("operate_code");
                int columnIndex_ThreadID = cursor.getColumnIndex("thread_id");
                int columnIndex_ContributionId = cursor.getColumnIndex("contribution_id");
                int columnIndex_ContributionId_RT = cursor.getColumnIndex("reply_to_contribution_id");
                int columnIndex_ReplyTo = cursor.getColumnIndex("reply_to");
                int columnIndex_ChatType = cursor.getColumnIndex("chat_type");
                int columnIndex_reffered = cursor.getColumnIndex("reffered_by_uri");
                do {
                    long id = cursor.getLong(columnIndex_ID);
                    int type = cursor.getInt(columnIndex_Type);
                    int status = cursor.getInt(columnIndex_Status);
                    // temp[0] is the message type and temp[1] == 1 marks the sending side, as
                    // mapGroupMsgTypeToMessageType lays them out.
                    int[] temp = mapGroupMsgTypeToMessageType(type);
                    boolean isSend = temp[1] == 1;
                    int msgType = temp[0];
                    if (27 == msgType) {
                        LogApi.i(TAG, "fillGroupMessageList msgType is MESSAGE_TYPE_RECV_GROUP_INVITE_IN_MULTI_DEV");
                    } else {
                        boolean isNeedHidden;
                        int uid;
                        ConversationSummary extra = getInstance().queryGroupExtInfo(id);
                        if (extra != null) {
                            isNeedHidden = extra.unread;
                            uid = extra.count;
                        } else {
                            isNeedHidden = false;
                            uid = -1;
                        }
                        PeerInfo peer = new PeerInfo(cursor.getString(columnIndex_Addr));
                        String body = cursor.getString(columnIndex_Body);
                        long dateTime = cursor.getLong(columnIndex_Time);
                        long currentConversationId = cursor.getLong(columnIndex_ThreadID);
                        String tid = cursor.getString(columnIndex_Id);
                        String contributionId = cursor.getString(columnIndex_ContributionId);
                        String rtCributionId = cursor.getString(columnIndex_ContributionId_RT);
                        String replyTo = cursor.getString(columnIndex_ReplyTo);
                        int chatType = cursor.getInt(columnIndex_ChatType);
                        String reffered = cursor.getString(columnIndex_reffered);
                        Message message = createMessage(chatType, id, isSend, peer, msgType, tid, currentConversationId);
                        if (message != null) {
                            message.setDateTime(dateTime);
                            message.setLocalDateTime(dateTime);
                            String mTimeIRegistered = cursor.getString(columnIndex_GlobalDate);
                            // An empty global_date falls back to the local date.
                            if (TextUtils.isEmpty(mTimeIRegistered)) {
                                message.setGlobalMsgTime(dateTime);
                            } else {
                                message.setGlobalMsgTime(mTimeIRegistered);
                            }
                            message.setIsNeedHidden(isNeedHidden);
                            message.setBody(body);
                            message.setStatus(mapMsgEntryStatusToMsgStatus(status, isSend, type));
                            // Only voice and video messages keep this read flag; setMessageRead
                            // leaves other types alone.
                            setMessageRead(message, cursor.getInt(columnIndex_OperateCode) == 1);
                            message.setContributionId(contributionId);
                            message.setReplyToContributionId(rtCributionId);
                            message.setReplyTo(replyTo);
                            message.setrefferedByUri(reffered);
                            message.setUid(uid);
                            messageList.add(message);
                        }
                    }
                } while (forwards ? cursor.moveToNext() : cursor.moveToPrevious());
            }
        }
    }

    /**
     * Same walk as fillGroupMessageList for mass messages, except that rows of group type 65 are
     * kept and contribution ids, referred-by uri and uid are not set.
     */
    protected static void fillMassMessageList(List messageList, Cursor cursor, boolean forwards) {
        if (messageList != null && cursor != null) {
            if (!messageList.isEmpty()) {
                messageList.clear();
            }
            if (forwards ? cursor.moveToFirst() : cursor.moveToLast()) {
                int columnIndex_ID = cursor.getColumnIndex("_id");
                int columnIndex_Type = cursor.getColumnIndex("type");
                int columnIndex_Addr = cursor.getColumnIndex("address");
                int columnIndex_Status = cursor.getColumnIndex("status");
                int columnIndex_Body = cursor.getColumnIndex("body");
                int columnIndex_Time = cursor.getColumnIndex("date");
                int columnIndex_GlobalDate = cursor.getColumnIndex("global_date");
                int columnIndex_Id = cursor.getColumnIndex("global_id");
                int columnIndex_OperateCode = cursor.getColumnIndex("operate_code");
                int columnIndex_ThreadID = cursor.getColumnIndex("thread_id");
                int columnIndex_ChatType = cursor.getColumnIndex("chat_type");
                do {
                    long id = cursor.getLong(columnIndex_ID);
                    int type = cursor.getInt(columnIndex_Type);
                    int status = cursor.getInt(columnIndex_Status);
                    int[] temp = mapGroupMsgTypeToMessageType(type);
                    boolean isSend = temp[1] == 1;
                    int msgType = temp[0];
                    PeerInfo peer = new PeerInfo(cursor.getString(columnIndex_Addr));
                    String body = cursor.getString(columnIndex_Body);
                    long dateTime = cursor.getLong(columnIndex_Time);
                    long currentConversationId = cursor.getLong(columnIndex_ThreadID);
                    String tid = cursor.getString(columnIndex_Id);
                    int chatType = cursor.getInt(columnIndex_ChatType);
                    ConversationSummary extra = getInstance().queryGroupExtInfo(id);
                    boolean isNeedHidden = false;
                    if (extra != null) {
                        isNeedHidden = extra.unread;
                    }
                    Message message = createMessage(chatType, id, isSend, peer, msgType, tid, currentConversationId);
                    if (message != null) {
                        message.setDateTime(dateTime);
                        message.setLocalDateTime(dateTime);
                        String mTimeIRegistered = cursor.getString(columnIndex_GlobalDate);
                        if (TextUtils.isEmpty(mTimeIRegistered)) {
                            message.setGlobalMsgTime(dateTime);
                        } else {
                            message.setGlobalMsgTime(mTimeIRegistered);
                        }
                        message.setIsNeedHidden(isNeedHidden);
                        message.setBody(body);
                        message.setStatus(mapMsgEntryStatusToMsgStatus(status, isSend, type));
                        setMessageRead(message, cursor.getInt(columnIndex_OperateCode) == 1);
                        messageList.add(message);
                    }
                } while (forwards ? cursor.moveToNext() : cursor.moveToPrevious());
            }
        }
    }

    /**
     * Builds an RcsMessageDetail without writing it. An empty option2 keeps content as the body
     * with content type "rcs.im"; otherwise the body becomes "[File] file:/" plus content and the
     * type "rcs.file". value is the address, option1 the reply-to contribution id, and count goes
     * to setCount.
     */
    public static RcsMessageDetail fillMessageEntry(long msgId, long threadID, String value, long date, int status, int type, String content, String globalMsgId, String contributionId, boolean isRead, String option2, String option1, String replyTo, boolean isAutoAccepted, int count) {
        RcsMessageDetail value2 = new RcsMessageDetail(null);
        value2.setId(msgId);
        value2.setThreadId(threadID);
        value2.setAddress(value);
        value2.setDate(date);
        value2.setIsRead(isRead);
        value2.setStatus(status);
        value2.setType(type);
        value2.setReplyTo(replyTo);
        value2.setGlobalMsgId(globalMsgId);
        value2.setContributionId(contributionId);
        if (TextUtils.isEmpty(option2)) {
            value2.setBody(content);
            value2.setContent("rcs.im");
        } else {
            value2.setBody("[File] file:/" + content);
            value2.setContent("rcs.file");
        }
        value2.setReplyToContributionId(option1);
        value2.setReplyTo(replyTo);
        value2.setNeedDisplay(isAutoAccepted);
        value2.setCount(count);
        return value2;
    }

    /**
     * Replaces the list's contents with single-chat messages from an Sms cursor: reverse true
     * walks first to last, false last to first. When an extension row exists it replaces the peer
     * uri with its address and supplies the hidden flag and uid, which is -1 otherwise. The
     * message type comes from service_center, while direction (type != 1) and status are taken
     * from the raw SMS type first.
     */
    protected static void fillMessageList(List messageList, Cursor cursor, boolean reverse) {
        if (messageList != null && cursor != null) {
            if (!messageList.isEmpty()) {
                messageList.clear();
            }
            if (!(reverse ? cursor.moveToFirst() : cursor.moveToLast())) {
                return;
            }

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
                isSend = smsType != 1;
                peerUser = new PeerInfo(cursor.getString(columnIndex_Address));
                boolean isHidden = false;
                int rcsuId = -1;
                ConversationSummary cs = MessageTable.getInstance().queryExtInfo(smsId);
                if (cs != null) {
                    peerUser.setUri(cs.lastMessage);
                    isHidden = cs.unread;
                    rcsuId = cs.count;
                }
                // Has to run before smsType is overwritten with the service-mapped type three
                // lines down, since it needs the raw SMS type.
                int status = mapMsgStatusBySmsType(smsType, cursor.getInt(columnIndex_Status));
                body = cursor.getString(columnIndex_Body);
                serviceCenter = cursor.getString(columnIndex_ServiceCenter);
                smsType = mapServiceToMessageType(serviceCenter);
                date = cursor.getLong(columnIndex_Date);
                threadId = cursor.getLong(columnIndex_threadId);
                // Passes null as the body argument; the row's body is set on the message just
                // below.
                Message message = createMessage(1, smsId, isSend, peerUser, smsType, null, threadId);
                if (message != null) {
                    message.setDateTime(date);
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

    /**
     * Builds a SingleChatEntry without writing it; numeber goes to setNumber and msgID to
     * setMessageId by position.
     */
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

    /**
     * Copies one Sms row into messageDetail; nothing happens when either is null. SMS type maps to
     * (type, status): 1 to (1, -1), 3 to (3, -1), 4 to (2, 0), 5 to (2, 4), 6 to (2, -1), anything
     * else to (0, -1); type 2 keeps type 2 and gets its status from the block below. subject
     * becomes the session id, service_center the content, read == 1 the isRead flag, and locked ==
     * 1 goes to setRead.
     */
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
            switch (type) {
                case 1:
                    messageDetail.setType(1);
                    messageDetail.setStatus(-1);
                    break;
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
                // Status 0 gives 3, 8 gives 2, 16 gives 1, 64 gives 4, anything else -1.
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

    /**
     * Returns the thread's cursor without type 3 rows: every row oldest first when lastNum < 1,
     * otherwise the newest lastNum rows, newest first. The caller closes the cursor.
     */
    public static Cursor gatherAllMessagesInCursor(Context context, long conversationId, int lastNum) {
        String order = "date";
        String orderCondition = lastNum < 1 ? " ASC" : " DESC LIMIT " + lastNum;
        order = order + orderCondition;
        String whereCondition = "type!='3'";
        return queryConversationCursor(context, conversationId, whereCondition, order);
    }

    /**
     * All non-type-3 rows of the address's thread, oldest first; an address with no Sms rows
     * resolves to thread -1. The caller closes the cursor.
     */
    public static Cursor gatherAllMessagesInCursorByPhoneNumber(Context context, String phoneNumber) {
        long conversationId = getConversationIdByAddress(phoneNumber);
        String order = "date ASC";
        String whereCondition = "type!='3'";
        return queryConversationCursor(context, conversationId, whereCondition, order);
    }

    /**
     * Unread extension rows of a thread, oldest first, as RcsMessageDetail objects, read through
     * appContext's own resolver. The date column is stored as the global date string and the type
     * column as the content.
     */
    public static List gatherUnreadFromSmsExtByThreadId(long conversationId) {
        List<RcsMessageDetail> mList = new ArrayList();
        Cursor cursor = null;
        ContentResolver cr = appContext.getContentResolver();
        String whereCondition = "read=" + 0 + " and " + "thread_id" + "=" + conversationId;
        try {
            cursor = cr.query(SmsExtTable.CONTENT_URI, SmsExtTable.PROJECTION, whereCondition, null, "date ASC");
            logger.debug("gatherUnreadFromSmsExtByThreadId conversationId = " + conversationId);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    RcsMessageDetail message = new RcsMessageDetail(appContext);
                    long id = cursor.getLong(cursor.getColumnIndex("msg_id"));
                    long threadid = cursor.getLong(cursor.getColumnIndex("thread_id"));
                    String phonenumber = cursor.getString(cursor.getColumnIndex("address"));
                    String globalmsgId = cursor.getString(cursor.getColumnIndex("global_id"));
                    String globalDate = cursor.getString(cursor.getColumnIndex("date"));
                    String cc = cursor.getString(cursor.getColumnIndex("type"));
                    int read = cursor.getInt(cursor.getColumnIndex("read"));
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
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
            // Closing and nulling here keeps the finally block from closing the cursor a second
            // time; the list built so far is returned.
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
     * COUNT(1) as the projection makes the provider return one row holding the count; 0 when there
     * is no cursor or the query throws.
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

    /**
     * Dispatches by message type: 4 and 5 go to getFileMessages, 3 to getMessagesByAddress, and 0
     * to 2 read the whole conversation of peerAddress without type 3 rows, keeping rows
     * addMessageFromCursor accepts. count 0 or below returns every accepted row oldest first. A
     * positive count sorts newest first without a LIMIT, then walks from the last row back, so it
     * gathers the first count accepted rows from the oldest end: dates 10, 20, 30, 40 and count 2
     * give 10 and 20. Types outside 0 to 5 give an empty list.
     */
    protected static List getAllMessage(Context context, String peerAddress, int messageType, int count) {
        List images = new ArrayList();
        Cursor cursor = null;
        String order = "date" + (count < 1 ? " ASC" : " DESC");
        long conversationId;
        String whereCondition;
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
                        return null;
                    }
                    int count1 = cursor.getCount();
                    if (count1 > 0) {
                        int i;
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
                                // The case block has no break, so it falls into default, which
                                // only leaves the switch.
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

    /**
     * Row count of the group table for type 2 and of the Sms table for any other type; 0 when
     * either URI is null, on error, or with no cursor. moveToLast lands on the single count row
     * just as moveToFirst would.
     */
    public static int getAllMessagesCount(int type) {
        int totalCount = 0;
        Cursor cursor = null;
        String[] ROWS = new String[]{"COUNT(1)"};
        ContentResolver cr = contentResolver;
        if (Sms.CONTENT_URI != null && GroupMessageTable.CONTENT_URI != null) {
            try {
                if (type == 2) {
                    cursor = cr.query(GroupMessageTable.CONTENT_URI, ROWS, null, null, null);
                } else {
                    cursor = cr.query(Sms.CONTENT_URI, ROWS, null, null, null);
                }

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

    /**
     * Number of Sms rows in one thread, read through the given context's resolver; the sort order
     * has no effect on the single count row.
     */
    protected static int getAllMessagesCount(Context context, long conversationId) {
        int totalCount = 0;
        Cursor cursor = null;
        String[] ROWS = new String[]{"COUNT(1)"};
        String whereCondition = " thread_id = " + conversationId;
        ContentResolver cr = context.getContentResolver();
        try {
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

    /**
     * Backup count: type 1 counts extension rows with service_kind 0 or 2; any other type counts
     * group rows whose type is 0 to 8, 10, 17 to 20 or 25. 0 when a URI is null or the query
     * fails.
     */
    public static int getBackupMessagesCount(int type) {
        int totalCount = 0;
        Cursor cursor = null;
        String[] ROWS = new String[]{"COUNT(1)"};
        ContentResolver cr = contentResolver;
        if (SmsExtTable.CONTENT_URI != null && GroupMessageTable.CONTENT_URI != null) {
            try {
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

    /**
     * Body of the Sms row whose id is appended to the URI, logging the row's column names first;
     * null when no row matches or the query throws.
     */
    public static String getBodyByMessageId(Context context, String msgId) {
        String body = null;
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(Sms.CONTENT_URI, "" + msgId);
        try {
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
     * compress_path of the file-transfer row for msgId, with fileDirection as queryByMessageId's
     * second key; null when there is none. The close after the try runs on both the normal and the
     * caught path.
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

        if (cursor != null) {
            cursor.close();
        }

        return filePath;
    }

    /**
     * Finds the thread of the first Sms row whose address matches, leaving out threads whose
     * threads.type is 1. Null or empty input returns 0, no match -1. Addresses at least
     * SysApi.PhoneUtils.getMaxUriLenForCmp long match with LIKE on getOnlyUri's result; shorter
     * ones must equal the adjusted address exactly.
     */
    protected static long getConversationIdByAddress(String address) {
        long convId = -1L;
        Cursor cursor = null;
        ContentResolver cr = contentResolver;
        if (address != null && !TextUtils.isEmpty(address)) {
            String adjustedAddress = adjustNumber(address);
            boolean like = adjustedAddress.length() >= SysApi.PhoneUtils.getMaxUriLenForCmp();
            String whereCondition = "address = ?" + " and " + "thread_id" + " not in (select _id from threads where type = 1)";
            String[] whereArgs = new String[]{adjustedAddress};
            if(like) {
                whereCondition = "address LIKE ?" + " and " + "thread_id" + " not in (select _id from threads where type = 1)";
                whereArgs = new String[]{"%" + SysApi.PhoneUtils.getOnlyUri(adjustedAddress) + "%"};
            }
            try {
                cursor = cr.query(Sms.CONTENT_URI, null, whereCondition, whereArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    convId = cursor.getLong(cursor.getColumnIndex("thread_id"));
                    String add = cursor.getString(cursor.getColumnIndex("address"));
                    logger.debug("MessageTable getConversationIdByAddress address =" + add + " theadId = " + convId);
                    // A LIKE hit is rejected, giving -1, when its stored address has no '@' and
                    // does not end with the address exactly as the caller passed it, before
                    // adjustNumber; only the first matching row is checked.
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

    /**
     * Thread id of one Sms row, read through appContext's resolver; 0 when the row is missing or
     * the query fails.
     */
    public static long getConversationIdByMessageId(long msgId) {
        ContentResolver resolver = appContext.getContentResolver();
        Uri uri = Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI, "" + msgId);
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
        return threadId;
    }

    /**
     * Unread Sms rows of a thread with the given service_center, all three values bound as
     * arguments; 0 on failure.
     */
    protected static int getCustomMessagesUnreadCount(long threadId, String serviceCenter) {
        Cursor cursor = null;
        ContentResolver resolver = contentResolver;
        String[] projection = new String[]{"COUNT(1)"};
        String[] selectionArgs = new String[]{String.valueOf(0), String.valueOf(threadId), serviceCenter};
        int count = 0;
        try {
            cursor = resolver.query(SmsTable.Sms.CONTENT_URI, projection,
                    "read = ? AND thread_id = ? AND service_center = ?", selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            logger.error("getCustomMessagesUnreadCount exception.");
            count = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Local date of a message: the Sms date for chat type 1, GroupMessageTable's lookup for chat
     * type 2, and 0 for any other chat type, a missing row or an error.
     */
    public static Long getDateTimeByMessageId(Context context, long msgId, int chatType) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        Long dateTime = 0L;
        try {
            if (1 == chatType) {
                Uri uri = Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI, "" + msgId);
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

    /**
     * First type 3 row of the conversation as a sending-side TextMessage with status 2 and this
     * conversation id; null when none or on error.
     */
    protected static TextMessage getDraftByConversationId(long conversationId) {
        ContentResolver resolver = contentResolver;
        String[] projection = new String[]{"*"};
        Uri uri = Uri.withAppendedPath(SmsTable.Sms.Conversations.CONTENT_URI, String.valueOf(conversationId));
        Cursor cursor = null;
        TextMessage textMessage = null;
        try {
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

    /**
     * Resolves the number's thread with getConversationIdByAddress, then reads that thread's
     * draft.
     */
    protected static TextMessage getDraftByNumber(String number) {
        return getDraftByConversationId(getConversationIdByAddress(number));
    }

    /**
     * file_duration of the file row for msgId and chatType; 0 when absent or on error.
     */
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

    /**
     * Delegates to FavoriteTable with appContext.
     */
    public static List getFavoritMessageList(int type) {
        return FavoriteTable.getFavoriteMessageList(appContext, type);
    }

    /**
     * Non-positive ids give null without a lookup.
     */
    public static FavoriteMessageEntry getFavoriteMessageEntryByMessageId(long messageId) {
        return messageId <= 0 ? null : FavoriteTable.getFavoriteMessageEntry(appContext, messageId);
    }

    /**
     * Returns the file_name column of the file row, not file_path; null when absent or on error.
     * getImageFromDb uses it as its fallback path.
     */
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

    /**
     * First column of the first row FileTransferTable.queryFileRecordCount returns; 0 when there
     * is no row or on error.
     */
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

    /**
     * global_trans_id of the file row for this message and chat type; null when none or on error.
     */
    public static String getFileTransferIddMessageId(long msgId, int chatType) {
        ContentResolver resolver = contentResolver;
        String fileTransId = null;
        Cursor cursor = null;
        try {
            cursor = FileTransferTable.queryByMessageId(resolver, msgId, chatType);
            if (cursor != null && cursor.moveToFirst()) {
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

    /**
     * msg_id of the file row, read as a string and parsed; a null value throws
     * NumberFormatException inside the try and gives -1, just as a missing row does.
     */
    public static long getFileTransferMsgIdByRecordId(long recordId) {
        ContentResolver resolver = contentResolver;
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

    /**
     * Same lookup as the overload above, through the given context's resolver.
     */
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

    /**
     * Delegates to FileTransferTable with the static resolver.
     */
    protected static int getFileTransferStatusByGlobalTransId(String fileTransId, boolean sentbox) {
        return FileTransferTable.getFileTransferStatusByGlobalTransId(contentResolver, fileTransId, sentbox);
    }

    /**
     * Delegates to FileTransferTable with the static resolver.
     */
    public static int getFileTransferStatusByMsgId(long messageId, boolean sentbox) {
        return FileTransferTable.getFileTransferStatusByMsgId(contentResolver, messageId, sentbox);
    }

    /**
     * Group messages referred by contactId, paged from startIndex by _id with count as the limit,
     * where 0 or less means no limit. isSMS sets both the sort direction and the fill direction,
     * so the list comes out in ascending order either way. The list starts with room for count, or
     * 100 when count is 0 or less; a failure returns what was filled so far.
     */
    protected static List getGroupMessageListExt(String contactId, long startIndex, int count, boolean isSMS) {
        long currentTime = System.currentTimeMillis();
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
        logger.debug(
                "getGroupMessageListExt() referredbyUri" + contactId + ",fromTime:" + startIndex + ",limit:" + count
                        + ",size:" + list.size() + ",useTime:" + (System.currentTimeMillis() - currentTime));
        return list;
    }

    /**
     * Decodes the image for a message: the compressed path first, then the file_name value from
     * the file row when the compressed file is missing; null when neither file exists.
     */
    public static Bitmap getImageFromDb(long msgId, int chatType) {
        Bitmap bMap = null;
        String filePath = getCompressFilePathByMessageIdFromExtDB(appContext, msgId, chatType);
        boolean bExist = SysApi.FileUtils.isFileExist(filePath);
        logger.debug("getImageFromDb() compressFilePath = " + filePath + " messageId = " + msgId + "\u3000bExist = " + bExist);
        if (!bExist) {
            filePath = getFilePathByMessageIdFromExtendedDB(appContext, msgId, chatType);
            bExist = SysApi.FileUtils.isFileExist(filePath);
            logger.debug("getImageFromDb() imageFilePath = " + filePath + "\u3000bExist = " + bExist);
        }
        if (bExist) {
            bMap = SysApi.BitmapUtils.createBitMap(appContext, filePath);
        }
        return bMap;
    }

    /**
     * null until createInstance has run.
     */
    public static MessageTable getInstance() {
        return instance;
    }

    /**
     * Always returns a new detail; it is filled only when the Sms row exists and the query
     * succeeds.
     */
    public static RcsMessageDetail getMessageEntryByMessageId(Context ctx, long messageId) {
        RcsMessageDetail ms = null;
        ContentResolver resolver = ctx.getContentResolver();
        ms = new RcsMessageDetail(ctx);
        logger.debug("getMessageEntryByMessageId message ID: " + messageId);
        String selection = "_id='" + messageId + "'";
        Cursor cursor = null;
        String[] projection = new String[]{"*"};
        try {
            cursor = resolver.query(SmsTable.Sms.CONTENT_URI, projection, selection, null, null);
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

    /**
     * Loads one page of a conversation: chat type 1 reads the Sms conversation, any other type the
     * group table. dirty picks both the sort direction and the walk direction, so the list is
     * oldest first either way. Example: index 20, dirty false, mode 0, _id anchor 500 returns the
     * 20 messages just below _id 500, oldest first. Returns null for a null beginInfo and a
     * partial list on error.
     */
    protected static List getMessageList(long conversationId, int chatType, ModeInfo beginInfo) {
        if (beginInfo == null) {
            LogApi.e(TAG, "getMessagesCursor modeInfo is null");
            return null;
        }
        int modeType = beginInfo.getMode();
        int count = beginInfo.index;
        boolean isLatest = beginInfo.dirty;
        long dateTime = beginInfo.timestamp;
        long startTime = System.currentTimeMillis();
        List list = new ArrayList(count > 0 ? count : 100);
        Cursor cursor = null;
        try {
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

    /**
     * Newest draft whose address is null or empty, with id, thread id and body; null when none or
     * on error.
     */
    public static RcsMessageDetail getNoRecipientDraft(Context ctx) {
        ContentResolver resolver = ctx.getContentResolver();
        Cursor cursor = null;
        String[] projection = new String[]{"*"};
        RcsMessageDetail rcsMessageDetail = null;
        String where = "(address is null or address = '') and type='3'";
        try {
            Uri uri = SmsTable.Sms.Draft.CONTENT_URI;
            cursor = resolver.query(uri, projection, where, null, "date desc");
            logger.debug(" getNoRecipientDraft where = " + where);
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

    /**
     * file_duration of the file row, with msgboxType as the second lookup key; 0 when absent or on
     * error.
     */
    public static int getPTTDurationByMessageIdFromExtendedDB(Context context, long msgId, int msgboxType) {
        int duration = 0;
        ContentResolver resolver = contentResolver;
        Cursor cursor = null;
        try {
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

    /**
     * @param streamId
     * @return entry with file name, size, path and duration
     */
    public static FileTransferEntry getPictureByMessageIdFromExtDB(Context context, long streamId,
            int attType) {
        // Always returns an entry; name, size, file_path content and duration stay null or 0 when
        // no row matches or the query fails.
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
        // read column of the extension row; 1 when there is no row or the query fails.
        int isReaded = 1;
        Cursor cursor = null;
        try {
            cursor = SmsExtTable.queryByMsgId(contentResolver,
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
        // Extension rows with status 1 in the thread, oldest first, each copied into an
        // RcsMessageDetail with body, contribution id and need_display, which is true only for 1.
        // The date column is stored as the global date string. A failure returns the rows read so
        // far.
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

        String selectString = "status=1 and thread_id=" + threadId;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(SmsExtTable.CONTENT_URI,
                    SmsExtTable.PROJECTION, selectString, null,
                    "date ASC");
            logger.debug("getSendNoticeFailedFromSmsExtByThreadId conversationId = " + threadId);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    RcsMessageDetail rcsDetails = new RcsMessageDetail(appContext);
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
        // service_center of the Sms row whose id is appended to the URI; null when none or on
        // error.
        ContentResolver contentResolver = context.getContentResolver();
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
        // First column of the count row SmsTable.Sms.queryEntryCount returns; 0 when none or on
        // error.
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = SmsTable.Sms.queryEntryCount(contentResolver);

            if (cursor != null && cursor.moveToFirst()) {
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
        // Rows of type 1 with transfer_status 3 in the address's thread, in the provider's order,
        // each built by addFileMessageFromCursor; an error returns the rows added so far.
        Cursor cursor = null;
        ArrayList fileMessageList = new ArrayList();
        String strWhere = "thread_id='" + getConversationIdByAddress(sAddress)
                + "' and type='1' and transfer_status='3'";
        try {
            cursor = contentResolver.query(FileTransferTable.CONTENT_URI, new String[] { "*" },
                    strWhere, null, null);
            if (cursor == null) {
                return null;
            }
            int iMessageCount = cursor.getCount();

            if (iMessageCount > 0) {
                cursor.moveToFirst();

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
        // read=0 rows of the thread are counted with COUNT(1); 0 when the query fails or gives no
        // cursor.
        Cursor cursor = null;
        int count = 0;
        try {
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
        // Parses the file_path content of the file row with VCardEntry.parse; null when the row is
        // missing or the content is empty.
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
        // Callers read flag 1 as the sending side. Examples: 1 gives {1, 0}, 4 gives {1, 1}, 3
        // gives {-1, 1}, 100 and 101 give {4, 1} and {4, 0}, 108 and 109 give {3, 1} and {3, 0},
        // and 65 gives {27, 0}, which fillGroupMessageList skips. Any unlisted type gives {10, 0}.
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
        // Service string for a message type, the reverse of mapServiceToMessageType for the listed
        // types. Types 0 and 25 and any unlisted type give "", which addMessageFromCursor reads as
        // plain SMS.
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
        // Maps a group-row status to a message status: 8 gives 10, 0 and 5 give 32, 1 gives 16, 2
        // gives 8, 3 gives 0, 4 gives 64, 6 gives 4, 7 gives 2. Any other status gives 2 for
        // message type 3, then 4 when bIncomingDir is false, else 16. Example: status 9 with type
        // 1 and bIncomingDir true gives 16.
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
        // Example: (4, 64) gives 32, (3, 16) gives 2, (2, 16) keeps 16, and (4, 10) keeps 10 since
        // status 10 is checked first.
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
        // Example: "rcs.ptt" gives 6, "rcs.file_ext" 25, "rcs.location" 3; null is treated like an
        // unknown string.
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
        // Sets transfer_status to 9 on file rows of type 1 with this peer_uri still at status 3,
        // the same status and type getUnreadFileMessage lists; the address is bound exactly as
        // given. True when any row changed; exceptions reach the caller.
        ContentValues contentValues = new ContentValues(1);
        Uri uri = FileTransferTable.CONTENT_URI;
        String strWhere = "peer_uri=? AND transfer_status='3' AND type='1'";

        contentValues.put("transfer_status", 9);

        int count = context.getContentResolver().update(uri, contentValues, strWhere,
                new String[] { String.valueOf(address) });

        logger.debug("markAllFileMessageStatusAsRead count = " + count);
        return count > 0;
    }

    /**
     * @return true - mark sucessfully; otherwise - failed
     */
    public static boolean markAllMediaMessageTypeAsIm() {
        // Sets service_center to "rcs.im" on every Sms row whose service_center starts with "rcs."
        // except "rcs.location"; rows already at "rcs.im" match too and are counted. false on
        // error or when nothing matched.
        int count = 0;
        ContentValues values = new ContentValues(1);
        values.put("service_center", "rcs.im");
        try {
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
     * false without any call when the resolver has not been set yet.
     */
    public static boolean markAllSendingGroupMessageStatusAsFailed() {
        if (contentResolver == null) {
            return false;
        } else {
            return GroupMessageTable.markAllSendingMessageStatusAsFailed(contentResolver);
        }
    }

    /**
     * Moves every Sms row of type 4 to type 5 with status 64;
     * markOutgoingTextMessageStatusAsSending is what sets type 4.
     */
    public static boolean markAllSendingMessageStatusAsFailed() {
        ContentValues values = new ContentValues(2);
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
        // Marks unread rows of the thread read, seen and status 0, leaving "rcs.ptt" rows alone
        // while including rows with no service_center. If the update throws, it retries through
        // the static resolver without the seen column; a second failure propagates.
        int count = 0;
        Uri uri = SmsTable.Sms.CONTENT_URI;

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
        // Marks unread Inbox rows of the address's thread read and seen, retrying without seen if
        // that throws; an address with no Sms rows resolves to thread -1.
        int count = 0;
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

    /**
     * Delegates to FileTransferTable.updateFileReadyStatusAsFailed; the constructor calls it once
     * at start.
     */
    public static boolean markFileReadyStatusAsFailed() {
        int count = FileTransferTable.updateFileReadyStatusAsFailed(contentResolver);
        logger.debug("markFileReadyStatusAsFailed count = " + count);
        return count > 0;
    }

    /**
     * Sets type 1 and status 32 on the row with no guard on its current values.
     */
    public static boolean markIncomingTextMessageStatusAsRecving(long id) {
        Uri uri = Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI, String
                .valueOf(id));
        ContentValues values = new ContentValues();
        values.put("type", 1);
        values.put("status", 32);

        int count = contentResolver.update(uri, values, null, null);
        logger.debug("markIncomingTextMessageStatusAsRecving count = "
                + count);
        return count > 0;
    }

    /**
     * Sets type 2 and status 8, but only when the stored status is neither 64 nor 0, so a row
     * already at one of those keeps it.
     */
    public static boolean markOutgoingTextMessageStatusAsDelivered(long id) {
        Uri uri = Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI,
                String.valueOf(id));
        ContentValues values = new ContentValues(2);
        values.put("type", 2);
        values.put("status", 8);

        int count = contentResolver.update(uri, values, "status not in (64,0)", null);

        logger.debug("markOutgoingTextMessageStatusAsDelivered() msgId:" + id
                + ",count:" + count);
        return count > 0;
    }

    /**
     * Sets type 4 and status 32 unconditionally; markAllSendingMessageStatusAsFailed later turns
     * any row still at type 4 into type 5.
     */
    public static boolean markOutgoingTextMessageStatusAsSending(long id) {
        Uri uri = Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI,
                String.valueOf(id));
        ContentValues values = new ContentValues(1);
        values.put("type", 4);
        values.put("status", 32);
        int count = contentResolver.update(uri, values, null, null);
        logger.debug("markOutgoingTextMessageStatusAsSending count = "
                + count);
        return count > 0;
    }

    /**
     * Sets type 2 and status 16 unless the stored status is 0; unlike the delivered update, a row
     * at 64 is changed as well.
     */
    public static boolean markOutgoingTextMessageStatusAsSent(long id) {

        Uri uri = Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI,
                String.valueOf(id));
        ContentValues values = new ContentValues(2);
        values.put("type", 2);
        values.put("status", 16);

        int count = contentResolver.update(uri, values, "status not in (0)", null);

        logger.debug("markOutgoingTextMessageStatusAsSent() msgId:" + id
                + ",count:" + count);
        return count > 0;
    }

    /**
     * Sets type 2 and status 9 with the same guard as the delivered update.
     */
    public static boolean markOutgoingTextMessageStatusAsUndelivered(long id) {
        Uri uri = Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI,
                String.valueOf(id));
        ContentValues values = new ContentValues();
        values.put("type", 2);
        values.put("status", 9);

        int count = contentResolver.update(uri, values, "status not in (64,0)", null);

        logger.debug("markOutgoingTextMessageStatusAsUndelivered() msgId:" + id
                + ",count:" + count);
        return count > 0;
    }

    /**
     * Sets read 1 on the row through the given context's resolver.
     */
    public static boolean markSingleSystemSmsStatusAsRead(Context context,
            long id) {
        Uri uri = Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI,
                String.valueOf(id));
        ContentValues values = new ContentValues(1);
        values.put("read", 1);

        int count = context.getContentResolver().update(uri, values,
                null, null);
        logger.debug("markSystemSmsStatusAsRead count = " + count);
        return count > 0;
    }

    /**
     * Writes status 2, as a string value, on the extension rows of this msg_id.
     */
    public static boolean markSmsExtImdnStatusAsRefused(long msgId) {

        String selection = "msg_id='" + msgId + "'";

        ContentValues values = new ContentValues(1);
        values.put("status", String.valueOf(2));

        int count = contentResolver.update(SmsExtTable.CONTENT_URI, values, selection,null);

        logger.debug("markSmsExtImdnStatusAsRefused count = " + count);
        return count > 0;

    }

    /**
     * Writes any status on the row with no guard on its current value.
     */
    public static boolean markTextMessageStatus(long id, int status) {
        Uri uri = Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI,
                String.valueOf(id));
        ContentValues values = new ContentValues(1);
        values.put("status", status);

        int count = contentResolver.update(uri, values, null, null);
        logger.debug("markTextMessageStatus msgId = " + id + " status = "
                + status + " count = " + count);
        return count > 0;
    }

    /**
     * address of the extension row for msgId; "" when none or on error.
     */
    public static String queryAddress(long msgId) {


        Cursor cursor = null;
        String address = "";
    	try{
    		cursor = SmsExtTable.query(contentResolver, msgId);
    		if (cursor != null && cursor.moveToFirst()) {

    			address = cursor.getString(cursor.getColumnIndex("address"));
    		}
    	}catch(Exception e) {
    		logger.error("queryAddress", e);
    	}finally{
    		if(cursor != null){
    			cursor.close();
    		}
    	}
    	return address;
    }

    /**
     * Returns per-thread Sms counts, the first grouped row at index 0 and the rest after it in
     * cursor order. When the query yields no row or fails, the list still holds one entry with
     * thread id -1 and count 0.
     */
    public static List queryAllMessagesCount(Context context) {
        ContentResolver resolver = context.getContentResolver();

        List list = new ArrayList();
        ConversationCount count = new ConversationCount(context);

        Cursor smsCursor = null;
        int messageCount = 0;
        long conversationId = -1;



        String[] proj_sms = { "thread_id",
                "COUNT(*)" };

        try {
            // Same selection form as queryUnreadMessagesCount: "0=0" matches every row and the
            // rest becomes a GROUP BY on thread_id, giving one thread_id and COUNT(*) per thread.
            smsCursor = resolver.query(SmsTable.Sms.CONTENT_URI, proj_sms, "0=0) group by(thread_id ", null, " date desc ") ;
            if (smsCursor != null && smsCursor.moveToFirst()) {

                messageCount  = smsCursor.getInt(1);
                conversationId = smsCursor.getLong(0);
                while (smsCursor.moveToNext()) {
                    ConversationCount next = new ConversationCount(context);
                    next.setConversationId(smsCursor.getLong(0));
                    next.setMessageCount(smsCursor.getInt(1));
                    list.add(next);
                }
            }

        } catch (Exception e) {
            logger.error("queryAllMessagesCount", e);
        } finally {
            if (smsCursor != null) {
                smsCursor.close();
            }
        }


        logger.debug(" conversationId = " + conversationId + " messageCounts = " + messageCount);

        count.setConversationId(conversationId);
        count.setMessageCount(messageCount);
        list.add(0, count);


        return list;
    }

    /**
     * global_msg_id of the file record; "" when none or on error.
     */
    public static String queryFileGlobalMsgId(long recordId) {

        Cursor cursor = null;
        String globalMsgId = "";
        try {
            cursor = FileTransferTable.queryByRecordId(contentResolver, recordId);

            if (cursor != null && cursor.moveToFirst()) {

                globalMsgId = cursor.getString(cursor
                        .getColumnIndex("global_msg_id"));
            }
        } catch (Exception e) {
            logger.error("queryFileGlobalMsgId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return globalMsgId;
    }

    /**
     * global_trans_id of the file record; "" when none or on error.
     */
    public static String queryFileGlobalTransferId(long recordId) {
        Cursor cursor = null;
        String globalTransId = "";
        try {
            cursor = FileTransferTable.queryByRecordId(contentResolver, recordId);

            if (cursor != null && cursor.moveToFirst()) {

                globalTransId = cursor.getString(cursor
                        .getColumnIndex("global_trans_id"));
            }
        } catch (Exception e) {
            logger.error("queryFileGlobalTransferId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return globalTransId;
    }

    /**
     * _id of the file row with this global message id and chat type; -1 when none or on error.
     */
    public static long queryFileRecordIdByGlobalMsgId(String globalMsgId, int chatType) {

        Cursor cursor = null;
        long recordId = -1;
        try {
            cursor = FileTransferTable.queryByGlobalMsgId(contentResolver, globalMsgId, chatType);
            if (cursor != null && cursor.moveToFirst()) {

                recordId = cursor.getLong(cursor
                        .getColumnIndex("_id"));
            }
        } catch (Exception e) {
            logger.error("queryFileRecordIdByMsgId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recordId;
    }

    /**
     * _id of the file row with this message id and chat type; -1 when none or on error.
     */
    public static long queryFileRecordIdByMsgId(String msgId, int chatType) {

        Cursor cursor = null;
        long recordId = -1;
        try {
            cursor = FileTransferTable.queryByMsgId(contentResolver, msgId, chatType);
            if (cursor != null && cursor.moveToFirst()) {

                recordId = cursor.getLong(cursor
                        .getColumnIndex("_id"));
            }
        } catch (Exception e) {
            logger.error("queryFileRecordIdByMsgId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        logger.debug("queryFileRecordIdByMsgId msgId = " + msgId
                + " recordId = " + recordId + " chatType = " + chatType);
        return recordId;
    }

    /**
     * global_trans_id of the file row with this global message id; null when none or on error.
     */
    public static String queryFileTransIdByGlobalMsgId(String globalMsgId,
            int chatType) {

        Cursor cursor = null;
        String transId = null;
        try {
            cursor = FileTransferTable.queryByGlobalMsgId(contentResolver, globalMsgId, chatType);
            if (cursor != null && cursor.moveToFirst()) {

                transId = cursor.getString(cursor
                        .getColumnIndex("global_trans_id"));
            }

        } catch (Exception e) {
            logger.error("queryFileTransIdByGlobalMsgId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return transId;
    }

    /**
     * global_date of the extension row; "" when none or on error.
     */
    public static String queryGlobalDateTime(long msgId) {


        Cursor cursor = null;
        String globalDate = "";
        try {
            cursor = SmsExtTable.query(contentResolver, msgId);
            if (cursor != null && cursor.moveToFirst()) {

                globalDate = cursor.getString(cursor.getColumnIndex("global_date"));
            }
        } catch (Exception e) {
            logger.error("queryGlobalDateTime", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return globalDate;
    }

    /**
     * Always returns a Message; contribution, reply-to and service kind are filled only when the
     * group row exists.
     */
    public static Message queryGroupMessageExtParambyMsgId(long msgId) {

        Cursor cursor = null;
        Message message = new Message();
        try {
            cursor = GroupMessageTable.queryByMsgId(contentResolver, msgId);
            if (cursor != null && cursor.moveToFirst()) {

                message.setContributionId(cursor.getString(cursor.getColumnIndex("contribution_id")));
                message.setReplyToContributionId(cursor.getString(cursor.getColumnIndex("reply_to_contribution_id")));
                message.setReplyTo(cursor.getString(cursor.getColumnIndex("reply_to")));
                message.setServiceKind(cursor.getInt(cursor.getColumnIndex("service_kind")));
            }
        } catch (Exception e) {
            logger.error("queryGlobalDateTime", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return message;
    }

    /**
     * _id of the group row with this global id; -1 when none.
     */
    public static long queryGroupMsgId(String globalMsgId) {

        Cursor cursor = null;
        long msgId = -1;
        try {

            cursor = GroupMessageTable.queryByGlobalMsgId(contentResolver, globalMsgId);
            if (cursor != null && cursor.moveToFirst()) {

                msgId = cursor.getLong(cursor.getColumnIndex("_id"));
            }
        } catch (Exception e) {
            logger.error("queryGroupMsgId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        logger.debug("queryGroupMsgId result = " + msgId);
        return msgId;
    }

    /**
     * Reads the body column of the extension row, which holds the instance id here; "" when none.
     */
    public static String queryInstaneId(long msgId) {

        Cursor cursor = null;
        String instanceId = "";

        try {
            cursor = SmsExtTable.query(contentResolver, msgId);
            if (cursor != null && cursor.moveToFirst()) {

                instanceId = cursor.getString(cursor.getColumnIndex("body"));

            }

        } catch (Exception e) {
            logger.error("queryGlobalDateTime", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return instanceId;
    }

    /**
     * Body column of the extension row found by file id; "" when none.
     */
    public static String queryInstaneIdByFileId(String fileId) {
        Cursor cursor = null;
        String instanceId = "";

        try {
            cursor = SmsExtTable.queryInstaneIdByFileId(contentResolver, fileId);
            if (cursor != null && cursor.moveToFirst()) {

                instanceId = cursor.getString(cursor.getColumnIndex("body"));
            }

        } catch (Exception e) {
            logger.error("queryInstaneIdByFileId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return instanceId;
    }

    /**
     * msg_id of the extension row with this global message id; -1 when none.
     */
    public static long queryMsgId(String globalMsgId) {

        Cursor cursor = null;
        long msgId = -1;
        try {
            cursor = SmsExtTable.query(contentResolver, globalMsgId);
            if (cursor != null && cursor.moveToFirst()) {
                msgId = cursor.getLong(cursor
                        .getColumnIndex("msg_id"));
            }
        } catch (Exception e) {
            logger.error("queryMsgId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        logger.debug("queryMsgId result = " + msgId);
        return msgId;
    }

    /**
     * -1 also when the cursor lacks a msg_id column.
     */
    public static long queryMsgIdByFileId(String fileId) {
        Cursor cursor = null;
        long msgId = -1;
        try {
            cursor = SmsExtTable.queryInstaneIdByFileId(contentResolver, fileId);
            if (cursor != null && cursor.moveToFirst()) {

                if (cursor.getColumnIndex("msg_id") >= 0) {
                    msgId = cursor.getLong(cursor
                            .getColumnIndex("msg_id"));
                }

            }
        } catch (Exception e) {
            logger.error("queryMsgIdByFileId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        logger.debug("queryMsgIdByFielId result = " + msgId);
        return msgId;
    }

    /**
     * Empty numbers return "" without a query; otherwise peer_name of the first extension row for
     * that uri.
     */
    public static String queryPeerNameByUri(String number) {

        Cursor cursor = null;
        String peerName = "";
        if (TextUtils.isEmpty(number)) {
            return peerName;
        }
        try {
            cursor = SmsExtTable.queryByUri(contentResolver, number);
            if (cursor != null && cursor.moveToFirst()) {

                peerName = cursor.getString(cursor
                        .getColumnIndex("peer_name"));
            }
        } catch (Exception e) {
            logger.error("queryPeerNameByUri", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return peerName;
    }

    /**
     * Always returns a Message; its fields are filled only when the extension row exists.
     */
    public static Message querySingleMessageExtParambyMsgId(long msgId) {
        Cursor cursor = null;
        Message message = new Message();
        try {
            cursor = SmsExtTable.query(contentResolver, msgId);
            if (cursor != null && cursor.moveToFirst()) {
                message.setContributionId(cursor.getString(cursor.getColumnIndex("contribution_id")));
                message.setReplyToContributionId(cursor.getString(cursor.getColumnIndex("reply_to_contribution_id")));
                message.setReplyTo(cursor.getString(cursor.getColumnIndex("reply_to")));
                message.setServiceKind(cursor.getInt(cursor.getColumnIndex("service_kind")));
            }
        } catch (Exception e) {
            logger.error("queryGlobalDateTime", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return message;
    }

    /**
     * Unread rows in one conversation, through the Conversations URI; 0 on error.
     */
    public static int queryUnreadMessagesCount(Context context,
            long conversationId) {

        ContentResolver resolver = context.getContentResolver();

        int count = 0;
        Cursor smsCursor = null;
        String[] proj_sms = { "COUNT(*)" };

        try {
            smsCursor = resolver.query(Uri.withAppendedPath(
                    SmsTable.Sms.Conversations.CONTENT_URI, String
                            .valueOf(conversationId)), proj_sms, "read=0",
                    null, null);

            if (smsCursor != null && smsCursor.moveToFirst()) {

                count = smsCursor.getInt(0);
            }

        } catch (Exception e) {
            logger.error("queryUnreadMessagesCount", e);

        } finally {
            if (smsCursor != null) {
                smsCursor.close();
            }
        }
        return count;
    }

    /**
     * Maps each thread id that has unread Sms rows to its unread count; threads with none are
     * absent. Keys are Long and values Integer, so lookups must use a Long key.
     */
    public static HashMap queryUnreadMessagesCount(Context context) {

        ContentResolver resolver = context.getContentResolver();


        Cursor smsCursor = null;
        HashMap map = new HashMap();

        String[] proj_sms = { "thread_id", "COUNT(*)" };


        try {
            // The selection closes the WHERE clause itself so a GROUP BY can follow.
            smsCursor = resolver.query(SmsTable.Sms.CONTENT_URI, proj_sms,
                    "read=0) group by(thread_id ", null, " date desc ");

            if (smsCursor != null && smsCursor.moveToFirst()) {

                do {
                    long threadId = smsCursor
                            .getLong(0);
                    int unReadNum = smsCursor
                            .getInt(1);

                    map.put(threadId, unReadNum);
                }while (smsCursor.moveToNext());

            }

        } catch (Exception e) {
            logger.error("queryUnreadMessagesCount exception.");

        } finally {
            if (smsCursor != null) {
                smsCursor.close();
            }
        }
        return map;
    }

    /**
     * true when the Imb group row was updated.
     */
    public static boolean resetImbGroupThreadId(long recordId, long newThreadId) {
        SciLog.d(TAG, "resetImbGroupThreadId recordId:" + recordId + " newThreadId:" + newThreadId);
        int count = ImbGroupChatTable.udpateImbThreadId(contentResolver,recordId, newThreadId);

        return count > 0 ? true : false;
    }

    /**
     * Asks MessageProvider to resume its database; always returns 0.
     */
    public static int resumeDB() {
        MessageProvider.resumeDatabase(contentResolver);
        return 0;
    }

    /**
     * Searches a group thread's messages of type 1 or 4, highest _id first, up to limit rows; a
     * non-null msg pages further back with "_id < msg.getKeyId()". labels holds numbers for
     * appendSearchCondition, which needs the "length(address) as strLeng" column added to the
     * projection here. The list keeps cursor order, newest first.
     */
    protected static List searchGroupMessages(long threadId, String searchStr, ArrayList labels, Message msg, int limit) {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(100);
        List<String> selectionArgList = new ArrayList();
        sb.append("thread_id").append("= ? AND ");
        selectionArgList.add(threadId + "");
        sb.append("type").append(" in(?,?)");
        selectionArgList.add("1");
        selectionArgList.add("4");
        if (msg != null) {
            sb.append(" AND ").append("_id").append("< ?");
            selectionArgList.add(msg.getKeyId() + "");
        }
        appendSearchCondition(sb, searchStr, labels, "strLeng", selectionArgList);
        String[] projectionLengAppend = new String[(GroupMessageTable.PROJECTION_ALL.length + 1)];
        System.arraycopy(GroupMessageTable.PROJECTION_ALL, 0, projectionLengAppend, 0, GroupMessageTable.PROJECTION_ALL.length);
        projectionLengAppend[projectionLengAppend.length - 1] = "length(address) as " + "strLeng";
        Cursor c = contentResolver.query(GroupMessageTable.CONTENT_URI, projectionLengAppend, sb.toString(), (String[]) selectionArgList.toArray(new String[selectionArgList.size()]), "_id DESC limit " + limit);
        List<Message> messageList = new ArrayList(limit);
        fillGroupMessageList(messageList, c, true);
        c.close();
        LogApi.d(TAG, "searchGroupMessages result size:" + messageList.size() + ",useTime:" + (System.currentTimeMillis() - startTime));
        return messageList;
    }

    /**
     * Returns the conversations matching keyWord. Pass one checks metadata: a group matches on its
     * topic, case-insensitively; a single chat matches when its number contains the keyword or its
     * contact name from phoneMaps contains it case-insensitively. Pass two searches Sms bodies for
     * unmatched single chats, pass three group bodies for unmatched groups; each is skipped once
     * every conversation has matched. A body hit overwrites that conversation's lastMsg key id and
     * body.
     */
    public static List searchTextMessagesByCondition(List conversations, HashMap phoneMaps, String keyWord) {
        List<Conversation> results = new ArrayList();
        if (!TextUtils.isEmpty(keyWord) && conversations != null && !conversations.isEmpty()) {
            StringBuffer filterIds = new StringBuffer();
            Map<Long, Conversation> groupConversations = new HashMap();
            Map<Long, Conversation> groupFilter = new HashMap();
            String keyWord_lowerCase = keyWord.toLowerCase(Locale.getDefault());
            Set<Map.Entry> setPhone = phoneMaps.entrySet();
            // phoneMaps keys are normalised with getOnlyUri so numbers stored in different forms
            // find the same name.
            HashMap phoneMaps_uri = new HashMap(setPhone.size() + 1);
            for (Map.Entry en : setPhone) {
                phoneMaps_uri.put(SysApi.PhoneUtils.getOnlyUri((String) en.getKey()), en.getValue());
            }
            for (Conversation conversation : (List<Conversation>) conversations) {
                if (conversation.isGroup()) {
                    GroupConversation groupConversation = (GroupConversation) conversation;
                    groupConversations.put(Long.valueOf(conversation.getThreadId()), conversation);
                    if (!TextUtils.isEmpty(groupConversation.getTopic()) && groupConversation.getTopic().toLowerCase(Locale.getDefault()).contains(keyWord_lowerCase)) {
                        groupFilter.put(Long.valueOf(conversation.getThreadId()), conversation);
                        results.add(conversation);
                    }
                } else {
                    String number = conversation.getNumber();
                    if (!(number == null || "".equals(number.trim()))) {
                        if (number.contains(keyWord)) {
                            results.add(conversation);
                            // filterIds grows as "12|45|", which the body pass below checks before
                            // accepting a thread.
                            filterIds.append(conversation.getThreadId()).append("|");
                        } else {
                            // Spaces and hyphens are stripped before normalising, the same rule
                            // adjustNumber applies.
                            String name = (String) phoneMaps_uri.get(SysApi.PhoneUtils.getOnlyUri(number.replaceAll(" ", "").replaceAll("-", "")));
                            if (!(TextUtils.isEmpty(name) || !name.toLowerCase(Locale.getDefault()).contains(keyWord_lowerCase))) {
                                results.add(conversation);
                                filterIds.append(conversation.getThreadId()).append("|");
                            }
                        }
                    }
                }
            }
            if (conversations.size() > results.size()) {
                Cursor subCursor = null;
                try {
                    subCursor = searchMessagesByBody(null, keyWord);
                    if (!(subCursor == null || !subCursor.moveToFirst())) {
                        int column_thread_id = subCursor.getColumnIndex("thread_id");
                        int column_id = subCursor.getColumnIndex("_id");
                        int column_body = subCursor.getColumnIndex("body");
                        do {
                            long thread_id = subCursor.getLong(column_thread_id);
                            // Ids are stored as "id|"; match whole entries only
                            if (("|" + filterIds).indexOf("|" + thread_id + "|") < 0) {
                                Iterator<Conversation> iterator = conversations.iterator();
                                while (iterator.hasNext()) {
                                    Conversation temp_conversation = (Conversation) iterator.next();
                                    if (!temp_conversation.isGroup() && temp_conversation.getThreadId() == thread_id) {
                                        // The cursor is newest first, so the first hit per thread
                                        // is its newest matching body; later hits for that thread
                                        // are skipped through filterIds.
                                        temp_conversation.lastMsg.setKeyId(subCursor.getLong(column_id));
                                        temp_conversation.lastMsg.setBody(subCursor.getString(column_body));
                                        results.add(temp_conversation);
                                        filterIds.append(temp_conversation.getThreadId()).append("|");
                                        break;
                                    }
                                }
                            }
                        } while (subCursor.moveToNext());
                    }
                } finally {
                    if (subCursor != null) {
                        subCursor.close();
                    }
                }
            }
            if (conversations.size() > results.size()) {
                Cursor cursor = null;
                try {
                    cursor = queryMessagesByBody(null, keyWord);
                    if (!(cursor == null || !cursor.moveToFirst())) {
                        int column_thread_id = cursor.getColumnIndex("thread_id");
                        int column_id = cursor.getColumnIndex("_id");
                        int column_body = cursor.getColumnIndex("body");
                        do {
                            Long temp_thread_id = Long.valueOf(cursor.getLong(column_thread_id));
                            Long temp_id = Long.valueOf(cursor.getLong(column_id));
                            // groupFilter already holds topic matches, so their lastMsg is kept;
                            // only conversations recorded as groups in pass one can match here.
                            if (!groupFilter.containsKey(temp_thread_id)) {
                                Conversation temp_conversation = groupConversations.get(temp_thread_id);
                                if (temp_conversation != null) {
                                    temp_conversation.getLastMsg().setKeyId(temp_id.longValue());
                                    temp_conversation.getLastMsg().setBody(cursor.getString(column_body));
                                    groupFilter.put(temp_thread_id, temp_conversation);
                                    results.add(temp_conversation);
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            groupConversations.clear();
            groupFilter.clear();
            if (results.size() > 0) {
                Collections.sort(results, new Comparator<Conversation>() {
                    @Override
                    public int compare(Conversation lhs, Conversation rhs) {
                        // Newest last message first
                        long lhsId = lhs.getLastMsg() == null ? 0 : lhs.getLastMsg().getKeyId();
                        long rhsId = rhs.getLastMsg() == null ? 0 : rhs.getLastMsg().getKeyId();
                        return rhsId < lhsId ? -1 : (rhsId == lhsId ? 0 : 1);
                    }
                });
            }
        }
        return results;
    }

    /**
     * Stores the label getTypeLabel returns for "[File]" bodies.
     */
    protected static void setMessageContentTypeFile(String contentType) {
        fileLabel = contentType;
    }

    /**
     * Stores the label getTypeLabel returns for "[Image]" bodies.
     */
    protected static void setMessageContentTypeImage(String contentType) {
        imageLabel = contentType;
    }

    /**
     * Stores the label getTypeLabel returns for "[Voice message]" bodies.
     */
    protected static void setMessageContentTypePtt(String contentType) {
        voiceLabel = contentType;
    }

    /**
     * Stores the label getTypeLabel returns for "[vCard]" bodies.
     */
    protected static void setMessageContentTypeVcard(String contentType) {
        vcardLabel = contentType;
    }

    /**
     * Stores the label getTypeLabel returns for "[Video]" bodies.
     */
    protected static void setMessageContentTypeVideo(String contentType) {
        videoLabel = contentType;
    }

    /**
     * Sets the read flag only for type 6 and type 7 messages, which createMessage builds as
     * VoiceMessage and VideoMessage, so the casts hold; other types are left alone.
     */
    protected static void setMessageRead(Message message, boolean isRead) {
        switch (message.getType()) {
            case 6:
                ((VoiceMessage) message).setIsRead(isRead);
                return;
            case 7:
                ((VideoMessage) message).setIsRead(isRead);
                return;
            default:
                return;
        }
    }

    /**
     * Replaces oldPath with newPath in file rows; true when any row changed.
     */
    public static boolean updateThumbPath(String oldPath, String newPath) {
        int rows = FileTransferTable.updateThumbPath(contentResolver, oldPath, newPath);
        LogApi.i(TAG, "updateThumbPath count : " + rows);
        return rows > 0;
    }

    /**
     * Group notice with event type 52, written as isMe, whose body names the invited address.
     */
    long addMemberInviteTextGroupMessage(long threadId, String address) {
        long msgId = addTextGroupMessage(threadId, address, true, 52, address + " is invited to this group chat");
        LogApi.d(TAG, "addMemberInviteTextGroupMessage address = " + address + " threadId = " + threadId + " msgId = " + msgId);
        return msgId;
    }

    /**
     * Event type 64, written as isMe, with the new subject as the body.
     */
    long addSubjectChangeTextGroupMessage(long threadId, String address, String subject) {
        long msgId = addTextGroupMessage(threadId, address, true, 64, subject);
        LogApi.d(TAG, "addSubjectChangeTextGroupMessage new subject = " + subject + " who change the subject = " + address + " threadId = " + threadId + " msgId = " + msgId);
        return msgId;
    }

    /**
     * Event type 51 with the leaving address in both the address and the body.
     */
    long addMemberLeaveTextGroupMessage(long threadId, String address, boolean isMe) {
        long msgId = addTextGroupMessage(threadId, address, isMe, 51, address + " left this group chat");
        LogApi.d(TAG, "addMemberLeaveTextGroupMessage address = " + address + " threadId = " + threadId + " msgId = " + msgId);
        return msgId;
    }

    /**
     * Writes a group event row dated now.
     */
    long addTextGroupMessage(long threadId, String address, boolean isMe, int groupChatEvent, String body) {
        return insertGroupMessage(threadId, address, isMe, groupChatEvent, body, System.currentTimeMillis());
    }

    /**
     * Inserts a group row with event type groupChatEvent, address and body, sending flag 1 for
     * isMe, and -1 in the status slot; returns the new _id or -1.
     */
    long insertGroupMessage(long threadId, String address, boolean isMe, int groupChatEvent, String body, long sentDate) {
        Uri uri = GroupMessageTable.addGroupMessageEntry(contentResolver, threadId, groupChatEvent, address, sentDate, isMe ? 1 : 0, -1, body, "", 0, "", "", 0, null, null, null, null, 0, 0);
        if (uri == null) {
            return -1;
        }
        return Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Event type 61 with an empty address.
     */
    long addGroupEndTextGroupMessage(long threadId, boolean isMe) {
        long msgId = addTextGroupMessage(threadId, "", isMe, 61, "This group is end");
        LogApi.d(TAG, "addGroupEndTextGroupMessage threadId = " + threadId + " msgId = " + msgId);
        return msgId;
    }

    /**
     * true when at least one group chat row moved to the new thread id.
     */
    boolean updateGroupThreadId(long oldGroupOpenID, long newGroupOpenID) {
        return GroupChatTable.udpateThreadId(contentResolver, oldGroupOpenID, newGroupOpenID) > 0;
    }

    /**
     * Updates the custom entry of the thread; true when a row changed.
     */
    boolean updateChatCustomEntry(long threadId, String extInfo, String extType, long timestamp) {
        return GroupChatTable.updateCustomEntry(contentResolver, extInfo, threadId, timestamp, extType, 0, 1) > 0;
    }

    /**
     * Inserts a mass message with text, url, size and filename, dated now; returns its _id or -1.
     */
    public long addAttachMassMessage(long threadId, int chatEvent, String text, String url, String size, String filename) {
        long msgId;
        long timestamp = System.currentTimeMillis();
        Uri uri = GroupMessageTable.addMassMessageEntry(contentResolver, threadId, chatEvent, "", timestamp, 1, 0, text, "", 0, "", "", 1, url, size, filename, 0);
        if (uri == null) {
            msgId = -1;
        } else {
            msgId = Long.parseLong(uri.getLastPathSegment());
            logger.debug("addAttachMassMessage type = " + chatEvent + " msgId = " + msgId + ",text:" + text);
        }
        return msgId;
    }

    /**
     * Arguments reach addNewMessage by position: sentDate becomes its threadId, mime its body,
     * filePath its mType, filename its global id, rcsChatExtId its time string, isGroup its send
     * flag, the mime label its str argument, text its contribution id, isMe need-display,
     * globalMsgId referred-by and iServiceKind the last flag.
     */
    public long addBackUpFileMessage(long sentDate, String address, String mime, String filePath, String filename, boolean isGroup, String rcsChatExtId, String text, boolean isMe, String globalMsgId, int iServiceKind) {
        return addNewMessage(sentDate, address, mime, filePath, filename, rcsChatExtId, isGroup, false, getTypeLabel(mime), text, null, null, isMe, -1, 0, globalMsgId, iServiceKind);
    }

    /**
     * Arguments reach addNewMessage by position: sentDate becomes its threadId, mime its body,
     * globalMsgId its mType, filePath its global id, filename its time string, isGroup its send
     * flag, mimeType its contribution id, isMe need-display, rcsChatExtId referred-by and
     * iServiceKind the last flag.
     */
    public long addBackUpTextMessage(long sentDate, String address, String mime, String filePath, String filename, String mimeType, boolean isGroup, boolean isMe, String rcsChatExtId, int iServiceKind, String globalMsgId) {
        return addNewMessage(sentDate, address, mime, globalMsgId, filePath, filename, isGroup, false, null, mimeType, null, null, isMe, -1, 0, rcsChatExtId, iServiceKind);
    }

    /**
     * Inserts a custom chat entry; returns its _id or -1.
     */
    public long addChatCustomEntry(long threadId, String status, String chatUri, long timestamp) {
        Uri uri = GroupChatTable.addExtChatCustomEntry(contentResolver, status, threadId, timestamp, chatUri, 0, 1);
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Inserts a mass chat row owned by getMyAddress with role 2; returns its _id or -1.
     */
    public long addChatMassEntry(long threadId, long timestamp, String name, String ownerName, String ownerPhone, String subject) {
        Uri uri = GroupChatTable.addExtChatGroupEntry(contentResolver, getMyAddress(), threadId, 0, null, null, timestamp, subject, "", 2, 0, 0, 1, name, ownerName, ownerPhone, 0);
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Inserts an Sms row and then, only if that gave a Uri, its file extension entry; returns the
     * new _id or -1. isIncoming true writes to the Outbox URI and marks the row read. Arguments
     * reach addSmsEntryToUri by position: mime is its address, filePath its service_center,
     * sentDate its thread id and recipientsOrAddress its body.
     */
    protected long addFileMsgExt(long sentDate, String mime, String filePath, String filename, String fileLabel, boolean isIncoming, boolean isBurn, String recipientsOrAddress, long size, String globalMsgId, int iServiceKind) {
        long msgId;
        long timestamp = System.currentTimeMillis();
        Uri uri = addSmsEntryToUri(contentResolver, isIncoming ? SmsTable.Sms.Outbox.CONTENT_URI : SmsTable.Sms.Inbox.CONTENT_URI, mime, filePath, Long.valueOf(timestamp), isIncoming, sentDate, recipientsOrAddress, size);
        if (uri == null) {
            msgId = -1;
        } else {
            msgId = Long.parseLong(uri.getLastPathSegment());
            SmsExtTable.addFileEntry(contentResolver, msgId, sentDate, isIncoming, isIncoming ? 0 : 1, filename, fileLabel, filePath, mime, isBurn, recipientsOrAddress, size, iServiceKind, globalMsgId);
        }
        return msgId;
    }

    /**
     * Inserts a file-transfer row with 0 in the state slot; returns its _id or -1.
     */
    public long addFileTransferEntry(long threadId, long messageId, String url, String msgId, int status, String mime, String contentType, String data, long size, String fileId, int transferStatus, long transferredSize, String icon, String filePath, String fileName, int width, String data2, long duration, int orientation, String recipientsOrAddress, String type, String globalMsgId, String extra, boolean isBurn, int appMessageType) {
        Uri uri = FileTransferTable.addFileTransferEntry(contentResolver, messageId, threadId, status, mime, contentType, data, size, fileId, transferStatus, transferredSize, 0, msgId, url, icon, filePath, fileName, width, data2, duration, orientation, recipientsOrAddress, type, globalMsgId, extra, isBurn, null, appMessageType);
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Like the overload without uid, but the state slot gets 12 when uid is positive and 0
     * otherwise.
     */
    public long addFileTransferEntry(long threadId, long messageId, String url, String msgId, int status, String mime, String contentType, String data, long size, String fileId, int transferStatus, long transferredSize, String icon, String filePath, String fileName, int width, String data2, long duration, int orientation, String recipientsOrAddress, String type, String globalMsgId, String extra, boolean isBurn, int appMessageType, int uid) {
        LogApi.i(TAG, "addFileTransferEntry threadId : " + threadId + " messageId : " + messageId + " file : " + mime + " uid : " + uid);
        int state = uid > 0 ? 12 : 0;
        Uri uri = FileTransferTable.addFileTransferEntry(contentResolver, messageId, threadId, status, mime, contentType, data, size, fileId, transferStatus, transferredSize, state, msgId, url, icon, filePath, fileName, width, data2, duration, orientation, recipientsOrAddress, type, globalMsgId, extra, isBurn, null, appMessageType);
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * rcsChatExtId fills the slot the other overloads leave null, and the last slot is 0.
     */
    public long addFileTransferEntryExt(long threadId, long messageId, String url, String msgId, int status, String mime, String contentType, String data, long size, String fileId, int transferStatus, long transferredSize, String icon, String filePath, String fileName, int width, String data2, long duration, int orientation, String recipientsOrAddress, String type, String globalMsgId, String extra, boolean isBurn, String rcsChatExtId) {
        Uri uri = FileTransferTable.addFileTransferEntry(contentResolver, messageId, threadId, status, mime, contentType, data, size, fileId, transferStatus, transferredSize, 0, msgId, url, icon, filePath, fileName, width, data2, duration, orientation, recipientsOrAddress, type, globalMsgId, extra, isBurn, rcsChatExtId, 0);
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Inserts a group member; returns its _id or -1.
     */
    public long addGroupChatMember(long chatOpenId, String memberUri, String nickName, int role, int option) {
        Uri uri = ChatMemberTable.addChatMember(contentResolver, chatOpenId, 0, memberUri, nickName, option, role);
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Stores an incoming attachment in globalEntry's thread with the group's chat uri as owner.
     * The status slot is 8 for a positive iServiceKind, else 6 when isRead and 2 otherwise; the
     * next flag is 3 when isRead, 2 otherwise; the attach flag is 6 only for messageType 1.
     * Example: isRead false, iServiceKind 0, messageType 1 gives status 2, flag 2, attach flag 6.
     * Returns the new _id, or -1, also for a null entry.
     */
    public long addIncomingAttachGroupMessage(ChatGroupEntry globalEntry, int messageType, String text, String url, String size, long sentDate, boolean isNew, boolean isRead, String recipientsOrAddress, String strId, String filename, String pcMsgDateTime, int iServiceKind) {
        if (globalEntry == null) {
            LogApi.e(TAG, "addIncomingAttachGroupMessage globalEntry is empty");
            return -1;
        }
        long threadId = globalEntry.getThreadId();
        int deliveryStatus = isRead ? 6 : 2;
        int msgType = isRead ? 3 : 2;
        String groupOwner = globalEntry.getChatUri();
        int attachFlag = messageType == 1 ? 6 : 0;
        int status = iServiceKind > 0 ? 8 : deliveryStatus;
        Uri uri = GroupMessageTable.addGroupMessageEntry(contentResolver, threadId, messageType, text, sentDate, 0, status, url, size, 0, "", recipientsOrAddress, msgType, strId, filename, pcMsgDateTime, groupOwner, attachFlag, iServiceKind);
        if (uri == null) {
            return -1;
        }
        long msgId = Long.parseLong(uri.getLastPathSegment());
        LogApi.d(TAG, "addIncomingAttachGroupMessage() type = " + messageType + " threadId = " + threadId + " msgId = " + msgId);
        return msgId;
    }

    /**
     * Inserts an incoming group chat row owned by getMyAddress; returns its _id or -1.
     */
    public long addIncomingChatGroupEntry(long threadId, long chatOpenId, String subject, String serverSubject, String chatUri, String name, long internalId, String pcStatus, String pcConversationID, String pcContributionId, int pcIsDispInChatList) {
        Uri uri = GroupChatTable.addExtChatGroupEntry(contentResolver, getMyAddress(), threadId, chatOpenId, serverSubject, chatUri, internalId, subject, name, 1, 1, 0, 1, pcStatus, pcConversationID, pcContributionId, pcIsDispInChatList);
        if (uri == null) {
            return -1;
        }
        long entryId = Long.parseLong(uri.getLastPathSegment());
        LogApi.i(TAG, "addIncomingChatGroupEntry entryId =" + entryId);
        return entryId;
    }

    /**
     * Forwards to addFileMsgExt with isIncoming false, so the Sms row goes to the Inbox; arguments
     * land by position, for example fileLabel in its filePath slot.
     */
    protected long addIncomingFileMsgExt(long sentDate, String mime, String filePath, String recipientsOrAddress, String fileLabel, boolean isBurn, String globalMsgId, long size, String extra, int iServiceKind) {
        return addFileMsgExt(sentDate, mime, fileLabel, filePath, recipientsOrAddress, false, isBurn, globalMsgId, size, extra, iServiceKind);
    }

    /**
     * Receiving-side insert dated now; when getTypeLabel finds a label for mime,
     * buildCloudTextValues stores that label as the body and mime as the subject.
     */
    protected long addIncomingFileTransferAttachedTextMessage(long sentDate, String address, String mime, String filePath, String filename, String text, String globalMsgId, String recipientsOrAddress, String data, boolean isBurn, int iServiceKind) {
        return addNewMessage(sentDate, address, mime, filePath, filename, text, false, false, getTypeLabel(mime), globalMsgId, recipientsOrAddress, data, isBurn, -1, iServiceKind, null, 0);
    }

    /**
     * Incoming location in the group table with type 109, which mapGroupMsgTypeToMessageType reads
     * as {3, 0}, status slot 2 and the seen flag as 1 or 0.
     */
    public long addIncomingLocationGroupMessage(long threadId, String address, String body, String supplementText, long sentDate, boolean isSeen, String pcMsgDateTime, int serviceKind) {
        Uri uri = GroupMessageTable.addGroupMessageEntry(contentResolver, threadId, 109, address, sentDate, isSeen ? 1 : 0, 2, body, supplementText, 0, "", pcMsgDateTime, 0, null, null, null, null, 0, serviceKind);
        if (uri == null) {
            return -1;
        }
        long msgId = Long.parseLong(uri.getLastPathSegment());
        logger.debug("addIncomingLocationGroupMessage text = " + body + " threadId = " + threadId + " msgId = " + msgId + "pcMsgDateTime = " + pcMsgDateTime);
        return msgId;
    }

    /**
     * Receiving-side insert dated now with filePath stored as the body and "rcs.location" as
     * service_center.
     */
    public long addIncomingLocationMessage(long sentDate, String address, String filePath, String recipientsOrAddress, String fileLabel, boolean isNew) {
        return addNewMessage(sentDate, address, filePath, "rcs.location", recipientsOrAddress, fileLabel, false, false, null, null, null, null, isNew, -1, 0, null, 0);
    }

    /**
     * Receiving-side insert with bImdn true, so its extension row is tracked with read flag 0;
     * fileName is the body and "rcs.sysim" the service_center.
     */
    public long addIncomingSYSMessage(long sentDate, String address, String fileName, String filePath, String recipientsOrAddress) {
        return addNewMessage(sentDate, address, fileName, "rcs.sysim", filePath, recipientsOrAddress, false, true, null, null, null, null, true, -1, 0, null, 0);
    }

    /**
     * Inserts an incoming group text, type 65 when cImdn is 27, which fillGroupMessageList then
     * skips, and 1 otherwise. With the IM backup flag on it also mirrors the message into the Imb
     * tables: group row, message and, once per mirror group, its members. In that case the return
     * is 1 when the group entry or mirror group cannot be had, and 0 when the member list is null
     * or holds a null member, instead of the message id.
     */
    public long addIncomingTextGroupMessage(long threadId, String address, String body, String supplementText, long sentDate, boolean isSeen, String pcMsgDateTime, String rcsChatExtId, int cImdn, int iServiceKind) {
        int type = 1;
        if (27 == cImdn) {
            type = 65;
        }
        Uri uri = GroupMessageTable.addGroupMessageEntry(contentResolver, threadId, type, address, sentDate, isSeen ? 1 : 0, 2, body, supplementText, 0, "", pcMsgDateTime, 0, null, null, null, rcsChatExtId, cImdn, iServiceKind);
        if (uri == null) {
            return -1;
        }
        long msgId = Long.parseLong(uri.getLastPathSegment());
        logger.debug("addIncomingTextGroupMessage text = " + body + ", threadId = " + threadId + ", msgId = " + msgId + ", address = " + address + ", globalMsgId = " + supplementText + ", iServiceKind = " + cImdn);
        if (true == SciIm.getIMBackUpFlag()) {
            ChatGroupEntry groupEntry = getInstance().getGroupChatEntryByThreadId(threadId);
            if (groupEntry == null) {
                return 1;
            }
            // The mirror group is keyed by the contribution id passed as its global group id, so
            // repeated messages reuse one mirror row.
            long groupThreadId = addTempGroupChat(fillChatGroupEntry(getMyAddress(), 0, 0, groupEntry.getContributionId(), groupEntry.getChatUri(), sentDate, groupEntry.getName(), groupEntry.getServerSubject(), groupEntry.getType(), groupEntry.getStatus(), groupEntry.getIsSavedToContact(), groupEntry.getIsDispInChatList(), groupEntry.getConversationId(), groupEntry.getContributionId(), null));
            SciLog.d(TAG, "Receive backup message report group threadId:" + groupThreadId);
            if (groupThreadId <= 0) {
                return 1;
            }
            // Sets the mirror row's thread id to its own record id.
            resetImbGroupThreadId(groupThreadId, groupThreadId);
            long imbtmsgId = addTmpGroupChatMessage(fillGroupMessageEntry(2, groupThreadId, type, address, sentDate, false, 4, body, supplementText, 0, null, pcMsgDateTime, 0, groupEntry.getContributionId(), null, null, null, cImdn));
            SciLog.d(TAG, "backup message msgId:" + imbtmsgId);
            List<GroupMember> members = getInstance().getGroupMemberListByThreadId(threadId, -1);
            if (members == null) {
                SciLog.d(TAG, "addIncomingTextGroupMessage to get members");
                return 0;
            }
            Iterator<GroupMember> iterator = members.iterator();
            if (iterator == null) {
                return 0;
            }
            // Members are copied only while the mirror thread has none, so later messages do not
            // add them again.
            if (!chatMemberIsExistInTmpTable(groupThreadId)) {
                while (iterator.hasNext()) {
                    GroupMember member = (GroupMember) iterator.next();
                    if (member == null) {
                        return 0;
                    }
                    addTmpChatMember(fillChatMemberEntry(groupThreadId, 0, null, member.getAddress(), 0, 0));
                }
            }
        }
        return msgId;
    }

    /**
     * Receiving-side insert dated now; link is the address, mime the body and fileLabel the
     * service_center.
     */
    protected long addIncomingTextMessage(long sentDate, String link, String mime, String filePath, String recipientsOrAddress, String fileLabel, String text, String globalMsgId, String data, boolean isBurn, int iServiceKind, String pcDateTime) {
        return addNewMessage(sentDate, link, mime, fileLabel, filePath, recipientsOrAddress, false, false, null, text, globalMsgId, data, isBurn, -1, iServiceKind, pcDateTime, 0);
    }

    /**
     * Mass member with memberUri in the nickname slot and 1 as the option.
     */
    public long addMassChatMember(long chatOpenId, String memberUri, int role) {
        Uri uri = ChatMemberTable.addChatMember(contentResolver, chatOpenId, 0, null, memberUri, 1, role);
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * The members a conference notice brought in, in one message; an empty list still leaves its
     * (empty) message, so the group shows it was brought up to date.
     */
    long addMemberMergeTextGroupMessage(long threadId, String members, boolean isMe) {
        // Example: members "a, b" gives the body "a, b join this group chat" with event type 50;
        // the members string is also stored as the address.
        String body = TextUtils.isEmpty(members) ? "" : members + " join this group chat";
        return addTextGroupMessage(threadId, members, isMe, 50, body);
    }

    /**
     * With the HTML filter on, a message body in HTML is turned into its text; null otherwise.
     */
    private static String convertSmsBody(String body) {
        Messaging messaging = Messaging.getInstance();
        // A missing Messaging instance also gives null, which makes updateSmsBody store the body
        // unchanged.
        if (messaging == null || !messaging.getChatManager().getIsSuptHtmlFilter()) {
            return null;
        }
        return ChatManager.htmlToText(body);
    }

    /**
     * Event type 50 with userId as the address.
     */
    public long addMemberEnterTextGroupMessage(long threadId, String userId, boolean isMe) {
        long msgId = addTextGroupMessage(threadId, userId, isMe, 50, userId + " join this group chat");
        LogApi.d(TAG, "addMemberEnterTextGroupMessage address = " + userId + " threadId = " + threadId + " msgId = " + msgId);
        return msgId;
    }

    /**
     * Core single-chat write. msgID -1 inserts into the Outbox when bSend or the Inbox otherwise;
     * any other msgID rewrites that Outbox row, taking its thread from the extension table. Either
     * failure returns -1 before the extension row is written. The extension row is then added:
     * tracked with read flag 0 when bSend or bImdn, untracked with read flag 1 otherwise. Returns
     * the Sms row id.
     */
    protected long addNewMessage(long threadId, String address, String body, String mType, String strGlobalID, String strTime,
            boolean bSend, boolean bImdn, String str, String strContribute, String strConversation, String strContact, boolean bNeedDisp,
            long msgID, int isgroup, String strReferredBy, int requestdeliverednotify) {
        long ti;
        // The sender's time is used only when requestdeliverednotify is positive and strTime is
        // set: GMT text to UTC, to local seconds, times 1000 for milliseconds. Otherwise the row
        // is dated now.
        if (requestdeliverednotify <= 0 || TextUtils.isEmpty(strTime)) {
            ti = System.currentTimeMillis();
        } else {
            ti = SciIm.UTCToLocalTimeSec(SciIm.convertGMTToUTC(strTime)) * 1000L;
            LogApi.i(TAG, "addNewMessage pcGlobalMsgTime : " + strTime + ", msgDateTime : " + ti);
            long currentSysDateTime = System.currentTimeMillis();
            LogApi.i(TAG, "addNewMessage currentSysDateTime : " + currentSysDateTime + ", distance : " + (currentSysDateTime - ti));
        }
        Uri uri;
        long messageID = msgID;
        if (-1 == msgID) {
            // Through addCloudTextEntryToUri the values become address, body, subject "",
            // service_center mType, date ti, read = bSend and thread threadId; a non-null str
            // becomes the body and body moves to subject.
            uri = addCloudTextEntryToUri(contentResolver, bSend ? SmsTable.Sms.Outbox.CONTENT_URI : SmsTable.Sms.Inbox.CONTENT_URI,
                    address, body, "", mType, ti, bSend, threadId, str);
            if (null != uri) {
                messageID = Long.parseLong(uri.getLastPathSegment());
                logger.debug("addMessageEntryToUri threadId:" + threadId + ",smsType:" + mType + ",isSend:" + bSend + ", msgId:"
                        + messageID + ", contId:" + strContribute + ",replyToContId:" + strConversation + ", replyTo:"
                        + strContact + ",bNeedDisp = " + bNeedDisp + ",serviceKind = " + isgroup);
            } else {
                // insert fail
                return -1;
            }
        } else {
            long lThreadId = MessageTable.getInstance().querySingleChatMsgThreadId(msgID);
            // An update dates the row now instead of ti.
            int iRet = updateCloudTextEntryToUri(contentResolver, SmsTable.Sms.Outbox.CONTENT_URI, address, body, "", mType,
                    System.currentTimeMillis(), bSend, msgID, lThreadId, str);
            logger.debug("updateCloudTextMessageEntryToUri " + SmsTable.Sms.Outbox.CONTENT_URI + ", threadId:" + lThreadId + ",smsType:"
                    + mType + ",isSend:" + bSend + ", msgId:" + msgID + ", count:" + iRet);
            if (0 == iRet) {
                // update fail
                return -1;
            }
        }

        boolean isOutgoing = bSend || bImdn;
        boolean istrack = isOutgoing ? true: false;
        int readFlag = isOutgoing ? 0: 1;
        SmsExtTable.addMessageExtEntry(contentResolver, messageID, threadId, istrack, readFlag,
                strGlobalID, strTime, mType, address, strContribute, strConversation, strContact,
                bNeedDisp, isgroup, strReferredBy, requestdeliverednotify);
        if (true == SciIm.getIMBackUpFlag()) {
            // Only receiving-side messages without str are mirrored into the Imb tables.
            if (TextUtils.isEmpty(str) && !bSend) {
                long time = System.currentTimeMillis();
                MessageTable messageTable = MessageTable
                        .getInstance();
                long threadid = messageTable.getOrCreateThreadId(address);
                RcsMessageDetail rmd = fillMessageEntry(0, threadid,
                        address, time, 0, bSend ? 2 : 1, body,
                        strGlobalID, strContribute, false, str, strConversation,
                        strContact, bNeedDisp, isgroup);
                rmd.setGlobalDate(strTime);
                long id = addTempSingleIM(rmd);
                SciLog.d(TAG, "insert backup db:" + id + " threadId:"
                        + threadid);
                rmd.setId(id);
                addTempSingleMsgExt(rmd);
                // The single-chat mirror is added only when a conversation id exists for the
                // thread; the conversation id and address go into fillSingleChatEntryValues by
                // position.
                if (!TextUtils.isEmpty(getChatConversationIdByThreadId(threadid))) {
                    final SingleChatEntry se = fillSingleChatEntryValues(
                            threadid,
                            getChatConversationIdByThreadId(threadid),
                            address, time, null, 0);
                    addTempSingleChat(se);
                }
            }
        }
        return messageID;
    }

    /**
     * Outgoing group attachment dated now: the service-kind slot is 8 when fileCount is positive,
     * the sub-kind 6 for messageType 4, and fileCount fills the last slot. Returns its _id or -1.
     */
    public long addOutgoingAttachGroupMessage(long threadID, int messageType, String strGlobalMsgId, String fileName, int fileCount,
            String fileCodec, String strTextGlobalMsgId) {
        int etSubServiceKind = (4 == messageType) ? 6 : 0;
        int etServiceKind = (fileCount > 0) ? 8 : 0;
        Uri uri = GroupMessageTable.addGroupMessageEntry(contentResolver, threadID, messageType, "", System.currentTimeMillis(), 1,
                etServiceKind, strGlobalMsgId, fileCodec, 0, "", strTextGlobalMsgId, 1,
                null, null, null, fileName, etSubServiceKind, fileCount);
        long msgID = -1;
        if (null == uri) {
            return msgID;
        }

        msgID = Long.parseLong(uri.getLastPathSegment());

        logger.debug("addOutgoingAttachGroupMessage type = " + messageType + " msgId = " + msgID);
        return msgID;
    }

    /**
     * Inserts a group chat row owned by getMyAddress with role 2; returns its _id or -1.
     */
    public long addOutgoingChatGroupEntry(long threadID, String strChatbotUri, String strConversationID, long imSessionPtr,
            String strChatbotVersion, String strGroupName, String strGroupUri, int state, String strGlobalMsgID, String strTextMsg) {
        long msgID = -1;
        Uri uri = GroupChatTable.addExtChatGroupEntry(contentResolver, getMyAddress(), threadID, 0, strGlobalMsgID, strTextMsg,
                imSessionPtr, strChatbotUri, strConversationID, 2, 0, 0, 1, strChatbotVersion,
                strGroupName, strGroupUri, state);

        if (null == uri) {
            return msgID;
        }
        msgID = Long.parseLong(uri.getLastPathSegment());
        return msgID;
    }

    /**
     * Forwards to addFileMsgExt by position, with the current time as text in its fileLabel slot
     * and bAddTrack as isIncoming, which picks the Outbox when true.
     */
    protected long addOutgoingFileMsgExt(long threadId, String fileName, String fileAddr, String fileCodecType, boolean bAddTrack,
            boolean bHaveText, String strTextContentType, long strGRUU, String strContact) {
        return this.addFileMsgExt(threadId, fileName, fileAddr, fileCodecType, "" + System.currentTimeMillis(), bAddTrack, bHaveText,
                strTextContentType, strGRUU, strContact, 0);
    }

    /**
     * Sending-side insert (msgID -1) dated now.
     */
    protected long addOutgoingFileTransferAttachedTextMessage(long threadId, String phoneNumbers, String text, String mType,
            String strContribute, String strConversation, String strContact, int isgroup) {
        return addNewMessage(threadId, phoneNumbers, text, mType, null, null, true, false, null, strContribute, strConversation,
                strContact, false, -1, isgroup, null, 0);
    }

    /**
     * Outgoing location with group type 108, which mapGroupMsgTypeToMessageType reads as {3, 1},
     * and chatType in the status slot; returns its _id or -1.
     */
    public long addOutgoingLocationGroupMessage(long scGroupId, String latitudeData, int chatType, String strGlobalMsgId,
            int etServiceKind, String strIconURI) {
        long messageID = -1;
        Uri uri = GroupMessageTable.addGroupMessageEntry(contentResolver, scGroupId, 108, "",
                System.currentTimeMillis(), 1, chatType, latitudeData, strGlobalMsgId, 0, "", strIconURI, 0, null, null, null, null,
                0, etServiceKind);
        if (null == uri) {
            return messageID;
        }
        messageID = Long.parseLong(uri.getLastPathSegment());
        logger.debug("addOutgoingLocationGroupMessage text = " + latitudeData + " msgId = " + messageID);
        return messageID;
    }

    /**
     * Sending-side insert with service_center "rcs.location" and strContribute in the global-id
     * slot.
     */
    public long addOutgoingLocationMessage(long threadId, String phoneNumbers, String body, String strContribute,
            String strConversation, String strContact, String strReferredBy, int isgroup) {
        String type = "rcs.location";
        return addNewMessage(threadId, phoneNumbers, body, type, strContribute, null, true, false, null, strConversation, strContact,
                strReferredBy, false, -1, isgroup, null, 0);
    }

    /**
     * msgID -1 inserts a new outgoing group text (type 4) dated now; any other msgID rewrites that
     * row in place, using the thread stored with it rather than threadID. Returns the row id, or
     * -1 when the insert gives no Uri or the update changes no row.
     */
    public long addOutgoingTextGroupMessage(long threadID, String strText, String strGlobalMsgID, int isPop, long msgID,
            int etServiceKind, int etSubServiceKind, String msgType) {
        if (-1 == msgID) {
            Uri uri = GroupMessageTable.addGroupMessageEntry(contentResolver, threadID, 4, "",
                    System.currentTimeMillis(), 1, isPop, strText, strGlobalMsgID, 0, "", msgType, 0, null, null, null, null,
                    etServiceKind, etSubServiceKind);
            if (null == uri) {
                return -1;
            }

            msgID = Long.parseLong(uri.getLastPathSegment());
        } else {
            long lthreadID = GroupMessageTable.getGroupThreadIdByMsgId(MessageTable.appContext, msgID);
            logger.debug("updateOutgoingTextGroupMessage threadId = " + threadID + " msgId = " + msgID);
            int iRet = GroupMessageTable.updateCloudGroupMessageEntry(contentResolver, lthreadID,
                    4, "", System.currentTimeMillis(), 1, isPop, strText, strGlobalMsgID, 0, "", "", 0,
                    null, null, null, null, msgID, etServiceKind);
            if (0 ==  iRet) {
                return -1;
            }
            logger.debug("updateOutgoingTextGroupMessage msgId = " + msgID + " strGlobalMsgId=" + strGlobalMsgID + " count = " + iRet
                    + " serviceKind=" + etServiceKind);
        }

        logger.debug("addOutgoingTextGroupMessage msgId = " + msgID + " strGlobalMsgId=" + strGlobalMsgID + " serviceKind=" + etServiceKind
                + " date = " + System.currentTimeMillis());

        return msgID;
    }

    /**
     * Inserts an outgoing group text (type 4) carrying a referred-by uri; returns its _id or -1.
     */
    public long addOutgoingTextGroupMessageExt(long threadID, String strText, String strGlobalMsgId, int isPop,
            String strRefferedbyUri, int etServiceKind) {
        long msgID = -1;
        String body = strText;
        Uri uri = GroupMessageTable.addGroupMessageEntry(contentResolver, threadID, 4, "",
                System.currentTimeMillis(), 1, isPop, body, strGlobalMsgId, 0, "", "", 0, null, null, null, strRefferedbyUri,
                etServiceKind, 0);
        if (null == uri) {
            return msgID;
        }
        msgID = Long.parseLong(uri.getLastPathSegment());
        logger.debug("addOutgoingTextGroupMessage text = " + body + " msgId = " + msgID + " strGlobalMsgId=" + strGlobalMsgId
                + "refferedbyUri=" + strRefferedbyUri);
        return msgID;
    }

    /**
     * msgID -1 inserts a sending-side row; any other msgID rewrites that Outbox row through
     * addNewMessage.
     */
    protected long addOutgoingTextMessage(long threadId, String phoneNumbers, String body, String mType, String strContType,
            String strContribute, String strConversation, String strReferredBy, long msgID, int isgroup) {
        return addNewMessage(threadId, phoneNumbers, body, strContType, mType, null, true, false, null, strContribute, strConversation,
                strReferredBy, false, msgID, isgroup, null, 0);
    }

    /**
     * Inserts a single-chat conversation row; returns its _id, or -1 after logging the failure.
     */
    public long addSingleChatConversation(long threadID, String strChatbotUri, String strConversationID, String strSessionID,
            long strWebaddr, int state, String strConversationURI, String strIconURI) {
        long entryID = -1;
        Uri uri = SingleChatTable.addSingleChatEntry(contentResolver, threadID, strChatbotUri,
                strConversationID, strWebaddr, strSessionID, state, strConversationURI,
                strIconURI);
        if (null == uri) {
            logger.error("addSingleChatConversation failed");
            return entryID;
        }

        entryID = Long.parseLong(uri.getLastPathSegment());
        logger.debug("addSingleChatConversation threadId =" + threadID + " conversationId = " + strChatbotUri + " entryId = " + entryID);
        return entryID;
    }

    /**
     * Same insert-or-update split as addOutgoingTextGroupMessage, for mass messages; -1 when the
     * insert gives no Uri or the update changes no row.
     */
    public long addTextMassMessage(long threadID, String strText, String strGlobalMsgId, int isPop, String pIMSessionAddr,
            String replyToGroupId, String replyToSessionId, long msgID, int etServiceKind) {
        long lRet = -1;
        String body = strText;
        if (-1 == msgID) {
            Uri uri = GroupMessageTable.addMassMessageEntry(contentResolver, threadID, 4, "",
                    System.currentTimeMillis(), 1, isPop, body, strGlobalMsgId, 0, "", "", 0, pIMSessionAddr, replyToGroupId,
                    replyToSessionId, etServiceKind);
            if (null == uri) {
                return lRet;
            }
            msgID = Long.parseLong(uri.getLastPathSegment());
            lRet = msgID;

            logger.debug("addTextMassMessage text = " + body + " msgId = " + msgID + " strGlobalMsgId=" + strGlobalMsgId
                    + " serviceKind = " + etServiceKind);
            return lRet;
        }

        long lthreadID = GroupMessageTable.getGroupThreadIdByMsgId(MessageTable.appContext, msgID);
        logger.debug("updateCloudTextMassMessage threadId = " + threadID + " msgId = " + msgID);

        int iRet = GroupMessageTable.updateCloudMassMessageEntry(contentResolver, lthreadID,
                4, "", System.currentTimeMillis(), 1, isPop, body, strGlobalMsgId,
                0, "", "", 0, pIMSessionAddr, replyToGroupId, replyToSessionId, msgID, etServiceKind);
        if (0 == iRet) {
            return lRet;
        }

        logger.debug("updateCloudTextMassMessage text = " + body + " msgId = " + msgID + " strGlobalMsgId=" + strGlobalMsgId);
        return msgID;
    }

    /**
     * Writes an event-30 row with empty address and body at creatTime; the group page queries
     * exclude type 30, so the row never shows as a message.
     */
    long addClearMarkTextGroupMessage(long threadId, long creatTime) {
        String message = "";
        long msgID = insertGroupMessage(threadId, message, true, 30,
                "", creatTime);
        LogApi.d(TAG, "addClearMarkTextGroupMessage threadId = " + threadId + " msgId = " + msgID);
        return msgID;
    }

    /**
     * Event type 63 with remoteIRI as the address.
     */
    long addGroupTransferRightGroupMessage(long threadId, String remoteIRI) {
        long msgID = addTextGroupMessage(threadId, remoteIRI, true, 63,
                "The chairman of this group is changed");
        LogApi.d(TAG, "addGroupTransferRightGroupMessage threadId = " + threadId + " msgId = " + msgID);
        return msgID;
    }

    /**
     * Event type 53; isAlowInvite is passed as the isMe flag.
     */
    long addMemberRejectTextGroupMessage(long threadId, String remoteIRI, boolean isAlowInvite) {
        String FromWho = remoteIRI;
        long msgID = addTextGroupMessage(threadId, remoteIRI, isAlowInvite, 53,
                FromWho + " reject to join this group chat");
        LogApi.d(TAG, "addMemberRejectTextGroupMessage address = " + remoteIRI + " threadId = " + threadId + " msgId = " + msgID);
        return msgID;
    }

    /**
     * Uses event type 61, the same as addGroupEndTextGroupMessage, with a different body.
     */
    long addGroupRemovedTextGroupMessage(long threadId, boolean status) {
        String message = "You are kicked in the group chat";
        long msgID = addTextGroupMessage(threadId, "", status, 61, message);
        LogApi.d(TAG, "addGroupRemovedTextGroupMessage threadId = " + threadId + " msgId = " + msgID);
        return msgID;
    }

    /**
     * Event type 60 with FromWho as the address.
     */
    long addGroupInviteTextGroupMessage(long threadId, String FromWho, boolean status) {
        String message = "You are invited to this group chat";
        long msgID = addTextGroupMessage(threadId, FromWho, status, 60, message);
        LogApi.d(TAG, "addGroupInviteTextGroupMessage address = " + FromWho + " threadId = " + threadId + " msgId = " + msgID);
        return msgID;
    }

    /**
     * flag true returns false without a lookup.
     */
    public boolean checkChatConversationByThreadId(long threadId, boolean flag) {
        if (flag) {
            return false;
        }
        return SingleChatTable.checkByThreadId(contentResolver, threadId);
    }

    /**
     * Removes the thread's chat-type-2 file rows, then its group messages; only the message delete
     * decides the result, so a thread with files but no messages gives false.
     */
    public boolean clearGroupChatHistory(long scGroupId) {
        FileTransferTable.deleteByThreadId(contentResolver, scGroupId, 2);

        int iRet = GroupMessageTable.deleteByThreadId(contentResolver, scGroupId);
        return 0 >= iRet ? false : true;
    }

    /**
     * true when any group chat row of the thread was deleted.
     */
    public boolean deleteCustomChatAllByThreadId(long scGroupId) {
        int iRet = GroupChatTable.deleteByThreadId(contentResolver, scGroupId);
        return 0 >= iRet ? false : true;
    }

    /**
     * Returns the raw count of deleted file rows.
     */
    public int deleteFileByRecordId(long lPhysicalId) {
        int iRet = FileTransferTable.deleteFileByRecordId(contentResolver, lPhysicalId);
        logger.debug("deleteFileByRecordId file table count = " + iRet);
        return iRet;
    }

    /**
     * Deletes members, the chat row, chat-type-2 files and messages of the thread, in that order;
     * only the message count decides the result.
     */
    public boolean deleteGroupChatAllByThreadId(long scGroupId) {
        int iRet = 0;
        ChatMemberTable.deleteByThreadId(contentResolver, scGroupId);
        GroupChatTable.deleteByThreadId(contentResolver, scGroupId);
        FileTransferTable.deleteByThreadId(contentResolver, scGroupId, 2);
        iRet = GroupMessageTable.deleteByThreadId(contentResolver, scGroupId);
        return 0 >= iRet ? false : true;
    }

    /**
     * Same deletions, in the same order, as deleteGroupChatAllByThreadId.
     */
    public boolean deleteMassChatAllByThreadId(long scGroupId) {
        int iRet = 0;
        ChatMemberTable.deleteByThreadId(contentResolver, scGroupId);
        GroupChatTable.deleteByThreadId(contentResolver, scGroupId);
        FileTransferTable.deleteByThreadId(contentResolver, scGroupId, 2);
        iRet = GroupMessageTable.deleteByThreadId(contentResolver, scGroupId);
        return 0 >= iRet ? false : true;
    }

    /**
     * true when any single-chat row of the thread was deleted.
     */
    public boolean deleteSingleChatConversationByThreadId(long threadId) {
        int count = SingleChatTable.deleteByThreadId(contentResolver, threadId);
        logger.debug("deleteSingleChatConversationByThreadId threadId = " + threadId + " count = " + count);
        return 0 >= count ? false : true;
    }

    /**
     * Draws "Group_" plus a number from 0 to 999999 without padding, such as "Group_42", until
     * isGroupNameExist finds no chat with that name.
     */
    public String generateGroupName() {
        SecureRandom sRand = new SecureRandom();
        String name;
        do {
            name = "Group_" + sRand.nextInt(1000000);
        } while (isGroupNameExist(name));
        return name;
    }

    /**
     * Mass names are checked with the same group-name lookup as group names.
     */
    public String generateMassName() {
        SecureRandom sRand = new SecureRandom();
        String name;
        do {
            name = "Mass_" + sRand.nextInt(1000000);
        } while (isGroupNameExist(name));
        return name;
    }

    /**
     * Delegates to SingleChatTable.
     */
    public String getChatConversationIdByThreadId(long threadId) {
        return SingleChatTable.getConversationIdByThreadId(contentResolver, threadId);
    }

    /**
     * Group chat row with this name, filled through fillGroupEntry; null when none.
     */
    public ChatGroupEntry getChatGroupEntryByGroupName(String groupName) {
        ChatGroupEntry entry = null;
        Cursor cursor = null;

        try {
            cursor = GroupChatTable.queryByGroupName(contentResolver, groupName);

            if ((cursor != null) && cursor.moveToFirst()) {
                entry = new ChatGroupEntry();
                fillGroupEntry(cursor, entry);
            }
        } catch (Exception e) {
            logger.error("getChatGroupEntryByGroupName", e);
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }

        return entry;
    }

    /**
     * Group chat row with this sc group id; null when none.
     */
    public ChatGroupEntry getChatGroupEntryByScGroupId(long ScGroupId) {
        ChatGroupEntry entry = null;
        Cursor cursor = null;
        try {
            cursor = GroupChatTable.queryByScGroupId(contentResolver, ScGroupId);
            if ((cursor != null) && cursor.moveToFirst()) {
                entry = new ChatGroupEntry();
                fillGroupEntry(cursor, entry);
            }
        } catch (Exception e) {
            logger.error("getChatGroupEntryByScGroupId", e);
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        return entry;
    }

    /**
     * Looks the row up by thread id; null when none.
     */
    public ChatGroupEntry getChatGroupEntryByThreadId(long ScGroupId) {
        ChatGroupEntry entry = null;
        Cursor cursor = null;
        try {
            cursor = GroupChatTable.queryByThreadId(contentResolver, ScGroupId);
            if ((cursor != null) && cursor.moveToFirst()) {
                entry = new ChatGroupEntry();
                fillGroupEntry(cursor, entry);
            }
        } catch (Exception e) {
            logger.error("getChatGroupEntryByThreadId", e);
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        return entry;
    }

    /**
     * Group chat row with this chat uri; null when none.
     */
    public ChatGroupEntry getChatGroupEntryChatUri(String chartUri) {
        ChatGroupEntry entry = null;
        Cursor cursor = null;
        try {
            cursor = GroupChatTable.queryByChatUri(contentResolver, chartUri);
            if ((cursor != null) && cursor.moveToFirst()) {
                entry = new ChatGroupEntry();
                fillGroupEntry(cursor, entry);
            }
        } catch (Exception e) {
            logger.error("getChatGroupEntryGlobalGroupId", e);
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        return entry;
    }

    /**
     * Row with this conversation id that also matches getMyAddress; null when none.
     */
    public ChatGroupEntry getChatGroupEntryConversationId(String conversationId) {
        ChatGroupEntry entry = null;
        Cursor cursor = null;
        try {
            cursor = GroupChatTable.queryByConversationId(contentResolver, conversationId, getMyAddress());
            if ((cursor != null) && cursor.moveToFirst()) {
                entry = new ChatGroupEntry();
                fillGroupEntry(cursor, entry);
            }
        } catch (Exception e) {
            logger.error("getChatGroupEntryGlobalGroupId", e);
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        logger.info("getChatGroupEntryConversationId info = " + entry);
        return entry;
    }

    /**
     * Row with this global group id that also matches getMyAddress; null when none.
     */
    public ChatGroupEntry getChatGroupEntryGlobalGroupId(final String globalGroupId) {
        Cursor cursor = null;
        ChatGroupEntry imChatGroupEntry = null;

        try {
            cursor = GroupChatTable.queryByGlobalGroupId(contentResolver, globalGroupId, getMyAddress());
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    imChatGroupEntry = new ChatGroupEntry();
                    fillGroupEntry(cursor, imChatGroupEntry);
                }
            }
        } catch (Exception e) {
            logger.error("getChatGroupEntryGlobalGroupId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        logger.info("getChatGroupEntryGlobalGroupId info = " + imChatGroupEntry);

        return imChatGroupEntry;
    }

    /**
     * Returns the _id of the recordId-th favorite row, counting from 1 in the order the provider
     * returns them; recordId 3 gives the third row's _id. 0 when the table is empty, recordId
     * exceeds the row count, or on error; a recordId of 0 or less lands on the first row.
     */
    public long getFavoriteMsgIdByRecordId(long recordId) {
        long msgId = 0;

        Cursor cursor = null;
        try {
            String[] proj = { "*" };
            Uri uri = FavoriteTable.CONTENT_URI;

            cursor = contentResolver.query(uri, proj, null, null, null);
            if (cursor == null) {
                return msgId;
            }
            int count = cursor.getCount();

            // 将记录移至第一条
            if (count > 0 && recordId <= count) {
                cursor.moveToFirst();
                int i = 1;
                while (i < recordId) {
                    cursor.moveToNext();
                    i++;
                }
                msgId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

            }
        } catch (Exception e) {
            logger.error("getFavoriteMsgIdByRecordId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogApi.d(TAG, "getFavoriteMsgIdByRecordId  msgid = " + msgId);

        return msgId;
    }

    /**
     * globalTransId is used as the global message id of the lookup; null when none.
     */
    public FileTransferEntry getFileMessageByGlobalMsgId(String globalTransId, int chatType) {
        FileTransferEntry fileEntry = null;
        Cursor cursor = null;

        LogApi.i(TAG, "getFileMessageByGlobalMsgId globalTransId : " + globalTransId + " chatType : " + chatType);

        try {
            cursor = FileTransferTable.queryByGlobalMsgId(contentResolver, globalTransId, chatType);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    fileEntry = new FileTransferEntry();
                    fillFileTransferEntry(cursor, fileEntry);
                }
            }
        } catch (Exception e) {
            logger.error("getFileMessageByGlobalMsgId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileEntry;
    }

    /**
     * File row with this global transfer id; null when none.
     */
    public FileTransferEntry getFileMessageByGlobalTransId(String globalTransId) {
        FileTransferEntry fileEntry = null;
        Cursor cursor = null;

        LogApi.i(TAG, "getFileMessageByGlobalTransId globalTransId : " + globalTransId);

        try {
            cursor = FileTransferTable.queryByGlobalTransId(contentResolver, globalTransId);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    fileEntry = new FileTransferEntry();
                    fillFileTransferEntry(cursor, fileEntry);
                }
            }
        } catch (Exception e) {
            logger.error("getFileMessageByGlobalTransId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileEntry;
    }

    /**
     * 获取当前的一条message
     */
    public FileMessage getFileMessageByMessageId(long messageId, int serviceKind) {
        // First file row for this message id, with serviceKind as the second lookup key, built by
        // createFileMessage; null when none or on error.
        logger.debug("getFileMessageByMessageId() msgId = " + messageId + ",chatType:" + serviceKind);
        List<Message> unReadList = new ArrayList<Message>(2);
        Cursor cursor = null;
        try {
            cursor = FileTransferTable.queryByMessageId(contentResolver, messageId, serviceKind);
            if (null != cursor && cursor.moveToFirst()) {
                unReadList.add(createFileMessage(cursor));
            } else {
                logger.debug("queryByMessageId is not exist");
            }
        } catch (Exception e) {
            logger.error("getFileMessageByMessageId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return !unReadList.isEmpty() ? (FileMessage) unReadList.get(0) : null;
    }

    /**
     * 根据RecordID获取message
     */
    protected FileMessage getFileMessageByRecordId(long messageId) {
        // createFileMessage's result for the record, with its local date set from the message's
        // own table; null when none.
        List<Message> unReadList = new ArrayList<Message>(2);
        Cursor cursor = null;
        try {
            cursor = FileTransferTable.queryByRecordId(contentResolver, messageId);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    unReadList.add(createFileMessage(cursor));
                }
            }

        } catch (Exception e) {
            logger.error("getFileMessageByRecordId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!unReadList.isEmpty()) {
            long datetime = getDateTimeByMessageId(appContext, unReadList.get(0).getMsgId(),
                    unReadList.get(0).getChatType());
            unReadList.get(0).setLocalDateTime(datetime);
            return (FileMessage) unReadList.get(0);
        } else {
            return null;
        }

    }

    /**
     * Same as getFileMessageByRecordId, but found by transfer id.
     */
    protected FileMessage getFileMessageByTransferId(long transferID) {
        List<Message> fileList = new ArrayList<Message>(2);
        Cursor cursor = null;
        try {
            cursor = FileTransferTable.queryByTransferId(contentResolver, transferID);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    fileList.add(createFileMessage(cursor));
                }
            }

        } catch (Exception e) {
            logger.error("getFileMessageByRecordId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!fileList.isEmpty()) {
            long datetime = getDateTimeByMessageId(appContext, fileList.get(0).getMsgId(), fileList.get(0).getChatType());
            fileList.get(0).setLocalDateTime(datetime);
            return (FileMessage) fileList.get(0);
        } else {
            return null;
        }

    }

    /**
     * 根据RecordID获取message
     */
    protected Message getFileMessageToTextMessageByRecordId(long messageId) {
        // Rebuilds a file record as a TextMessage: ids, peer, global ids and chat type come from
        // the file row; body and dates come from the group table for chat types 2 and 3, or the
        // Inbox or Outbox, by the sending flag, for chat type 1. null when the record is missing.
        List<Message> unReadList = new ArrayList<Message>();
        Cursor cursor = null;
        try {
            cursor = FileTransferTable.queryByRecordId(contentResolver, messageId);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    unReadList.add(createFileMessage(cursor));
                }
            }

        } catch (Exception e) {
            logger.error("getFileMessageToTextMessageByRecordId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!unReadList.isEmpty()) {
            Message msg = null;
            logger.debug("getFileMessageToTextMessageByRecordId file message is not empty");
            long msgId = unReadList.get(0).getMsgId();
            boolean isSender = unReadList.get(0).isSender();
            PeerInfo peer = unReadList.get(0).getPeer();
            String globalMsgId = unReadList.get(0).getGlobalMsgId();
            String globalMsgTime = unReadList.get(0).getGlobalMsgTime();
            int serviceKind = unReadList.get(0).getServiceKind();
            int chatType = unReadList.get(0).getChatType();

            // 拼装一个textMessage
            msg = new TextMessage(msgId, isSender, peer, globalMsgId, globalMsgTime,
                    1, chatType);

            if (chatType == 3 || chatType == 2) {
                loadLocationTextMessage(msg, msgId, isSender);
            } else if (chatType == 1) {
                loadSingleLocationTextMessage(msg, msgId, isSender);
            }
            long datetime = getDateTimeByMessageId(appContext, unReadList.get(0).getMsgId(), unReadList.get(0)
                    .getChatType());
            msg.setLocalDateTime(datetime);

            // service kind 7 is kept; any other kind becomes 6
            if (serviceKind == 7) {
                msg.setServiceKind(7);
            } else {
                msg.setServiceKind(6);
            }

            return msg;
        } else {
            return null;
        }

    }

    /**
     * File row for this message id and second key; null when none.
     */
    public FileTransferEntry getFileTransferEntryByAttachedMessageId(long msgId, int serviceKind) {
        FileTransferEntry fileEntry = null;
        Cursor cursor = null;
        try {
            cursor = FileTransferTable.queryByMessageId(contentResolver, msgId, serviceKind);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    fileEntry = new FileTransferEntry();
                    fillFileTransferEntry(cursor, fileEntry);
                }
            }
        } catch (Exception e) {
            logger.error("getFileTransferEntryByAttachedMessageId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileEntry;
    }

    /**
     * File row with this global transfer id; null when none.
     */
    public FileTransferEntry getFileTransferEntryByGlobalTransId(String transId) {
        FileTransferEntry cfteEntry = null;
        Cursor cursor = null;
        try {
            cursor = FileTransferTable.queryByGlobalTransId(contentResolver, transId);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    cfteEntry = new FileTransferEntry();
                    fillFileTransferEntry(cursor, cfteEntry);
                }
            }
        } catch (Exception e) {
            logger.error("getFileTransferEntryByAttachedMessageId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cfteEntry;
    }

    /**
     * Queries with FileTransferTable.PROJECTION, which must carry every column
     * fillFileTransferEntry reads.
     */
    public FileTransferEntry getFileTransferEntryByMsgId(long msgId, int serviceKind) {
        FileTransferEntry fileEntry = null;
        Cursor cursor = null;

        String where = "msg_id='" + msgId + "' and chat_type='" + serviceKind + "'";
        try {
            cursor = contentResolver.query(FileTransferTable.CONTENT_URI, FileTransferTable.PROJECTION, where, null,
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    fileEntry = new FileTransferEntry();
                    fillFileTransferEntry(cursor, fileEntry);
                }
            }
        } catch (Exception e) {
            logger.error("getFileTransferEntryByRecordId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileEntry;
    }

    /**
     * File row with this record id; null when none.
     */
    public FileTransferEntry getFileTransferEntryByRecordId(long recordId) {
        FileTransferEntry entry = null;
        Cursor c = null;
        try {
            c = FileTransferTable.queryByRecordId(contentResolver, recordId);
            if (c != null) {
                if (c.moveToFirst()) {
                    entry = new FileTransferEntry();
                    fillFileTransferEntry(c, entry);
                }
            }
        } catch (Exception e) {
            logger.error("getFileTransferEntryByRecordId", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return entry;
    }

    /**
     * No try block: exceptions from the query or from fillFileTransferEntry reach the caller.
     */
    public FileTransferEntry getFileTransferEntryByTransferId(long transferId) {
        FileTransferEntry entry = null;
        Cursor c = FileTransferTable.queryByTransferId(contentResolver,
                transferId);
        if ((c != null) && c.moveToFirst()) {
            entry = new FileTransferEntry();
            fillFileTransferEntry(c, entry);
        }
        if (c != null) {
            c.close();
        }
        return entry;
    }

    /**
     * Delegates to GroupChatTable with appContext.
     */
    public ChatGroupEntry getGroupChatEntryByThreadId(long threadId) {
        return GroupChatTable.getGroupChatEntryByThreadId(appContext, threadId);
    }

    /**
     * Delegates to GroupMessageTable.
     */
    public HashMap getGroupMemberHashByThreadId(long threadId) {
        return GroupMessageTable.getGroupMemberHashByThreadId(contentResolver,
                threadId);
    }

    /**
     * Delegates to GroupMessageTable with appContext.
     */
    public List getGroupMemberListByThreadId(long threadId, int serviceKind) {
        return GroupMessageTable.getGroupMemberListByThreadId(appContext, threadId,
                serviceKind);
    }

    /**
     * Service kind of the group message, logged before returning.
     */
    public int getGroupServiceKind(long msgId) {
        int serviceKind = GroupMessageTable.getGroupServiceKindByMsgId(
                contentResolver, msgId);
        logger.debug("getGroupServiceKindByMsgId msgId = " + msgId
                + " serviceKind = " + serviceKind);
        return serviceKind;
    }

    /**
     * Image rows of thread recordId and this chat type with a positive msg_id and a non-empty
     * compress_path. file_type 'rcs.image' maps to type 5 in createFileMessage, which builds an
     * ImageMessage, so the cast holds. Returns null instead of an empty list.
     */
    public List getImageMessageByRecordId(long recordId, int chatType) {
        List result = new ArrayList();
        Cursor c = null;
        try {

            c = contentResolver
                    .query(FileTransferTable.CONTENT_URI,
                            null,
                            "file_type = 'rcs.image' " + "AND thread_id = "
                                    + recordId
                                    + " AND (msg_id IS NOT NULL AND msg_id > 0)"
                                    + " AND chat_type = " + chatType
                                    + " AND (compress_path IS NOT NULL AND compress_path <> '')",
                            null, null);
            if ((c != null) && c.moveToFirst()) {
                do {
                    result.add((ImageMessage) createFileMessage(c));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            logger.debug("Exception e" + e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        if (result.isEmpty()) {
            result = null;
        }
        return result;
    }

    /**
     * Reads the one row with this _id from the Sms table (chat type 1) or the group table (any
     * other); null when it is not found.
     */
    public Message getMessageByMessageId(long messageId, int chatType) {
        logger.debug("getMessageByMessageId() msgId = " + messageId + ",chatType:"+chatType);
        Cursor c = null;
        List messages = new ArrayList(2);
        Message message = null;
        try {
            Uri uri = (1 == chatType) ? SmsTable.Sms.CONTENT_URI
                    : GroupMessageTable.CONTENT_URI;
            c = contentResolver.query(uri, new String[] { "*" }, "_id="
                    + messageId, null, null);
            if (1 == chatType) {
                fillMessageList(messages, c, false);
            } else {
                fillGroupMessageList(messages, c);
            }
        } catch (Exception e) {
            logger.error("getMessageByMessageId", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        if (!messages.isEmpty()) {
            message = (Message) messages.get(0);
        }
        return message;
    }

    /**
     * Counts extension rows for the id by stepping through the cursor; 0 on error.
     */
    public int getMsgCount(long groupChatId) {
        Cursor c = null;
        int count = 0;
        try {
            c = SmsExtTable.queryByThreadId(contentResolver, groupChatId);
            if ((c != null) && c.moveToFirst()) {
                do {
                    ++count;
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            LogApi.e(TAG, "getMsgCount exception");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return count;
    }

    /**
     * msg_id of the file record; -1 when missing.
     */
    public long getMsgIdByFileRecordId(long recordId) {
        long result = -1;
        Cursor c = null;
        try {
            c = FileTransferTable.queryByRecordId(contentResolver, recordId);
            if ((c != null) && c.moveToFirst()) {
                result = c
                        .getLong(c
                                .getColumnIndex("msg_id"));
            }
        } catch (Exception e) {
            logger.error("getMsgIdByFileRecordId", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Same positional walk as getFavoriteMsgIdByRecordId over the Sms table (chat type 1) or the
     * group table. Chat types other than 1 and 2 query the group table but leave the result 0;
     * out-of-range positions and errors also give 0.
     */
    public long getMsgIdByRecordId(long recordId, int chatType) {
        long result = 0;
        Cursor c = null;
        try {
            String[] projection = { "*" };
            Uri uri = (1 == chatType) ? SmsTable.Sms.CONTENT_URI
                    : GroupMessageTable.CONTENT_URI;
            c = contentResolver.query(uri, projection, null, null, null);
            if (c == null) {
                return result;
            }
            int count = c.getCount();
            if ((count > 0) && (recordId <= count)) {
                // recordId is the 1-based row position in the table
                c.moveToFirst();
                for (int i = 1; i < recordId; ++i) {
                    c.moveToNext();
                }

                if (1 == chatType) {
                    result = c.getLong(c.getColumnIndexOrThrow("_id"));
                } else if (2 == chatType) {
                    result = c.getLong(c.getColumnIndexOrThrow("_id"));
                }
            }
        } catch (Exception e) {
            logger.error("getMsgIdByRecordId", e);
            result = 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        LogApi.d(TAG, "getMsgIdByRecordId  msgid = " + result);
        return result;
    }

    /**
     * The first associated uri's user part, or the whole uri when SciCfg gives an empty part;
     * without associated uris, the current user name, first overwritten with
     * LoginApi.getMsisdnFromDm when SysApi.isAutoCreateAccount is true. null when there is no
     * current user info.
     */
    public String getMyAddress() {
        String result = null;
        SciLoginUserInfo scUserInfo = SciCfg.getCurUserInfo();
        if (scUserInfo != null) {
            if (!LoginApi.getAssoUri().isEmpty()) {
                String tmpUri = (String) LoginApi.getAssoUri().get(0);
                String uri = SciCfg.getUriUserPart(tmpUri);
                if (TextUtils.isEmpty(uri)) {
                    uri = tmpUri;
                }
                logger.debug("getMyAddress assouri = " + tmpUri + "uri = "
                        + uri);
                result = uri;
            } else {
                if (SysApi.isAutoCreateAccount()) {
                    scUserInfo.userName = LoginApi.getMsisdnFromDm();
                }
                logger.debug("getMyAddress scUserInfo.UserName = "
                        + scUserInfo.userName);

                result = scUserInfo.userName;
            }
        }

        return result;
    }

    /**
     * An existing thread found through matching Sms rows wins when its id is positive; 0 or -1
     * falls through to SmsTable.Threads.getOrCreateThreadId with the adjusted address.
     */
    public long getOrCreateThreadId(String address) {
        long threadId;
        address = adjustNumber(address);
        long imThreadId = getConversationIdByAddress(address);
        if (imThreadId > 0L) {
            threadId = imThreadId;
            logger.debug("getOrCreateThreadId recipient = " + address
                    + " threadid = " + threadId);
        } else {
            threadId = SmsTable.Threads.getOrCreateThreadId(appContext, address);
        }
        return threadId;
    }

    /**
     * server_subject of the thread's group chat row; null when none.
     */
    public String getServerSubjectByThreadId(long threadId) {
        LogApi.d(TAG, "getServerSubjectByThreadId entry");
        String serverSubject = null;
        Cursor c = null;
        try {
            c = GroupChatTable.queryByThreadId(contentResolver, threadId);
            if ((c != null) && c.moveToFirst()) {
                LogApi.d(TAG, "getServerSubjectByThreadId in c != null");
                serverSubject = c.getString(c
                        .getColumnIndexOrThrow("server_subject"));
                LogApi.d(TAG, "getServerSubjectByThreadId serverSubject = "
                        + serverSubject);
            }
        } catch (Exception e) {
            logger.error("getServerSubjectByThreadId", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return serverSubject;
    }

    /**
     * need_display of the extension row; true when there is no row or on error.
     */
    public boolean getSingleChatNeedDispay(long chatId) {
        Cursor c = null;
        boolean result = true;
        try {
            c = SmsExtTable.queryByMsgId(contentResolver, chatId);

            if ((c != null) && c.moveToFirst()) {
                int isDisplay = c.getInt(c.getColumnIndex("need_display"));
                result = (1 == isDisplay) ? true : false;
                logger.info("querySingleChatNeedDispay isNeed = " + isDisplay);
            }

        } catch (Exception e) {
            logger.error("querySingleChatNeedDispay", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        logger.info("querySingleChatNeedDispay result = " + result);
        return result;
    }

    /**
     * true when a group chat row with this name exists.
     */
    public boolean isGroupNameExist(String grpName) {
        boolean result = false;
        Cursor c = null;
        try {
            c = GroupChatTable.queryByGroupName(contentResolver, grpName);
            if ((c != null) && c.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            logger.error("isGroupNameExist", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Delegates to GroupMessageTable for this thread's outbox.
     */
    public boolean markAllOutboxSendingGroupMessageStatusAsFailed(long threadId) {
        return GroupMessageTable.markAllOutboxSendingMessageStatusAsFailed(
                contentResolver, threadId);
    }

    /**
     * Delegates to GroupMessageTable for this thread.
     */
    public boolean markAllSendingGroupMessageStatusAsFailed(long threadId) {
        return GroupMessageTable.markAllSendingMessageStatusAsFailed(
                contentResolver, threadId);
    }

    /**
     * Writes chat-group status 3.
     */
    public boolean markChatGroupStatusAsEnd(long groupId) {
        int count = GroupChatTable
                .udpateChatGroupStatus(
                        contentResolver,
                        groupId,
                        3);
        return count > 0;
    }

    /**
     * Writes chat-group status 1.
     */
    public boolean markChatGroupStatusAsReady(long groupId) {
        return GroupChatTable.udpateChatGroupStatus(contentResolver, groupId,
                1) > 0;
    }

    /**
     * true when the group message's date was changed.
     */
    public boolean markGroupMessageDataTime(long msgId, long date) {
        int count = GroupMessageTable.udpateGroupMessageDateTime(
                contentResolver, msgId, date);
        boolean result = count > 0;
        logger.debug("markGroupMessageDataTime datetime = " + date
                + " msgId = " + msgId + " count = " + count);

        return result;
    }

    /**
     * Delegates to GroupMessageTable.
     */
    public boolean markGroupMessageOprateCode(long msgId, int opCode) {
        return GroupMessageTable.markMessageOprateCode(contentResolver, msgId,
                opCode);
    }

    /**
     * true when the group message's status was changed.
     */
    public boolean markGroupMessageStatus(long msgId, int status) {
        int count = GroupMessageTable.udpateGroupMessageStatus(
                contentResolver, msgId, status);
        logger.debug("markGroupMessageStatus status = " + status + " msgId = "
                + msgId + " count = " + count);

        return count > 0;
    }

    /**
     * Sets read 1 and status 0 on the row with no guard.
     */
    public boolean markIncomingTextMessageAsRead(long messageId) {
        Uri uri = Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI,
                String.valueOf(messageId));
        ContentValues values = new ContentValues(1);
        values.put("read", Integer.valueOf(1));
        values.put("status", Integer.valueOf(0));

        int count = contentResolver.update(uri, values, null, null);
        logger.debug("markIncomingTextMessageAsRead count = " + count);

        return count > 0;
    }

    /**
     * Sets status 0, read 1 and type 2 unless the stored status is 64 or 0; once a row is at 0,
     * the guarded updates leave it alone.
     */
    public boolean markOutgoingTextMessageStatusAsDisplayed(long msgId) {
        Uri uri = Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI, String.valueOf(msgId));
        ContentValues values = new ContentValues(2);
        values.put("status", Integer.valueOf(0));
        values.put("read", Integer.valueOf(1));
        values.put("type", Integer.valueOf(2));

        String where = "status not in (64,0)";
        int count = contentResolver.update(uri, values, where, null);
        logger.debug("markOutgoingTextMessageStatusAsDisplayed() msgId:"
                + msgId + ",count = " + count);
        return count > 0;
    }

    /**
     * Sets type 5 and status 64 unless the stored status is already 64 or 0.
     */
    public boolean markOutgoingTextMessageStatusAsFailure(long msgId) {
        Uri uri = Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI, String.valueOf(msgId));

        ContentValues values = new ContentValues(2);
        values.put("type", Integer.valueOf(5));
        values.put("status", Integer.valueOf(64));

        String where = "status not in (64,0)";

        int count = contentResolver.update(uri, values, where, null);
        logger.debug("markOutgoingTextMessageStatusAsFailure() msgId:" + msgId
                + ",count = " + count);
        return count > 0;
    }

    /**
     * Delegates to GroupMessageTable for this thread.
     */
    public boolean markSendingGroupMessageStatusAsFailed(long threadId) {
        return GroupMessageTable.markSendingMessageStatusAsFailed(
                contentResolver, threadId);
    }

    /**
     * Writes read "1", as a string, on the extension rows of this msg_id.
     */
    public boolean markSmsExtMessageAsRead(long msgId) {
        String where = "msg_id='" + msgId + "'";
        ContentValues values = new ContentValues(1);
        values.put("read", String.valueOf(1));

        int count = contentResolver.update(SmsExtTable.CONTENT_URI, values, where, null);
        boolean result = count > 0;
        logger.debug("markSmsExtMessageAsRead count = " + count);

        return result;
    }

    /**
     * Writes status "0", as a string, on the extension rows of this msg_id.
     */
    public boolean markSmsExtStatusAsSuccess(long msgId) {
        String where = "msg_id='" + msgId + "'";
        ContentValues values = new ContentValues(1);
        values.put("status", String.valueOf(0));

        int count = contentResolver.update(SmsExtTable.CONTENT_URI, values, where, null);
        boolean result = count > 0;
        logger.debug("markSmsExtStatusAsSuccess count = " + count);

        return result;
    }

    /**
     * backup_id from the extension row when sms is true, otherwise from the group row; -1 when
     * absent.
     */
    public int queryBackupId(long msgId, boolean sms) {
        int result = -1;
        Cursor cursor = null;
        try {
            if (sms) {
                cursor = SmsExtTable.queryByMsgId(contentResolver, msgId);
                if ((cursor != null) && cursor.moveToFirst()) {
                    result = cursor.getInt(cursor.getColumnIndex("backup_id"));
                }

            } else {
                cursor = GroupMessageTable.queryByMsgId(contentResolver, msgId);
                if ((cursor != null) && cursor.moveToFirst()) {
                    result = cursor.getInt(cursor.getColumnIndex("backup_id"));
                }
            }
        } catch (Exception e) {
            logger.error("queryBackupId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * thread_id of the custom chat entry; -1 when none.
     */
    public long queryCustomEntry(String customThreadId) {
        long result = -1;
        Cursor customChatCursor = null;
        try {
            customChatCursor = GroupChatTable.queryCustomEntry(contentResolver,
                    customThreadId);
            if ((customChatCursor != null) && customChatCursor.moveToFirst()) {
                result = customChatCursor.getLong(customChatCursor
                        .getColumnIndexOrThrow("thread_id"));
            }
        } catch (Exception e) {
            logger.error("queryCustomEntry", e);
        } finally {
            if (customChatCursor != null) {
                customChatCursor.close();
            }
        }

        return result;
    }

    /**
     * Packs three extension columns into a ConversationSummary: lastMessage holds address, unread
     * holds is_hidden > 0 and count holds backup_id; fillMessageList and createFileMessage read
     * the fields this way. null when there is no row.
     */
    public ConversationSummary queryExtInfo(long chatId) {
        ConversationSummary summary = null;
        Cursor c = null;
        try {
            c = SmsExtTable.queryByMsgId(contentResolver, chatId);
            if ((c != null) && c.moveToFirst()) {
                summary = new ConversationSummary();
                summary.lastMessage = c
                        .getString(c.getColumnIndex("address"));
                summary.unread = (c.getInt(c.getColumnIndex("is_hidden")) > 0);
                summary.count = c
                        .getInt(c.getColumnIndex("backup_id"));
            }
        } catch (Exception e) {
            logger.error("queryExtInfo", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return summary;
    }

    /**
     * file_id of the extension row; "" when none.
     */
    public String queryFileId(long msgId)
    {
        Cursor cursor = null;
        String fileId = "";
        try
        {
            cursor = SmsExtTable.queryByMsgId(contentResolver, msgId);
            if (cursor != null && cursor.moveToFirst())
            {
                fileId = cursor.getString(cursor.getColumnIndex("file_id"));
            }
        }
        catch (Exception e)
        {
            logger.error("queryFileId", e);
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return fileId;
    }

    /**
     * file_status of the extension row; -1 when absent.
     */
    public int queryFileStatus(long msgId)
    {
        Cursor cursor = null;
        int fileStatus = -1;
        try
        {
            cursor = SmsExtTable.queryByMsgId(contentResolver, msgId);
            if (cursor != null && cursor.moveToFirst())
            {
                fileStatus = cursor.getInt(cursor.getColumnIndex("file_status"));
            }
        }
        catch (Exception e)
        {
            logger.error("queryFileStatus", e);
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return fileStatus;
    }

    /**
     * file_status of the extension row with this file id; -1 when absent.
     */
    public int queryFileStatusByFileId(String fileId)
    {
        Cursor cursor = null;
        int fileStatus = -1;
        try
        {
            cursor = SmsExtTable.queryByFileId(contentResolver, fileId);
            if (cursor != null && cursor.moveToFirst())
            {
                fileStatus = cursor.getInt(cursor.getColumnIndex("file_status"));
            }
        }
        catch (Exception e)
        {
            logger.error("queryFileStatusByFileId", e);
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return fileStatus;
    }

    /**
     * transfer_id of the file record; -1 when absent.
     */
    public long queryFileTransferId(long recordId)
    {
        Cursor cursor = null;
        long transferId = -1;
        try
        {
            cursor = FileTransferTable.queryByRecordId(contentResolver, recordId);
            if (cursor != null && cursor.moveToFirst())
            {
                transferId = cursor.getLong(cursor.getColumnIndex("transfer_id"));
            }
        }
        catch (Exception e)
        {
            logger.error("queryFileTransferId", e);
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return transferId;
    }

    /**
     * _id of the file row with this transfer id; -1 when absent.
     */
    public long queryFileTransferRecordId(long transferId)
    {
        Cursor cursor = null;
        long recordId = -1;
        try
        {
            cursor = FileTransferTable.queryByTransferId(contentResolver, transferId);
            if (cursor != null && cursor.moveToFirst())
            {
                recordId = cursor.getLong(cursor.getColumnIndex("_id"));
            }
        }
        catch (Exception e)
        {
            logger.error("queryFileTransferRecordId", e);
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return recordId;
    }

    /**
     * _id of the file row with this global transfer id; -1 when absent.
     */
    public long queryFileTransferRecordId(String globalTranId)
    {
        Cursor cursor = null;
        long recordId = -1;
        try
        {
            cursor = FileTransferTable.queryByGlobalTransId(contentResolver, globalTranId);
            if (cursor != null && cursor.moveToFirst())
            {
                recordId = cursor.getLong(cursor.getColumnIndex("_id"));
            }
        }
        catch (Exception e)
        {
            logger.error("queryFileTransferRecordId", e);
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return recordId;
    }

    /**
     * transfer_status of the file row with this global transfer id; -1 when absent.
     */
    public long queryFileTransferStatus(String globalTranId)
    {
        Cursor cursor = null;
        long fileStatus = -1;
        try
        {
            cursor = FileTransferTable.queryByGlobalTransId(contentResolver, globalTranId);
            if (cursor != null && cursor.moveToFirst())
            {
                fileStatus = cursor.getLong(cursor.getColumnIndex("transfer_status"));
            }
        }
        catch (Exception e)
        {
            logger.error("queryFileTransferStatus", e);
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return fileStatus;
    }

    /**
     * global_id of the extension row; "" when none.
     */
    public String queryGlobalMsgId(long msgId)
    {
        Cursor cursor = null;
        String globalMsgId = "";
        try
        {
            cursor = SmsExtTable.queryByMsgId(contentResolver, msgId);
            if (cursor != null && cursor.moveToFirst())
            {
                globalMsgId = cursor.getString(cursor.getColumnIndex("global_id"));
            }
        }
        catch (Exception e)
        {
            logger.error("queryGlobalMsgId", e);
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return globalMsgId;
    }

    /**
     * Group counterpart of queryExtInfo: only unread (is_hidden > 0) and count (backup_id) are
     * set.
     */
    public ConversationSummary queryGroupExtInfo(long mapMsgId)
    {
        Cursor cursor = null;
        ConversationSummary summary = null;
        try
        {
            cursor = GroupMessageTable.queryByMsgId(contentResolver, mapMsgId);
            if (cursor != null && cursor.moveToFirst())
            {
                summary = new ConversationSummary();
                boolean unread = cursor.getInt(cursor.getColumnIndex("is_hidden")) > 0;
                summary.unread = unread;
                summary.count = cursor.getInt(cursor.getColumnIndex("backup_id"));
            }
        }
        catch (Exception e)
        {
            logger.error("queryGroupExtInfo", e);
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return summary;
    }

    /**
     * thread_id stored in the extension row; -1 when absent.
     */
    public long querySingleChatMsgThreadId(long msgId)
    {
        Cursor cursor = null;
        long threadId = -1;
        try
        {
            cursor = SmsExtTable.queryByMsgId(contentResolver, msgId);
            if (cursor != null && cursor.moveToFirst())
            {
                threadId = cursor.getLong(cursor.getColumnIndex("thread_id"));
            }
        }
        catch (Exception e)
        {
            logger.error("queryGlobalDateTime", e);
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return threadId;
    }

    /**
     * Empty ids return 0 without a query; otherwise backup_id of the matching extension row, 0
     * when none.
     */
    public long queryUIDByGlobalMsgId(String globalMsgId)
    {
        long uid = 0;
        if (TextUtils.isEmpty(globalMsgId))
        {
            return uid;
        }

        Cursor cursor = null;
        try
        {
            cursor = SmsExtTable.queryByGlobalMsgId(contentResolver, globalMsgId);
            if (cursor != null && cursor.moveToFirst())
            {
                uid = cursor.getLong(cursor.getColumnIndex("backup_id"));
            }
        }
        catch (Exception e)
        {
            logger.error("queryUIDByGlobalMsgId", e);
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return uid;
    }

    /**
     * true when the member row was deleted.
     */
    public boolean removeGroupChatMember(long threadId, long recordId)
    {
        int count = ChatMemberTable.deleteMemberByRecordId(contentResolver, threadId, recordId);
        logger.debug("removeGroupChatMember count = " + count + " recordId = " + recordId);
        return (count > 0);
    }

    /**
     * true when the group chat row moved to the new thread id.
     */
    public boolean resetGroupThreadId(long recordId, long newThreadId)
    {
        int count = GroupChatTable.udpateThreadId(contentResolver, recordId, newThreadId);
        return (count > 0);
    }

    /**
     * Writes the global id to the file row first, then to the extension row for chat type 1 or the
     * group row otherwise; only the second count is returned.
     */
    public int saveFileGlobalMsgId(long mapMsgId, String globalMsgId, int chatType, long msgId)
    {
        int result = 0;
        int count = FileTransferTable.updateGlobalMsgIdByRecordId(contentResolver, mapMsgId, globalMsgId, chatType);
        logger.debug("saveFileGlobalMsgId file table count =" + count + " msgId = " + msgId + " chatType = " + chatType);

        if (1 == chatType)
        {
            result = SmsExtTable.updateGlobalMsgId(contentResolver, msgId, globalMsgId);
        }
        else
        {
            result = GroupMessageTable.updateGlobalMsgId(contentResolver, msgId, globalMsgId);
        }
        logger.debug("saveFileGlobalMsgId count =" + result);
        return result;
    }

    /**
     * true when any extension row with this file id changed.
     */
    public boolean saveFileStatusByFileId(String fileId, int fileStatus)
    {
        int count = SmsExtTable.updateFileStatusByFileId(contentResolver, fileId, fileStatus);
        logger.debug("saveFileStatusByFileId count = " + count + " fileId = " + fileId + " fileStatus = " + fileStatus);
        return (count > 0);
    }

    /**
     * true when any extension row with this msg_id changed.
     */
    public boolean saveFileStatusByMsgId(long msgId, int fileStatus)
    {
        int count = SmsExtTable.updateFileStatusByMsgId(contentResolver, msgId, fileStatus);
        logger.debug("saveFileStatusByMsgId count = " + count + " msgId = " + msgId + " fileStatus = " + fileStatus);
        return count > 0;
    }

    /**
     * true when the file record's transfer id changed.
     */
    public boolean saveFileTransferId(long recordId, long transferId)
    {
        int count = FileTransferTable.updateTransferId(contentResolver, recordId, transferId);
        logger.debug("saveFileTransferId count = " + count);
        return (count > 0);
    }

    /**
     * true when the extension row's global id changed.
     */
    public boolean saveGlobalMsgId(long msgId, String globalMsgId)
    {
        int count = SmsExtTable.updateGlobalMsgId(contentResolver, msgId, globalMsgId);
        return (count > 0);
    }

    /**
     * true when the thread's chat uri changed.
     */
    public boolean saveGroupChatUri(long threadId, String chatUri)
    {
        int count = GroupChatTable.udpateGroupChatUri(contentResolver, threadId, chatUri);
        logger.error("saveGroupChatUri count = " + count + " chatUri = " + chatUri);
        return (count > 0);
    }

    /**
     * true when the thread's contribution id changed.
     */
    public boolean saveGroupContributionId(long threadId, String contributionId)
    {
        int count = GroupChatTable.udpateContributionId(contentResolver, threadId, contributionId);
        LogApi.d(TAG, "saveGroupContributionId threadId = " + threadId + " contributionId = " + contributionId
            + "count =" + count);
        return (count > 0);
    }

    /**
     * true when the thread's conversation id changed.
     */
    public boolean saveGroupConversationId(long threadId, String conversationId)
    {
        int count = GroupChatTable.udpateConversationId(contentResolver, threadId, conversationId);
        LogApi.d(TAG, "saveGroupConversationId threadId = " + threadId + " conversationId = " + conversationId
            + " count =" + count);
        return (count > 0);
    }

    /**
     * Writes both the chat uri and the global group id of the thread.
     */
    public boolean saveGroupGlobalGroupId(long threadId, String globalGroupId, String groupChatUri)
    {
        int count = GroupChatTable.udpateGlobalGroupId(contentResolver, threadId, groupChatUri, globalGroupId);
        return (count > 0);
    }

    /**
     * true when the group message's global id changed.
     */
    public boolean saveGroupGlobalMsgId(long msgId, String globalMsgId)
    {
        int count = GroupMessageTable.updateGlobalMsgId(contentResolver, msgId, globalMsgId);
        return (count > 0);
    }

    /**
     * true when the thread's group name changed.
     */
    public boolean saveGroupName(long threadId, String groupName)
    {
        int count = GroupChatTable.udpateGroupName(contentResolver, threadId, groupName);
        logger.error("saveGroupName count = " + count + " groupName = " + groupName);
        return (count > 0);
    }

    /**
     * true when the thread's reply-to contribution id changed.
     */
    public boolean saveGroupReplyToContributionId(long threadId, String replyToContributionId)
    {
        int count =  GroupChatTable.udpateReplyToContributionId(contentResolver, threadId, replyToContributionId);
        LogApi.d(TAG, "saveGroupReplyToContributionId threadId = " + threadId + " replyToContributionId = " + replyToContributionId
            + "count =" + count);
        return (count > 0);
    }

    /**
     * true when any extension row with this global id changed.
     */
    public boolean saveInstanceIdByGlobalMsgId(String globalMsgId, String instanceId)
    {

        int count = SmsExtTable.updateInstanceIdByGlobalMsgId(contentResolver, globalMsgId, instanceId);
        logger.debug("saveInstanceIdByGlobalMsgId count = " + count + " msgId = " + globalMsgId + " instanceId = "
            + instanceId);
        return (count > 0);
    }

    /**
     * true when any extension row with this msg_id changed.
     */
    public boolean saveInstanceIdByMsgId(long msgId, String instanceId)
    {
        int count = SmsExtTable.updateInstanceIdByMsgId(contentResolver, msgId, instanceId);
        logger.debug("saveInstanceIdByMsgId count = " + count + " msgId = " + msgId + " instanceId = "
                + instanceId);
        return (count > 0);
    }

    /**
     * Any other chat type returns false without a write.
     */
    public boolean saveIsHiddenByMsgId(long msgId, boolean isHidden, int chatType)
    {
        // chat type 1 is a single chat, 2 a group chat
        int count = 0;
        if (1 == chatType)
        {
            count = SmsExtTable.updateIsHiddenByMsgId(contentResolver, msgId, isHidden);
        }
        else if (2 == chatType)
        {
            count = GroupMessageTable.updateIsHiddenByMsgId(contentResolver, msgId, isHidden);
        }
        return count > 0;
    }

    /**
     * true when the group message body changed.
     */
    public boolean saveMassBody(long msgId, String massBody)
    {
        int count =  GroupMessageTable.updateMassBody(contentResolver, msgId, massBody);
        return (count > 0);
    }

    /**
     * true when the thread's sc group id changed.
     */
    public boolean saveScGroupId(long threadId, long scGroupId)
    {
        int count = GroupChatTable.udpateScGroupId(contentResolver, threadId, scGroupId);
        return (count > 0);
    }

    /**
     * true when the thread's own display name changed.
     */
    public boolean udpateChatGroupMyDispName(long threadId, String myDispName)
    {
        int count = GroupChatTable.udpateChatGroupMyDispName(contentResolver, threadId, myDispName);
        logger.debug("udpateChatGroupMyDispName threadId = " + threadId + " MyDispName = " + myDispName);
        return (count > 0);
    }

    /**
     * true when the member's display name changed.
     */
    public boolean udpateChatMemberDisplayName(long recordId, String displayName)
    {
        int count = ChatMemberTable.udpateChatMemberDisplayName(contentResolver, recordId, displayName);
        logger.debug("udpateChatMemberDisplayName count = " + count + " displayname = " + displayName);
        return (count > 0);
    }

    /**
     * isSingleChat picks the extension table, otherwise the group table.
     */
    public boolean updateBackupId(long msgId, int uid, boolean isSingleChat)
    {
        int result = 0;
        if (isSingleChat)
        {
            result = SmsExtTable.updateBackupId(contentResolver, msgId, uid);
        }
        else
        {
            result = GroupMessageTable.updateBackupId(contentResolver, msgId, uid);
        }

        return result > 0;
    }

    /**
     * true when the thread's chairman changed.
     */
    public boolean updateChatGroupChairMan(long threadId, String chairman)
    {
        int count = GroupChatTable.udpateChatGroupChairMan(contentResolver, threadId, chairman);
        logger.debug("updateChatGroupChairMan chairMan = " + chairman + " threadId = " + threadId + " count = "
            + count);
        return (count > 0);
    }

    /**
     * true when the thread's display-in-list flag changed.
     */
    public boolean updateChatGroupIsDispInChatList(long threadId, int isDispInChatList)
    {
        int count =  GroupChatTable.udpateChatGroupIsDispInChatList(contentResolver, threadId, isDispInChatList);
        logger.debug("updateChatGroupIsDispInChatList threadId = " + threadId + " isDispInChatList = "
            + isDispInChatList);
        return (count > 0);
    }

    /**
     * Broadcasts the contact-changed event through Messaging only when a row changed.
     */
    public boolean updateChatGroupIsSavedToContact(long threadId, int isSavedToContact)
    {
        int count =  GroupChatTable.udpateChatGroupIsSavedToContact(contentResolver, threadId, isSavedToContact);
        logger.debug("updateChatGroupIsSavedToContact threadId = " + threadId + " isSavedToContact = "
            + isSavedToContact);

        if (count > 0)
        {
            Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
        }

        return (count > 0);
    }

    /**
     * Returns the raw row count instead of a flag.
     */
    public int updateChatGroupOwnerByChatUri(String chatUri, String owner)
    {
        int count = GroupChatTable.UpdateOwnerByChatUri(contentResolver, chatUri, owner);
        logger.debug("updateChatGroupOwnerByChatUri chatUri = " + chatUri + " Owner = " + owner);

        return count;
    }

    /**
     * true when the thread's status changed.
     */
    public boolean updateChatGroupStatus(long mapThreadId, int status)
    {
        int count = GroupChatTable.udpateChatGroupStatus(contentResolver, mapThreadId, status);
        logger.debug("updateChatGroupStatus status = " + status + " threadId = " + mapThreadId + " count = " + count);
        return (count > 0);
    }

    /**
     * true when the file row changed.
     */
    public boolean updateFileMsgIdAndFileContent(long mapMsgId, long mapFileId, String fileContent, int chatType)
    {
        int count = FileTransferTable.updateFileMsgIdAndFileContent(contentResolver, mapMsgId, mapFileId, fileContent,
            chatType);
        return (count > 0);
    }

    /**
     * true when the transfer's full file name changed.
     */
    public boolean updateFileTransferFullFileName(long transferId, String fullfilename)
    {
        int count = FileTransferTable.updateTransferFullFilename(contentResolver, transferId, fullfilename);
        return (count > 0);
    }

    /**
     * Any status other than 2 returns false without a write; updateFileTransferStatus covers
     * those.
     */
    public boolean updateFileTransferProgress(long fileId, int status, long progress, long size)
    {
        // progress is only stored while the transfer is running (status 2)
        if (2 == status)
        {
            int count = FileTransferTable.updateTransferStatusAndProgress(contentResolver, fileId, status, progress,
                size);
            return (count > 0);
        }
        return false;
    }

    /**
     * Passes 0 for progress and size along with the status.
     */
    public boolean updateFileTransferStatus(long fileId, int status)
    {
        int count = FileTransferTable.updateTransferStatusAndProgress(contentResolver, fileId, status, 0, 0);
        return (count > 0);
    }

    /**
     * Writes status, progress and size with no status check.
     */
    public boolean updateFileTransferStatus(long fileId, int status, long progress, long size)
    {
        int count = FileTransferTable.updateTransferStatusAndProgress(contentResolver, fileId, status, progress, size);
        return (count > 0);
    }

    /**
     * msgId is looked up as a global message id among chat type 1 file rows; when none matches, -1
     * is passed on as the record id.
     */
    public boolean updateFileTransferStatusBymsgId(String msgId, int status)
    {
       long fileId = queryFileRecordIdByGlobalMsgId(msgId, 1);
       int count = FileTransferTable.updateTransferStatusAndProgress(contentResolver, fileId, status, 0, 0);
       return (count > 0);
    }

    /**
     * true when the member's role changed.
     */
    public boolean updateGroupChatMemberRole(long recordId, int role)
    {
        int count = ChatMemberTable.udpateChatMemberRole(contentResolver, recordId, role);
        return (count > 0);
    }

    /**
     * true when the member's status changed.
     */
    public boolean updateGroupChatMemberStatus(long recordId, int status)
    {
        int count = ChatMemberTable.udpateChatMemberStatus(contentResolver, recordId, status);
        logger.debug("updateGroupChatMemberStatus count = " + count + " status = " + status);
        return (count > 0);
    }

    /**
     * Stores the body through saveMassBody.
     */
    public boolean updateGroupMessageBodyWithLocationInfo(long msgId, String body)
    {
        return saveMassBody(msgId, body);
    }

    /**
     * true when the thread's subject changed.
     */
    public boolean updateGroupSubject(long threadId, String subject)
    {
        int count = GroupChatTable.udpateChatGroupSubject(contentResolver, threadId, subject);
        logger.error("updateGroupSubject threadId = " + threadId + " subject = " + subject);
        return (count > 0);
    }

    /**
     * true when the thread's server subject changed.
     */
    public boolean updateServerGroupSubject(long threadId, String subject)
    {
        int count = GroupChatTable.udpateServerChatGroupSubject(contentResolver, threadId, subject);
        logger.error("updateServerGroupSubject threadId = " + threadId + " subject = " + subject);
        return (count > 0);
    }

    /**
     * true when the thread's conversation id changed.
     */
    public boolean updateSingleChatConversationId(long threadId, String conversationId)
    {
        int count = SingleChatTable.updateConversationId(contentResolver, threadId, conversationId);
        LogApi.d(TAG, "updateSingleChatConversationId threadId = " + threadId + " conversationId = " + conversationId);
        return (count > 0);
    }

    /**
     * true when any extension row of the thread changed.
     */
    public boolean updateSingleChatMsgContributionId(long threadId, String contributionId)
    {
        int count = SmsExtTable.updateContributionId(contentResolver, threadId, contributionId);
        return (count > 0);
    }

    /**
     * Renames one group member, keyed by value normalised with getOnlyUri. Returns null when the
     * member is absent or null, the new name is empty, or it equals the current display name;
     * otherwise it writes the new display name by record id and returns a one-element list with
     * PeerInfo(newValue, value). The member is removed from the hash getGroupMemberHashByThreadId
     * returned.
     */
    public List<PeerInfo> updateSingleGroupMemberNickName(long threadId, String value, String newValue) // NOPMD
    {
        HashMap<String, GroupMember> memberHash =
            MessageTable.getInstance().getGroupMemberHashByThreadId(threadId);
        List<PeerInfo> list = new ArrayList<>();
        String key = SysApi.PhoneUtils.getOnlyUri(value);
        if (!memberHash.containsKey(key))
        {
            logger.debug("updateSingleGroupMemberNickName memberHash is not contain key = " + key + ".");
            return null;
        }
        GroupMember member = memberHash.remove(key);
        if (null == member)
        {
            logger.debug("updateSingleGroupMemberNickName member is null with key = " + key + ".");
            return null;
        }
        if (TextUtils.isEmpty(newValue))
        {
            return null;
        }
        if (TextUtils.equals(newValue, member.getDisplayName()))
        {
            return null;
        }
        logger.debug("updateSingleGroupMemberNickName nickName = " + newValue + " oldDispName = "
            + member.getDisplayName() + " address = " + value);
        PeerInfo peer = new PeerInfo(newValue, value);
        list.add(peer);
        MessageTable.getInstance().udpateChatMemberDisplayName(member.getRecordId(), newValue);
        return list;
    }

    /**
     * Writes body by _id; when convertSmsBody yields converted text, that text becomes the body
     * and the original the subject. Returns the updated-row count.
     */
    protected int updateSmsBody(long recordId, String body) {
        String subject = convertSmsBody(body);
        String queryString = "_id='" + recordId + "'";
        ContentValues values = new ContentValues(1);
        if (subject == null)
          values.put("body", body);
        else { // the converted text becomes the body, the original text is kept as subject
        	values.put("body", subject);
        	values.put("subject", body);
        }
        int count = contentResolver.update(SmsTable.Sms.CONTENT_URI, values, queryString, null);
        logger.debug("updateSmsBody count = " + count);
        return count;
    }

    /**
     * Rewrites the date of one Sms row and returns the updated-row count.
     */
    protected int updateSmsDate(long recordId, long newTime) {
        Uri updateUri = Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI, String.valueOf(recordId));
        ContentValues values = new ContentValues(1);
        values.put("date", newTime);
        int count = contentResolver.update(updateUri, values, null, null);
        logger.debug("updateSmsDate count = " + count);
        return count;
    }

    /**
     * Returns the raw count of file rows whose compressed file name changed.
     */
    public int updateTransferCompressedFilename(long transferId, String filename)
    {
        int count = FileTransferTable.updateTransferCompressedFilename(contentResolver, transferId, filename);
        logger.debug("updateTransferCompressedFilename() recordId:" + transferId + ",fileName:" + filename + " count = " + count);
        return count;
    }
}

