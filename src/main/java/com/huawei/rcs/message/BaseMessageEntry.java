/*
 * Holds the common fields of a chat message record, with plain getters and setters and integer
 * codes for message direction and delivery status. Subclasses build it through the protected
 * constructor, which only stores the Android Context. Every other field starts at its Java default
 * except type and status, which start at their NONE codes. The read flag is kept as an int and
 * exposed both raw and as a boolean, and thread id and conversation id are two names for one
 * field.
 */
package com.huawei.rcs.message;

import android.content.Context;

public class BaseMessageEntry {
	/**
	 * Direction codes stored in type; NONE is the starting value until setType is called.
	 */
	public static final int MESSAGE_TYPE_NONE = 0;
	public static final int MESSAGE_TYPE_INCOMING = 1;
	public static final int MESSAGE_TYPE_OUTGOING = 2;
	public static final int MESSAGE_TYPE_DRAFT = 3;

	/**
	 * Status codes stored in status; NONE is -1 so it differs from SENDING, which is 0 and would
	 * otherwise be the int default.
	 */
	public static final int MESSAGE_STATUS_NONE = -1;
	public static final int MESSAGE_STATUS_SENDING = 0;
	public static final int MESSAGE_STATUS_SENT = 1;
	public static final int MESSAGE_STATUS_DELIVERED = 2;
	public static final int MESSAGE_STATUS_READ = 3;
	public static final int MESSAGE_STATUS_FAILURE = 4;
	public static final int MESSAGE_STATUS_RECVING = 5;
	public static final int MESSAGE_STATUS_RECVED = 6;
	public static final int MESSAGE_STATUS_DRAFT = 7;
	public static final int MESSAGE_STATUS_WAIT_TO_DOWNLOAD = 8;

	protected long id;
	protected String address;
	protected long conversationId;
	protected int type = MESSAGE_TYPE_NONE;
	protected String body;
	protected String globalMsgId;
	protected String globalDate; 
	protected long date;
	/**
	 * Written as 1 or 0 by setIsRead; isRead treats only 1 as read, so any other value a subclass
	 * assigns directly reads as unread.
	 */
	protected int read;
	protected int status = MESSAGE_STATUS_NONE;
	protected int chatType;
	protected Context context;
	protected boolean needDisplay;
	protected String contributionId;
	protected String replyTo;
	protected String replyToContributionId;

	protected BaseMessageEntry(Context context) {
		this.context = context;
	}

	public String getAddress() {
		return address;
	}

	public String getBody() {
		return body;
	}

	public int getChatType() {
		return chatType;
	}
	
	public String getContributionId() {
		return contributionId;
	}

	public long getConversationId() {
		return conversationId;
	}

	public long getDate() {
		return date;
	}

	public String getGlobalDate()
	{
		return this.globalDate;
	}

	public String getGlobalMsgId() {
		return this.globalMsgId;
	}

	public long getId() {
		return id;
	}

	public boolean getNeedDisplay() {
		return needDisplay;
	}

	public int getRead() {
		return read;
	}

	public String getReplyTo() {
		return replyTo;
	}
	
	public String getReplyToContributionId() {
		return replyToContributionId;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Reads the same field as getConversationId; setThreadId and setConversationId write it
	 * interchangeably.
	 */
	public long getThreadId() {
		return this.conversationId;
	}

	public int getType() {
		return this.type;
	}

	public boolean isRead() {
		return this.read == 1;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}
	
	public void setContributionId(String contributionId) {
		this.contributionId = contributionId;
	}

	public void setConversationId(long conversationId) {
		this.conversationId = conversationId;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setGlobalDate(String globalDate) {
		this.globalDate = globalDate;
	}

	public void setGlobalMsgId(String globalMsgId) {
		this.globalMsgId = globalMsgId;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Maps true to 1 and false to 0, so getRead returns the raw flag.
	 */
	public void setIsRead(boolean isRead) {
		this.read = isRead ? 1 : 0;
	}

	public void setNeedDisplay(boolean needDisplay) {
		this.needDisplay = needDisplay;
	}

	public void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
	}
	
	public void setReplyToContributionId(String replyToContributionId) {
		this.replyToContributionId = replyToContributionId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setThreadId(long conversationId) {
		this.conversationId = conversationId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
