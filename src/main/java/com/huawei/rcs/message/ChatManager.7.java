package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciIm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ChatManager implements ChatManagerCallback {
	static final List listeners = new ArrayList();
	private static DeliveryStatusReporter resendManager = null;
	protected static final HashMap sharedMap = new HashMap();
	Context context;
	Logger logger = Logger.getLogger("IM_ChatManager");
	private long lastMsgId = -1;
	HashMap activeGroupEntries = new HashMap();
	HashMap conversationByKey = new HashMap();
	HashMap chatGroupByUri = new HashMap();
	ChatSender groupChatNotifier = null;
	private String activeGroupName = null;
	private boolean autoRetry = true;
	private boolean suspended = false;
	private boolean firstLoad = true;
	private boolean enabled = true;
	private HashMap inviteSessionIds = new HashMap();
	private HashMap inviteSenderNames = new HashMap();
	private HashMap chatUriByGlobalGroupId = new HashMap();
	private String asUriPath = "./IM/RCS/AS_URI";
	ChatCallback callback = new ChatCallbackHandler(this);

	@Override
	public void onReceiveIncomingMessage(String pcGlobalMsgId, String senderName,
			String inSenderUri, String text, String pcMsgDateTime, boolean isIpMessage, int currentNum,
			int totalNum, int refNum,String pcConvId,String contributionId,String replaceContributionId, String pcInstanceId, boolean bNeedDisp,int serviceKind, int scType) {
		// Starts at the -1 sentinel in lastMsgId; any other value from queryMsgId below means a
		// message with this global id is already stored.
		long msgId = lastMsgId;
		LogApi.d("IM_ChatManager",
				"onReceiveIncomingMessage: globalMsgId=" + pcGlobalMsgId + ", senderUri="
						+ inSenderUri + ", text=" + text + ", msgDatetime="
						+ pcMsgDateTime + ", isIpMessage:" + isIpMessage
						+",currentNumber:" + currentNum + ",totalNumber:" + totalNum + ",refNumber:" + refNum 
						+ ",bNeedDisp:" + bNeedDisp + ",serviceKind:" + serviceKind + ",peerType:" + scType);
		
		if (TextUtils.isEmpty(inSenderUri))
		{
			LogApi.e("IM_ChatManager","onReceiveIncomingMessage is Failed: inSsenderUri== null");
			return;
		}
		
		/*
		 * Allow only one MessageEntry with same standalone message id. Duplication can be
		 * detected by this ID.
		 */
		 
		 Message message = null;
		
		// For service kind 1 the full sender URI is kept as the contact; every other kind keeps
		// only the user part of the URI.
		String contact = (1 != serviceKind) ? MessageUtil.getUriUserPart(inSenderUri) : inSenderUri;
		setContactUri(contact,inSenderUri);
		// Duplicate check by global message id, only when the database is supported and an id is
		// present. A known id stores nothing, notifies nobody and broadcasts nothing.
		if(Messaging.getSupDb()&& !TextUtils.isEmpty(pcGlobalMsgId))
		{
			msgId = queryMsgId(pcGlobalMsgId);
			if(lastMsgId != msgId)
			{
				logger.debug("onReceiveIncomingMessage 1-1 msg is exist pcGlobalMsgId = "+pcGlobalMsgId + ",pcMsgDateTime = " +pcMsgDateTime);
				int readAtatus = MessageTable.getReadStatusByMsgId(msgId);
				// If the stored copy is already read (status 1), the display report is sent again
				// so the sender still gets one for the repeated delivery.
				if(1 == readAtatus)
				{
					String instanceId = MessageTable.queryInstaneId(msgId);
					groupChatNotifier.sendDisplayReport(msgId, contact,pcGlobalMsgId,pcMsgDateTime,instanceId,pcConvId,contributionId);
				}
				return;
			}
			
		}
		else
		{
			// This branch also runs when the database is supported but the global id is empty. The
			// in-memory message is then built, but the stored row created below is what gets
			// broadcast.
			int messageType = MessageTable.mapServiceToMessageType(isIpMessage ? "rcs.ipsms":( scType == 7?"rcs.enterprise_bulletin":"rcs.im"));
			message = MessageTable.createMessage(1, -1, false,new PeerInfo(contact), messageType, null, -1);
			message.setBody(text);
		}
		
		long threadId = -1;
		if (Messaging.getSupDb())
		{
			MessageTable messageTable = MessageTable.getInstance();
			threadId = messageTable.getOrCreateThreadId(contact);
			// Without a valid thread nothing is stored or broadcast.
			if (threadId <= 0)
			{
				logger.debug("onReceiveIncomingMessage exception thread_id:" + threadId);
				return;
			}
			
			// A conversation row is written only when the peer sent a conversation id. It is
			// created the first time and its id is updated afterwards.
			if(!TextUtils.isEmpty(pcConvId))
			{
				boolean existConv = messageTable.checkChatConversationByThreadId(threadId, false);
				logger.debug("onReceiveIncomingMessage from db thread_id:" + threadId +" existConv = "+existConv);
				if (!existConv)
				{
					LogApi.i("IM_ChatManager","onReceiveIncomingMessage contact : " + contact);
					LogApi.i("IM_ChatManager", "onReceiveIncomingMessage inSsenderUri : "+inSenderUri);
					messageTable.addSingleChatConversation(threadId, pcConvId,contact, null, System.currentTimeMillis(), 0, contact, inSenderUri);	
				}
				else
				{
				 messageTable.updateSingleChatConversationId(threadId,pcConvId);
				}
			}
			
			// Segmented IP messages get a position prefix, e.g. segment 2 of 3 with text "hi" is
			// stored as "2/3 hi". Single-segment messages are left as they are.
			if(isIpMessage&&totalNum>1)
			{
				text =currentNum+"/"+totalNum+" "+text;
			}
			// The service string is chosen the same way as in the in-memory branch: "rcs.ipsms"
			// for IP messages, "rcs.enterprise_bulletin" for peer type 7, "rcs.im" otherwise.
			msgId = messageTable.addIncomingTextMessage(threadId, contact, text,pcGlobalMsgId, pcMsgDateTime, isIpMessage ? "rcs.ipsms":( scType == 7?"rcs.enterprise_bulletin":"rcs.im"),contributionId,replaceContributionId,pcInstanceId,bNeedDisp,serviceKind,senderName);
			
			if(isIpMessage)
			{
				// Segment numbering is kept per stored message id.
				SmsExtTable.saveSegmentInfo(msgId,currentNum,totalNum,refNum);
			}
			logger.debug("onReceiveIncomingMessage thread_id:" + threadId+" msg_id:" + msgId);
		}
		
		// The listener list is static, so every registered listener sees messages from all
		// ChatManager instances. Listeners are called before the broadcast goes out.
		for (ChatGroupListener listener : (List<ChatGroupListener>) listeners) 
		{
			listener.onReceiveIncomingMessage(msgId,threadId, contact, senderName, text, pcGlobalMsgId, pcMsgDateTime);
		}
		
		logger.info("broascast Receive text message from " + contact+" senderName = "+senderName);
		// With database support the broadcast refers to the stored id; otherwise it carries the
		// in-memory message.
		if (Messaging.getSupDb())
		{
			broadcastIncomingMessage2(senderName,msgId, 1);
			
		}
		else
		{
			broadcastIncomingMessageWithSender(senderName,message, 1);	
		}
	}

	@Override
	public void onReceiveLocationMessage(String pcGlobalMsgId, String inSenderUri,
			String pcSenderName, String pcLocation, String pcMsgDateTime, boolean bIsNewVersion) {
		
		String senderUri = MessageUtil.getUriUserPart(inSenderUri);
		logger.debug("Receive Location MessageEntry: globalMsgId=" + pcGlobalMsgId
				+ ", InSenderUri=" + inSenderUri +", pcLocation =" + pcLocation +",senderUri =" + senderUri);
		// end is negative when the location has no "&version=1.0" marker.
		int end = pcLocation.indexOf("&version=1.0");
		String content = pcLocation;
		// The location is reversed only when autoRetry is off and no version marker is present.
		// Only the part before "&subTitle=" is used, or the whole string when that part is empty.
		if (!autoRetry && end < 0) 
		{
			String[] temp = pcLocation.split("&subTitle=");
			if (!TextUtils.isEmpty(temp[0]))
			{
				content = MessageUtil.reverseLocation(temp[0]);
			} else
			{
				content = MessageUtil.reverseLocation(pcLocation);
			}
		}
		
		logger.debug("Receive Location: content=" + content + ", end="
				+ end + ", bIsNewVersion =" + autoRetry);

		long threadId = -1;
		MessageTable messageTable = MessageTable.getInstance();
		threadId = messageTable.getOrCreateThreadId(senderUri);
		// The stored body gets a "[Location]" prefix, but listeners below receive the bare
		// content.
		long msgId = messageTable.addIncomingLocationMessage(threadId, senderUri, "[Location]" + content,
				pcGlobalMsgId, pcMsgDateTime, bIsNewVersion);
		for (ChatGroupListener listener : (List<ChatGroupListener>) listeners) 
		{
			listener.onReceiveLocationMessage(msgId,threadId, senderUri, pcSenderName, content, pcMsgDateTime);
		}
		broadcastIncomingMessage2(pcSenderName,msgId, 1);
	}
	
	@Override
	public void onReceiveMissCall(int type, String callerUri, String callerName,String callerId,String duration,long timeStamp)
	{
		for (ChatGroupListener listener : (List<ChatGroupListener>) listeners) 
		{
			listener.onReceiveMissCall(type,callerUri,callerName,callerId,duration,timeStamp);
		}
	}
		
	@Override
	public void onReceiveSingleInvite(long sessionId, String senderUri, String senderName) 
	{
		boolean enableMultiDev = false;
		if (ChatConfig.isEnabled("CFG_IS_SUPT_MULTI_DEV"))
		{
			LogApi.i("IM_ChatManager", "onReceiveSingleInvite support Multi-Dev");
			enableMultiDev = true;
		}
		
		String globalMsgId = SciIm.getGlobalMsgIdBySessId(sessionId);
		// Only with multi-device support is an invite whose message is already stored accepted at
		// once, since another device has received it.
		if (enableMultiDev && Messaging.getSupDb() && !TextUtils.isEmpty(globalMsgId))
		{
			long msgId = queryMsgId(globalMsgId);
			if (lastMsgId != msgId)
			{
				LogApi.e("IM_ChatManager", "onReceiveSingleInvite there is already a message with the same globalMsgId : "+globalMsgId+" SDK should accept the invitation");
				SciIm.imInviteAccept(sessionId, senderUri, senderName);
				return;
			}
		}
		
		String onlyUri =  SysApi.PhoneUtils.getOnlyUri(senderUri);
		// The session id and sender name are kept under the normalized URI so a later accept can
		// find them. The original URI is kept under the same key in chatUriByGlobalGroupId.
		inviteSessionIds.put(onlyUri, sessionId);
		inviteSenderNames.put(onlyUri, senderName);
		
		chatUriByGlobalGroupId.put(onlyUri, senderUri);
	}
	
	/**
	 * Returns the thread id of an active group chat.
	 * 
	 * @param scGroupId
	 *            The group id.
	 * @return the thread id, or 0 if the group is not active.
	 */
	public long queryGroupChatThreadId(long scGroupId)
	{
		long threadId = 0;
		ChatGroupEntry temp = null;
		// The key is autoboxed to Long, matching how the active entries are stored.
		temp = (ChatGroupEntry)activeGroupEntries.get(scGroupId);
		if(temp != null)
		{
		  threadId = temp.getThreadId();
		}
		return threadId;
				
	}

	@Override
	public long queryGroupMsgId(String globalMsgId) {

		long msgId = MessageTable.queryGroupMsgId(globalMsgId);
		logger.debug("queryGroupMsgId: globalMsgId=" + globalMsgId + ", result message id=" + msgId);

		return msgId;
	}


	/**
	 * Get message id by global message id.
	 */
	@Override
	public long queryMsgId(String globolMsgId) {
		long msgId = MessageTable.queryMsgId(globolMsgId);
		logger.debug("queryMsgId: globalMsgId=" + globolMsgId
				+ ", result message id = " + msgId);
		return msgId;
	}

	public long reSendLocation(String msgUserId, String location, long msgId,int serviceKind) 
	{
		// The message is marked sending, re-dated and announced as a single-chat message (type 1)
		// before any send attempt. When the network is not ready nothing is sent here and the
		// message stays marked as sending.
		MessageTable.markOutgoingTextMessageStatusAsSending(msgId);
		MessageTable.getInstance().updateSmsDate(msgId,System.currentTimeMillis());
		broadcastMessageStatusChanged(msgId, 1);

		if(autoRetry)
		{
			// The stored global id is reused, so the receiver's duplicate check by global id can
			// recognise the resend. A new id is generated only when none is stored.
			String globalMsgId = MessageTable.getInstance().queryGlobalMsgId(msgId);
			if(TextUtils.isEmpty(globalMsgId))
			{
				// 如果数据库中的消息没有全局消息标识符,那么为此消息生成一个新的
				globalMsgId = SciIm.imGenerateGlobalMsgId();
			}

			if(resendManager != null)
				resendManager.onResend(globalMsgId,3,1);

			if(isNetworkReady())
			{
				groupChatNotifier.sendLocation(msgId, msgUserId, location,globalMsgId,serviceKind);
			}
		}
		else
		{
			String globalMsgId = MessageTable.getInstance().queryGlobalMsgId(msgId);
			if(TextUtils.isEmpty(globalMsgId))
			{
				// 如果数据库中的消息没有全局消息标识符,那么为此消息生成一个新的
				globalMsgId = SciIm.imGenerateGlobalMsgId();
			}

			// With autoRetry off the location is reversed the same way as on receipt before it is
			// sent.
			String temp = null;
			String[] tempArray = location.split("&subTitle=");
			if (!TextUtils.isEmpty(tempArray[0]))
			{
				temp = MessageUtil.reverseLocation(tempArray[0]);
			} else
			{
				temp = MessageUtil.reverseLocation(location);
			}

			if(resendManager != null)
				resendManager.onResend(globalMsgId,3,1);

			if(isNetworkReady())
			{
				groupChatNotifier.sendLocation(msgId, msgUserId, temp, globalMsgId,serviceKind);
			}
		}
		return msgId;
	}

	public void registerActiveGroup(String groupName) {
		activeGroupName = groupName;
	}

	/**
	* 拒绝文件传送
	* @param String address 对端地址
	* @param String fileId 文件Id，通知对端取消时需要
	* @param Intent intent 
	* @return 0 success, 1 failed
	*/
	protected int rejectFileExt(String address,String fileId,Intent intent)
    {
		// Returns 1 on any failure and 0 otherwise, including when the network is not ready and
		// nothing is sent.
		if (TextUtils.isEmpty(fileId))
		{
            LogApi.e("IM_ChatManager","rejectFileExt fileId is empty");
			return 1;
		}
		String fileName = null;
		long fileSize = 0;
		String globalMsgIdOrig = null;
		if (Messaging.getSupDb())
		{
            long msgId = MessageTable.queryMsgIdByFileId(fileId);
            if(msgId < 0)
            {
				LogApi.e("IM_ChatManager","rejectFileExt msg_id is error");
				return 1;
            }

            int fileStatus = MessageTable.getInstance().queryFileStatusByFileId(fileId);
            // Only a file still in status 0 can be rejected.
            if(fileStatus != 0)
            {
				LogApi.e("IM_ChatManager","rejectFileExt the fileSatus is not FILE_TYPE_REQUEST, should not reject, fileStatus : "+fileStatus);
				return 1;
            }
			//check fileSize
			String body = MessageTable.queryInstaneId(msgId);

			if (TextUtils.isEmpty(body))
			{
				LogApi.e("IM_ChatManager","rejectFileExt body is empty");
				return 1;
			}
	
			// The stored value has the form "<path> size:<bytes>". For "/sdcard/a.jpg size:1024"
			// this gives path "/sdcard/a.jpg", and the size starts at fileIndex + 6, the length of
			// " size:", giving 1024.
			int fileIndex = body.indexOf(" size:");
			if (-1 == fileIndex)
			{
				LogApi.e("IM_ChatManager","rejectFileExt body is error");
				return 1;
			}
	
			String oldFilePath = body.substring(0, fileIndex);
	
			if (TextUtils.isEmpty(oldFilePath))
			{
				LogApi.e("IM_ChatManager","rejectFileExt oldFilePath is empty");
				return 1;
			}
	
			fileName = FileMessageExt.getFileNameFromFilePath(oldFilePath);
			String strFileSize = body.substring(fileIndex + 6);
	
			if (TextUtils.isEmpty(strFileSize))
			{
				LogApi.e("IM_ChatManager","rejectFileExt strFileSize is empty");
				return 1;
			}
	
			try
			{
				fileSize = Long.parseLong(strFileSize);
			}
			catch (NumberFormatException numberFormatException)
			{
				LogApi.e("IM_ChatManager","rejectFileExt parseLong");
				return 1;
			}

			// Status 2 is saved before the reject is sent, so the file is marked even if the
			// network is down.
			MessageTable.getInstance().saveFileStatusByMsgId(msgId, 2);
	
			globalMsgIdOrig = SciIm.imGenerateGlobalMsgIdExt();
		}
		// Without database support the reject goes out with no file name, size 0 and no global id.
		if (isNetworkReady())
		{
			groupChatNotifier.rejectFile(null, address, 0, fileName, fileId, globalMsgIdOrig, fileSize);
		}
        return 0;
    } 


	public void removeActiveGroup(String groupName) {
		// The argument is ignored; whichever group is active is cleared.
		activeGroupName = null;
	}

	/**
	 * Remove a group chat member to the group
	 * 
	 * @param groupName
	 *            The name of the group chat.
	 * @param population
	 *            The member list to be removed.
	 */

	public void removeGroupChatMember(String groupName, List population) {
		ChatGroupEntry entry = null;
		MessageTable messageTable = MessageTable.getInstance();
		entry = messageTable.getChatGroupEntryByGroupName(groupName);
		if (entry != null) {
			ChatGroupEntry temp = null;
			long threadId = entry.getThreadId();
			long activeScGroupId = entry.getScGroupId();
			String[] address = new String[population.size()];
			int i = 0;
			Iterator it = population.iterator();
			while (it.hasNext()) {
				GroupMember memberTemp =(GroupMember) it.next();
				address[i] = memberTemp.getAddress();
				i++;
				}
			// Members are removed at once only when the group is active under the same thread. An
			// active entry with a different thread does nothing here.
			temp = (ChatGroupEntry)activeGroupEntries.get(activeScGroupId);
			if(temp != null) {
				if (temp.getThreadId() == entry.getThreadId()) {
					if(isNetworkReady())
					{
						groupChatNotifier.removeMembers(threadId, activeScGroupId, address);	
					}
					logger.debug("removeGroupChatMember group is active :globalGropId = "+entry.getGlobalGroupId()+"topic = "+entry.getSubject()+ "membercount = "+address.length +"thread_id = "+threadId);		

				}
			}else{
				
				// For an inactive group the members are queued per thread id and the group is
				// retrieved, so the removal can follow once it is active again. Members already
				// queued, matched by getKey, are not added twice.
				PendingMemberRemoval pendingMemberRemoval = (PendingMemberRemoval) chatGroupByUri
						.get(threadId);
				if (pendingMemberRemoval == null) {
					pendingMemberRemoval = new PendingMemberRemoval(
							threadId);
					for (GroupMember memTmp : (List<GroupMember>) population) {
						pendingMemberRemoval.addMember(memTmp);
					}
						logger.debug("removeGroupChatMemberList group is not active :removeMemberList is null.");
				} 
				else
				{
					List memList = pendingMemberRemoval.getMembers();
					for (GroupMember memTmp : (List<GroupMember>) population) {
						boolean exist = false;
						for (GroupMember memInner : (List<GroupMember>) memList) {
							if (memTmp.getKey() == memInner.getKey()) {
								exist = true;
							}
						}
						if (!exist) {
							pendingMemberRemoval.addMember(memTmp);
						}
					}
					logger.debug("removeGroupChatMemberList group is not active :removeMemberList is not null.");
				}

				chatGroupByUri.put(threadId, pendingMemberRemoval);
			
				retrieveGroupChat2(entry,null);
			}
		}
	}
		
	/**
	 * Removes and returns the GroupMessageList stored under the given key.
	 * 
	 * @param msgId
	 */
	public GroupMessageList removeGroupMessageList(long msgId) {
		LogApi.d("IM_ChatManager", "removeGroupMessageList() threadId = "+msgId+" mGroupMessageList.size() = "+conversationByKey.size());
		// The key is boxed to Long to match the stored keys; returns null when nothing is stored.
		return (GroupMessageList) conversationByKey.remove(Long.valueOf(msgId));
	}
	
	/**
	 * Remove mGroupMessageList
	 */
	public boolean removeGroupResendMessageList(long msgId) 
	{
		LogApi.d("IM_ChatManager", "removeGroupResendMessageList()");
		
		// Returns false when no list is stored under this id.
		if (null == conversationByKey.get(msgId))
		{
			return false;
		}
		
		List messageList = ((GroupMessageList) conversationByKey.get(msgId)).getItems();
		
		if (null != messageList && messageList.size() > 0)
		{
			for (GroupMessageList.Item item : 
				(List<GroupMessageList.Item>)messageList)
			{
				// Every item whose status is not 1 is reported as failed (-1) before the list is
				// cleared and dropped.
				if(1L != item.getStatus())
				{
					onMessageDeliveryStatusUpdate(item.getMsgId(), -1);
			
					logger.debug("reSendGroupMessageInList: broadcast failed msgId=" + item.getMsgId());
				}
			}
		}
		
		((GroupMessageList) conversationByKey.get(msgId)).clear();
		removeGroupMessageList(msgId);
		return true;
	}
	
	/**
     * Unregister a ChatListener object.
     *
     * @param listener The ChatListener object to be unregistered.
     */
    public void removeListener(ChatGroupListener listener) 
    {
        logger.debug("Remove ChatManagerListener: " + listener);
        if (listeners.contains(listener))
        {
            listeners.remove(listener);
        }
    }
	
	public long resendGroupTextMessage(String groupName, long msgId, String text) 
	{
		long result = 0;
		ChatGroupEntry entry = null;
		MessageTable messageTable = MessageTable.getInstance();
		entry = messageTable.getChatGroupEntryByGroupName(groupName);
		GroupMessageEntry messageTemp =GroupMessageTable.getGroupMessageByMsgId(context,msgId);
		if(entry==null)
		{
			return result;
		}
		if(messageTemp == null)
		{
			logger.error("resendGroupTextMessage groupName("+ groupName+") can't found msg(" +msgId +")");
			return result;
		}
		
		int serviceKind = MessageTable.getInstance().getGroupServiceKind(msgId);
		logger.debug(" resendGroupTextMessage get serviceKind:"+serviceKind);
		// Status 0 is written and a group-type (2) status change is broadcast before sending,
		// reusing the message's stored global id.
		MessageTable.getInstance().markGroupMessageStatus(msgId, 0);
		broadcastMessageStatusChanged(msgId, 2);

		if(resendManager != null)
			resendManager.onResend(messageTemp.getGlobalMsgId(),1,2);

		result = sendGroupTextMessageByEntry(entry,msgId,text,messageTemp.getGlobalMsgId(),serviceKind);
		return result;
	}

	/**
	 * Same as resendGroupTextMessage, but without looking up the service kind.
	 */
	public long resendGroupTextMessageExt(String groupName, long msgId, String text) 
	{
		long result = 0;
		ChatGroupEntry entry = null;
		MessageTable messageTable = MessageTable.getInstance();
		entry = messageTable.getChatGroupEntryByGroupName(groupName);
		GroupMessageEntry messageTemp =GroupMessageTable.getGroupMessageByMsgId(context,msgId);
		if(entry==null)
		{
			return result;
		}
		if(messageTemp == null)
		{
			logger.error("resendGroupTextMessage groupName("+ groupName+") can't found msg(" +msgId +")");
			return result;
		}
		
		MessageTable.getInstance().markGroupMessageStatus(msgId, 0);
		broadcastMessageStatusChanged(msgId, 2);

		if(resendManager != null)
			resendManager.onResend(messageTemp.getGlobalMsgId(),1,2);

		result = sendGroupTextMessageByEntryExt(entry,msgId,text,messageTemp.getGlobalMsgId());
		return result;
	}

	protected long resendMassTextMsg(long threadId,long msgId,String msgUserId,List mArrayList,String text) 
	{
		String uriFinal = SciCfg.getDmParam(asUriPath);
		// Falls back to the fixed PSI URI when the device-management parameter is missing or
		// empty.
		if (uriFinal == null||uriFinal.equals("")) {
			uriFinal = "sip:msg.psi.ims.example";
		}
		
		MessageTable.getInstance().markGroupMessageStatus(msgId, 0);
		MessageTable.getInstance().markGroupMessageDataTime(msgId,System.currentTimeMillis());
		// Type 3 marks a mass-message status change. Note that msgUserId is what is passed to the
		// resend tracker here.
		broadcastMessageStatusChanged(msgId, 3);

		if(resendManager != null)
			resendManager.onResend(msgUserId,1,3);

		int serviceKind = MessageTable.getInstance().getGroupServiceKind(msgId);
		logger.debug(" resendMassTextMessage get serviceKind:"+serviceKind);
		if(isNetworkReady())
			groupChatNotifier.sendMassMessage(msgId,uriFinal,mArrayList,text,msgUserId,null,null,null,null,serviceKind);
		
		return msgId;
	}

	protected void resendTextMessage(String inUserId,String msgText,long msgId, int retryPhase)
	{
		MessageTable.markOutgoingTextMessageStatusAsSending(msgId);
		MessageTable.getInstance().updateSmsDate(msgId,System.currentTimeMillis());
		broadcastMessageStatusChanged(msgId, 1);
		String globalMsgId = MessageTable.getInstance().queryGlobalMsgId(msgId);

		if(resendManager != null)
			resendManager.onResend(globalMsgId,retryPhase,1);

		String peerAddress = MessageTable.getMessageEntryByMessageId(context, msgId).getPeerAddress();

		// The last argument, 0, is what separates this path from resendTextMessageExt, which
		// passes 1.
		resendTextMessage2(inUserId, msgText, msgId,peerAddress,globalMsgId,0);
	}

	/**
	 * Resend a SMS message.
	 *
	 * @param inUserId The receiver.
	 */
	protected void resendTextMessageExt(String inUserId, String msgText, long msgId, int retryPhase)
	{
		MessageTable.markOutgoingTextMessageStatusAsSending(msgId);
		MessageTable.getInstance().updateSmsDate(msgId, System.currentTimeMillis());
		broadcastMessageStatusChanged(msgId, 1);
		String globalMsgId = MessageTable.getInstance().queryGlobalMsgId(msgId);

		if (resendManager != null)
		{
			resendManager.onResend(globalMsgId, retryPhase, 1);
		}

		String peerAddress = MessageTable.getMessageEntryByMessageId(context, msgId).getPeerAddress();

		resendTextMessage2(inUserId, msgText, msgId, peerAddress, globalMsgId, 1);
	}

	/**
	 * Retrieve a multiparty chat session.
	 * 
	 * @param globalGropId
	 *            The name of the group chat.
	 * @return the given name if the group is already active, the result of
	 *         retrieving it otherwise, or null if the group can't be retrieved.
	 */
	public String retrieveGroupChat(String globalGropId) 
	{
		ChatGroupEntry entry = null;
		
		MessageTable messageTable = MessageTable.getInstance();
		entry = messageTable.getChatGroupEntryByGroupName(globalGropId);
		
		if(entry == null)
		{
			return null;
		}
		
		// Groups in status 3 or 6 are not retrieved.
		if (3 == entry.getStatus()||6 == entry.getStatus())
		{
			return null;
		}
	
		String uriFinal = entry.getGlobalGroupId();
		
		if (null == uriFinal || "".equals(uriFinal))
		{
			return null;
		}

		long activeScGroupId = entry.getScGroupId();
		ChatGroupEntry temp = null;
		temp = (ChatGroupEntry)activeGroupEntries.get(activeScGroupId);
		
		if (null != temp)
		{
	
			// An already active group under the same thread returns its name without a new
			// retrieval.
			if ((long) temp.getThreadId() == entry.getThreadId())
			{
				return globalGropId;
			}
		}
		return retrieveGroupChat2(entry, null);
	}

	/**
	 * Save global message id to SQL database in case of impairment of message failed,  and query the message by global message id.
	 * 
	 * @param msgId The message id.
	 * @param globolMsgId The String global message id.
	 */
	@Override
	public boolean saveGlobalMsgId(long msgId,String globolMsgId) {
		boolean result = MessageTable.getInstance().saveGlobalMsgId(msgId,globolMsgId);
		logger.debug("saveGlobalMsgId: msgId=" + msgId + ", globalMsgId="
				+ globolMsgId + ", result=" + result);

		return result;
	}
	
	/**
	 * Save group global message id to SQL database.
	 * @param msgId The message id.
	 * @param globolMsgId The String global message id.
	 */
	@Override
	public boolean saveGroupGlobalMsgId(long msgId, String globolMsgId)
	{		
		boolean result = MessageTable.getInstance().saveGroupGlobalMsgId(msgId, globolMsgId);
		logger.debug("saveGroupGlobalMsgId: msgId=" + msgId + ", globalMsgId="+ globolMsgId + ", result=" + result);			
		return result;
	}

	/**
	 * Send status for isComposing
	 * @param address
	 */
	public void sendComposingStatus(String address)
	{
		groupChatNotifier.sendComposingStatus(address);
	}
	
	protected void sendDisplayIndicator(String senderUri, long msgId,boolean bNeedSend)
	{
		boolean result = false;
		// Nothing is marked read when the network is not ready.
		if(isNetworkReady())
		{
			MessageTable.getInstance().markIncomingTextMessageAsRead(msgId);
			result = MessageTable.getInstance().markSmsExtMessageAsRead(msgId);
			logger.debug("sendDisplayIndicator id = " + msgId+", read=YES, result=" + result+",isNeedSend:"+bNeedSend);

			// A display report is sent only when it is allowed globally, the caller asks for it
			// and a global id is stored.
			if(MessagingApi.getAllowSendDisplayStatus() && bNeedSend)
			{
				String globalMsgId = MessageTable.getInstance().queryGlobalMsgId(msgId);
				if (!TextUtils.isEmpty(globalMsgId))
				{
					String globalDateTime = MessageTable.queryGlobalDateTime(msgId);
					
					String instanceId = MessageTable.queryInstaneId(msgId);
					
					Message message = MessageTable.queryGroupMessageExtParambyMsgId(msgId);
					long threadId = MessageTable.getConversationIdByAddress(senderUri);
					String convId = MessageTable.getInstance().getChatConversationIdByThreadId(threadId);
					String contributionId = message.getContributionId();
					logger.debug("sendDisplayIndicator contributionId = "+contributionId);
					// A missing contribution id is replaced by a newly generated group id.
					if(TextUtils.isEmpty(contributionId))
					{
						contributionId = SciIm.imGenerateGlobalGrpId();
					}
					logger.debug("sendDisplayIndicator globalMsgId=" + globalMsgId + ", globalDateTime = "+globalDateTime+"convId = "+convId+" contributionId = "+ contributionId+ " instanceId = "+instanceId);
					groupChatNotifier.sendDisplayReport(msgId, senderUri, globalMsgId, globalDateTime,instanceId,convId,contributionId);
				}
			}
		}
	}

}
