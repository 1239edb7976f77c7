package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciIm;
import com.huawei.sci.SciLog;

import java.security.SecureRandom;

/**
 * All methods use the static contentResolver and context, which must be set before any call.
 */
public class MessageTable {
    static Context context = null;
    static ContentResolver contentResolver = null;
    private static final String TAG = "IM_" + MessageTable.class.getSimpleName();
    private static String cachedValue = null;
    private static Logger logger = Logger.getLogger(TAG);
    static boolean initialized = false;

    /**
     * A msgID of -1 inserts a new row. Any other value updates that existing row. Returns the row
     * id, or -1 if the insert or update fails; in that case no extension entry or backup is
     * written.
     */
    protected long addNewMessage(long threadId, String address, String body, String mType, String strGlobalID, String strTime,
            boolean bSend, boolean bImdn, String str, String strContribute, String strConversation, String strContact, boolean bNeedDisp,
            long msgID, int isgroup, String strReferredBy, int requestdeliverednotify) {
        long ti;
        // Server time is used only when a delivery notification was requested and a time string is
        // present. Otherwise the current time is stored. The converted value is in seconds, so
        // 1,700,000,000 becomes 1,700,000,000,000 ms.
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
            uri = addCloudTextEntryToUri(contentResolver, bSend ? SmsTable.Sms.Outbox.CONTENT_URI : SmsTable.Sms.Inbox.CONTENT_URI,
                    address, body, "", mType, ti, bSend, threadId, str);
            if (null != uri) {
                // The new row id is taken from the last path segment of the returned URI. A
                // segment that is not a number throws NumberFormatException.
                messageID = Long.parseLong(uri.getLastPathSegment());
                logger.debug("addMessageEntryToUri threadId:" + threadId + ",smsType:" + mType + ",isSend:" + bSend + ", msgId:"
                        + messageID + ", contId:" + strContribute + ",replyToContId:" + strConversation + ", replyTo:"
                        + strContact + ",bNeedDisp = " + bNeedDisp + ",serviceKind = " + isgroup);
            } else {
                // insert fail
                return -1;
            }
        } else {
            // The update path ignores the threadId argument and uses the thread stored for msgID.
            // It always writes to the Outbox URI, even when bSend is false, and stamps the current
            // time instead of the time worked out above.
            long lThreadId = MessageTable.getInstance().querySingleChatMsgThreadId(msgID);
            int iRet = updateCloudTextEntryToUri(contentResolver, SmsTable.Sms.Outbox.CONTENT_URI, address, body, "", mType,
                    System.currentTimeMillis(), bSend, msgID, lThreadId, str);
            logger.debug("updateCloudTextMessageEntryToUri " + SmsTable.Sms.Outbox.CONTENT_URI + ", threadId:" + lThreadId + ",smsType:"
                    + mType + ",isSend:" + bSend + ", msgId:" + msgID + ", count:" + iRet);
            if (0 == iRet) {
                // update fail
                return -1;
            }
        }

