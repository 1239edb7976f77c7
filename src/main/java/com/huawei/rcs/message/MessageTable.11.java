package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciLoginUserInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Facade over the message, group chat, file transfer and extension tables, using the shared static
 * resolver and context. Lookups log errors and return a default (null, -1, 0, false or true)
 * rather than throw.
 */
public class MessageTable {
	private static final String TAG = "IM_" + MessageTable.class.getSimpleName();

	private static String cachedValue = null;

	/**
	 * Must be assigned before any method runs. The mark methods call it outside any try block, so
	 * a null here throws to the caller.
	 */
	static ContentResolver contentResolver;

	static Context context;

	private static Logger logger = Logger.getLogger(TAG);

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

	public FileTransferEntry getFileTransferEntryByTransferId(long transferId) {
		FileTransferEntry entry = null;
		Cursor c = FileTransferTable.queryByTransferId(contentResolver,
				transferId);
		// Only the first matching row is used. Null means no row was found.
		if ((c != null) && c.moveToFirst()) {
			entry = new FileTransferEntry();
			fillFileTransferEntry(c, entry);
		}
		if (c != null) {
			c.close();
		}
		return entry;
	}

	public ChatGroupEntry getGroupChatEntryByThreadId(long threadId) {
		return GroupChatTable.getGroupChatEntryByThreadId(context, threadId);
	}

	public HashMap getGroupMemberHashByThreadId(long threadId) {
		return GroupMessageTable.getGroupMemberHashByThreadId(contentResolver,
				threadId);
	}

	public List getGroupMemberListByThreadId(long threadId, int serviceKind) {
		return GroupMessageTable.getGroupMemberListByThreadId(context, threadId,
				serviceKind);
	}

	public int getGroupServiceKind(long msgId) {
		int serviceKind = GroupMessageTable.getGroupServiceKindByMsgId(
				contentResolver, msgId);
		logger.debug("getGroupServiceKindByMsgId msgId = " + msgId
				+ " serviceKind = " + serviceKind);
		return serviceKind;
	}

