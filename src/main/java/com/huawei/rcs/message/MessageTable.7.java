package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.huawei.rcs.imb.ImbGroupChatTable;
import com.huawei.rcs.message.provider.MessageProvider;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageTable {
	private static final String TAG = "IM_" + MessageTable.class.getSimpleName();
	private static Logger logger = Logger.getLogger(TAG);
	static ContentResolver contentResolver;
	private static String cachedValue = null;
	private static String contentTypeImage = null;

	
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
	
	
	public static boolean markSmsExtImdnStatusAsRefused(long msgId) {
		
		String selection = "msg_id='" + msgId + "'";
		
		ContentValues values = new ContentValues(1);
		values.put("status", String.valueOf(2));

		int count = contentResolver.update(SmsExtTable.CONTENT_URI, values, selection,null);

		logger.debug("markSmsExtImdnStatusAsRefused count = " + count);
		return count > 0;
		
	}
	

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
			smsCursor = resolver.query(SmsTable.Sms.CONTENT_URI, proj_sms, " group by thread_id ", null, " date desc ") ;
			if (smsCursor != null && smsCursor.moveToFirst()) {

				messageCount  = smsCursor.getInt(1);
				conversationId = smsCursor.getLong(0);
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
		list.add(count);
		
		
		return list;
	}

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

	public static boolean resetImbGroupThreadId(long recordId, long newThreadId) {
		SciLog.d(TAG, "resetImbGroupThreadId recordId:" + recordId + " newThreadId:" + newThreadId);
		int count = ImbGroupChatTable.udpateImbThreadId(contentResolver,recordId, newThreadId);
			
		return count > 0 ? true : false;
	}

	public static int resumeDB() {
		MessageProvider.resumeDatabase(contentResolver);
		return 0;
	}

	
}