        // Sent messages and IMDN messages count as outgoing: they are tracked and get read flag 0.
        // Everything else gets read flag 1 and is not tracked.
        boolean isOutgoing = bSend || bImdn;
        boolean istrack = isOutgoing ? true: false;
        int readFlag = isOutgoing ? 0: 1;
        // The extension entry is keyed by the threadId argument even when the message row was
        // updated under the thread looked up from msgID.
        MessageQueryHelper.addMessageExtEntry(contentResolver, messageID, threadId, istrack, readFlag,
                strGlobalID, strTime, mType, address, strContribute, strConversation, strContact,
                bNeedDisp, isgroup, strReferredBy, requestdeliverednotify);
        // A backup copy is kept only when the backup flag is on, str is empty and the message was
        // received.
        if (true == SciIm.getIMBackUpFlag()) {
            if (TextUtils.isEmpty(str) && !bSend) {
                long time = System.currentTimeMillis();
                MessageTable messageTable = MessageTable
                        .getInstance();
                // The backup uses the thread resolved from the address, which can differ from
                // threadId.
                long threadid = messageTable.getOrCreateThreadId(address);
                RcsMessageDetail rmd = fillMessageEntry(0, threadid,
                        address, time, 0, bSend ? 2 : 1, body,
                        strGlobalID, strContribute, false, str, strConversation,
                        strContact, bNeedDisp, isgroup);
                rmd.setGlobalDate(strTime);
                long id = addTempSingleIM(rmd);
                SciLog.d(TAG, "insert backup db:" + id + " threadId:"
                        + threadid);
                // The id must be set before the extension entry is added so that the extension row
                // points at the backup message row.
                rmd.setId(id);
                addTempSingleMsgExt(rmd);
                // A backup chat entry is written only when this thread already has a conversation
                // id. The id is read a second time for the entry.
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
     * The sub-service kind is 6 only for message type 4. The service kind is 8 whenever at least
     * one file is attached.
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

    public long addOutgoingChatGroupEntry(long threadID, String strChatbotUri, String strConversationID, long imSessionPtr,
            String strChatbotVersion, String strGroupName, String strGroupUri, int state, String strGlobalMsgID, String strTextMsg) {
        long msgID = -1;
        // The group chat entry is recorded against the local user's address.
        Uri uri = GroupChatTable.addExtChatGroupEntry(contentResolver, getMyAddress(), threadID, 0, strGlobalMsgID, strTextMsg,
                imSessionPtr, strChatbotUri, strConversationID, 2, 0, 0, 1, strChatbotVersion,
                strGroupName, strGroupUri, state);

        if (null == uri) {
            return msgID;
        }
        msgID = Long.parseLong(uri.getLastPathSegment());
        return msgID;
    }

    protected long addOutgoingFileMsgExt(long threadId, String fileName, String fileAddr, String fileCodecType, boolean bAddTrack,
            boolean bHaveText, String strTextContentType, long strGRUU, String strContact) {
        // The time is passed as the decimal text of the current epoch milliseconds.
        return this.addFileMsgExt(threadId, fileName, fileAddr, fileCodecType, "" + System.currentTimeMillis(), bAddTrack, bHaveText,
                strTextContentType, strGRUU, strContact, 0);
    }

    protected long addOutgoingFileTransferAttachedTextMessage(long threadId, String phoneNumbers, String text, String mType,
            String strContribute, String strConversation, String strContact, int isgroup) {
        // The global id and time are null, msgID is -1 and no delivery notification is requested,
        // so this always inserts a new row stamped with the current time.
        return addNewMessage(threadId, phoneNumbers, text, mType, null, null, true, false, null, strContribute, strConversation,
                strContact, false, -1, isgroup, null, 0);
    }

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

    public long addOutgoingLocationMessage(long threadId, String phoneNumbers, String body, String strContribute,
            String strConversation, String strContact, String strReferredBy, int isgroup) {
        String type = "rcs.location";
        return addNewMessage(threadId, phoneNumbers, body, type, strContribute, null, true, false, null, strConversation, strContact,
                strReferredBy, false, -1, isgroup, null, 0);
    }

    /**
     * A msgID of -1 inserts. Otherwise the row is updated under the thread stored for msgID. The
     * update passes an empty string where the insert passes msgType, and it does not use
     * etSubServiceKind.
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
            long lthreadID = GroupMessageTable.getGroupThreadIdByMsgId(MessageTable.context, msgID);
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

    protected long addOutgoingTextMessage(long threadId, String phoneNumbers, String body, String mType, String strContType,
            String strContribute, String strConversation, String strReferredBy, long msgID, int isgroup) {
        return addNewMessage(threadId, phoneNumbers, body, strContType, mType, null, true, false, null, strContribute, strConversation,
                strReferredBy, false, msgID, isgroup, null, 0);
    }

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
     * Returns -1 if the insert or update fails, otherwise the message id. A new row returns right
     * after the insert and skips the update log.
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

        long lthreadID = GroupMessageTable.getGroupThreadIdByMsgId(MessageTable.context, msgID);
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
     * The clear mark is a timed notice with empty text and kind 30, dated by creatTime rather than
     * the current time.
     */
    long addClearMarkTextGroupMessage(long threadId, long creatTime) {
        String message = "";
        long msgID = addTimedNoticeGroupMessage(threadId, message, true, 30,
                "", creatTime);
        LogApi.d(TAG, "addClearMarkTextGroupMessage threadId = " + threadId + " msgId = " + msgID);
        return msgID;
    }

    long addGroupTransferRightGroupMessage(long threadId, String remoteIRI) {
        long msgID = addNoticeGroupMessage(threadId, remoteIRI, true, 63,
                "The chairman of this group is changed");
        LogApi.d(TAG, "addGroupTransferRightGroupMessage threadId = " + threadId + " msgId = " + msgID);
        return msgID;
    }

    long addMemberRejectTextGroupMessage(long threadId, String remoteIRI, boolean isAlowInvite) {
        String FromWho = remoteIRI;
        long msgID = addNoticeGroupMessage(threadId, remoteIRI, isAlowInvite, 53,
                FromWho + " reject to join this group chat");
        LogApi.d(TAG, "addMemberRejectTextGroupMessage address = " + remoteIRI + " threadId = " + threadId + " msgId = " + msgID);
        return msgID;
    }

    long addGroupRemovedTextGroupMessage(long threadId, boolean status) {
        String message = "You are kicked in the group chat";
        long msgID = addNoticeGroupMessage(threadId, "", status, 61, message);
        LogApi.d(TAG, "addGroupRemovedTextGroupMessage threadId = " + threadId + " msgId = " + msgID);
        return msgID;
    }

    long addGroupInviteTextGroupMessage(long threadId, String FromWho, boolean status) {
        String message = "You are invited to this group chat";
        long msgID = addNoticeGroupMessage(threadId, FromWho, status, 60, message);
        LogApi.d(TAG, "addGroupInviteTextGroupMessage address = " + FromWho + " threadId = " + threadId + " msgId = " + msgID);
        return msgID;
    }

    /**
     * When flag is true this reports false without querying the table.
     */
    public boolean checkChatConversationByThreadId(long threadId, boolean flag) {
        if (flag) {
            return false;
        }
        return SingleChatTable.checkByThreadId(contentResolver, threadId);
    }

    /**
     * File transfers of kind 2 are removed first. The result reflects only the group message
     * delete, so a thread with no messages returns false even though its files were removed.
     */
    public boolean clearGroupChatHistory(long scGroupId) {
        FileTransferTable.deleteByThreadId(contentResolver, scGroupId, 2);

        int iRet = GroupMessageTable.deleteByThreadId(contentResolver, scGroupId);
        return 0 >= iRet ? false : true;
    }

    public boolean deleteCustomChatAllByThreadId(long scGroupId) {
        int iRet = GroupChatTable.deleteByThreadId(contentResolver, scGroupId);
        return 0 >= iRet ? false : true;
    }

    public int deleteFileByRecordId(long lPhysicalId) {
        int iRet = FileTransferTable.deleteFileByRecordId(contentResolver, lPhysicalId);
        logger.debug("deleteFileByRecordId file table count = " + iRet);
        return iRet;
    }

    /**
     * Removes members, chat entry, files and then messages. Only the message count decides the
     * result, so the earlier deletes can succeed while this returns false.
     */
    public boolean deleteGroupChatAllByThreadId(long scGroupId) {
        int iRet = 0;
        ChatMemberTable.deleteByThreadId(contentResolver, scGroupId);
        GroupChatTable.deleteByThreadId(contentResolver, scGroupId);
        FileTransferTable.deleteByThreadId(contentResolver, scGroupId, 2);
        iRet = GroupMessageTable.deleteByThreadId(contentResolver, scGroupId);
        return 0 >= iRet ? false : true;
    }

    public boolean deleteMassChatAllByThreadId(long scGroupId) {
        int iRet = 0;
        ChatMemberTable.deleteByThreadId(contentResolver, scGroupId);
        GroupChatTable.deleteByThreadId(contentResolver, scGroupId);
        FileTransferTable.deleteByThreadId(contentResolver, scGroupId, 2);
        iRet = GroupMessageTable.deleteByThreadId(contentResolver, scGroupId);
        return 0 >= iRet ? false : true;
    }

    /**
     * Returns true only if at least one row was removed.
     */
    public boolean deleteSingleChatConversationByThreadId(long threadId) {
        int count = SingleChatTable.deleteByThreadId(contentResolver, threadId);
        logger.debug("deleteSingleChatConversationByThreadId threadId = " + threadId + " count = " + count);
        return 0 >= count ? false : true;
    }

    /**
     * Draws numbers from 0 to 999999 until an unused name turns up. For example, 42 gives
     * "Group_42", with no zero padding. The loop has no limit, so it keeps drawing while names
     * collide.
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
     * Mass names are checked with the same name lookup as group names, so the two kinds of name
     * cannot share a value.
     */
    public String generateMassName() {
        SecureRandom sRand = new SecureRandom();
        String name;
        do {
            name = "Mass_" + sRand.nextInt(1000000);
        } while (isGroupNameExist(name));
        return name;
    }

    public String getChatConversationIdByThreadId(long threadId) {
        return SingleChatTable.getConversationIdByThreadId(contentResolver, threadId);
    }

    /**
     * Only the first matching row is used. A missing row, a null cursor or any exception yields
     * null. The cursor is closed on every path.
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
     * The lookup is also filtered by the local user's address, so a conversation id belonging to
     * another address does not match.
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
}