	public List getImageMessageByRecordId(long recordId, int chatType) {
		List result = new ArrayList();
		Cursor c = null;
		try {

			// recordId is matched against thread_id, not a record column. Only rows with a
			// positive msg_id and a non-empty compress_path are returned.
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
					// An exception partway through stops the loop, and the rows already added are
					// kept and returned.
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
		// Callers get null rather than an empty list when no image matches.
		if (result.isEmpty()) {
			result = null;
		}
		return result;
	}

	public Message getMessageByMessageId(long messageId, int chatType) {
		logger.debug("getMessageByMessageId() msgId = " + messageId + ",chatType:"+chatType);
		Cursor c = null;
		List messages = new ArrayList(2);
		Message message = null;
		try {
			// chatType 1 selects the SMS table. Any other value reads the group message table.
			Uri uri = (1 == chatType) ? SmsTable$Sms.CONTENT_URI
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
		// Only the first row is used. The result is null if the row is missing or the query
		// failed.
		if (!messages.isEmpty()) {
			message = (Message) messages.get(0);
		}
		return message;
	}

	public int getMsgCount(long groupChatId) {
		Cursor c = null;
		int count = 0;
		try {
			c = SmsExtTable.queryByThreadId(contentResolver, groupChatId);
			// Rows are counted by stepping the cursor. On error the count reached so far is
			// returned.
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

	public long getMsgIdByFileRecordId(long recordId) {
		// -1 means no matching record or a failed query.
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

	public long getMsgIdByRecordId(long recordId, int chatType) {
		long result = 0;
		Cursor c = null;
		try {
			String[] projection = { "*" };
			Uri uri = (1 == chatType) ? SmsTable$Sms.CONTENT_URI
					: GroupMessageTable.CONTENT_URI;
			c = contentResolver.query(uri, projection, null, null, null);
			if (c == null) {
				return result;
			}
			int count = c.getCount();
			// A recordId of 0 or below also passes this check and yields the first row. No sort
			// order is given, so positions follow the provider's default row order. For example,
			// recordId 3 means moveToFirst plus two moveToNext, which reads the third row.
			if ((count > 0) && (recordId <= count)) {
				// recordId is the 1-based row position in the table
				c.moveToFirst();
				for (int i = 1; i < recordId; ++i) {
					c.moveToNext();
				}

				// Chat types other than 1 and 2 leave the result at 0, the same value returned on
				// error or when no row matches.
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

	public String getMyAddress() {
		String result = null;
		SciLoginUserInfo scUserInfo = SciCfg.getCurUserInfo();
		if (scUserInfo != null) {
			// The first associated URI takes precedence. Its user part is used, or the whole URI
			// when no user part can be extracted.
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
				// With auto-created accounts, the MSISDN is written into the returned user info
				// before it is read back.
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

	public long getOrCreateThreadId(String address) {
		long threadId;
		// The address is normalized first, so lookup and creation use the same form.
		address = adjustNumber(address);
		long imThreadId = getConversationIdByAddress(address);
		// A positive IM conversation id wins. Otherwise the SMS threads table supplies an id,
		// creating one if needed.
		if (imThreadId > 0L) {
			threadId = imThreadId;
			logger.debug("getOrCreateThreadId recipient = " + address
					+ " threadid = " + threadId);
		} else {
			threadId = SmsTable$Threads.getOrCreateThreadId(context, address);
		}
		return threadId;
	}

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

	public boolean getSingleChatNeedDispay(long chatId) {
		Cursor c = null;
		boolean result = true;
		try {
			c = SmsExtTable.queryByMsgId(contentResolver, chatId);

			if ((c != null) && c.moveToFirst()) {
				int isDisplay = c.getInt(c.getColumnIndex("need_display"));
				// Only an exact 1 gives false-to-true. Other stored values give false, and a
				// missing row or an error leaves the default true.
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

	public boolean markAllOutboxSendingGroupMessageStatusAsFailed(long threadId) {
		return GroupMessageTable.markAllOutboxSendingMessageStatusAsFailed(
				contentResolver, threadId);
	}

	public boolean markAllSendingGroupMessageStatusAsFailed(long threadId) {
		return GroupMessageTable.markAllSendingMessageStatusAsFailed(
				contentResolver, threadId);
	}

	public boolean markChatGroupStatusAsEnd(long groupId) {
		int count = GroupChatTable
				.udpateChatGroupStatus(
						contentResolver,
						groupId,
						3);
		// True only if at least one group row was updated.
		return count > 0;
	}

	public boolean markChatGroupStatusAsReady(long groupId) {
		return GroupChatTable.udpateChatGroupStatus(contentResolver, groupId,
				1) > 0;
	}

	public boolean markGroupMessageDataTime(long msgId, long date) {
		int count = GroupMessageTable.udpateGroupMessageDateTime(
				contentResolver, msgId, date);
		boolean result = count > 0;
		logger.debug("markGroupMessageDataTime datetime = " + date
				+ " msgId = " + msgId + " count = " + count);

		return result;
	}

	public boolean markGroupMessageOprateCode(long msgId, int opCode) {
		return GroupMessageTable.markMessageOprateCode(contentResolver, msgId,
				opCode);
	}

	public boolean markGroupMessageStatus(long msgId, int status) {
		int count = GroupMessageTable.udpateGroupMessageStatus(
				contentResolver, msgId, status);
		logger.debug("markGroupMessageStatus status = " + status + " msgId = "
				+ msgId + " count = " + count);

		return count > 0;
	}

	public boolean markIncomingTextMessageAsRead(long messageId) {
		Uri uri = Uri.withAppendedPath(SmsTable$Sms.CONTENT_URI,
				String.valueOf(messageId));
		ContentValues values = new ContentValues(1);
		values.put("read", Integer.valueOf(1));
		values.put("status", Integer.valueOf(0));

		// The id is in the URI, so no selection is needed. The count is 0 when the message does
		// not exist.
		int count = contentResolver.update(uri, values, null, null);
		logger.debug("markIncomingTextMessageAsRead count = " + count);

		return count > 0;
	}

	public boolean markOutgoingTextMessageStatusAsDisplayed(long msgId) {
		Uri uri = Uri.withAppendedPath(SmsTable$Sms.CONTENT_URI, String.valueOf(msgId));
		ContentValues values = new ContentValues(2);
		values.put("status", Integer.valueOf(0));
		values.put("read", Integer.valueOf(1));
		values.put("type", Integer.valueOf(2));

		// Rows already at 64 (written by the failure method) or 0 (written here) are left alone.
		// Once a message is displayed or failed, neither method changes it again, and both then
		// return false.
		String where = "status not in (64,0)";
		int count = contentResolver.update(uri, values, where, null);
		logger.debug("markOutgoingTextMessageStatusAsDisplayed() msgId:"
				+ msgId + ",count = " + count);
		return count > 0;
	}

	public boolean markOutgoingTextMessageStatusAsFailure(long msgId) {
		Uri uri = Uri.withAppendedPath(SmsTable$Sms.CONTENT_URI, String.valueOf(msgId));

		ContentValues values = new ContentValues(2);
		values.put("type", Integer.valueOf(5));
		values.put("status", Integer.valueOf(64));

		// Uses the same guard as the displayed case, so a failure report cannot overwrite a
		// message that is already displayed.
		String where = "status not in (64,0)";

		int count = contentResolver.update(uri, values, where, null);
		logger.debug("markOutgoingTextMessageStatusAsFailure() msgId:" + msgId
				+ ",count = " + count);
		return count > 0;
	}

	public boolean markSendingGroupMessageStatusAsFailed(long threadId) {
		return GroupMessageTable.markSendingMessageStatusAsFailed(
				contentResolver, threadId);
	}

	public boolean markSmsExtMessageAsRead(long msgId) {
		// The id is compared as a quoted string against msg_id.
		String where = "msg_id='" + msgId + "'";
		ContentValues values = new ContentValues(1);
		values.put("read", String.valueOf(1));

		int count = contentResolver.update(SmsExtTable.CONTENT_URI, values, where, null);
		boolean result = count > 0;
		logger.debug("markSmsExtMessageAsRead count = " + count);

		return result;
	}

	public boolean markSmsExtStatusAsSuccess(long msgId) {
		String where = "msg_id='" + msgId + "'";
		ContentValues values = new ContentValues(1);
		values.put("status", String.valueOf(0));

		int count = contentResolver.update(SmsExtTable.CONTENT_URI, values, where, null);
		boolean result = count > 0;
		logger.debug("markSmsExtStatusAsSuccess count = " + count);

		return result;
	}

	public int queryBackupId(long msgId, boolean sms) {
		// -1 means no row was found for the given table or the query failed.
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

	public long queryCustomEntry(String customThreadId) {
		// -1 means no custom chat row matched.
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
}
