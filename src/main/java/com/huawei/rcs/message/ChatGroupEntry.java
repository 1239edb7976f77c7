/*
 * Carries the stored state of one group chat: local record and thread ids, server group id, names,
 * subject, member and unread counts, and retry and recreate bookkeeping, exposed through getters
 * and setters. Equality is by record id, thread id and a case-insensitive name, and hashCode uses
 * only the two ids, so equal entries always hash alike. toString prints a short subset of the
 * fields for logging.
 */
package com.huawei.rcs.message;

public class ChatGroupEntry
{

	private long recordId;

	private long threadId;

	/**
	 * Server-side group id; ChatManagerEventListener uses it as the key when removing the group
	 * from the active group map and when leaving the group.
	 */
	private long scGroupId;

	private String name;

	private String myDispName;

	private String globalGroupId;

	private int type;

	private int status;

	/**
	 * Int flag rather than boolean; the incoming message tasks set it to 1 so the group is shown
	 * in the chat list.
	 */
	private int isDispInChatList;

	private int isSavedToContact;

	private int unReadCount;

	private int memberCount;

	/**
	 * Stored as a String here, while BaseMessageEntry keeps its conversation id as a long.
	 */
	private String conversationId;

	private String subject;

	private String chatUri;

	private String ownerAddr;

	private String chairMan;

	private String serverSubject;

	private String contributionId;

	private int groupType;

	private long date;

	private String replyToContributionId;

	/**
	 * Retry count printed by toString; nothing in this class changes it except setRetryTime.
	 */
	private int retryTime;

	private boolean recreating;

	/**
	 * The same object is equal at once and a non-ChatGroupEntry is never equal. Otherwise recordId
	 * and threadId must match and name must match ignoring case, with a null name equal only to
	 * another null name.
	 */
	public boolean equals(Object b)
	{
		if (b != this)
		{
			if ((b instanceof ChatGroupEntry))
			{
				ChatGroupEntry bp = (ChatGroupEntry) b;
				if ((recordId != bp.getRecordId())
						|| (threadId != bp.getThreadId())
						|| (name == null ? bp.getName() != null : !name.equalsIgnoreCase(bp.getName())))
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		return true;
	}

	public String getChairMan()
	{
		return this.chairMan;
	}

	public String getChatUri()
	{
		return this.chatUri;
	}

	public String getContributionId()
	{
		return this.contributionId;
	}

	public String getConversationId()
	{
		return this.conversationId;
	}

	public long getDate()
	{
		return this.date;
	}

	public String getGlobalGroupId()
	{
		return this.globalGroupId;
	}

	public int getGroupType()
	{
		return this.groupType;
	}

	public int getIsDispInChatList()
	{
		return this.isDispInChatList;
	}

	public int getIsSavedToContact()
	{
		return this.isSavedToContact;
	}

	public int getMemberCount()
	{
		return this.memberCount;
	}

	public String getMyDispName()
	{
		return this.myDispName;
	}

	public String getName()
	{
		return this.name;
	}

	public String getOwnerAddr()
	{
		return this.ownerAddr;
	}

	public long getRecordId()
	{
		return this.recordId;
	}

	public String getReplyToContributionId()
	{
		return this.replyToContributionId;
	}

	public int getRetryTime()
	{
		return this.retryTime;
	}

	public long getScGroupId()
	{
		return this.scGroupId;
	}

	public String getServerSubject()
	{
		return this.serverSubject;
	}

	public int getStatus()
	{
		return this.status;
	}

	public String getSubject()
	{
		return this.subject;
	}

	public long getThreadId()
	{
		return this.threadId;
	}

	public int getType()
	{
		return this.type;
	}

	public int getUnReadCount()
	{
		return this.unReadCount;
	}

	public boolean getrecreating()
	{
		return this.recreating;
	}

	/**
	 * Folds each 64-bit id into 32 bits by XOR of its halves, as Long.hashCode does, then combines
	 * them. Name is left out, so case-only name differences cannot split equal entries. Example:
	 * recordId 5 and threadId 7 give 31 * 5 + 7 = 162.
	 */
	public int hashCode()
	{
		return 31 * (int) (recordId ^ (recordId >>> 32)) + (int) (threadId ^ (threadId >>> 32));
	}

	public void setChairMan(String chairMan)
	{
		this.chairMan = chairMan;
	}

	public void setChatUri(String chatUri)
	{
		this.chatUri = chatUri;
	}

	public void setContributionId(String contributionId)
	{
		this.contributionId = contributionId;
	}

	public void setConversationId(String conversationId)
	{
		this.conversationId = conversationId;
	}

	public void setDate(long date)
	{
		this.date = date;
	}

	public void setGlobalGroupId(String globalGroupId)
	{
		this.globalGroupId = globalGroupId;
	}

	public void setGroupType(int groupType)
	{
		this.groupType = groupType;
	}

	public void setIsDispInChatList(int isDispInChatList)
	{
		this.isDispInChatList = isDispInChatList;
	}

	public void setIsSavedToContact(int isSavedToContact)
	{
		this.isSavedToContact = isSavedToContact;
	}

	public void setMemberCount(int memberCount)
	{
		this.memberCount = memberCount;
	}

	public void setMyDispName(String myDispName)
	{
		this.myDispName = myDispName;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setOwnerAddr(String ownerAddr)
	{
		this.ownerAddr = ownerAddr;
	}

	public void setRecordId(long recordId)
	{
		this.recordId = recordId;
	}

	public void setReplyToContributionId(String replyToContributionId)
	{
		this.replyToContributionId = replyToContributionId;
	}

	public void setRetryTime(int retryTime)
	{
		this.retryTime = retryTime;
	}

	public void setScGroupId(long scGroupId)
	{
		this.scGroupId = scGroupId;
	}

	public void setServerSubject(String serverSubject)
	{
		this.serverSubject = serverSubject;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public void setThreadId(long threadId)
	{
		this.threadId = threadId;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setUnReadCount(int unReadCount)
	{
		this.unReadCount = unReadCount;
	}

	public void setrecreating(boolean recreating)
	{
		this.recreating = recreating;
	}

	/**
	 * Labels itself ChatGroupInfo and prints only ids, name, type, status, the two counts and the
	 * retry count, leaving out subject, URIs and other strings.
	 */
	public String toString()
	{
		return "ChatGroupInfo: recordId=" + this.recordId + "; threadId="
				+ this.threadId + "; scGroupId=" + this.scGroupId + "; name="
				+ this.name + "; type=" + this.type + "; status=" + this.status
				+ "; unReadCount=" + this.unReadCount + "; memberCount="
				+ this.memberCount + "; retrytimes =" + this.retryTime;
	}
}
