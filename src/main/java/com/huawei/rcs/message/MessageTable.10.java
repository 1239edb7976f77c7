package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.logger.Logger;
import java.util.ArrayList;
import java.util.List;

/**
 * Every lookup uses the static context and contentResolver, which all instances share, so both
 * must be assigned before any call. Until then the queries inside the try blocks throw, and the
 * methods return null or 0.
 */
public class MessageTable {
    static Context context;
    static ContentResolver contentResolver;
    private static final String TAG = "IM_" + MessageTable.class.getSimpleName();

    private static String cachedValue = null;

    private static Logger logger = Logger.getLogger(TAG);

    /**
     * Returns the first group row matching globalGroupId for the address from getMyAddress().
     * Returns null when nothing matches or the query fails.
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
     * recordId is a 1-based position in the unfiltered, unsorted favorites query, not a row id.
     * Returns that row's _id, or 0 when the cursor is null, recordId exceeds the row count, or the
     * query fails.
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
                // Steps recordId - 1 rows forward. For recordId 3 it calls moveToNext twice and
                // reads the third row. A recordId of 0 or less skips the loop and reads the first
                // row.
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
     * Only the first row matching the global id within chatType is used. Returns null when there
     * is none or the query fails.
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
     * Like getFileMessageByGlobalMsgId, but matched on the global transfer id alone with no chat
     * type filter.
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
        logger.debug("getFileMessageByMessageId() msgId = " + messageId + ",chatType:" + serviceKind);
        // The list only holds the single row read. Returns the first row, or null when nothing
        // matched or the query failed.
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
            // The local date time is looked up again by the file's msgId and chat type after the
            // cursor is closed. It replaces whatever value createFileMessage set.
            long datetime = getDateTimeByMessageId(context, unReadList.get(0).getMsgId(),
                    unReadList.get(0).getChatType());
            unReadList.get(0).setLocalDateTime(datetime);
            return (FileMessage) unReadList.get(0);
        } else {
            return null;
        }

    }

    /**
     * Looks up by transfer id and otherwise behaves like getFileMessageByRecordId, including the
     * separate date time lookup.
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
            long datetime = getDateTimeByMessageId(context, fileList.get(0).getMsgId(), fileList.get(0).getChatType());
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
            // The text message takes its id, direction, peer, global id, global time and chat type
            // from the file row.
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

            // Location data is loaded according to chat type: 2 and 3 use the group loader, and 1
            // uses the single loader. Any other chat type gets no location data.
            if (chatType == 3 || chatType == 2) {
                loadLocationTextMessage(msg, msgId, isSender);
            } else if (chatType == 1) {
                loadSingleLocationTextMessage(msg, msgId, isSender);
            }
            // The date time comes from a separate lookup by msgId and chat type, as in
            // getFileMessageByRecordId.
            long datetime = getDateTimeByMessageId(context, unReadList.get(0).getMsgId(), unReadList.get(0)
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
     * Matches the file transfer row attached to message msgId within serviceKind. Only the first
     * row is used, and the result is null otherwise.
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
     * Same lookup as getFileMessageByGlobalTransId, but returns the raw entry instead of a
     * message.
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

    public FileTransferEntry getFileTransferEntryByMsgId(long msgId, int serviceKind) {
        FileTransferEntry fileEntry = null;
        Cursor cursor = null;

        // serviceKind is compared with the chat_type column. Both numbers are written into the
        // filter as quoted literals rather than passed as selection arguments.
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

}
