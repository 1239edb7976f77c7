package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi$PhoneUtils;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciIm;
import com.huawei.sci.SciLog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

// Stores and queries RCS chat messages and group chat data.
public class MessageTable {
    private static final String TAG = ("IM_" + MessageTable.class.getSimpleName());
    /**
     * Every query and insert in this class goes through contentResolver. It must be assigned
     * before the first call.
     */
    static Context context;
    static ContentResolver contentResolver;
    private static String cachedKey = null;
    private static String cachedValue = null;
    private static String contentTypeImage = null;
    private static String contentTypePtt = null;
    private static String contentTypeVideo = null;
    private static Logger logger = Logger.getLogger(TAG);

    /**
     * Returns up to limit group messages of type 1 or 4 from one thread, newest first. When msg is
     * given, only messages with a smaller _id than msg are returned, so repeated calls page
     * backwards.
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
        // "strLeng" must match the alias added to the projection below. A where clause that names
        // it only works if the two stay in step.
        appendSearchCondition(sb, searchStr, labels, "strLeng", selectionArgList);
        // The copy is one slot longer than PROJECTION_ALL, so the computed length column is always
        // last. With 20 base columns, it sits at index 20.
        String[] projectionLengAppend = new String[(GroupMessageTable.PROJECTION_ALL.length + 1)];
        System.arraycopy(GroupMessageTable.PROJECTION_ALL, 0, projectionLengAppend, 0, GroupMessageTable.PROJECTION_ALL.length);
        projectionLengAppend[projectionLengAppend.length - 1] = "length(address) as " + "strLeng";
        // The limit is appended to the sort order. limit 30 gives "_id DESC limit 30".
        Cursor c = contentResolver.query(GroupMessageTable.CONTENT_URI, projectionLengAppend, sb.toString(), (String[]) selectionArgList.toArray(new String[selectionArgList.size()]), "_id DESC limit " + limit);
        List<Message> messageList = new ArrayList(limit);
        fillGroupMessageList(messageList, c, true);
        c.close();
        LogApi.d(TAG, "searchGroupMessages result size:" + messageList.size() + ",useTime:" + (System.currentTimeMillis() - startTime));
        return messageList;
    }

    /**
     * Matching runs in three passes. First come group topics and one-to-one numbers or contact
     * names, then one-to-one message bodies, then group message bodies. Results are ordered by
     * last message id, newest first. The result is empty when keyWord is empty or conversations is
     * null or empty. phoneMaps must be non-null whenever a search runs.
     */
    public static List searchTextMessagesByCondition(List conversations, HashMap phoneMaps, String keyWord) {
        List<Conversation> results = new ArrayList();
        if (!TextUtils.isEmpty(keyWord) && conversations != null && !conversations.isEmpty()) {
            StringBuffer filterIds = new StringBuffer();
            Map<Long, Conversation> groupConversations = new HashMap();
            Map<Long, Conversation> groupFilter = new HashMap();
            String keyWord_lowerCase = keyWord.toLowerCase(Locale.getDefault());
            Set<Map.Entry> setPhone = phoneMaps.entrySet();
            HashMap phoneMaps_uri = new HashMap(setPhone.size() + 1);
            for (Map.Entry en : setPhone) {
                // Keys are normalised with getOnlyUri so they compare equal to the normalised
                // numbers looked up below. If two keys normalise to the same uri, the later entry
                // wins.
                phoneMaps_uri.put(SysApi$PhoneUtils.getOnlyUri((String) en.getKey()), en.getValue());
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
                    // One-to-one conversations with a null or blank number can match neither by
                    // number or name nor by message body. The body search only matches threads
                    // listed in conversations, and this check comes first in the same branch...
                    if (!(number == null || "".equals(number.trim()))) {
                        // The number test uses the raw keyword and is case-sensitive. The name and
                        // topic tests compare lower-cased text.
                        if (number.contains(keyWord)) {
                            results.add(conversation);
                            filterIds.append(conversation.getThreadId()).append("|");
                        } else {
                            // Spaces and dashes are stripped before normalising, so "138-0000
                            // 1111" is looked up as "13800001111".
                            String name = (String) phoneMaps_uri.get(SysApi$PhoneUtils.getOnlyUri(number.replaceAll(" ", "").replaceAll("-", "")));
                            if (!(TextUtils.isEmpty(name) || !name.toLowerCase(Locale.getDefault()).contains(keyWord_lowerCase))) {
                                results.add(conversation);
                                filterIds.append(conversation.getThreadId()).append("|");
                            }
                        }
                    }
                }
            }
            // Each conversation can enter results at most once. With distinct thread ids, equal
            // sizes mean every conversation already matched, so the body query is skipped.
            if (conversations.size() > results.size()) {
                Cursor subCursor = null;
                try {
                    subCursor = searchMessagesByBody(null, keyWord);
                    if (!(subCursor == null || !subCursor.moveToFirst())) {
                        int column_thread_id = subCursor.getColumnIndex("thread_id");
                        int column_id = subCursor.getColumnIndex("_id");
                        int column_body = subCursor.getColumnIndex("body");
                        do {
                            // Thread ids are kept in filterIds as "12|345|". Prefixing "|" gives
                            // "|12|345|", so thread 45 looks for "|45|" and does not falsely match
                            // inside 345.
                            long thread_id = subCursor.getLong(column_thread_id);
                            // Ids are stored as "id|"; match whole entries only
                            if (("|" + filterIds).indexOf("|" + thread_id + "|") < 0) {
                                Iterator<Conversation> iterator = conversations.iterator();
                                while (iterator.hasNext()) {
                                    Conversation temp_conversation = (Conversation) iterator.next();
                                    if (!temp_conversation.isGroup() && temp_conversation.getThreadId() == thread_id) {
                                        // This overwrites lastMsg on the caller's own Conversation
                                        // object. The change outlives this search, and the final
                                        // sort reads it.
                                        temp_conversation.lastMsg.setKeyId(subCursor.getLong(column_id));
                                        temp_conversation.lastMsg.setBody(subCursor.getString(column_body));
                                        results.add(temp_conversation);
                                        // Appending the id here means later cursor rows for the
                                        // same thread are skipped. A one-to-one conversation keeps
                                        // the first matching row the cursor returns as its shown
                                        // message.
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
            // This is checked again because the one-to-one body search may have matched all the
            // rest.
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
                            // Groups already matched by topic keep their existing last message.
                            // Putting each newly matched group into groupFilter also lets a thread
                            // enter results only once, with its first matching row.
                            if (!groupFilter.containsKey(temp_thread_id)) {
                                // Thread ids with no group conversation in the input are ignored.
                                // That includes rows that belong to one-to-one threads.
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
                        // Comparing instead of subtracting avoids long overflow. A larger key id
                        // sorts first. A conversation without a last message counts as id 0 and
                        // sorts last.
                        return rhsId < lhsId ? -1 : (rhsId == lhsId ? 0 : 1);
                    }
                });
            }
        }
        return results;
    }

    protected static void setMessageContentTypeFile(String contentType) {
        cachedValue = contentType;
    }

    protected static void setMessageContentTypeImage(String contentType) {
        contentTypeImage = contentType;
    }

    protected static void setMessageContentTypePtt(String contentType) {
        contentTypePtt = contentType;
    }

    protected static void setMessageContentTypeVcard(String contentType) {
        cachedKey = contentType;
    }

    protected static void setMessageContentTypeVideo(String contentType) {
        contentTypeVideo = contentType;
    }

    /**
     * Only types 6 and 7 carry a read flag. Other types are left unchanged. A type 6 message must
     * be a VoiceMessage instance, and a type 7 message a VideoMessage, or the cast throws.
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
     * True only when at least one file transfer row had oldPath replaced.
     */
    public static boolean updateThumbPath(String oldPath, String newPath) {
        int rows = FileTransferTable.updateThumbPath(contentResolver, oldPath, newPath);
        LogApi.i(TAG, "updateThumbPath count : " + rows);
        return rows > 0;
    }

    /**
     * Invite notices always store isMe as true, whoever is invited.
     */
    long addMemberInviteTextGroupMessage(long threadId, String address) {
        long msgId = addTextGroupMessage(threadId, address, true, 52, address + " is invited to this group chat");
        LogApi.d(TAG, "addMemberInviteTextGroupMessage address = " + address + " threadId = " + threadId + " msgId = " + msgId);
        return msgId;
    }

    long addSubjectChangeTextGroupMessage(long threadId, String address, String subject) {
        long msgId = addTextGroupMessage(threadId, address, true, 64, subject);
        LogApi.d(TAG, "addSubjectChangeTextGroupMessage new subject = " + subject + " who change the subject = " + address + " threadId = " + threadId + " msgId = " + msgId);
        return msgId;
    }

    long addMemberLeaveTextGroupMessage(long threadId, String address, boolean isMe) {
        long msgId = addTextGroupMessage(threadId, address, isMe, 51, address + " left this group chat");
        LogApi.d(TAG, "addMemberLeaveTextGroupMessage address = " + address + " threadId = " + threadId + " msgId = " + msgId);
        return msgId;
    }

    /**
     * The sent date is always the current time, not a server timestamp.
     */
    long addTextGroupMessage(long threadId, String address, boolean isMe, int groupChatEvent, String body) {
        return insertGroupMessage(threadId, address, isMe, groupChatEvent, body, System.currentTimeMillis());
    }

    /**
     * Returns -1 when the provider gives no uri. Otherwise it returns the row id taken from the
     * uri's last path segment. Long.parseLong throws if that segment is not numeric.
     */
    long insertGroupMessage(long threadId, String address, boolean isMe, int groupChatEvent, String body, long sentDate) {
        // isMe is stored as 1 or 0.
        Uri uri = GroupMessageTable.addGroupMessageEntry(contentResolver, threadId, groupChatEvent, address, sentDate, isMe ? 1 : 0, -1, body, "", 0, "", "", 0, null, null, null, null, 0, 0);
        if (uri == null) {
            return -1;
        }
        return Long.parseLong(uri.getLastPathSegment());
    }

    long addGroupEndTextGroupMessage(long threadId, boolean isMe) {
        // End-of-group notices carry an empty address, since no member is named.
        long msgId = addTextGroupMessage(threadId, "", isMe, 61, "This group is end");
        LogApi.d(TAG, "addGroupEndTextGroupMessage threadId = " + threadId + " msgId = " + msgId);
        return msgId;
    }

    boolean updateGroupThreadId(long oldGroupOpenID, long newGroupOpenID) {
        return GroupChatTable.udpateThreadId(contentResolver, newGroupOpenID, newGroupOpenID) > 0;
    }

    /**
     * True when at least one chat row was updated.
     */
    boolean updateChatCustomEntry(long threadId, String extInfo, String extType, long timestamp) {
        return GroupChatTable.updateCustomEntry(contentResolver, extInfo, threadId, timestamp, extType, 0, 1) > 0;
    }

    public long addAttachMassMessage(long threadId, int chatEvent, String text, String url, String size, String filename) {
        long msgId;
        long timestamp = System.currentTimeMillis();
        Uri uri = GroupMessageTable.addMassMessageEntry(contentResolver, threadId, chatEvent, "", timestamp, 1, 0, text, "", 0, "", "", 1, url, size, filename, 0);
        if (uri == null) {
            msgId = -1;
        } else {
            msgId = Long.parseLong(uri.getLastPathSegment());
            // This logs only after a successful insert. On failure the method returns -1 silently.
            logger.debug("addAttachMassMessage type = " + chatEvent + " msgId = " + msgId + ",text:" + text);
        }
        return msgId;
    }

    public long addBackUpFileMessage(long sentDate, String address, String mime, String filePath, String filename, boolean isGroup, String rcsChatExtId, String text, boolean isMe, String globalMsgId, int iServiceKind) {
        return addNewMessage(sentDate, address, mime, filePath, filename, rcsChatExtId, isGroup, false, getTypeLabel(mime), text, null, null, isMe, -1, 0, globalMsgId, iServiceKind);
    }

    public long addBackUpTextMessage(long sentDate, String address, String mime, String filePath, String filename, String mimeType, boolean isGroup, boolean isMe, String rcsChatExtId, int iServiceKind, String globalMsgId) {
        return addNewMessage(sentDate, address, mime, globalMsgId, filePath, filename, isGroup, false, null, mimeType, null, null, isMe, -1, 0, rcsChatExtId, iServiceKind);
    }

    public long addChatCustomEntry(long threadId, String status, String chatUri, long timestamp) {
        Uri uri = GroupChatTable.addExtChatCustomEntry(contentResolver, status, threadId, timestamp, chatUri, 0, 1);
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    public long addChatMassEntry(long threadId, long timestamp, String name, String ownerName, String ownerPhone, String subject) {
        Uri uri = GroupChatTable.addExtChatGroupEntry(contentResolver, getMyAddress(), threadId, 0, null, null, timestamp, subject, "", 2, 0, 0, 1, name, ownerName, ownerPhone, 0);
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    protected long addFileMsgExt(long sentDate, String mime, String filePath, String filename, String fileLabel, boolean isIncoming, boolean isBurn, String recipientsOrAddress, long size, String globalMsgId, int iServiceKind) {
        long msgId;
        long timestamp = System.currentTimeMillis();
        Uri uri = addSmsEntryToUri(contentResolver, isIncoming ? SmsTable$Sms$Outbox.CONTENT_URI : SmsTable$Sms$Inbox.CONTENT_URI, mime, filePath, Long.valueOf(timestamp), isIncoming, sentDate, recipientsOrAddress, size);
        if (uri == null) {
            msgId = -1;
        } else {
            msgId = Long.parseLong(uri.getLastPathSegment());
            // The extension row is keyed by the new SMS row id. That is why it is written only
            // after that insert returned a uri.
            SmsExtTable.addFileEntry(contentResolver, msgId, sentDate, isIncoming, isIncoming ? 0 : 1, filename, fileLabel, filePath, mime, isBurn, recipientsOrAddress, size, iServiceKind, globalMsgId);
        }
        return msgId;
    }

    public long addFileTransferEntry(long threadId, long messageId, String url, String msgId, int status, String mime, String contentType, String data, long size, String fileId, int transferStatus, long transferredSize, String icon, String filePath, String fileName, int width, String data2, long duration, int orientation, String recipientsOrAddress, String type, String globalMsgId, String extra, boolean isBurn, int appMessageType) {
        Uri uri = FileTransferTable.addFileTransferEntry(contentResolver, messageId, threadId, status, mime, contentType, data, size, fileId, transferStatus, transferredSize, 0, msgId, url, icon, filePath, fileName, width, data2, duration, orientation, recipientsOrAddress, type, globalMsgId, extra, isBurn, null, appMessageType);
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    public long addFileTransferEntry(long threadId, long messageId, String url, String msgId, int status, String mime, String contentType, String data, long size, String fileId, int transferStatus, long transferredSize, String icon, String filePath, String fileName, int width, String data2, long duration, int orientation, String recipientsOrAddress, String type, String globalMsgId, String extra, boolean isBurn, int appMessageType, int uid) {
        LogApi.i(TAG, "addFileTransferEntry threadId : " + threadId + " messageId : " + messageId + " file : " + mime + " uid : " + uid);
        // A positive uid stores state 12, and a zero or negative uid stores 0. The overloads
        // without uid always store 0.
        int state = uid > 0 ? 12 : 0;
        Uri uri = FileTransferTable.addFileTransferEntry(contentResolver, messageId, threadId, status, mime, contentType, data, size, fileId, transferStatus, transferredSize, state, msgId, url, icon, filePath, fileName, width, data2, duration, orientation, recipientsOrAddress, type, globalMsgId, extra, isBurn, null, appMessageType);
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    public long addFileTransferEntryExt(long threadId, long messageId, String url, String msgId, int status, String mime, String contentType, String data, long size, String fileId, int transferStatus, long transferredSize, String icon, String filePath, String fileName, int width, String data2, long duration, int orientation, String recipientsOrAddress, String type, String globalMsgId, String extra, boolean isBurn, String rcsChatExtId) {
        Uri uri = FileTransferTable.addFileTransferEntry(contentResolver, messageId, threadId, status, mime, contentType, data, size, fileId, transferStatus, transferredSize, 0, msgId, url, icon, filePath, fileName, width, data2, duration, orientation, recipientsOrAddress, type, globalMsgId, extra, isBurn, rcsChatExtId, 0);
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    public long addGroupChatMember(long chatOpenId, String memberUri, String nickName, int role, int option) {
        Uri uri = ChatMemberTable.addChatMember(contentResolver, chatOpenId, 0, memberUri, nickName, option, role);
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    public long addIncomingAttachGroupMessage(ChatGroupEntry globalEntry, int messageType, String text, String url, String size, long sentDate, boolean isNew, boolean isRead, String recipientsOrAddress, String strId, String filename, String pcMsgDateTime, int iServiceKind) {
        // A null group entry is rejected with -1 before anything is inserted.
        if (globalEntry == null) {
            LogApi.e(TAG, "addIncomingAttachGroupMessage globalEntry is empty");
            return -1;
        }
        long threadId = globalEntry.getThreadId();
        // A read message gets delivery status 6 and message type 3. An unread one gets 2 and 2.
        int deliveryStatus = isRead ? 6 : 2;
        int msgType = isRead ? 3 : 2;
        String groupOwner = globalEntry.getChatUri();
        // Only messageType 1 sets attach flag 6. Every other type stores 0.
        int attachFlag = messageType == 1 ? 6 : 0;
        // Any positive iServiceKind replaces the delivery status with 8. For example, an unread
        // message with iServiceKind 0 stores 2, and with iServiceKind 3 stores 8.
        int status = iServiceKind > 0 ? 8 : deliveryStatus;
        Uri uri = GroupMessageTable.addGroupMessageEntry(contentResolver, threadId, messageType, text, sentDate, 0, status, url, size, 0, "", recipientsOrAddress, msgType, strId, filename, pcMsgDateTime, groupOwner, attachFlag, iServiceKind);
        if (uri == null) {
            return -1;
        }
        long msgId = Long.parseLong(uri.getLastPathSegment());
        LogApi.d(TAG, "addIncomingAttachGroupMessage() type = " + messageType + " threadId = " + threadId + " msgId = " + msgId);
        return msgId;
    }

    public long addIncomingChatGroupEntry(long threadId, long chatOpenId, String subject, String serverSubject, String chatUri, String name, long internalId, String pcStatus, String pcConversationID, String pcContributionId, int pcIsDispInChatList) {
        Uri uri = GroupChatTable.addExtChatGroupEntry(contentResolver, getMyAddress(), threadId, chatOpenId, serverSubject, chatUri, internalId, subject, name, 1, 1, 0, 1, pcStatus, pcConversationID, pcContributionId, pcIsDispInChatList);
        if (uri == null) {
            return -1;
        }
        long entryId = Long.parseLong(uri.getLastPathSegment());
        LogApi.i(TAG, "addIncomingChatGroupEntry entryId =" + entryId);
        return entryId;
    }

    protected long addIncomingFileMsgExt(long sentDate, String mime, String filePath, String recipientsOrAddress, String fileLabel, boolean isBurn, String globalMsgId, long size, String extra, int iServiceKind) {
        return addFileMsgExt(sentDate, mime, fileLabel, filePath, recipientsOrAddress, false, isBurn, globalMsgId, size, extra, iServiceKind);
    }

    protected long addIncomingFileTransferAttachedTextMessage(long sentDate, String address, String mime, String filePath, String filename, String text, String globalMsgId, String recipientsOrAddress, String data, boolean isBurn, int iServiceKind) {
        return addNewMessage(sentDate, address, mime, filePath, filename, text, false, false, getTypeLabel(mime), globalMsgId, recipientsOrAddress, data, isBurn, -1, iServiceKind, null, 0);
    }

    public long addIncomingLocationGroupMessage(long threadId, String address, String body, String supplementText, long sentDate, boolean isSeen, String pcMsgDateTime, int serviceKind) {
        Uri uri = GroupMessageTable.addGroupMessageEntry(contentResolver, threadId, 109, address, sentDate, isSeen ? 1 : 0, 2, body, supplementText, 0, "", pcMsgDateTime, 0, null, null, null, null, 0, serviceKind);
        if (uri == null) {
            return -1;
        }
        long msgId = Long.parseLong(uri.getLastPathSegment());
        logger.debug("addIncomingLocationGroupMessage text = " + body + " threadId = " + threadId + " msgId = " + msgId + "pcMsgDateTime = " + pcMsgDateTime);
        return msgId;
    }

    public long addIncomingLocationMessage(long sentDate, String address, String filePath, String recipientsOrAddress, String fileLabel, boolean isNew) {
        return addNewMessage(sentDate, address, filePath, "rcs.location", recipientsOrAddress, fileLabel, false, false, null, null, null, null, isNew, -1, 0, null, 0);
    }

    public long addIncomingSYSMessage(long sentDate, String address, String fileName, String filePath, String recipientsOrAddress) {
        return addNewMessage(sentDate, address, fileName, "rcs.sysim", filePath, recipientsOrAddress, false, true, null, null, null, null, true, -1, 0, null, 0);
    }

    public long addIncomingTextGroupMessage(long threadId, String address, String body, String supplementText, long sentDate, boolean isSeen, String pcMsgDateTime, String rcsChatExtId, int cImdn, int iServiceKind) {
        int type = 1;
        // When cImdn is 27 the message is stored as type 65 instead of 1. The same type is used
        // for the backup copy.
        if (27 == cImdn) {
            type = 65;
        }
        Uri uri = GroupMessageTable.addGroupMessageEntry(contentResolver, threadId, type, address, sentDate, isSeen ? 1 : 0, 2, body, supplementText, 0, "", pcMsgDateTime, 0, null, null, null, rcsChatExtId, cImdn, iServiceKind);
        if (uri == null) {
            return -1;
        }
        long msgId = Long.parseLong(uri.getLastPathSegment());
        logger.debug("addIncomingTextGroupMessage text = " + body + ", threadId = " + threadId + ", msgId = " + msgId + ", address = " + address + ", globalMsgId = " + supplementText + ", iServiceKind = " + cImdn);
        // In backup mode the message is also copied into the temporary group tables. The early
        // exits below return 1 or 0 instead of msgId, even though the main row is already stored.
        if (true == SciIm.getIMBackUpFlag()) {
            ChatGroupEntry groupEntry = getInstance().getGroupChatEntryByThreadId(threadId);
            if (groupEntry == null) {
                return 1;
            }
            long groupThreadId = addTempGroupChat(fillChatGroupEntry(getMyAddress(), 0, 0, groupEntry.getContributionId(), groupEntry.getChatUri(), sentDate, groupEntry.getName(), groupEntry.getServerSubject(), groupEntry.getType(), groupEntry.getStatus(), groupEntry.getIsSavedToContact(), groupEntry.getIsDispInChatList(), groupEntry.getConversationId(), groupEntry.getContributionId(), null));
            SciLog.d(TAG, "Receive backup message report group threadId:" + groupThreadId);
            if (groupThreadId <= 0) {
                return 1;
            }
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
            // Members are copied only when the temporary table has none for this group thread.
            // Without this, later messages to the same group would insert the members again.
            if (!chatMemberIsExistInTmpTable(groupThreadId)) {
                while (iterator.hasNext()) {
                    GroupMember member = (GroupMember) iterator.next();
                    // A null member ends the copy. Members added before it stay in the temporary
                    // table.
                    if (member == null) {
                        return 0;
                    }
                    addTmpChatMember(fillChatMemberEntry(groupThreadId, 0, null, member.getAddress(), 0, 0));
                }
            }
        }
        return msgId;
    }

    protected long addIncomingTextMessage(long sentDate, String link, String mime, String filePath, String recipientsOrAddress, String fileLabel, String text, String globalMsgId, String data, boolean isBurn, int iServiceKind, String pcDateTime) {
        return addNewMessage(sentDate, link, mime, fileLabel, filePath, recipientsOrAddress, false, false, null, text, globalMsgId, data, isBurn, -1, iServiceKind, pcDateTime, 0);
    }

    public long addMassChatMember(long chatOpenId, String memberUri, int role) {
        Uri uri = ChatMemberTable.addChatMember(contentResolver, chatOpenId, 0, null, memberUri, 1, role);
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    public long addMemberEnterTextGroupMessage(long threadId, String userId, boolean isMe) {
        long msgId = addTextGroupMessage(threadId, userId, isMe, 50, userId + " join this group chat");
        LogApi.d(TAG, "addMemberEnterTextGroupMessage address = " + userId + " threadId = " + threadId + " msgId = " + msgId);
        return msgId;
    }
}
