package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciIm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ChatManager
  implements ChatGroupListener
{
  static final List listeners = new ArrayList();
  private static ImMessageCallback resendManager = null;
  protected static final HashMap cache = new HashMap();
  Context context;
  Logger logger = Logger.getLogger("IM_ChatManager");
  HashMap activeGroupEntries = new HashMap();
  HashMap conversationByKey = new HashMap();
  HashMap chatGroupByUri = new HashMap();
  ImSender groupChatNotifier = null;
  /**
   * Starts true and picks between the two flows in the creation and invite callbacks.
   */
  private boolean newGroupScheme = true;
  private boolean needToAdjustUri = true;
  private HashMap inviteSessionIds = new HashMap();
  private HashMap chatUriByGlobalGroupId = new HashMap();
  private HashMap extrasByGlobalId = new HashMap();
  private HashMap groupSubjectMap = new HashMap();
  private HashMap displayNames = new HashMap();
  private HashMap groupTimerMap = new HashMap();
  private String[] groupMemberUris = null;
  /**
   * Keeps conversationByKey and chatGroupByUri in step with the conversation table: entries are
   * added on creation and removed on deletion.
   */
  MessageEventListener callback = new MessageEventListener()
  {
    public void onCreateConversation(BasicConversation conversation)
    {
      ChatManager.this.logger.debug("onCreateConversation: conversation = " + conversation);
      Entry entry;
      // Only one-to-one conversations with a partner are cached here; group conversations and
      // partnerless ones are skipped.
      if ((!(conversation instanceof GroupConversation)) && (!TextUtils.isEmpty(conversation.getPartner())))
      {
        String partnerUri = conversation.getPartner();
        long threadId = conversation.getThreadId();
        ChatManager.this.logger.debug("onCreateConversation: partner_uri = " + partnerUri + " threadID = " + threadId);
        entry = MessageTable.getInstance().getConversationEntry(threadId);
       if (entry == null)
          return;
        // The same entry goes into both maps, keyed by thread id and by partner URI, so deletion
        // must clear both.
        ChatManager.this.conversationByKey.put(Long.valueOf(threadId), entry);
       ChatManager.this.chatGroupByUri.put(partnerUri, entry);
      }
    }

    public void onMessageSaved(BasicMessage message){
        if (message instanceof TextMessage) {
          TextMessage textMessage = (TextMessage)message;
          long threadId = textMessage.getThreadId();
          String type = textMessage.getType();
          long messageId = textMessage.getMessageId();
          // Only plain-text group messages get their thread id written back; other types and
          // one-to-one messages are left as saved.
          if (((message instanceof GroupTextMessage)) && ("text/plain".equalsIgnoreCase(type))) {
            MessageTable.getInstance().updateGroupMessageThreadId(messageId, threadId);
          }
        }
    }

    public void onConversationDeleted(BasicConversation conversation)
    {
      ChatManager.this.logger.debug("onConversationDeleted");
      if ((conversation instanceof GroupConversation))
      {
        long threadId = conversation.getThreadId();
        ChatManager.this.logger.debug("onConversationDeleted, it is a group chat,threadID is:" + threadId);
      }
      // Removal is by thread id for any conversation type, so one-to-one entries are cleared here
      // as well as group ones.
      ChatGroupEntry groupEntry = (ChatGroupEntry)ChatManager.this.conversationByKey.remove(Long.valueOf(conversation.getThreadId()));
      if (groupEntry != null)
      {
        ChatManager.this.logger.debug("conversationByKey is removed. ");
        // The URI map is cleaned by the entry name, so the name must match the key used when it
        // was stored.
        ChatManager.this.chatGroupByUri.remove(groupEntry.getName());
        if (groupEntry.getIsSavedToContact() == 1) 
            Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
      }
    }
  };

  public void modifyGroupSubject(String name, String newSubject)
  {
    MessageTable messageTable = MessageTable.getInstance();
    ChatGroupEntry info = messageTable.getChatGroupEntryByGroupName(name);
    if(info!=null){
        long threadId = info.getThreadId();
        messageTable.updateServerGroupSubject(threadId, newSubject);
    	messageTable.updateGroupSubject(threadId, newSubject);
        long scGroupId = info.getScGroupId();

        this.logger.debug("modifyGroupSubject groupName = " + name + " thread_id = " + threadId + " scGroupId = " + scGroupId + " newSubject = " + newSubject);
        // Keys are boxed longs, matching the puts of the long group id; an Integer key would never
        // match.
        ChatGroupEntry exsitgroup = (ChatGroupEntry)this.activeGroupEntries.get(scGroupId);
        if (exsitgroup == null) {
            this.logger.debug("modifyGroupSubject exsitgroup == null");
        } else {
            this.logger.debug("modifyGroupSubject exsitgroup.getThreadId() = " + exsitgroup.getThreadId() + ", info.getThreadId() = " + info.getThreadId());
        }
        // When the group is not active, or the active entry belongs to another thread, the subject
        // is parked in groupSubjectMap and the group is rebuilt. onGroupChatCreated then pushes it
        // through reUpdateServerTopic once the map is non-empty.
        if ((exsitgroup == null) || (exsitgroup.getThreadId() != info.getThreadId())) {
            this.groupSubjectMap.put(threadId, newSubject);
            this.logger.debug("modifyGroupSubject resend server subject : " + newSubject);
            reCreateGroupChat(info, null);
        } else {
            exsitgroup.setServerSubject(newSubject);
            exsitgroup.setSubject(newSubject);
            // An isSavedToContact value of 1 means contact views must be told the group changed.
            if (1 == info.getIsSavedToContact()) {
                Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
            }
            //通知服务器修改群组Subject
            if (isNetworkReady()) {
                this.groupChatNotifier.modifySubject(threadId, scGroupId, newSubject);
            }

            //通知观察者群组Subject发生变化
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ChatGroupObserver observer = (ChatGroupObserver)iterator.next();
                observer.onChatGroupSubjectChange(name, newSubject);
            }
            //将新的subject保存在数据库
            MessageTable.getInstance().addSubjectChangedNotice(threadId, info.getChairMan(), newSubject);
          }
        }
  }

  @Override
  public void onGroupChatCanceled(long threadId, String globalGroupId)
  {
    // Session caches are keyed by the thread id as a string here, before the cancel broadcast goes
    // out.
    onGroupChatRemoveSession(String.valueOf(threadId));
    onGroupChatCanceled(globalGroupId);
  }

  public void onGroupChatCanceled(String globalGroupId)
  {
    /**
     * 
     * 定义会话＋定义Intent对象＋会话ID＋发送广播
     */
    logger.debug("onGroupChatCanceled  sendBroadcast pcGlobalGrpId:" + globalGroupId);
    // The broadcast conversation carries only the global group id and a timestamp, so receivers
    // must match on the global id.
    GroupConversation information = new GroupConversation();
    information.setGlobalGroupId(globalGroupId);
     information.setTime(System.currentTimeMillis());
     // The broadcast is local to the app process; receivers read the extra under the key
     // "conversion", spelled as is.
     Intent intent = new Intent("com.huawei.rcs.message.EVENT_GROUP_CANCELED");
     intent.putExtra("conversion", information);
     LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
  }

  /**
   * 依次检查globalGroupId、conversationId、chatUri
   * 数据库不存在则打印"info is null error"且返回
   * 数据库存在更新数据库信息
   * 根据实体信息条用不同的函数
   * 状态定义为ready
   * 回调函数通知有新的群组加入可以更新界面
   */
  @Override
  public void onGroupChatCreated(long groupId, long dwSessionId, String pcGlobalGrpId, String pcChatUri, String pcConversationId, String pcContributionId, String pcReplyToContId)
  {
    //先找到一个GroupChatEntry(实体信息)，之后传给流程流程
    this.logger.debug("onGroupChatCreated: dwGroupId = " + groupId + " pcGlobalGrpId = " + pcGlobalGrpId + " pcChatUri = " + pcChatUri + " pcContId = " + pcContributionId + " pcReplyToContId = " + pcReplyToContId);

    ChatGroupEntry entry = null;
    // Lookup order is global group id, then conversation id, then chat URI, and the first hit
    // wins. With an empty global id no lookup runs, entry stays null, and everything after the put
    // is skipped.
    if (!TextUtils.isEmpty(pcGlobalGrpId))
    {
        entry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(pcGlobalGrpId);
        if (entry == null){
        	entry = MessageTable.getInstance().getChatGroupEntryConversationId(pcConversationId);
        }
        if(entry == null){
            entry = MessageTable.getInstance().getChatGroupEntryChatUri(pcChatUri);
        }
        if (entry == null) {
            this.logger.error("onGroupChatCreated: dwGroupId=" + groupId + " info is null error");
            return;
       }
    }
    
    this.activeGroupEntries.put(groupId, entry);

    if (entry != null){
        long threadId = entry.getThreadId();
        MessageTable.getInstance().saveScGroupId(threadId, groupId);

        this.logger.debug("onGroupChatCreated: dwGroupId=" + groupId + " get ChatGroupEntry OK");

        if (!TextUtils.isEmpty(pcGlobalGrpId)) {
          MessageTable.getInstance().saveGroupGlobalGroupId(threadId, pcGlobalGrpId, pcChatUri);
          MessageTable.getInstance().saveGroupContributionId(threadId, pcContributionId);
          MessageTable.getInstance().saveGroupReplyToContributionId(threadId, pcReplyToContId);

          entry.setContributionId(pcContributionId);
          entry.setReplyToContributionId(pcReplyToContId);
          entry.setGlobalGroupId(pcGlobalGrpId);
          entry.setChatUri(pcChatUri);

          // Only the old scheme syncs members at this point, and only for entries not yet in
          // status 1. A participant list id of zero or less means there is no list to sync.
          if ((!this.newGroupScheme) && (entry.getStatus() != 1))
          {
            long partpLstId = SciIm.imGetPartpLstIdC(groupId);
            if (0L < partpLstId) syncGroupMembers(entry, partpLstId, 0, false);
          }
        }

        // The thread is marked created before any resend or re-apply step below runs.
        ImMessageCallback.markCreated(threadId);
        if (this.newGroupScheme)
        {
          // With no cached conversations every pending message is resent; otherwise only this
          // thread's group messages are.
          if (this.conversationByKey.size() == 0) resendManager.resendAll(); else
            resendGroupMessages(threadId, groupId);
          // Each queued change (members, subject, display name, rights) is replayed only when its
          // pending map is non-empty.
          if (ImMessageCallback.getReCreateMessageLists().size() != 0) reAddGroupMembers(threadId, groupId);
          if (this.groupSubjectMap.size() != 0) reUpdateServerTopic(threadId, groupId);
          if (this.displayNames.size() != 0) reModifyDispName(threadId, groupId);
          if (this.groupTimerMap.size() != 0) reTransferGroupRight(threadId, groupId);
          onGroupReady(threadId);
        }
        else
        {
          resendGroupMessages(threadId, groupId);
          reAddGroupMembers(threadId, groupId);
          onGroupReady(threadId);
        }

        // Status 6 means the user already left, so the session is closed with a BYE. The entry is
        // then set to status 1 so a later creation callback does not send the BYE again.
        if (entry.getStatus() == 6){
          this.logger.debug("The user has exited this group, so need to send BYE");
          exitGroupChat(entry.getName(), false, false);
          MessageTable.getInstance().markChatGroupStatusAsReady(entry.getThreadId());
          entry.setStatus(1);
        }
        else{
            Iterator iterator;
        // Status 1 is the ready state written by markChatGroupStatusAsReady; the database and the
        // in-memory entry are updated together.
        if (entry.getStatus() != 1){
              MessageTable.getInstance().markChatGroupStatusAsReady(threadId);
              entry.setStatus(1);
            }
            for (iterator = listeners.iterator(); iterator.hasNext(); ){
              ChatGroupObserver observer = (ChatGroupObserver)iterator.next();
              observer.onChatGroupCreated(entry.getName(), entry.getGlobalGroupId());
            }

          this.logger.debug("onGroupChatCreated: dwGroupId=" + groupId + " function end ok");
        }
      }
    }
  /**该群组创建失败
   *清除该群组的缓存信息，将发送中的群消息标记为失败
   *通知监听者群组已被删除
   */
  @Override
  public void onGroupChatCreatedError(long threadId)
  {
    MessageTable messageTable = MessageTable.getInstance();
    this.logger.debug("onGroupChatCreatedError: threadId = " + threadId);
    ChatGroupEntry entry = messageTable.getChatGroupEntryByThreadId(threadId);
    
    if(entry == null){
      this.logger.debug("onGroupChatCreatedError: threadId = " + threadId + " Entry is null");
    }
    else{
      // bReCreate becomes true if either a pending message list or a recreate list existed.
      // Observers then get a recreate error before the delete notice with reason 1.
      ImMessageCallback.markCreateFailed(threadId);
      boolean bReCreate = false;
      if (removeGroupMessageList(threadId) != null) {
        bReCreate = true;
      }

      GroupMessageList removedList = (GroupMessageList)ImMessageCallback.getReCreateMessageLists().remove(Long.valueOf(threadId));
      if (removedList != null) {
        bReCreate = true;
      }
      // Messages still marked as sending in the outbox are set to failed so they do not stay
      // pending for a group that was never created.
      messageTable.markAllOutboxSendingGroupMessageStatusAsFailed(threadId);

      for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
        ChatGroupObserver observer = (ChatGroupObserver)iterator.next();
        if (bReCreate) {
          observer.onChatGroupReCreatedError(entry.getName(), entry.getGlobalGroupId());
        }
        observer.onChatGroupDeleted(entry.getName(), entry.getGlobalGroupId(), false, 1);
      }
    }
  }
 /**群组重建失败
  *清除该群组的缓存信息，将发送中的群消息标记为失败
  *通知监听者群组重建失败
  */
  public void onGroupChatCreatedFailed(ChatGroupEntry info)
  {
    // A null entry is only logged. Unlike onGroupChatCreatedError, observers get only the recreate
    // error and no delete notice.
    if (info != null){
      this.logger.debug("onGroupChatCreatedFailed: threadId = " + info.getThreadId());
      //清除消息队列
      ImMessageCallback.markCreateFailed(info.getThreadId());
      removeGroupMessageList(info.getThreadId());
      //清除重创建群组队列
      ImMessageCallback.getReCreateMessageLists().remove(Long.valueOf(info.getThreadId()));
      MessageTable.getInstance().markAllOutboxSendingGroupMessageStatusAsFailed(info.getThreadId());

      for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
        ChatGroupObserver observer = (ChatGroupObserver)iterator.next();
        observer.onChatGroupReCreatedError(info.getName(), info.getGlobalGroupId());
      }
    }
    else{
      this.logger.error("onGroupChatCreatedFailed: entry == null error.");
    }
   }

 /**
  *1.依次通过各个参数查找该群组的实体信息
  *2.如果没有该群组的信息就return
  *3.根据错误码决定重建群组或通知监听者群组已被删除
   */
  @Override
  public void onGroupChatDeleted(long dwGroupId, long dwSessionId, long errCode, long dwNotAllowReJoin, String pcGlobalGrpId, String pcConversationId)
  {
    this.logger.debug("onGroupChatDeleted: dwGroupId = " + dwGroupId + " errCode = " + errCode + " dwNotAllowReJoin : " + dwNotAllowReJoin);
    ChatGroupEntry entry = (ChatGroupEntry)this.activeGroupEntries.get(dwGroupId);//查询是否含有该实体信息
    if ((entry == null) && (!TextUtils.isEmpty(pcGlobalGrpId))) {
        entry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(pcGlobalGrpId);
    }
    if ((entry == null) && (!TextUtils.isEmpty(pcConversationId))) {
      entry = MessageTable.getInstance().getChatGroupEntryConversationId(pcConversationId);
    }
    if(entry == null){
      //如果没有该群组的存在，再进行查找也没有，就说明没有该群组
      this.logger.debug("onGroupChatDeleted: dwGroupId=" + dwGroupId + " Entry is null");
      return;
    }

    long threadId = entry.getThreadId();
    boolean bReCreate = false;//是否需要通知重建失败
    int reason = 1; //删除原因

    // A non-null result means messages were queued for this group, so observers must also hear
    // that recreation failed.
    if (removeGroupMessageList(threadId) != null) 
       bReCreate = true;
    // Entries without a global group id are ended locally with a notice, unless their status is 3.
    if (entry.getStatus() != 3) {
      String globalGroupId = entry.getGlobalGroupId();
      if ((globalGroupId == null) || ("".equals(globalGroupId))) {
        boolean bCurrentChat = isCurrentChatUri(entry.getName());
        MessageTable.getInstance().markChatGroupStatusAsEnd(threadId);
        MessageTable.getInstance().addGroupEndedNotice(threadId, bCurrentChat);
       }
    }
    // The group leaves the active map and its session caches before error handling branches, so
    // even the early returns below leave this cleanup done.
    this.activeGroupEntries.remove(Long.valueOf(dwGroupId));
    onGroupChatRemoveSession(String.valueOf(dwGroupId));
    // Codes 25 and 26 end the group with a dismissed notice and report reason 2 and 3
    // respectively. The recreate-error notice is suppressed for both.
    if ((25L == errCode) || (26L == errCode)) {
        boolean bCurrentChat = isCurrentChatUri(entry.getName());
        MessageTable.getInstance().markChatGroupStatusAsEnd(threadId);
        MessageTable.getInstance().addGroupDismissedNotice(threadId, bCurrentChat);
        bReCreate = false;
        if (25L == errCode)
          reason = 2;
        else if (26L == errCode)
          reason = 3;
    }
    else if ((1L == dwNotAllowReJoin) && (ConfigFlags.getConfigBool("CFG_IS_SUPT_MULTI_DEV"))) {
       // A no-rejoin flag of 1 with multi-device support reports reason 4 and skips recreation.
       reason = 4;
     }else {
       // When the resend manager asks for recreation, the entry is parked and the method returns.
       // In that case observers are not told and outbox messages keep their status.
       if (resendManager.shouldReCreate(threadId)) {
         ImMessageCallback.getReCreateGroups().put(Long.valueOf(threadId), entry);
         this.logger.debug("onGroupChatDeleted: resend reCreate group = " + dwGroupId + ", threadId = " + threadId);
         return;
       }
       // failedGroups is created on first use; code 23 records the entry there by thread id.
       if (ImMessageCallback.failedGroups == null) ImMessageCallback.failedGroups = new ConcurrentHashMap();
       if ((23L == errCode) && (ImMessageCallback.failedGroups != null)) {
         ImMessageCallback.failedGroups.put(Long.valueOf(entry.getThreadId()), entry);
       }
       // Codes 24 and 10 go to onGroupChatCreatedFailed and return, so only the recreate error is
       // reported.
       if ((24L == errCode) || (10L == errCode)) {
        onGroupChatCreatedFailed(entry);
         return;
       }
     }
    // Only codes 0, 25 and 26 are reported as a real delete; every other code reaching here is
    // not.
    boolean bDelete = (errCode == 0L) || (errCode == 25L) || (errCode == 26L);

    MessageTable.getInstance().markAllOutboxSendingGroupMessageStatusAsFailed(threadId);

    for (ChatGroupObserver observer : (List<ChatGroupObserver>) listeners) {
      if (bReCreate) {
        observer.onChatGroupReCreatedError(entry.getName(), entry.getGlobalGroupId());
      }
      observer.onChatGroupDeleted(entry.getName(), entry.getGlobalGroupId(), bDelete, reason);
    }
    this.logger.debug("sa_GroupCreate Failed or Deleted: dwGroupId = " + dwGroupId + " globalGroupId = " + entry.getGlobalGroupId());
    // The recreate list is cleared only after observers are notified.
    ImMessageCallback.getReCreateMessageLists().remove(Long.valueOf(threadId));
  }

  /**被邀请进入一个群组
   *判断当前输入参数中是否包含有globalGroupId等信息
   *如果已存在该群，就更新群组信息并通知监听者
   *否则新建群组条目
   */
  @Override
  public void onGroupChatInvited(long dwGroupId, String pcTopic, String pcGlobalGrpId, String pcChatUri, String pcConversationId, String pcContributionId, String pcReplyToContId)
  {
    this.logger.debug("onGroupChatInvited: groupId = " + dwGroupId + " topic = " + pcTopic + " globalGroupId = " + pcGlobalGrpId + " chatUri = " + pcChatUri + " conversationId = " + pcConversationId);

    // An invitation for a known group updates the stored row instead of adding a new one. Lookup
    // order is global id, conversation id, chat URI.
    if (!TextUtils.isEmpty(pcGlobalGrpId)){
      ChatGroupEntry globalEntry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(pcGlobalGrpId);
      if (globalEntry == null) globalEntry = MessageTable.getInstance().getChatGroupEntryConversationId(pcConversationId);

      if (globalEntry == null) globalEntry = MessageTable.getInstance().getChatGroupEntryChatUri(pcChatUri);
      if (globalEntry != null){
        long lThreadId = globalEntry.getThreadId();
        String groupName = globalEntry.getName();
        MessageTable.getInstance().saveScGroupId(lThreadId, dwGroupId);
        //更改subject
        if (TextUtils.isEmpty(globalEntry.getServerSubject())) {
          MessageTable.getInstance().updateServerGroupSubject(lThreadId, pcTopic);
        }
        // Both subjects take the invitation topic only when empty, so a subject already set on
        // this device is kept.
        if (TextUtils.isEmpty(globalEntry.getSubject())) {
          MessageTable.getInstance().updateGroupSubject(lThreadId, pcTopic);
        }
        MessageTable.getInstance().saveGroupChatUri(lThreadId, pcChatUri);
        MessageTable.getInstance().saveGroupContributionId(lThreadId, pcContributionId);

        if (!TextUtils.isEmpty(pcConversationId)) {
          MessageTable.getInstance().saveGroupConversationId(lThreadId, pcConversationId);
        }
        MessageTable.getInstance().saveGroupReplyToContributionId(lThreadId, pcReplyToContId);
        this.activeGroupEntries.put(dwGroupId, globalEntry);
        LogApi.i("IM_ChatManager", "onGroupChatInvited no need to update members on receive invitation");
        // In the old scheme the group is made ready here. In the new scheme that waits for
        // onGroupChatCreated.
        if (!this.newGroupScheme) {
          resendGroupMessages(lThreadId, dwGroupId);
          onGroupReady(lThreadId);
        }
        this.logger.debug("null != globalEntry onGroupChatInvited:dwGroupId = " + dwGroupId + " groupName=" + groupName);

        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ChatGroupObserver observer = (ChatGroupObserver)iterator.next();
            observer.onChatGroupInvited(groupName, pcGlobalGrpId);
        }
        // Pending member URIs are used at most once: they are sent when the network is ready and
        // cleared either way.
        if ((null != this.groupMemberUris) && (0 < this.groupMemberUris.length)) {
          this.logger.debug("onGroupChatInvited:groupMembersArray.length=" + this.groupMemberUris.length);
          if (isNetworkReady()) {
              this.groupChatNotifier.addMembers(lThreadId, globalEntry.getScGroupId(), this.groupMemberUris);
          }
          this.groupMemberUris = null;
         }

        if (globalEntry.getStatus() != 1){
            MessageTable.getInstance().markChatGroupStatusAsReady(lThreadId);
            globalEntry.setStatus(1);
         }
        return;
        }
      else {
        this.logger.debug("onGroupChatInvited:dwGroupId = " + dwGroupId + " pcGlobalGrpId=" + pcGlobalGrpId);
      }
    }

    // No known entry, or an empty global id, creates a new local group under a generated name.
    String groupName = MessageTable.getInstance().generateGroupName();
    int isPubGroup = isPubGroup(pcChatUri) ? 1 : 0;
    long lthreadId = MessageTable.getInstance().addIncomingChatGroupEntry(0, dwGroupId, groupName, pcGlobalGrpId, pcChatUri, pcTopic, System.currentTimeMillis(),  pcConversationId, pcContributionId, pcReplyToContId, isPubGroup);

    // If resetting the thread id fails, the method stops. The inserted row is then never activated
    // and observers are not told.
    if (!MessageTable.getInstance().resetGroupThreadId(lthreadId, lthreadId)){
      this.logger.debug(" onGroupChatInvited fail to set threadid:" + lthreadId);
    }
    else{
      ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByThreadId(lthreadId);
      if (info == null) {
          this.logger.debug("onGroupChatInvited: canot get entry");
      }
      else{
     long partpLstId = SciIm.imGetPartpLstIdS(dwGroupId);

    	// The new scheme syncs members whatever the list id. The old scheme syncs only for a
    	// positive id and stores an empty member list when there is none or the sync fails.
    	if (this.newGroupScheme){
            syncGroupMembers(info, partpLstId, 1, true);
        }
    else if (0L < partpLstId){
            if (!syncGroupMembers(info, partpLstId, 1, true)){
                MessageTable.getInstance().saveGroupMemberUris(lthreadId, "", false);
            }
          }else {
              MessageTable.getInstance().saveGroupMemberUris(lthreadId, "", false);
            }

    	this.activeGroupEntries.put(dwGroupId, info);

        if (info.getStatus() != 1){
          MessageTable.getInstance().markChatGroupStatusAsReady(lthreadId);
          info.setStatus(1);
        }

        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()){
          ChatGroupObserver observer = (ChatGroupObserver)iterator.next();
          observer.onChatGroupInvited(groupName, pcGlobalGrpId);
        }

        LogApi.d("IM_ChatManager", "onGroupChatInvited:end");
      }
    }
  }

  @Override
  public void onGroupChatNotFound(long dwGroupId, long dwErrorCode, String pcGlobalGrpId, String pcConversationId)
  {
    LogApi.d("IM_ChatManager", "onGroupChatNotFound: dwGroupId = " + dwGroupId + " pcGlobalGrpId = " + pcGlobalGrpId);
    // This lookup tries the active map, then the global id, then the conversation id; the chat URI
    // is not used.
    ChatGroupEntry entry = (ChatGroupEntry)this.activeGroupEntries.get(dwGroupId);
    if ((entry == null) && (!TextUtils.isEmpty(pcGlobalGrpId))) {
       entry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(pcGlobalGrpId);
    }
    if ((entry == null) && (!TextUtils.isEmpty(pcConversationId))) {
       entry = MessageTable.getInstance().getChatGroupEntryConversationId(pcConversationId);
    }
    if(entry == null) {
        LogApi.d("IM_ChatManager", "onGroupChatNotFound: dwGroupId=" + dwGroupId + " Entry is null");
        return;
       }
    long threadId = entry.getThreadId();
    LogApi.d("IM_ChatManager", "onGroupChatNotFound threadId = " + threadId);
    
    // A group the server cannot find is rebuilt from the local entry.
    onGroupReCreate(threadId, true);
  }
 /**邀请用户加群失败，通知监听者
  */
  @Override
  public void onGroupChatPartpAddFailed(long dwGroupId, long dwSessionId, String pcUri, long dwStatCode)
  {
    this.logger.debug("onGroupChatPartpAddFailed: dwGroupId = " + dwGroupId + " pcUri = " + pcUri + " dwStatCode = " + dwStatCode);
    ChatGroupEntry entry = (ChatGroupEntry)this.activeGroupEntries.get(dwGroupId);
    if(entry == null){
      this.logger.debug("onGroupChatPartpAddFailed: dwGroupId=" + dwGroupId + " Entry is null");
    }else{
    	String groupName = entry.getName();
    	this.logger.debug("onGroupChatPartpAddOk: groupName = " + groupName);
        // Each observer is told the add failed for this one URI.
        for (ChatGroupObserver observer : (List<ChatGroupObserver>) listeners) {
          observer.onChatGroupMemberAdded(groupName, pcUri, false);
         }
       }
   }

   @Override
   public void onGroupChatPartpAddOk(long dwGroupId, long dwSessionId, long dwPartpLstId)
   {
     this.logger.debug("onGroupChatPartpAddOk: dwGroupId = " + dwGroupId + " dwPartpLstId = " + dwPartpLstId);
     ChatGroupEntry entry = (ChatGroupEntry)this.activeGroupEntries.get(dwGroupId);
     if(entry == null) {
       this.logger.debug("onGroupChatPartpAddOk: dwGroupId=" + dwGroupId + " Entry is null");
     }else{
    	 String groupName = entry.getName();
    	 this.logger.debug("onGroupChatPartpAddOk: groupName = " + groupName);
         Iterator iterator = listeners.iterator();
         while (iterator.hasNext())
         {
           iterator.next();
         }
       }
   }

  @Override
  public void onGroupChatPartpEnter(long dwGroupId, long dwSessionId, String pcUri, String pcDispName)
  {
    this.logger.debug("onGroupChatPartpEnter: dwGroupId = " + dwGroupId);
  }

  @Override
  public void onGroupChatPartpLeave(long dwGroupId, long dwSessionId, String pcUri, String pcDispName)
  {
    this.logger.debug("onGroupChatPartpLeave: dwGroupId = " + dwGroupId);
  }

  @Override
  public void onGroupChatPartpRemoveFailed(long dwGroupId, long dwSessionId, String pcUri, long dwStatCode)
  {
    this.logger.debug("onGroupChatPartpRemoveFailed: dwGroupId = " + dwGroupId + " pcUri = " + pcUri + " dwStatCode = " + dwStatCode);
    ChatGroupEntry entry = (ChatGroupEntry)this.activeGroupEntries.get(dwGroupId);
    if (entry == null){
      this.logger.debug("onGroupChatPartpRemoveFailed: dwGroupId=" + dwGroupId + " Entry is null");
    }else{
    	String groupName = entry.getName();
    	this.logger.debug("onGroupChatPartpRemoveFailed: groupName = " + groupName);
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()){
          ChatGroupObserver observer = (ChatGroupObserver)iterator.next();
          observer.onChatGroupMemberDeleted(groupName, pcUri, false);
        }
      }
    }
   

  @Override
  public void onGroupChatPartpRemoveOk(long dwGroupId, long dwSessionId, long dwPartpLstId)
  {
    this.logger.debug("onGroupChatPartpRemoveOk: dwGroupId = " + dwGroupId + " dwPartpLstId = " + dwPartpLstId);
    ChatGroupEntry entry = (ChatGroupEntry)this.activeGroupEntries.get(dwGroupId);
    if (entry == null){
      this.logger.debug("onGroupChatPartpRemoveOk: dwGroupId=" + dwGroupId + " Entry is null");
    }else{
    	String groupName = entry.getName();
    	this.logger.debug("onGroupChatPartpRemoveOk: groupName = " + groupName);
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()){
          iterator.next();
        }
     }
  }

  public void onGroupChatRemoveSession(String sessionId){
    // The same session key is removed from all three caches. Callers pass either a thread id or a
    // group id as a string.
    if ((this.inviteSessionIds != null) && (this.inviteSessionIds.containsKey(sessionId))) {
        this.inviteSessionIds.remove(sessionId);
    }
    if ((this.extrasByGlobalId != null) && (this.extrasByGlobalId.containsKey(sessionId))) {
       this.extrasByGlobalId.remove(sessionId);
    }

    if ((this.chatUriByGlobalGroupId != null) && (this.chatUriByGlobalGroupId.containsKey(sessionId))) {
       this.chatUriByGlobalGroupId.remove(sessionId);
    }
   }

  @Override
  public void onGroupChatSendFtHttpMsg(long dwMsgOrShareId, String pcGlobalGrpId, String pcGlobalMsgId, String pcData)
  {
	// The id may be a file-transfer id. When a transfer entry matches, its message id is the one
	// that stores the global message id. The send below still uses the id as received.
	long dwMsgId = dwMsgOrShareId;
    this.logger.debug("onGroupChatSendFtHttpMsg pcGlobalGrpId = " + pcGlobalGrpId + " pcGlobalMsgId = " + pcGlobalMsgId + " dwShareId = " + dwMsgOrShareId);
    FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByTransferId(dwMsgOrShareId);
    if (entry != null){
      dwMsgId = entry.getMessageID();
      saveGroupGlobalMsgId(dwMsgId, pcGlobalMsgId);
    }
    
    // 根据群组的globalId先获取实体，再进行发送群聊
    this.logger.debug("onGroupChatSendFtHttpMsg dwMsgId = " + dwMsgId);
    // The group is found only by global group id here. If none matches, nothing is sent and only
    // an error is logged.
    ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(pcGlobalGrpId);
    if (info == null){
      this.logger.error("onGroupChatSendFtHttpMsg getChatGroupEntryGlobalGroupId [id: " + pcGlobalGrpId + "] failed.");
    }
    else {
    	sendGroupTextMessageByEntry(info, dwMsgOrShareId, pcData, pcGlobalMsgId, 0);
    }
  }

}
