package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciIm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static helpers that build conversation lists and summaries from the sms, group message, chat
 * member and custom entry tables through MessageTable.contentResolver.
 */
public class ConversationTable {
    static Logger logger;

    static {
        logger = Logger.getLogger("IM_ConversationTable");
    }

    /**
     * Counts unread rows across the whole sms table. It returns 0 when the query fails, throws or
     * yields no row. For example, rows with read values 0, 1 and 0 give 2.
     */
    protected static int getTotalUnreadMessageCount() {
        int totalUnreadMsgCount = 0;
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder(200);
            sb.append("select ");
            sb.append("_id").append(',');
            sb.append("read").append(',');
            sb.append("sum(read = 0) as unreadSize");
            sb.append(" from sms");
            String where = sb.toString();
            LogApi.i("IM_ConversationTable", "getTotalUnreadMessageCount selection : " + where);
            // The complete SQL statement goes in as the selection of RAW_QUERY_URI, with no
            // projection, selection arguments or sort order.
            cursor = MessageTable.contentResolver.query(SmsTable.Sms.RAW_QUERY_URI, null, where, null, null);
            if (cursor == null) {
                LogApi.e("IM_ConversationTable", "getTotalUnreadMessageCount query failed!");
                return 0;
            } else {
                if (cursor.moveToFirst()) {
                    totalUnreadMsgCount = cursor.getInt(cursor.getColumnIndex("unreadSize"));
                }
                return totalUnreadMsgCount;
            }
        } catch (Exception ex) {
            LogApi.e("IM_ConversationTable", "getTotalUnreadMessageCount caught exception = " + ex);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes a thread's sms rows and returns how many were removed, or 0 if the delete throws.
     * Extension and file transfer rows are deleted after this returns, so they are not in the
     * count.
     */
    public static int deleteConversation(Context context, long threadId) {
        String addressByConversationId = null;
        ContentResolver cr = MessageTable.contentResolver;
        String where = "thread_id='" + threadId + "'";
        Cursor cursor = null;
        try {
            cursor = cr.query(SmsTable.Sms.CONTENT_URI, null, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                addressByConversationId = cursor.getString(cursor.getColumnIndex("address"));
            }
        } catch (Exception ex) {
            logger.error("getAddressByConversationId exception.");
            addressByConversationId = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // This runs before the empty check, so the record clear also happens with a null address
        // when no row was found or the lookup failed.
        SciIm.imClearRecord(addressByConversationId);
        int numRowsDeleted = 0;
        // The folder is keyed by the only-URI form of the address, so it is removed only when an
        // address was found.
        if (!TextUtils.isEmpty(addressByConversationId)) {
            String number = SysApi.PhoneUtils.getOnlyUri(addressByConversationId);
            ChatManager.romoveFolder(number);
            LogApi.i("IM_ConversationTable", "deleteConversation romoveFolder address : " + addressByConversationId + " onlyUri : " + number);
        }
        try {
            numRowsDeleted = cr.delete(SmsTable.Sms.CONTENT_URI, " thread_id = " + threadId, null);
            // Extension and file transfer rows are removed in the background
            ConversationDeleteTask task = new ConversationDeleteTask(threadId, context);
            // Each call creates its own single-thread executor, so background deletes from two
            // calls are not ordered relative to each other.
            ExecutorService deleteExecutor = Executors.newSingleThreadExecutor();
            deleteExecutor.submit(task);
            deleteExecutor.shutdown();
        } catch (Exception ex2) {
            logger.error("deleteConversation exception = " + ex2);
        }
        logger.debug("Delete conversation, ID = " + threadId + " (" + numRowsDeleted + " rows)");
        return numRowsDeleted;
    }

    /**
     * Builds a group conversation summary for a thread. It returns null when no group entry
     * exists. If an exception occurs after construction, the partly filled conversation is
     * returned rather than null.
     */
    protected static GroupConversation getGroupConversation(long threadId, Message message) {
        Cursor cursorCount = null;
        Cursor cursor = null;
        GroupConversation conversation = null;
        try {
            ChatGroupEntry chatGroupEntry = GroupChatTable.getGroupChatEntryByThreadId(null, threadId);
            if (chatGroupEntry == null) {
                logger.error("getGroupConversation chatGroupEntry is null");
                return null;
            }
            // count(*) and sum(read=0) return one row per query, with the counts taken over the
            // thread's group messages.
            cursorCount = MessageTable.contentResolver.query(GroupMessageTable.CONTENT_URI, new String[]{"count(*) as RowCount", "sum(read=0) as unreadSize"}, "thread_id=" + threadId, null, null);
            int messageCount = 0;
            int unreadCount = 0;
            if (cursorCount.moveToFirst()) {
                messageCount = cursorCount.getInt(cursorCount.getColumnIndex("RowCount"));
                unreadCount = cursorCount.getInt(cursorCount.getColumnIndex("unreadSize"));
            }
            cursor = MessageTable.contentResolver.query(ChatMemberTable.CONTENT_URI, new String[]{"count(*) as RowCount"}, "thread_id=" + threadId, null, null);
            int memberCount = 0;
            if (cursor.moveToFirst()) {
                // One is added to the counted member rows. For example, 4 rows give a member count
                // of 5.
                memberCount = cursor.getInt(cursorCount.getColumnIndex("RowCount")) + 1;
            }
            conversation = new GroupConversation(chatGroupEntry.getName(), chatGroupEntry.getSubject(), chatGroupEntry.getGlobalGroupId(), chatGroupEntry.getChatUri(), message, messageCount, unreadCount, threadId, chatGroupEntry.getStatus(), chatGroupEntry.getIsSavedToContact(), chatGroupEntry.getIsDispInChatList(), chatGroupEntry.getGroupType());
            conversation.setMemberCount(memberCount);
            conversation.setServerSubject(chatGroupEntry.getServerSubject());
            // A null message is allowed. Numbers and time are then left unset.
            if (message != null) {
                conversation.setNumbers(message.getPeer().getNumber());
                conversation.setTime(message.getDateTime());
            }
            conversation.setOwnerAddr(chatGroupEntry.getOwnerAddr());
            conversation.setChairMan(chatGroupEntry.getChairMan());
            return conversation;
        } catch (Exception ex) {
            logger.error("getGroupConversation", ex);
            return conversation;
        } finally {
            if (cursorCount != null) {
                cursorCount.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns null for a thread id of 0 or less, for a thread with no member rows, and on error.
     * Otherwise the member rcs_id values are listed in cursor order.
     */
    protected static MassConversation getMassConversation(long threadId, Message message, String type) {
        if (threadId <= 0) {
            logger.debug("getMassConversation() threadId is invalid!");
            return null;
        }
        Cursor cursor = null;
        try {
            List<String> numberlist = new ArrayList();
            cursor = ChatMemberTable.queryByThreadId(MessageTable.contentResolver, threadId);
            MassConversation massConversation = null;
            if (cursor != null && cursor.moveToFirst()) {
                int rcsIdcolumnIndex = cursor.getColumnIndex("rcs_id");
                do {
                    numberlist.add(cursor.getString(rcsIdcolumnIndex));
                } while (cursor.moveToNext());
                massConversation = new MassConversation(numberlist, message, threadId, type);
            }
            return massConversation;
        } catch (Exception ex) {
            logger.error("getMassConversation", ex);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Never returns null. When no matching sms row exists, it returns an empty conversation that
     * carries the looked-up thread id.
     */
    protected static MessageConversation getConversation(Context context, String address) {
        String number = MessageUtil.getUriUserPart(MessageTable.adjustNumber(address));
        List<MessageConversation> conversations = new ArrayList(1);
        long threadId = MessageTable.getConversationIdByAddress(number);
        // Threads of type 1 are excluded, so a type-1 thread id yields the empty conversation
        // below.
        appendMessageConversations(conversations, "address is not null and thread_id = " + threadId + " and thread_id not in (select _id from threads where type = 1) ", 1);
        LogApi.d("IM_ConversationTable", "getConversation() number :" + number + ", address : " + address + ", threadId:" + threadId + ", isEmpty:" + conversations.isEmpty());
        MessageConversation conversation;
        if (conversations.isEmpty()) {
            conversation = new MessageConversation();
            // With private IM extension support the raw address is kept; otherwise the normalized
            // user part is used.
            if (Messaging.getInstance().getIsSuptPrvImExt()) {
                conversation.setNumbers(address);
            } else {
                conversation.setNumbers(number);
            }
            conversation.setThreadId(threadId);
            return conversation;
        }
        conversation = (MessageConversation) conversations.get(0);
        return conversation;
    }

    /**
     * Lists group conversations saved to contacts, sorted by ConversationComparator and cut to
     * limit. A limit of 0 means no cut. A negative limit makes the ArrayList constructor throw.
     */
    protected static List getSavedGroupConversationList(int limit) {
        String topIds = null;
        List<Conversation> conversationList = new ArrayList(limit);
        Set<String> topConversationIds = ConversationWeights.getConversationIds(1);
        if (!topConversationIds.isEmpty()) {
            topIds = TextUtils.join(",", topConversationIds);
        }
        HashMap<Long, ChatGroupEntry> groupInfos = GroupChatTable.getAllGroupInfoSaveInContact();
        if (groupInfos != null) {
            if (!TextUtils.isEmpty(topIds)) {
                // Each pass is capped at limit separately, so up to twice the limit can be
                // collected before trimming. For example, limit 20 can collect 40 and then return
                // the first 20.
                appendGroupConversations(conversationList, topIds, true, limit, groupInfos);
                appendGroupConversations(conversationList, topIds, false, limit, groupInfos);
            } else {
                appendGroupConversations(conversationList, topIds, false, limit, groupInfos);
            }
        }
        if (!conversationList.isEmpty()) {
            // The sort runs across both passes, so pinned groups are not kept ahead of the others
            // here.
            sortConversations(conversationList);
        }
        if (limit <= 0 || conversationList.size() <= limit) {
            return conversationList;
        }
        // subList returns a view backed by conversationList, not a copy.
        return conversationList.subList(0, limit);
    }

    /**
     * Returns one conversation per sms thread, newest first. A null cursor returns null. An
     * exception or an empty cursor returns an empty list.
     */
    protected static List getMessageConversationList(Context context, int limit) {
        Cursor cursor = null;
        logger.debug("getMessageConversationList Build.MODEL: " + Build.MODEL);
        String limitClause = "";
        if (limit >= 1) {
            // The limit rides on the sort order, for example "date DESC  LIMIT 20". A limit below
            // 1 adds nothing.
            limitClause = " LIMIT " + limit;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("date DESC ").append(limitClause);
        String selection = sb.toString();
        List<Conversation> conversations = null;
        try {
            // With max(date), SQLite takes bare columns such as _id and body from the row that
            // holds the maximum, so each row shows the thread's latest message.
            String[] projection = new String[]{"_id", "address", "thread_id", "service_center", "max(date) as date", "count(1) as count", "body", "type", "status"};
            // The selection closes the provider's WHERE clause early to append a GROUP BY
            cursor = context.getContentResolver().query(SmsTable.Sms.CONTENT_URI, projection, "address is not null and address != '' and thread_id not in (select _id from threads where type = 1)) group by (thread_id ", null, selection);
            if (cursor == null) {
                LogApi.e("IM_ConversationTable", "SmsTable.Sms.CONTENT_URI query failed!");
                // This return skips the empty-list substitution below, so callers can still get
                // null.
                return null;
            }
            conversations = buildMessageConversations(context, cursor);
        } catch (Exception ex) {
            logger.error("getMessageConversationList caught exception = " + ex);
            conversations = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (conversations == null) {
            conversations = new ArrayList();
        }
        return conversations;
    }

    /**
     * Returns null for a null or empty cursor. Each row costs two extra lookups, for the global id
     * and the unread count, plus a body re-read on some models.
     */
    private static List buildMessageConversations(Context context, Cursor cursor) {
        String body;
        Message message;
        List<Conversation> conversations = null;
        if (cursor != null && cursor.moveToFirst()) {
            conversations = new ArrayList(cursor.getCount());
            do {
                long messageId = cursor.getLong(cursor.getColumnIndex("_id"));
                long conversationId = cursor.getLong(cursor.getColumnIndex("thread_id"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String serviceCenter = cursor.getString(cursor.getColumnIndex("service_center"));
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                body = cursor.getString(cursor.getColumnIndex("body"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                String globalMessageId = MessageTable.getInstance().queryGlobalMsgId(messageId);
                int unreadCount = MessageTable.getUnreadMessagesCount(conversationId);
                // On these models the grouped body is replaced by the newest body read through the
                // conversation URI. The replacement is null if that read fails or finds no row.
                if (needsLatestBodyFallback() || ("HTC Desire".equals(Build.MODEL) && !isRcsServiceCenter(serviceCenter)) || "HTC S510b".equals(Build.MODEL)) {
                    body = getLatestBodyByConversationId(context, conversationId);
                }
                // The null service center is tested first, so the equals calls below never see
                // null.
                if (serviceCenter == null || serviceCenter.equals("rcs.im")) {
                    int peerType;
                    if (serviceCenter == null) {
                        peerType = 0;
                    } else {
                        peerType = 1;
                    }
                    // A sent flag is set for every type other than 1. A null service center gives
                    // peer type 0 and "rcs.im" gives 1.
                    message = new TextMessage(messageId, type != 1, new PeerInfo(address), globalMessageId, "", peerType, 1);
                    ((TextMessage) message).setContent(body);
                } else if (serviceCenter.equals("rcs.file")) {
                    message = new FileMessage(messageId, type != 1, new PeerInfo(address), globalMessageId, "", 4, 1);
                    ((FileMessage) message).setFileName(body);
                } else if (serviceCenter.equals("rcs.image")) {
                    message = new ImageMessage(messageId, type != 1, new PeerInfo(address), globalMessageId, "", body, 1);
                } else if (serviceCenter.equals("rcs.location")) {
                    message = new LocationMessage(messageId, type != 1, new PeerInfo(address), globalMessageId, "", 3, 1);
                    ((LocationMessage) message).setBody(body);
                } else if (serviceCenter.equals("rcs.enterprise_bulletin")) {
                    message = new TextMessage(messageId, type != 1, new PeerInfo(address), globalMessageId, "", 26, 1);
                    ((TextMessage) message).setContent(body);
                } else {
                    message = new TextMessage(messageId, type != 1, new PeerInfo(address), globalMessageId, "", 1, 1);
                    ((TextMessage) message).setContent(body);
                }
                // Type 3 always reports status 2, whatever the stored status is.
                if (type == 3) {
                    status = 2;
                }
                message.setStatus(status);
                // This receives the cursor itself, so it must run before moveToNext while the row
                // is current.
                message.setGlobalMsgTime(cursor);
                conversations.add(new MessageConversation(address, message, count, unreadCount, conversationId));
            } while (cursor.moveToNext());
        }
        return conversations;
    }

    /**
     * Builds pinned conversations, groups first if any, then single threads, and orders them all
     * by weight with the highest first. Pinned group ids are skipped when groupInfos is null.
     */
    private static List getTopConversationList(String singleIds, String groupIds, HashMap groupInfos) {
        logger.debug("getTopConversationList() topIds_single:" + singleIds + ",topIds_group:" + groupIds);
        List<Conversation> conversations = new ArrayList();
        if (!(TextUtils.isEmpty(groupIds) || groupInfos == null)) {
            appendGroupConversations(conversations, groupIds, true, 0, groupInfos);
        }
        if (!TextUtils.isEmpty(singleIds)) {
            // The ids are spliced into IN (...) verbatim, so they must be a comma-separated list
            // of numeric thread ids, as TextUtils.join produces.
            appendMessageConversations(conversations, "address is not null and address != '' and thread_id in (" + singleIds + ")", 0);
        }
        if (!conversations.isEmpty()) {
            Collections.sort(conversations, new TopConversationComparator());
        }
        return conversations;
    }

    /**
     * Reads the rows produced by appendMessageConversations, which must supply RowCount and
     * unreadSize, and appends one MessageConversation per thread to msgList.
     */
    private static void fillMessageConversation(Cursor cursor, List msgList) {
        if (cursor != null && cursor.moveToFirst()) {
            LogApi.d("IM_ConversationTable", "fillMessageConversation size:" + cursor.getCount() + ",msgList:" + msgList.size());
            int idColumnIndex = cursor.getColumnIndex("_id");
            int threadIdColumnIndex = cursor.getColumnIndex("thread_id");
            int addressColumnIndex = cursor.getColumnIndex("address");
            int bodyColumnIndex = cursor.getColumnIndex("body");
            int typeColumnIndex = cursor.getColumnIndex("type");
            int dateColumnIndex = cursor.getColumnIndex("date");
            int serviceCenterColumnIndex = cursor.getColumnIndex("service_center");
            int statusColumnIndex = cursor.getColumnIndex("status");
            int countColumnIndex = cursor.getColumnIndex("RowCount");
            int unreadCountColumnIndex = cursor.getColumnIndex("unreadSize");
            do {
                MessageConversation conversation;
                long messageId = cursor.getLong(idColumnIndex);
                long threadId = cursor.getLong(threadIdColumnIndex);
                String address = cursor.getString(addressColumnIndex);
                String serviceCenter = cursor.getString(serviceCenterColumnIndex);
                int messageCount = cursor.getInt(countColumnIndex);
                int unreadCount = cursor.getInt(unreadCountColumnIndex);
                String body = cursor.getString(bodyColumnIndex);
                int dbType = cursor.getInt(typeColumnIndex);
                long dateTime = cursor.getLong(dateColumnIndex);
                boolean isSend = dbType != 1;
                PeerInfo peerInfo = new PeerInfo(address);
                String eab_uri = ChatManager.getContactUri(address);
                // The contact URI is preferred; otherwise the URI is derived from the raw number.
                if (eab_uri == null) {
                    peerInfo.setUri(SysApi.PhoneUtils.adjustNumberToUri(address));
                } else {
                    peerInfo.setUri(eab_uri);
                }
                LogApi.i("IM_ConversationTable", "fillMessageConversation eab_uri : " + eab_uri + " address : " + address);
                // The swap happens after PeerInfo is built, so the peer keeps the raw address
                // while the conversation uses the contact URI.
                if (Messaging.getInstance().getIsSuptPrvImExt() && eab_uri != null) {
                    address = eab_uri;
                }
                ConversationSummary conversationSummary = MessageTable.getInstance().queryExtInfo(messageId);
                // A missing extension summary means the message is not hidden.
                boolean isNeedHidden = conversationSummary != null ? conversationSummary.unread : false;
                int msgType = MessageTable.mapServiceToMessageType(serviceCenter);
                int status = MessageTable.mapMsgStatusBySmsType(dbType, cursor.getInt(statusColumnIndex));
                Message message = MessageTable.createMessage(1, messageId, isSend, peerInfo, msgType, null, threadId);
                message.setDateTime(dateTime);
                message.setGlobalMsgTime(cursor);
                message.setLocalDateTime(dateTime);
                message.setBody(body);
                message.setStatus(status);
                message.setIsNeedHidden(isNeedHidden);
                message.setCustomType(serviceCenter);
                conversation = new MessageConversation(address, message, messageCount, unreadCount, threadId);
                conversation.setTime(dateTime);
                msgList.add(conversation);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Appends group conversations for rows whose thread is in groupInfos and whose chat_type is 2.
     * All other rows are skipped.
     */
    private static void fillGroupConversation(Cursor cursor, List msgList, HashMap groupInfos) {
        if (cursor != null && cursor.moveToFirst()) {
            int idColumnIndex = cursor.getColumnIndex("_id");
            int threadIdColumnIndex = cursor.getColumnIndex("thread_id");
            int addressColumnIndex = cursor.getColumnIndex("address");
            int bodyColumnIndex = cursor.getColumnIndex("body");
            int typeColumnIndex = cursor.getColumnIndex("type");
            int dateColumnIndex = cursor.getColumnIndex("date");
            int statusColumnIndex = cursor.getColumnIndex("status");
            int countColumnIndex = cursor.getColumnIndex("RowCount");
            int unreadCountColumnIndex = cursor.getColumnIndex("unreadSize");
            int gIdColumnIndex = cursor.getColumnIndex("global_id");
            int chatGlobalDateTime = cursor.getColumnIndex("global_date");
            int readStatusColumnIndex = cursor.getColumnIndex("operate_code");
            int chatTypeColumnIndex = cursor.getColumnIndex("chat_type");
            do {
                long threadId = cursor.getLong(threadIdColumnIndex);
                if (groupInfos.containsKey(Long.valueOf(threadId))) {
                    ChatGroupEntry chatGroupEntry = (ChatGroupEntry) groupInfos.get(Long.valueOf(threadId));
                    long messageId = cursor.getLong(idColumnIndex);
                    String address = cursor.getString(addressColumnIndex);
                    int messageCount = cursor.getInt(countColumnIndex);
                    int unreadCount = cursor.getInt(unreadCountColumnIndex);
                    String gId = cursor.getString(gIdColumnIndex);
                    String globalGroupTime = cursor.getString(chatGlobalDateTime);
                    String body = cursor.getString(bodyColumnIndex);
                    int dbType = cursor.getInt(typeColumnIndex);
                    long dateTime = cursor.getLong(dateColumnIndex);
                    int chatType = cursor.getInt(chatTypeColumnIndex);
                    int[] msgTypes = MessageTable.mapGroupMsgTypeToMessageType(dbType);
                    // The mapped pair holds the message type at index 0 and a sent flag at index
                    // 1, where 1 means sent.
                    boolean isSend = msgTypes[1] == 1;
                    int msgType = msgTypes[0];
                    PeerInfo peerInfo = new PeerInfo(address);
                    Message message = null;
                    int status = MessageTable.mapMsgEntryStatusToMsgStatus(cursor.getInt(statusColumnIndex), isSend, dbType);
                    if (2 != chatType) {
                        LogApi.i("IM_ConversationTable", "fillGroupConversation is not group");
                    } else {
                        boolean isNeedHidden;
                        // Message type 27 is not counted and gets no preview message
                        if (27 == msgType && messageCount > 0) {
                            // For example, a count of 5 becomes 4. The guard keeps the count from
                            // going below zero.
                            messageCount--;
                        }
                        ConversationSummary conversationSummary = MessageTable.getInstance().queryGroupExtInfo(messageId);
                        if (conversationSummary != null) {
                            isNeedHidden = conversationSummary.unread;
                        } else {
                            isNeedHidden = false;
                        }
                        // For type 27 the message stays null, and the conversation below is built
                        // without a preview.
                        if (27 != msgType) {
                            message = MessageTable.createMessage(chatType, messageId, isSend, peerInfo, msgType, gId, threadId);
                            message.setLocalDateTime(dateTime);
                            message.setDateTime(dateTime);
                            message.setGlobalMsgTime(globalGroupTime);
                            message.setBody(body);
                            message.setStatus(status);
                            message.setIsNeedHidden(isNeedHidden);
                            boolean isRead = cursor.getInt(readStatusColumnIndex) == 1;
                            MessageTable.setMessageRead(message, isRead);
                        }
                        GroupConversation conversation = new GroupConversation(chatGroupEntry.getName(), chatGroupEntry.getSubject(), chatGroupEntry.getGlobalGroupId(), chatGroupEntry.getChatUri(), message, messageCount, unreadCount, threadId, chatGroupEntry.getStatus(), chatGroupEntry.getIsSavedToContact(), chatGroupEntry.getIsDispInChatList(), chatGroupEntry.getGroupType());
                        conversation.setServerSubject(chatGroupEntry.getServerSubject());
                        // The member count comes from the group entry here, not from counting chat
                        // member rows as getGroupConversation does.
                        conversation.setMemberCount(chatGroupEntry.getMemberCount());
                        conversation.setTime(dateTime);
                        conversation.setOwnerAddr(chatGroupEntry.getOwnerAddr());
                        conversation.setChairMan(chatGroupEntry.getChairMan());
                        conversation.setNumbers(address);
                        msgList.add(conversation);
                    }
                } else {
                    LogApi.d("IM_ConversationTable", "fillGroupConversation() no groupInfo thread:" + threadId);
                }
            } while (cursor.moveToNext());
        }
    }

    private static void sortConversations(List conversations) {
        Collections.sort(conversations, new ConversationComparator());
    }

    /**
     * Appends mass conversations, meaning chat_type 3 rows whose type is not 200, one per thread,
     * newest _id first. Errors are logged and leave msgList as it was.
     */
    private static void appendMassConversations(List msgList, int limit) {
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder(100);
            sb.append("type").append("<>?  AND ").append("chat_type").append("=?");
            // Arguments bind in order: "200" to type and 3 to chat_type.
            String[] args = new String[]{"200", String.valueOf(3)};
            // Closes the provider's WHERE clause early; the trailing "--" comments out the rest
            sb.append(") GROUP BY ").append("thread_id").append(" ORDER BY ").append("_id").append(" DESC");
            if (limit > 0) {
                sb.append(" LIMIT ").append(limit);
            }
            // This must stay last, because anything appended after it would also be commented out.
            sb.append("--");
            LogApi.d("IM_ConversationTable", "where = " + sb.toString());
            // " max(_id)" makes SQLite take the bare columns from each thread's newest row.
            String[] projections = new String[]{"_id", "thread_id", "address", "body", "read", "type", "status", "count(*) as RowCount", "sum(read = 0) as unreadSize", "date", "global_id", "chat_type", "global_date", "operate_code", " max(_id)"};
            cursor = MessageTable.contentResolver.query(GroupMessageTable.CONTENT_URI, projections, sb.toString(), args, null);
            if (cursor == null) {
                LogApi.e("IM_ConversationTable", "GroupMessageTable.CONTENT_URI query failed!");
            } else {
                fillMassConversation(cursor, msgList);
            }
        } catch (Exception e) {
            logger.error("getMassCoversationList caught exception = " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Appends one MessageConversation per sms thread that matches args. args is a raw SQL
     * condition wrapped in parentheses.
     */
    private static void appendMessageConversations(List msgList, String args, int limit) {
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder(200);
            sb.append("select ");
            sb.append("_id" + ",");
            sb.append("thread_id" + ",");
            sb.append("address" + ",");
            sb.append("body" + ",");
            sb.append("read" + ",");
            sb.append("type" + ",");
            // With CMS backup, max(date) picks each thread's latest row. Without it, the bare
            // columns come from whichever row SQLite picks for the group.
            if (ChatConfig.getConfigBool("CFG_IS_SUPT_CMS_BACKUP")) {
                sb.append("max(date) AS date,");
            } else {
                sb.append("date,");
            }
            sb.append("service_center,");
            sb.append("status,");
            sb.append("count(*) as RowCount,");
            sb.append("sum(read = 0) as unreadSize");
            sb.append(" from sms");
            // Grouping by thread makes RowCount and unreadSize per-thread totals.
            sb.append(" where (").append(args).append(") GROUP BY ").append("thread_id");
            String selection = sb.toString();
            LogApi.i("IM_ConversationTable", "getMessageCoversationList selection : " + selection);
            cursor = MessageTable.contentResolver.query(SmsTable.Sms.RAW_QUERY_URI, null, selection, null, null);
            if (cursor == null) {
                LogApi.e("IM_ConversationTable", "SmsCONTENT_URI query failed!");
            } else {
                fillMessageConversation(cursor, msgList);
            }
        } catch (Exception e) {
            logger.error("getMessageConversationList caught exception = " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Appends group conversations (chat_type 2, type not 200). Non-empty ids select those threads
     * when isTop is true and exclude them otherwise. Empty ids apply no thread filter either way.
     */
    private static void appendGroupConversations(List msgList, String ids, boolean isTop, int limit, HashMap groupInfos) {
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder(100);
            sb.append("type");
            sb.append("<>?  AND ");
            sb.append("chat_type");
            sb.append("=?");
            String[] args = new String[]{"200", String.valueOf(2)};
            if (!TextUtils.isEmpty(ids)) {
                sb.append(" AND ");
                sb.append("thread_id");
                if (!isTop) {
                    sb.append(" NOT");
                }
                sb.append(" IN (").append(ids).append(")");
            }
            // Closes the provider's WHERE clause early; the trailing "--" comments out the rest
            sb.append(") GROUP BY ").append("thread_id");
            sb.append(" ORDER BY ").append("date").append(" DESC");
            sb.append(", ").append("_id").append(" DESC");
            // A limit of 0 or less adds no LIMIT.
            if (limit > 0) {
                sb.append(" LIMIT ").append(limit);
            }
            sb.append("--");
            LogApi.d("IM_ConversationTable", "where = " + sb.toString());
            String[] projections = null;
            // Only the non-backup projection adds " max(_id)"; the backup projection relies on
            // max(date) instead.
            if (ChatConfig.getConfigBool("CFG_IS_SUPT_CMS_BACKUP")) {
                projections = new String[]{"_id", "thread_id", "address", "body", "read", "type", "status", "count(*) as RowCount", "sum(read = 0) as unreadSize", "max(date) AS date", "global_id", "chat_type", "global_date", "operate_code"};
            } else {
                projections = new String[]{"_id", "thread_id", "address", "body", "read", "type", "status", "count(*) as RowCount", "sum(read = 0) as unreadSize", "date", "global_id", "chat_type", "global_date", "operate_code", " max(_id)"};
            }
            cursor = MessageTable.contentResolver.query(GroupMessageTable.CONTENT_URI, projections, sb.toString(), args, null);
            if (cursor == null) {
                LogApi.e("IM_ConversationTable", "GroupMessageTable.CONTENT_URI query failed!");
            } else {
                fillGroupConversation(cursor, msgList, groupInfos);
            }
        } catch (Exception e) {
            logger.error("getMessageConversationList caught exception = " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    protected static boolean deleteGroupConversation(long threadId) {
        return MessageTable.getInstance().deleteGroupChatAllByThreadId(threadId);
    }

    /**
     * True only for non-empty values starting with "rcs.". For example, "rcs.file" is true while
     * "rcs" and null are false.
     */
    private static boolean isRcsServiceCenter(String serviceCenter) {
        if (TextUtils.isEmpty(serviceCenter) || !serviceCenter.startsWith("rcs.")) {
            return false;
        }
        return true;
    }

    /**
     * Returns the group conversation holding the given message, or null when no message row is
     * found or on error.
     */
    protected static GroupConversation getGroupConversationByMessageId(long messageId) {
        Cursor cursor = null;
        try {
            List messageList = new ArrayList(2);
            cursor = MessageTable.contentResolver.query(GroupMessageTable.CONTENT_URI, new String[]{"*"}, "_id=" + messageId, null, null);
            MessageTable.fillGroupMessageList(messageList, cursor);
            if (messageList.isEmpty()) {
                return null;
            }
            Message message = (Message) messageList.get(0);
            // The query matches a single _id, so the first row holds the thread id of the message
            // just read.
            cursor.moveToFirst();
            return getGroupConversation(cursor.getLong(cursor.getColumnIndex("thread_id")), message);
        } catch (Exception e) {
            logger.error("getMessageByMessageId", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Assembles the chat list. Single threads are added first, then groups shown in the chat list,
     * mass and custom conversations, all sorted newest first. Pinned ones go in front, then folder
     * paths are set and the list is cut to limit. A negative limit makes the ArrayList constructor
     * throw.
     */
    protected static List getConversationList(int limit) {
        String groupTopIds = null;
        String normalTopIds;
        long start_time = System.currentTimeMillis();
        List<Conversation> conversationList = new ArrayList(limit);
        Set<String> topConversationIds = ConversationWeights.getConversationIds(0);
        if (topConversationIds.isEmpty()) {
            normalTopIds = null;
        } else {
            normalTopIds = TextUtils.join(",", topConversationIds);
        }
        // Threads of type 1 and thread ids of 0 or less are excluded. Pinned single threads are
        // added later by getTopConversationList.
        String query_condition = "address is not null and address != '' and thread_id not in (select _id from threads where type = 1) and thread_id > 0";
        if (!TextUtils.isEmpty(normalTopIds)) {
            query_condition = query_condition + " and  thread_id not in (" + normalTopIds + ")";
        }
        appendMessageConversations(conversationList, query_condition, limit);
        // This cast holds only while the list contains just message conversations, so the loop
        // must stay ahead of the group, mass and custom appends.
        for (Conversation con : conversationList) {
            ((MessageConversation) con).setPeerName(MessageTable.queryPeerNameByUri(con.getNumber()));
        }
        Set<String> topConversationIdsGroup = ConversationWeights.getConversationIds(1);
        if (!topConversationIdsGroup.isEmpty()) {
            groupTopIds = TextUtils.join(",", topConversationIdsGroup);
        }
        HashMap groupInfos = GroupChatTable.getAllGroupInfoDispInChatList();
        if (groupInfos != null) {
            LogApi.i("IM_ConversationTable", "getConversationList groupInfos is not empty");
            // isTop is false, so pinned groups are excluded here and added only with the pinned
            // list.
            appendGroupConversations(conversationList, groupTopIds, false, limit, groupInfos);
        }
        appendMassConversations(conversationList, limit);
        addCustomConversations(conversationList);
        if (!conversationList.isEmpty()) {
            sortByTime(conversationList);
        }
        // Pinned conversations are inserted after the time sort, so they stay ahead of it in
        // weight order.
        List<Conversation> topList = getTopConversationList(normalTopIds, groupTopIds, groupInfos);
        if (!topList.isEmpty()) {
            conversationList.addAll(0, topList);
        }
        long end_time = System.currentTimeMillis();
        LogApi.i("IM_ConversationTable", "getMessageConversationList() limit: " + limit + ", useTime : " + (end_time - start_time));
        LogApi.i("IM_ConversationTable", "getMessageConversationList() conversationList size : " + conversationList.size());
        // Folder paths are filled after the pinned insert, so pinned conversations get them too.
        fillWithFolder(conversationList);
        // Each source was capped at limit separately, so the combined list can exceed it. Pinned
        // entries at the front are kept first when it is cut.
        if (limit <= 0 || conversationList.size() <= limit) {
            return conversationList;
        }
        return conversationList.subList(0, limit);
    }

    /**
     * Appends a MassConversation for each chat_type 3 row. Every row triggers a separate
     * member-number query.
     */
    private static void fillMassConversation(Cursor cursor, List msgList) {
        if (cursor != null && cursor.moveToFirst()) {
            int idColumnIndex = cursor.getColumnIndex("_id");
            int threadIdColumnIndex = cursor.getColumnIndex("thread_id");
            int addressColumnIndex = cursor.getColumnIndex("address");
            int bodyColumnIndex = cursor.getColumnIndex("body");
            int typeColumnIndex = cursor.getColumnIndex("type");
            int dateColumnIndex = cursor.getColumnIndex("date");
            int statusColumnIndex = cursor.getColumnIndex("status");
            int ugIdColumnIndex = cursor.getColumnIndex("global_id");
            int chatGlobalDateTime = cursor.getColumnIndex("global_date");
            int readStatusColumnIndex = cursor.getColumnIndex("operate_code");
            int chatTypeColumnIndex = cursor.getColumnIndex("chat_type");
            do {
                long threadId = cursor.getLong(threadIdColumnIndex);
                long messageId = cursor.getLong(idColumnIndex);
                String address = cursor.getString(addressColumnIndex);
                String gId = cursor.getString(ugIdColumnIndex);
                String globalGroupTime = cursor.getString(chatGlobalDateTime);
                String body = cursor.getString(bodyColumnIndex);
                int dbType = cursor.getInt(typeColumnIndex);
                long dateTime = cursor.getLong(dateColumnIndex);
                int chatType = cursor.getInt(chatTypeColumnIndex);
                int[] msgTypes = MessageTable.mapGroupMsgTypeToMessageType(dbType);
                boolean isSend = msgTypes[1] == 1;
                int msgType = msgTypes[0];
                PeerInfo peerInfo = new PeerInfo(address);
                int status = MessageTable.mapMsgEntryStatusToMsgStatus(cursor.getInt(statusColumnIndex), isSend, dbType);
                if (3 == chatType) {
                    ConversationSummary conversationSummary = MessageTable.getInstance().queryGroupExtInfo(messageId);
                    boolean isNeedHidden = conversationSummary != null ? conversationSummary.unread : false;
                    Message message = MessageTable.createMessage(chatType, messageId, isSend, peerInfo, msgType, gId, threadId);
                    message.setLocalDateTime(dateTime);
                    message.setDateTime(dateTime);
                    message.setGlobalMsgTime(globalGroupTime);
                    message.setBody(body);
                    message.setStatus(status);
                    message.setIsNeedHidden(isNeedHidden);
                    boolean isRead = cursor.getInt(readStatusColumnIndex) == 1;
                    MessageTable.setMessageRead(message, isRead);
                    List members = GroupMessageTable.getGroupMemberNumbers(threadId);
                    MassConversation massConversation = new MassConversation(members, message, threadId, null);
                    massConversation.setTime(dateTime);
                    msgList.add(massConversation);
                }
            } while (cursor.moveToNext());
        }
    }

    /**
     * Sets folder paths for chat types 1 and 2, keyed by the only-URI of the number or by the
     * global group id. Conversations with no folder get null, which overwrites any earlier path.
     */
    private static void fillWithFolder(List conversationList) {
        if (conversationList == null) {
            LogApi.e("IM_ConversationTable", "fillWithFolder conversationList is null");
        } else if (ChatManager.getConvFolderList().size() == 0) {
            LogApi.i("IM_ConversationTable", "fillWithFolder convFolderList is empty");
        } else {
            for (Conversation conv : (List<Conversation>) conversationList) {
                if (conv.getChatType() == 1) {
                    String number = conv.getNumber();
                    String onlyUri = SysApi.PhoneUtils.getOnlyUri(number);
                    String folderPath = null;
                    Conversation.FolderInfo folderInfo = ChatManager.getFolderByConvKey(onlyUri);
                    if (folderInfo != null) {
                        folderPath = folderInfo.folderPath;
                    }
                    LogApi.i("IM_ConversationTable", "fillWithFolder messageConv onlyUri : " + onlyUri + " folderPath : " + folderPath);
                    conv.setFolderPath(folderPath);
                } else if (conv.getChatType() == 2) {
                    GroupConversation groupConv = (GroupConversation) conv;
                    String grpId = groupConv.getGlobalGroupId();
                    String folderPath2 = null;
                    Conversation.FolderInfo folderInfo2 = ChatManager.getFolderByConvKey(grpId);
                    if (folderInfo2 != null) {
                        folderPath2 = folderInfo2.folderPath;
                    }
                    LogApi.i("IM_ConversationTable", "fillWithFolder groupConv globalGrpId : " + grpId + " folderPath : " + folderPath2);
                    groupConv.setFolderPath(folderPath2);
                }
            }
        }
    }

    private static void fillCustomConversation(Cursor cursor, List msgList) {
        if (cursor != null && cursor.moveToFirst()) {
            int threadIdColumnIndex = cursor.getColumnIndex("thread_id");
            int nameColumnIndex = cursor.getColumnIndex("name");
            int ownerAddrColumnIndex = cursor.getColumnIndex("owner_addr");
            int dateColumnIndex = cursor.getColumnIndex("date");
            do {
                long threadId = cursor.getLong(threadIdColumnIndex);
                String name = cursor.getString(nameColumnIndex);
                String ownerAddr = cursor.getString(ownerAddrColumnIndex);
                long time = cursor.getLong(dateColumnIndex);
                CustomConversation con = new CustomConversation(ownerAddr, name, threadId);
                con.setTime(time);
                msgList.add(con);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Errors are logged, and conversations already appended before the failure stay in the list.
     */
    private static void addCustomConversations(List conversationList) {
        Cursor cursor = null;
        try {
            cursor = GroupChatTable.queryCustomEntry(MessageTable.contentResolver, null);
            if (cursor != null && cursor.moveToFirst()) {
                fillCustomConversation(cursor, conversationList);
            }
        } catch (Exception e) {
            logger.error("getChatGroupEntryGlobalGroupId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Models on which the latest body is read from the conversation instead
    private static boolean needsLatestBodyFallback() {
        // These model names match without regard to case, unlike the exact model checks in
        // buildMessageConversations.
        return Build.MODEL.equalsIgnoreCase("HTC One S") || Build.MODEL.equalsIgnoreCase("HTC Z715e") || Build.MODEL.equalsIgnoreCase("HTC Z710e") || Build.MODEL.equalsIgnoreCase("HTC Desire HD A9191") || Build.MODEL.equalsIgnoreCase("HTC S720e");
    }

    /**
     * Runs on the background thread started by deleteConversation.
     */
    static void deleteMessageExtension(Context context, long conversationId) {
        int numRowsDeleted = SmsExtTable.deleteByThreadId(MessageTable.contentResolver, conversationId);
        logger.debug("Delete message extension information: conversation Id = " + conversationId + ", number of rows = " + numRowsDeleted);
    }

    private static void sortByTime(List conversations) {
        Collections.sort(conversations, new ConversationTimeComparator());
    }

    static void deleteFileTransferConversation(Context context, long conversationId) {
        int numRowsDeleted = FileTransferTable.deleteByThreadId(MessageTable.contentResolver, conversationId, 1);
        logger.debug("Delete file transfer conversation: conversation Id = " + conversationId + ", number of rows = " + numRowsDeleted);
    }

    /**
     * Returns the body of the thread's newest message by date, or null when the thread has no rows
     * or the query throws. msgId is used only for logging.
     */
    private static String getLatestBodyByConversationId(Context context, long threadId) {
        Cursor cursor = null;
        String body = null;
        long msgId = 0;
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = new String[]{"*"};
        Uri uri = Uri.withAppendedPath(SmsTable.Sms.Conversations.CONTENT_URI, String.valueOf(threadId));
        String sortOrder = " date desc";
        try {
            cursor = contentResolver.query(uri, projection, null, null, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                body = cursor.getString(cursor.getColumnIndex("body"));
                msgId = cursor.getLong(cursor.getColumnIndex("_id"));
            }
        } catch (Exception ex) {
            logger.error("getLatestBodyByConversionId catch exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        logger.debug("getLatestBodyByConversionId conversationid = " + threadId + " msgid = " + msgId);
        return body;
    }
}
