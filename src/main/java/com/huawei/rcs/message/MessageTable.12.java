package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.logger.Logger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Database access helpers for chat messages, group chats, chat members and file transfers.
public class MessageTable
{
    private static final String TAG = "IM_" + MessageTable.class.getSimpleName();
    /**
     * These statics are shared by every instance and must hold a resolver and context before any
     * method here runs; every query and update goes through contentResolver.
     */
    static ContentResolver contentResolver;
    static Context context;
    private static String cachedValue = null;
    private static Logger logger = Logger.getLogger(TAG);
    
    /**
     * Returns "" when no row matches or the query fails. The stored column value is returned as
     * read, so a null column can still yield null.
     */
    public String queryFileId(long msgId)
    {
        Cursor cursor = null;
        String fileId = "";
        try
        {
            // Each query method reads only the first row, closes the cursor in finally, and on any
            // exception logs it and returns its default.
            cursor = MessageQueryHelper.queryByMsgId(contentResolver, msgId);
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
     * Returns -1 when no row matches or the query fails, so -1 cannot be told apart from an error.
     */
    public int queryFileStatus(long msgId)
    {
        Cursor cursor = null;
        int fileStatus = -1;
        try
        {
            cursor = MessageQueryHelper.queryByMsgId(contentResolver, msgId);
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
     * Same as queryFileStatus, but looks the row up by file id; -1 means not found or failed.
     */
    public int queryFileStatusByFileId(String fileId)
    {
        Cursor cursor = null;
        int fileStatus = -1;
        try
        {
            cursor = MessageQueryHelper.queryByFileId(contentResolver, fileId);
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
     * Returns -1 when no transfer row matches recordId.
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
     * Maps a transfer id back to the row _id; -1 if absent.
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
     * Same lookup as the transfer id overload, keyed by the global transfer id; -1 if absent.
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
     * The status column is read as a long; -1 means no row or a failed query.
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
     * Returns "" when no row matches or the query fails.
     */
    public String queryGlobalMsgId(long msgId)
    {
        Cursor cursor = null;
        String globalMsgId = "";
        try
        {
            cursor = MessageQueryHelper.queryByMsgId(contentResolver, msgId);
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
     * Returns null when no row matches or the query throws. Otherwise unread is true for any
     * is_hidden value above 0, and count is taken from backup_id.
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
     * Returns -1 when the message is not found.
     */
    public long querySingleChatMsgThreadId(long msgId)
    {
        Cursor cursor = null;
        long threadId = -1;
        try
        {
            cursor = MessageQueryHelper.queryByMsgId(contentResolver, msgId);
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
     * A null or empty id returns 0 without querying, and 0 is also returned when no row matches.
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
            cursor = MessageQueryHelper.queryByGlobalMsgId(contentResolver, globalMsgId);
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
     * True only when at least one member row was deleted for this thread and record.
     */
    public boolean removeGroupChatMember(long threadId, long recordId)
    {
        int count = ChatMemberTable.deleteMemberByRecordId(contentResolver, threadId, recordId);
        logger.debug("removeGroupChatMember count = " + count + " recordId = " + recordId);
        return (count > 0);
    }
    
    public boolean resetGroupThreadId(long recordId, long newThreadId)
    {
        int count = GroupChatTable.udpateThreadId(contentResolver, newThreadId, newThreadId);
        return (count > 0);
    }
    
    /**
     * The file transfer row is always updated, but only the message table count is returned; the
     * file table count is only logged.
     */
    public int saveFileGlobalMsgId(long mapMsgId, String globalMsgId, int chatType, long msgId)
    {
        int result = 0;
        int count = FileTransferTable.updateGlobalMsgIdByRecordId(contentResolver, mapMsgId, globalMsgId, chatType);
        logger.debug("saveFileGlobalMsgId file table count =" + count + " msgId = " + msgId + " chatType = " + chatType);
        
        // Only 1 selects the single chat table; every other chat type, including unknown ones,
        // goes to the group message table.
        if (1 == chatType)
        {
            result = MessageQueryHelper.updateGlobalMsgId(contentResolver, msgId, globalMsgId);
        }
        else
        {
            result = GroupMessageTable.updateGlobalMsgId(contentResolver, msgId, globalMsgId);
        }
        logger.debug("saveFileGlobalMsgId count =" + result);
        return result;
    }
    
    /**
     * Each save and update method reports success only when at least one row changed; a missing
     * row gives false, not an exception.
     */
    public boolean saveFileStatusByFileId(String fileId, int fileStatus)
    {
        int count = MessageQueryHelper.updateFileStatusByFileId(contentResolver, fileId, fileStatus);
        logger.debug("saveFileStatusByFileId count = " + count + " fileId = " + fileId + " fileStatus = " + fileStatus);
        return (count > 0);
    }
    
    public boolean saveFileStatusByMsgId(long msgId, int fileStatus)
    {
        int count = MessageQueryHelper.updateFileStatusByMsgId(contentResolver, msgId, fileStatus);
        logger.debug("saveFileStatusByMsgId count = " + count + " msgId = " + msgId + " fileStatus = " + fileStatus);
        return count > 0;
    }
    
    public boolean saveFileTransferId(long recordId, long transferId)
    {
        int count = FileTransferTable.updateTransferId(contentResolver, recordId, transferId);
        logger.debug("saveFileTransferId count = " + count);
        return (count > 0);
    }
    
    public boolean saveGlobalMsgId(long msgId, String globalMsgId)
    {
        int count = MessageQueryHelper.updateGlobalMsgId(contentResolver, msgId, globalMsgId);
        return (count > 0);
    }
    
    public boolean saveGroupChatUri(long threadId, String chatUri)
    {
        int count = GroupChatTable.udpateGroupChatUri(contentResolver, threadId, chatUri);
        logger.error("saveGroupChatUri count = " + count + " chatUri = " + chatUri);
        return (count > 0);
    }
    
    public boolean saveGroupContributionId(long threadId, String contributionId)
    {
        int count = GroupChatTable.udpateContributionId(contentResolver, threadId, contributionId);
        LogApi.d(TAG, "saveGroupContributionId threadId = " + threadId + " contributionId = " + contributionId
            + "count =" + count);
        return (count > 0);
    }
    
    public boolean saveGroupConversationId(long threadId, String conversationId)
    {
        int count = GroupChatTable.udpateConversationId(contentResolver, threadId, conversationId);
        LogApi.d(TAG, "saveGroupConversationId threadId = " + threadId + " conversationId = " + conversationId
            + " count =" + count);
        return (count > 0);
    }
    
    public boolean saveGroupGlobalGroupId(long threadId, String groupChatUri, String globalGroupId)
    {
        int count = GroupChatTable.udpateGlobalGroupId(contentResolver, threadId, groupChatUri, globalGroupId);
        return (count > 0);
    }
    
    public boolean saveGroupGlobalMsgId(long msgId, String globalMsgId)
    {
        int count = GroupMessageTable.updateGlobalMsgId(contentResolver, msgId, globalMsgId);
        return (count > 0);
    }
    
    public boolean saveGroupName(long threadId, String groupName)
    {
        int count = GroupChatTable.udpateGroupName(contentResolver, threadId, groupName);
        logger.error("saveGroupName count = " + count + " groupName = " + groupName);
        return (count > 0);
    }
    
    public boolean saveGroupReplyToContributionId(long threadId, String replyToContributionId)
    {
        int count =  GroupChatTable.udpateReplyToContributionId(contentResolver, threadId, replyToContributionId);
        LogApi.d(TAG, "saveGroupReplyToContributionId threadId = " + threadId + " replyToContributionId = " + replyToContributionId
            + "count =" + count);
        return (count > 0);
    }
    
    public boolean saveInstanceIdByGlobalMsgId(String globalMsgId, String instanceId)
    {
        
        int count = MessageQueryHelper.updateInstanceIdByGlobalMsgId(contentResolver, globalMsgId, instanceId);
        logger.debug("saveInstanceIdByGlobalMsgId count = " + count + " msgId = " + globalMsgId + " instanceId = "
            + instanceId);
        return (count > 0);
    }
    
    public boolean saveInstanceIdByMsgId(long msgId, String instanceId)
    {
        int count = MessageQueryHelper.updateInstanceIdByMsgId(contentResolver, msgId, instanceId);
        logger.debug("saveInstanceIdByMsgId count = " + count + " msgId = " + msgId + " instanceId = "
                + instanceId);
        return (count > 0);
    }
    
    /**
     * Chat types other than 1 and 2 write nothing and return false.
     */
    public boolean saveIsHiddenByMsgId(long msgId, boolean isHidden, int chatType)
    {
        // chat type 1 is a single chat, 2 a group chat
        int count = 0;
        if (1 == chatType)
        {
            count = MessageQueryHelper.updateIsHiddenByMsgId(contentResolver, msgId, isHidden);
        }
        else if (2 == chatType)
        {
            count = GroupMessageTable.updateIsHiddenByMsgId(contentResolver, msgId, isHidden);
        }
        return count > 0;
    }
    
    public boolean saveMassBody(long msgId, String massBody)
    {
        int count =  GroupMessageTable.updateMassBody(contentResolver, msgId, massBody);
        return (count > 0);
    }
    
    public boolean saveScGroupId(long threadId, long scGroupId)
    {
        int count = GroupChatTable.udpateScGroupId(contentResolver, threadId, scGroupId);
        return (count > 0);
    }
    
    public boolean udpateChatGroupMyDispName(long threadId, String myDispName)
    {
        int count = GroupChatTable.udpateChatGroupMyDispName(contentResolver, threadId, myDispName);
        logger.debug("udpateChatGroupMyDispName threadId = " + threadId + " MyDispName = " + myDispName);
        return (count > 0);
    }
    
    public boolean udpateChatMemberDisplayName(long recordId, String displayName)
    {
        int count = ChatMemberTable.udpateChatMemberDisplayName(contentResolver, recordId, displayName);
        logger.debug("udpateChatMemberDisplayName count = " + count + " displayname = " + displayName);
        return (count > 0);
    }
    
    public boolean updateBackupId(long msgId, int uid, boolean isSingleChat)
    {
        int result = 0;
        // True selects the single chat message table, false the group message table.
        if (isSingleChat)
        {
            result = MessageQueryHelper.updateBackupId(contentResolver, msgId, uid);
        }
        else
        {
            result = GroupMessageTable.updateBackupId(contentResolver, msgId, uid);
        }
        
        return result > 0;
    }
    
    public boolean updateChatGroupChairMan(long threadId, String chairman)
    {
        int count = GroupChatTable.udpateChatGroupChairMan(contentResolver, threadId, chairman);
        logger.debug("updateChatGroupChairMan chairMan = " + chairman + " threadId = " + threadId + " count = "
            + count);
        return (count > 0);
    }
    
    public boolean updateChatGroupIsDispInChatList(long threadId, int isDispInChatList)
    {
        int count =  GroupChatTable.udpateChatGroupIsDispInChatList(contentResolver, threadId, isDispInChatList);
        logger.debug("updateChatGroupIsDispInChatList threadId = " + threadId + " isDispInChatList = "
            + isDispInChatList);
        return (count > 0);
    }
    
    public boolean updateChatGroupIsSavedToContact(long threadId, int isSavedToContact)
    {
        int count =  GroupChatTable.udpateChatGroupIsSavedToContact(contentResolver, threadId, isSavedToContact);
        logger.debug("updateChatGroupIsSavedToContact threadId = " + threadId + " isSavedToContact = "
            + isSavedToContact);
        
        // The contact-changed event is broadcast only when at least one group row actually
        // changed.
        if (count > 0)
        {
            Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
        }
        
        return (count > 0);
    }
    
    /**
     * Unlike the other group setters, this returns the raw row count instead of a boolean.
     */
    public int updateChatGroupOwnerByChatUri(String chatUri, String owner)
    {
        int count = GroupChatTable.UpdateOwnerByChatUri(contentResolver, chatUri, owner);
        logger.debug("updateChatGroupOwnerByChatUri chatUri = " + chatUri + " Owner = " + owner);

        return count;
    }
    
    public boolean updateChatGroupStatus(long mapThreadId, int status)
    {
        int count = GroupChatTable.udpateChatGroupStatus(contentResolver, mapThreadId, status);
        logger.debug("updateChatGroupStatus status = " + status + " threadId = " + mapThreadId + " count = " + count);
        return (count > 0);
    }
    
    public boolean updateFileMsgIdAndFileContent(long mapMsgId, long mapFileId, String fileContent, int chatType)
    {
        int count = FileTransferTable.updateFileMsgIdAndFileContent(contentResolver, mapMsgId, mapFileId, fileContent,
            chatType);
        return (count > 0);
    }
    
    public boolean updateFileTransferFullFileName(long transferId, String fullfilename)
    {
        int count = FileTransferTable.updateTransferFullFilename(contentResolver, transferId, fullfilename);
        return (count > 0);
    }
    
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
    
    public boolean updateFileTransferStatus(long fileId, int status)
    {
        // This overload always stores 0 for both progress and size.
        int count = FileTransferTable.updateTransferStatusAndProgress(contentResolver, fileId, status, 0, 0);
        return (count > 0);
    }
    
    public boolean updateFileTransferStatus(long fileId, int status, long progress, long size)
    {
        int count = FileTransferTable.updateTransferStatusAndProgress(contentResolver, fileId, status, progress, size);
        return (count > 0);
    }
    
    public boolean updateFileTransferStatusBymsgId(String msgId, int status)
    {
       // The lookup treats the message as chat type 1. The record id it returns goes straight into
       // the update and progress and size are reset to 0.
       long fileId = queryFileRecordIdByGlobalMsgId(msgId, 1);
       int count = FileTransferTable.updateTransferStatusAndProgress(contentResolver, fileId, status, 0, 0);
       return (count > 0);
    }
    
    public boolean updateGroupChatMemberRole(long recordId, int role)
    {
        int count = ChatMemberTable.udpateChatMemberRole(contentResolver, recordId, role);
        return (count > 0);
    }
    
    public boolean updateGroupChatMemberStatus(long recordId, int status)
    {
        int count = ChatMemberTable.udpateChatMemberStatus(contentResolver, recordId, status);
        logger.debug("updateGroupChatMemberStatus count = " + count + " status = " + status);
        return (count > 0);
    }
    
    /**
     * Location text is written through saveMassBody, so it lands in the same field as a mass body.
     */
    public boolean updateGroupMessageBodyWithLocationInfo(long msgId, String body)
    {
        return saveMassBody(msgId, body);
    }
    
    public boolean updateGroupSubject(long threadId, String subject)
    {
        int count = GroupChatTable.udpateChatGroupSubject(contentResolver, threadId, subject);
        logger.error("updateGroupSubject threadId = " + threadId + " subject = " + subject);
        return (count > 0);
    }
    
    public boolean updateServerGroupSubject(long threadId, String subject)
    {
        int count = GroupChatTable.udpateServerChatGroupSubject(contentResolver, threadId, subject);
        logger.error("updateServerGroupSubject threadId = " + threadId + " subject = " + subject);
        return (count > 0);
    }
    
    public boolean updateSingleChatConversationId(long threadId, String conversationId)
    {
        int count = SingleChatTable.updateConversationId(contentResolver, threadId, conversationId);
        LogApi.d(TAG, "updateSingleChatConversationId threadId = " + threadId + " conversationId = " + conversationId);
        return (count > 0);
    }
    
    /**
     * The contribution id is written through the message helper and keyed by thread id, not by
     * message id.
     */
    public boolean updateSingleChatMsgContributionId(long threadId, String contributionId)
    {
        int count = MessageQueryHelper.updateContributionId(contentResolver, threadId, contributionId);
        return (count > 0);
    }
    
    /**
     * Returns null, not an empty list, whenever nothing is written: the member is absent, the new
     * name is empty, or it equals the current display name. Otherwise it returns a one-element
     * list and updates that member's row.
     */
    public List<PeerInfo> updateSingleGroupMemberNickName(long threadId, String value, String newValue) // NOPMD
    {
        HashMap<String, GroupMember> memberHash = 
            MessageTable.getInstance().getGroupMemberHashByThreadId(threadId);
        List<PeerInfo> list = new ArrayList<>();
        // Map keys are normalised URIs, so the lookup uses getOnlyUri(value), while the PeerInfo
        // below keeps value as passed.
        String key = SysApi.PhoneUtils.getOnlyUri(value);
        if (!memberHash.containsKey(key))
        {
            logger.debug("updateSingleGroupMemberNickName memberHash is not contain key = " + key + ".");
            return null;
        }
        GroupMember member = memberHash.remove(key);
        // A key can be present yet map to null, so containsKey alone does not guarantee a member.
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
     * When convertSmsBody gives text back, that text becomes the body and the caller's text moves
     * to subject; when it gives null, the body is stored as passed and subject is left untouched.
     */
    protected int updateSmsBody(long recordId, String body) {
        String subject = convertSmsBody(body);
        // The row is matched by _id in the where clause with no selection arguments; recordId is a
        // long, so the quoted value holds only digits, e.g. _id='42'.
        String queryString = "_id='" + recordId + "'";
        // The capacity of 1 is only an initial size; the converted branch still stores two values.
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
    
    protected int updateSmsDate(long recordId, long newTime) {
        // This addresses the row by appending the id to the content URI, e.g. .../42, so no
        // selection is passed.
        Uri updateUri = Uri.withAppendedPath(SmsTable.Sms.CONTENT_URI, String.valueOf(recordId));
        ContentValues values = new ContentValues(1);
        values.put("date", newTime);
        int count = contentResolver.update(updateUri, values, null, null);
        logger.debug("updateSmsDate count = " + count);
        return count;
    }
    
    public int updateTransferCompressedFilename(long transferId, String filename)
    {
        int count = FileTransferTable.updateTransferCompressedFilename(contentResolver, transferId, filename);
        logger.debug("updateTransferCompressedFilename() recordId:" + transferId + ",fileName:" + filename + " count = " + count);
        return count;
    }
}
