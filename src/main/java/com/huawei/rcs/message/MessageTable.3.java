package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.imb.ImbChatMemberTable;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciLog;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Static helpers that read and write messages, groups, favorites and file transfers through the
 * content resolver. The static methods use the static context and resolver fields.
 */
public class MessageTable {
    static Context context = null;
    static ContentResolver contentResolver = null;
    private static final String TAG = "IM_" + MessageTable.class.getSimpleName();
    private static String cachedValue = null;
    private static Logger logger = Logger.getLogger(MessageTable.TAG);
    private static MessageTable instance = null;
    static boolean initialized = false;

    private static List getMessagesByAddress(Context context, String address, int i, int num) {
        Cursor query = null;
        List listAllMessages = new ArrayList();
        String service = mapMessageTypeToService(i);
        String selection = "thread_id='" + getConversationIdByAddress(address) + "' and service_center='" + service + "'";
        // With num below 1 every matching row comes back oldest first. Otherwise only the newest
        // num rows come back, newest first, and are reversed below. Example: dates 1 to 10 with
        // num 3 fetch 10, 9, 8, and the list holds 8, 9, 10.
        String sortOrder = "date" + (num < 1 ? " ASC" : " DESC LIMIT " + num);
        try {
            query = context.getContentResolver().query(SmsTable.Sms.CONTENT_URI, new String[]{"*"}, selection, null, sortOrder);
            // A missing cursor gives null, but an exception gives the rows collected so far, which
            // may be an empty list. Callers have to handle both.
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

    private static void deleteFileTransferByMsgId(long messageID, int chatType) {
        int effect = FileTransferTable.deleteFileByMsgId(contentResolver, messageID, chatType);
        logger.debug("Delete file transfer entry: message Id = " + messageID + ", number of rows = " + effect);
    }

    /**
     * Loads body and date for nativeID from the outbox when isSend, else from the inbox, reading
     * only the first row. A null msg still runs the query but changes nothing. On an exception msg
     * is left as it was.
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
                        // The message time and the local time both take the same provider date.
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

    private static String getOrderByWithDateTime(long dateTime, int num, boolean ascdesc) {
        StringBuilder order = new StringBuilder(40);
        // _id follows date so rows that share a timestamp keep a fixed order across pages. LIMIT
        // travels inside the sort string because the query call takes no separate limit. Example:
        // num 20 and ascdesc false give "date DESC, _id DESC LIMIT 20".
        order.append("date").append(ascdesc ? " ASC" : " DESC").append(", ").append("_id").append(ascdesc ? " ASC" : " DESC");
        if (num > 0) {
            order.append(" LIMIT ").append(num);
        }
        String orderby = order.toString();
        LogApi.i(TAG, "getOrderByWithDateTime : " + orderby);
        return orderby;
    }

    /**
     * A negative idCursor adds no bound. The caller's builder is changed in place, and only the
     * order string is returned.
     */
    private static String appendIdCursorAndOrderBy(StringBuilder selectionStringBuilder, long idCursor, int num, boolean ascdesc) {
        if (idCursor >= 0) {
            // With num of 0 or less the bound is always >= idCursor, whatever ascdesc says. With a
            // limit, ascending keeps ids from idCursor up and descending keeps ids strictly below
            // it. Example: idCursor 100, num 20 and ascdesc false add " AND _id < 100" and return
            // "date DESC, _id DESC LIMIT 20".
            selectionStringBuilder.append(" AND ").append("_id").append((num > 0 ? ascdesc : true) ? " >= " : " < ").append(idCursor);
        }
        StringBuilder orderBuilder = new StringBuilder(20);
        orderBuilder.append("date").append(ascdesc ? " ASC" : " DESC").append(", ").append("_id").append(ascdesc ? " ASC" : " DESC");
        if (num > 0) {
            orderBuilder.append(" LIMIT ").append(num);
        }
        return orderBuilder.toString();
    }

    public static boolean chatMemberIsExistInTmpTable(long threadID) {
        Cursor cursor = null;
        try {
            cursor = ImbChatMemberTable.queryByThreadId(contentResolver, threadID);
            if (cursor == null) {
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
     * This is synchronized so racing first calls build a single instance. The context of the first
     * call is kept and later calls change nothing.
     */
    public static synchronized void createInstance(Context context) {
        if (instance == null) {
            instance = new MessageTable(context);
        }
    }

    /**
     * Picks the Message subclass from msgType. Unlisted values fall back to a plain Message and
     * are logged. Types 5 to 8 do not get msgType in their constructor. Every result gets threadID
     * as its conversation id.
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

    private static String getWhereWithDateTime(long dateTime, int num, boolean ascdesc) {
        StringBuilder append = new StringBuilder().append("type").append("!='").append(3).append("'");
        // Without a limit the window always runs forward from dateTime. The forward bound includes
        // dateTime and the backward one excludes it, so a row dated exactly dateTime shows up only
        // going forward. Rows with type 3 are always left out. Example: dateTime 5000, num 10 and
        // ascdesc false give "type!='3' AND date < 5000".
        boolean isForward = num <= 0 ? true : ascdesc;
        String where = append.append(" AND ").append("date").append(isForward ? " >= " : " < ").append(dateTime).toString();
        LogApi.i(TAG, "getWhereWithDateTime : " + where);
        return where;
    }

    public static boolean delDraftByAddressById(long msgID) {
        boolean result = false;
        // True only when at least one draft row was deleted.
        if (SmsTable.Sms.Draft.deleteMessageById(contentResolver, msgID) > 0) {
            result = true;
        }
        return result;
    }

    public static int deleteFavoriteMessage(long favoriteID) {
        ContentResolver resolver = contentResolver;
        int result = 0;
        // Ids of zero or below return 0 without a delete.
        if (favoriteID > 0) {
            result = FavoriteMessageTable.deleteById(resolver, favoriteID);
        }
        return result;
    }

    public static int deleteMessage(long messageID, int chatType) {
        // The result stays -1 when chatType is not 1, 2 or 3, or when the single-chat delete
        // throws.
        int effect = -1;
        // Ids of zero or below return 0 without touching any table.
        if (messageID <= 0) {
            return 0;
        }
        FileTransferEntry fileEntry = FileTransferTable.getFileTransferInfoByAttachedMessageId(context, messageID, chatType);
        // An attached transfer with status 2 has its session cancelled before any rows are
        // deleted. Any other status, or no entry, skips this.
        if (!(fileEntry == null || fileEntry.getStatus() != 2)) {
            Messaging.getInstance(context).cancelFileTransferSession(messageID, chatType);
        }
        ContentResolver resolver = contentResolver;
        if (1 == chatType) {
            try {
                effect = resolver.delete(Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI, "" + messageID), null, null);
            } catch (Exception e) {
                LogApi.e(TAG, "deleteMessage error" + e.getMessage());
            }
            // The extension row is deleted even if the provider delete above threw.
            deleteMessageExtension(messageID);
        } else if (2 == chatType || 3 == chatType) {
            effect = GroupMessageTable.deleteByMsgId(resolver, messageID);
        }
        logger.debug("deleteMessage() msgId:" + messageID + ",chatType:" + chatType + ",kkkk_rows:" + effect);
        // These are final copies for the anonymous Runnable. File-transfer rows are removed on a
        // separate thread, so they may still exist when this returns, and the result counts only
        // message rows.
        final long j = messageID;
        final int i = chatType;
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                deleteFileTransferByMsgId(j, i);
            }
        });
        return effect;
    }

    protected static int deleteMessageForResume(long recordId, long msgId, int chatType) {
        int effect = 0;
        ContentResolver resolver = contentResolver;
        if (msgId > 0) {
            // Only chat types 1 and 2 remove a message row here.
            if (1 == chatType) {
                try {
                    effect = resolver.delete(Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI, "" + msgId), null, null);
                } catch (Exception e) {
                    LogApi.d(TAG, "deleteMessageForResume delete sms exception messageId = " + msgId);
                }
                deleteMessageExtension(msgId);
            } else if (2 == chatType) {
                effect = GroupMessageTable.deleteByMsgId(resolver, msgId);
            }
            LogApi.d(TAG, "deleteMessageForResume() delete message, msgId:" + msgId + ", chatType:" + chatType + ", count:" + effect);
        }
        if (recordId > 0) {
            // A positive recordId replaces the message count with the file-row count, so the
            // result reflects the file table whenever recordId is given. Both ids at 0 or below
            // return 0.
            effect = FileTransferTable.deleteFileByRecordId(contentResolver, recordId);
            LogApi.d(TAG, "deleteMessageForResume() delete file info, recordId:" + recordId + ", chatType:" + chatType + ", count:" + effect);
        }
        return effect;
    }

    public static ChatGroupEntry fillChatGroupEntry(String owner, long threadID, long scGroupID, String groupId, String groupUri, long date, String alisa, String subject, int groupRole, int status, int isSavedToContact, int isDispInChatList, String conversationId, String contributionId, String replyToContributionId) {
        ChatGroupEntry entry = new ChatGroupEntry();
        // The owner goes through adjustNumber before it is stored. subject fills both the subject
        // and the server subject.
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
     * Arguments land by the setters below, not by their names. id is the file name, path the
     * compress path, option1 the peer name and callId the global date. option2 and option3 are the
     * global message and transfer ids, isAutoAccepted the display flag, and callerId the file id.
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

    public static GroupMessageEntry fillGroupMessageEntry(int chatType, long threadID, int msgType, String address, long timestamp, boolean isRead, int msgStatus, String body, String id, int state, String option1, String option2, int isFileMsg, String option3, String option4, String option5, String option6, int lang) {
        GroupMessageEntry entry = new GroupMessageEntry(null);
        entry.setAddress(address);
        entry.setChatType(chatType);
        entry.setThreadId(threadID);
        entry.setType(msgType);
        entry.setDate(timestamp);
        entry.setIsRead(isRead);
        entry.setStatus(msgStatus);
        // A nonzero isFileMsg stores the body with a "[File] file:/" prefix, so "a/b.jpg" becomes
        // "[File] file:/a/b.jpg". option2 is kept as the global date.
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

    protected static void fillGroupMessageList(List messageList, Cursor cursor) {
        // Defaults to walking backwards from the last row.
        fillGroupMessageList(messageList, cursor, false);
    }

    /**
     * Refills messageList from the cursor. The list is always cleared first, so an empty cursor
     * leaves it empty. forwards walks from first to last; otherwise the list comes out in reverse
     * cursor order.
     */
    protected static void fillGroupMessageList(List messageList, Cursor cursor, boolean forwards) {
        if (messageList != null && cursor != null) {
            if (!messageList.isEmpty()) {
                messageList.clear();
            }
            if (forwards ? cursor.moveToFirst() : cursor.moveToLast()) {
                // Column indexes are looked up once before the loop since they are the same for
                // every row.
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
                    int[] temp = mapGroupMsgTypeToMessageType(type);
                    boolean isSend = temp[1] == 1;
                    int msgType = temp[0];
                    // Rows that map to type 27 are skipped and never added.
                    if (27 == msgType) {
                        LogApi.i(TAG, "fillGroupMessageList msgType is MESSAGE_TYPE_RECV_GROUP_INVITE_IN_MULTI_DEV");
                    } else {
                        boolean isNeedHidden;
                        int uid;
                        // One extra lookup per row. Without extension info the message is not
                        // hidden and its uid is -1.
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
                        // The global id goes into the body slot here. setBody below replaces it
                        // with the stored body, so that call has to stay after construction.
                        Message message = createMessage(chatType, id, isSend, peer, msgType, tid, currentConversationId);
                        if (message != null) {
                            message.setDateTime(dateTime);
                            message.setLocalDateTime(dateTime);
                            String mTimeIRegistered = cursor.getString(columnIndex_GlobalDate);
                            // A null or empty global_date falls back to the local date.
                            if (TextUtils.isEmpty(mTimeIRegistered)) {
                                message.setGlobalMsgTime(dateTime);
                            } else {
                                message.setGlobalMsgTime(mTimeIRegistered);
                            }
                            message.setIsNeedHidden(isNeedHidden);
                            message.setBody(body);
                            // The status mapping needs the raw group type as well as the
                            // direction.
                            message.setStatus(mapMsgEntryStatusToMsgStatus(status, isSend, type));
                            // A message counts as read only when operate_code is exactly 1.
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
     * Same walk and clearing as fillGroupMessageList, but type 27 rows are kept, no uid is set,
     * and the contribution, reply and referred fields are not read.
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
        // Only whether option2 is empty matters here. Empty marks an IM with content "rcs.im";
        // anything else marks a file, with the body prefixed and content "rcs.file". The text of
        // option2 is not stored. option1 becomes the reply-to contribution id.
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
}
