/*
 * Models one group chat (chat type 2) and routes its actions to the Messaging singleton and the
 * message tables. Static factories turn peer or number lists into de-duplicated Participant2
 * lists, leaving out the user's own address, before asking Messaging to start a group. Static
 * lookups rebuild an instance from ConversationTable through a thread id. Instance methods pass
 * the stored groupId, threadId or chatUri to Messaging for membership, topic and leave actions,
 * and to MessageTable or GroupMessageTable for drafts, reads and queries. Most send methods check
 * the group id and file, ask Messaging to transfer or send, then read the stored row back by
 * message id or record id and return it only when it has the expected message type. After a member
 * exits, the static exitGroupTempList holds the group's global id for ten seconds under its own
 * lock.
 */
package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.pubgroup.PubGroupTable;
import com.huawei.rcs.system.SysApi.PhoneUtils;
import com.huawei.rcs.utils.CountryCodeUtil;
import com.huawei.sci.SciLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Conversation subclass whose instances come from the two constructors below or from
 * ConversationTable lookups. groupId is the key used for almost every Messaging call, so most send
 * methods return null or do nothing while it is empty.
 */
public class GroupConversation extends Conversation {
    /**
     * Group name handed to Messaging and used in logs; it is also the key for ChatGroupEntry and
     * thread-id lookups.
     */
    private String groupId;
    /**
     * A non-empty value makes isPermanent true and is the key that holdExitGroup puts into
     * exitGroupTempList.
     */
    private String globalGroupId;
    private String topic;
    private String ownerAddr;
    private String chatUri;
    /**
     * Compared by exact equals in isChairMan. It is replaced locally as soon as
     * transferChairmanRight sends its request.
     */
    private String chairMan;
    /**
     * Last topic sent through updateServerTopic; a new topic equal to it is not sent again.
     * setServerSubject changes only this field, not topic.
     */
    private String serverTopic;
    private int memberCount;
    private int groupStatus;
    private int groupType;
    /**
     * 1 means saved to contact, as read by isSavedToContact; any other value counts as not saved.
     */
    private int savedToContact;
    /**
     * Starts at 1 in the default constructor; hideFromConversationList sets it to 0 together with
     * the stored row.
     */
    private int dispInChatList;
    /**
     * Own address, filled lazily from MessageTable by isChairMan, isMember and isOwner, and
     * queried again while it is empty.
     */
    private String myAddress;
    /**
     * Last display name sent by modifyDispName. It starts null, so the first non-empty name is
     * always sent.
     */
    private String myDispName;
    /**
     * Timer from the most recent startHoldTimerTask call; each call creates a new Timer and
     * overwrites this field.
     */
    Timer holdTimer;
    public static Uri MESSAGE_CONTENT_URI = GroupMessageTable.CONTENT_URI;
    /**
     * Shared by all instances. Only key presence matters, because every value put here is null.
     * All access in this class synchronizes on the map itself, and the timer thread does the same.
     */
    static HashMap exitGroupTempList = new HashMap();

    /**
     * Defaults for an instance filled later through setters: not saved to contact, shown in the
     * chat list.
     */
    protected GroupConversation() {
        this.chatType = 2;
        this.savedToContact = 0;
        this.dispInChatList = 1;
    }

    /**
     * Fills the fields from stored values. memberCount, ownerAddr and chairMan keep their defaults
     * until their setters run. Subject and global id go through setSubject and setGlobalGroupId so
     * that subclass overrides of those setters take effect.
     */
    protected GroupConversation(String groupId, String subject, String globalGroupId, String chatUri, Message lastMsg, int messageCount, int unreadCount, long threadId, int status, int savedToContact, int dispInChatList, int groupType) {
        this.chatType = 2;
        this.groupId = groupId;
        this.lastMsg = lastMsg;
        this.messageCount = messageCount;
        this.unreadMessageCount = unreadCount;
        this.threadId = threadId;
        this.groupStatus = status;
        this.savedToContact = savedToContact;
        this.dispInChatList = dispInChatList;
        this.setSubject(subject);
        this.setGlobalGroupId(globalGroupId);
        this.chatUri = chatUri;
        this.groupType = groupType;
    }

    // Drops everything from the first ';' on.
    private String formatUri(String uri) {
        // Null or empty input is returned unchanged. Otherwise only the text before the first ';'
        // is kept, so "a;b;c" becomes "a". A string without ';' comes back whole.
        if (!TextUtils.isEmpty(uri)) {
            int index = uri.indexOf(";");
            if (index != -1) {
                uri = uri.substring(0, index);
            }
        }

        return uri;
    }

    /**
     * Shared back end for the getXxxMessageListExt methods. Callers pass -1 for keyId when they
     * have no anchor message and -1 for count when they give no count. latest is true only from
     * getLatestMessagesExt.
     */
    private List queryMessageListExt(long keyId, int count, boolean latest) {
        // When this flag is false, threadId is refreshed from the inherited number field as a side
        // effect. The query itself is keyed by chatUri, not by threadId.
        if (!Messaging.getInstance().getIsSuptPrvImExt()) {
            this.threadId = MessageTable.getConversationIdByAddress(this.number);
        }

        return MessageTable.getGroupMessageListExt(this.chatUri, keyId, count, latest);
    }

    /**
     * Null or empty input gives null, not an empty list, and callers test for both. Numbers are
     * normalized with a country code before the duplicate check, so two peers whose numbers
     * normalize alike produce one participant that carries the first peer's name.
     */
    private static List toParticipants(List peers) {
        ArrayList participants;
        if (peers != null && !peers.isEmpty()) {
            participants = new ArrayList(peers.size());
            ArrayList numbers = new ArrayList(peers.size());
            String myAddress = MessageTable.getInstance().getMyAddress();
            Iterator iterator = peers.iterator();

            while(iterator.hasNext()) {
                PeerInfo peer = (PeerInfo)iterator.next();
                String number = CountryCodeUtil.addCountryCodeToNumber(peer.getNumber());
                // The own-address test uses the raw peer number, while the duplicate test uses the
                // normalized one. A peer matching the own address is skipped before it is
                // recorded, so it never becomes a participant.
                if (!numbers.contains(number) && !PhoneUtils.compareUri(myAddress, peer.getNumber())) {
                    numbers.add(number);
                    participants.add(new Participant2(peer.getName(), number));
                }
            }
        } else {
            participants = null;
        }

        return participants;
    }

    /**
     * Like toParticipants, but numbers are kept exactly as given and names are null. For example,
     * ["a", "a", "b"] with own address "b" yields one participant, "a".
     */
    private static List numbersToParticipants(List numberList) {
        ArrayList participants;
        if (numberList != null && !numberList.isEmpty()) {
            participants = new ArrayList(numberList.size());
            ArrayList numbers = new ArrayList(numberList.size());
            String myAddress = MessageTable.getInstance().getMyAddress();
            Iterator iterator = numberList.iterator();

            while(iterator.hasNext()) {
                String number = (String)iterator.next();
                // The duplicate check is an exact string match on the list built so far, so the
                // first occurrence wins.
                if (!numbers.contains(number) && !PhoneUtils.compareUri(myAddress, number)) {
                    numbers.add(number);
                    participants.add(new Participant2((String)null, number));
                }
            }
        } else {
            participants = null;
        }

        return participants;
    }

    /**
     * Puts the group's global id into exitGroupTempList and starts a ten-second timer that removes
     * it. An empty id only logs. An id already in the map leaves the running timer alone, so
     * repeated exits within the window do not extend it.
     */
    private void holdExitGroup() {
        LogApi.i("IMGroupConversation", "holdExitGroup globalGroupId : " + this.globalGroupId);
        // The put and the timer start happen under the map's lock. The timer task takes the same
        // lock, so it cannot remove the key before this method returns.
        synchronized (exitGroupTempList) {
            if (TextUtils.isEmpty(this.globalGroupId)) {
                LogApi.e("IMGroupConversation", "holdExitGroup globalGroupId is empty");
            } else if (exitGroupTempList.containsKey(this.globalGroupId)) {
                LogApi.e("IMGroupConversation", "holdExitGroup the group is already in exitGroupTempList");
            } else {
                exitGroupTempList.put(this.globalGroupId, (Object)null);
                this.startHoldTimerTask(this.globalGroupId);
            }
        }

    }

    /**
     * Schedules one removal of globalGroupId from exitGroupTempList after 10000 ms. The parameter
     * is checked again here because the method can be reached with any string.
     */
    private void startHoldTimerTask(final String globalGroupId) {
        if (TextUtils.isEmpty(globalGroupId)) {
            LogApi.e("IMGroupConversation", "startHoldTimerTask globalGroupId is empty");
        } else {
            LogApi.i("IMGroupConversation", "startHoldTimerTask globalGroupId : " + globalGroupId);
            // A new Timer starts its own thread. The task below cancels it after firing, which
            // ends that thread.
            this.holdTimer = new Timer();
            this.holdTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (GroupConversation.exitGroupTempList) {
                        // The key can already be gone if other code removed it through
                        // getExitGroupTempList; then the task only logs and does not cancel the
                        // timer.
                        if (!GroupConversation.exitGroupTempList.containsKey(globalGroupId)) {
                            LogApi.e("IMGroupConversation", "startHoldTimerTask end, but the group does not exist in exitGroupTempList globalGroupId : " + globalGroupId);
                        } else {
                            LogApi.i("IMGroupConversation", "startHoldTimerTask end, globalGroupId : " + globalGroupId);
                            GroupConversation.exitGroupTempList.remove(globalGroupId);
                            // Cancelling from inside the running task is allowed and lets this
                            // task finish. The timer cancelled is whichever one holdTimer refers
                            // to at that moment.
                            GroupConversation.this.holdTimer.cancel();
                        }
                    }

                }
            }, 10000L);
        }
    }

    /**
     * Returns whatever initiateGroupChat returns, or null when no participant remains after
     * filtering, for example when the list holds only the user's own number.
     */
    public static String createGroup(String topic, List members) {
        List participants = toParticipants(members);
        String result;
        if (participants != null && !participants.isEmpty()) {
            SciLog.logApi("IMGroupConversation", "createGroup topic:" + topic);
            result = Messaging.getInstance().initiateGroupChat(topic, participants);
        } else {
            SciLog.logApi("IMGroupConversation", "createGroup no member");
            result = null;
        }

        return result;
    }

    /**
     * Same as createGroup, but the numbers skip country-code normalization and participants carry
     * no names.
     */
    public static String createGroupByNumList(String topic, List numbers) {
        List participants = numbersToParticipants(numbers);
        String result;
        if (participants != null && !participants.isEmpty()) {
            SciLog.logApi("IMGroupConversation", "createGroupByNumList topic:" + topic);
            result = Messaging.getInstance().initiateGroupChat(topic, participants);
        } else {
            SciLog.logApi("IMGroupConversation", "createGroupByNumList no member");
            result = null;
        }

        return result;
    }

    /**
     * Looks up the thread id by group name, fetches the message list for that thread and passes
     * the first element as the conversation's last message, or null when the list is empty or
     * null.
     */
    public static GroupConversation getConversationByGroupId(String groupId) {
        SciLog.logApi("IMGroupConversation", "getConversationByGroupId groupId:" + groupId);
        long threadId = GroupMessageTable.getGroupThreadIdByName(MessageTable.contentResolver, groupId);
        ModeInfo queryParams;
        // The first ModeInfo argument is 1 or 0 depending on this config flag; the second, -1L, is
        // the same in both cases.
        if (ChatConfig.getConfigBool("CFG_IS_SUPT_CMS_BACKUP")) {
            queryParams = ModeInfo.obtain(1, -1L);
        } else {
            queryParams = ModeInfo.obtain(0, -1L);
        }

        queryParams.index = 1;
        List messages = MessageTable.getMessageList(threadId, 2, queryParams);
        GroupConversation conversation;
        if (messages != null && messages.size() >= 1) {
            SciLog.d("IMGroupConversation", "getConversationByGroupId result.size():" + messages.size());
            conversation = ConversationTable.getGroupConversation(threadId, (Message)messages.get(0));
        } else {
            conversation = ConversationTable.getGroupConversation(threadId, (Message)null);
        }

        return conversation;
    }

    /**
     * message must not be null, because its key id is read directly.
     */
    public static GroupConversation getConversationByMessage(Message message) {
        return ConversationTable.getGroupConversationByMessageId(message.getKeyId());
    }

    /**
     * Resolves the thread id from the chat uri and builds the conversation with no last message.
     */
    public static GroupConversation getConversationByUri(String uri) {
        SciLog.logApi("IMGroupConversation", "getConversationByUri uri:" + uri);
        return ConversationTable.getGroupConversation(GroupMessageTable.getGroupThreadIdByChatUri(MessageTable.contentResolver, uri), (Message)null);
    }

    /**
     * Hands out the shared map itself. Callers that touch it should synchronize on it as
     * holdExitGroup and the timer task do.
     */
    protected static HashMap getExitGroupTempList() {
        return exitGroupTempList;
    }

    /**
     * Participants are normalized and filtered as in toParticipants. With nothing left, only a log
     * line is written and Messaging is not called.
     */
    public void addMembers(List members) {
        List participants = toParticipants(members);
        if (participants != null && !participants.isEmpty()) {
            SciLog.logApi("IMGroupConversation", "addMembers groupName:" + this.groupId);
            Messaging.getInstance().addParticipants(this.groupId, participants);
        } else {
            SciLog.logApi("IMGroupConversation", "addMembers groupName:" + this.groupId + " no member");
        }

    }

    /**
     * Numbers are used as given; an empty result after removing duplicates and the own address
     * only logs.
     */
    public void addMembersByNumList(List numbers) {
        List participants = numbersToParticipants(numbers);
        if (participants != null && !participants.isEmpty()) {
            SciLog.logApi("IMGroupConversation", "addMembersByNumList groupName:" + this.groupId);
            Messaging.getInstance().addParticipants(this.groupId, participants);
        } else {
            SciLog.logApi("IMGroupConversation", "addMembersByNumList groupName:" + this.groupId + " no member");
        }

    }

    /**
     * Creates an outgoing group text row with empty fields and returns it as a TextMessage. Every
     * check must pass: a ChatGroupEntry exists for groupId, the intent is non-null, type is 1, the
     * intent's "serviceKind" extra is 2 and Messaging is available. Otherwise the result is null.
     * A missing extra reads as 0 and fails the check.
     */
    public TextMessage creatMessage(int type, Intent it) {
        TextMessage textMsg = null;
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(this.groupId);
        if (entry != null) {
            if (it == null) {
                SciLog.logApi("IMGroupConversation", "creatMessage intent null");
            } else if (1 != type) {
                SciLog.logApi("IMGroupConversation", "creatMessage type is not 1");
            } else {
                long threadId = entry.getThreadId();
                SciLog.logApi("IMGroupConversation", "getMessage thread_id:" + threadId);
                int serviceKind = it.getIntExtra("serviceKind", 0);
                if (2 != serviceKind) {
                    SciLog.logApi("IMGroupConversation", "creatMessage serviceKind is not 2");
                } else if (Messaging.getInstance() != null) {
                    SciLog.logApi("IMGroupConversation", "addOutgoingTextGroupMessage groupName:" + this.groupId);
                    // Only threadId and serviceKind carry real values here; the other arguments
                    // are nulls and -1 placeholders filled by the table's own defaults.
                    long messageId = MessageTable.getInstance().addOutgoingTextGroupMessage(threadId, (String)null, (String)null, -1, -1L, serviceKind, 0, (String)null);
                    SciLog.logApi("IMGroupConversation", "addGroupCloudTextMessage msgid:" + messageId);
                    Message message = MessageTable.getInstance().getMessageByMessageId(messageId, 2);
                    if (message != null && message instanceof TextMessage) {
                        textMsg = (TextMessage)message;
                        // The id and service kind are set on the object after the read, so the
                        // returned message carries them even if the read row left them unset.
                        textMsg.setMessageId(messageId);
                        textMsg.setServiceKind(serviceKind);
                        SciLog.logApi("IMGroupConversation", "CreatMessage messageId:" + textMsg.getMessageId() + " serviceKind:" + textMsg.getServiceKind());
                    }
                }
            }
        }

        return textMsg;
    }

    public boolean deleteFromContact() {
        // The field is changed before the database update, so it stays 0 even when the update
        // returns false.
        this.savedToContact = 0;
        SciLog.logApi("IMGroupConversation", "deleteFromContact groupName:" + this.groupId);
        return MessageTable.getInstance().updateChatGroupIsSavedToContact(this.threadId, 0);
    }

    /**
     * Deletes the group's messages and members here, once the user has quit it.
     */
    public void delete() {
        SciLog.logApi("IMGroupConversation", "delete groupName:" + this.groupId);
        MessageTable.getInstance().deleteGroupChatAllByThreadId(this.threadId);
        // Removes the ranking weight keyed by extension type and thread id, the same call made by
        // dismiss(true), exit(true) and remove.
        ConversationWeights.removeWeight(this.getExtType(), this.threadId);
    }

    /**
     * Leaves the group: the owner ends it for all (dismiss), a member exits it. The records stay
     * until delete.
     */
    public boolean quit() {
        // isOwner is also true when the own address is null, so that case takes the dismiss path
        // as well.
        if (isOwner()) {
            return dismiss(false);
        }
        // exit(false) keeps the records and also starts the ten-second hold on the global group
        // id.
        exit(false);
        return true;
    }

    /**
     * Always returns true whatever Messaging does with the request. Only clearRecord true removes
     * the conversation weight as well.
     */
    public boolean dismiss(boolean clearRecord) {
        SciLog.logApi("IMGroupConversation", "dismiss groupName:" + this.groupId + " bClearRecord = " + clearRecord);
        if (clearRecord) {
            Messaging.getInstance().dismissGroup(this.groupId, true);
            ConversationWeights.removeWeight(this.getExtType(), this.threadId);
        } else {
            Messaging.getInstance().dismissGroup(this.groupId, false);
        }

        return true;
    }

    /**
     * Asks Messaging to exit with record clearing on, but unlike exit(true) it neither removes the
     * weight nor starts the exit hold.
     */
    public void exit() {
        SciLog.logApi("IMGroupConversation", "exit groupName:" + this.groupId);
        Messaging.getInstance().exitGroup(this.groupId, true, this.threadId);
    }

    public void exit(boolean clearRecord) {
        SciLog.logApi("IMGroupConversation", "exit groupName:" + this.groupId + " bClearRecord = " + clearRecord);
        if (clearRecord) {
            Messaging.getInstance().exitGroup(this.groupId, true, this.threadId);
            ConversationWeights.removeWeight(this.getExtType(), this.threadId);
        } else {
            Messaging.getInstance().exitGroup(this.groupId, false, this.threadId);
        }

        // Runs after both branches, so every call to this overload records the global id in
        // exitGroupTempList when that id is non-empty.
        this.holdExitGroup();
    }

    public List getAllMessageListExt() {
        // -1 for both anchor and count; false asks for the non-latest direction.
        return this.queryMessageListExt(-1L, -1, false);
    }

    public String getChairMan() {
        return this.chairMan;
    }

    @Override
    public String getDraft() {
        // As a side effect, updateTime is set to the draft's key id. When no draft exists, the
        // result is null and updateTime is left unchanged.
        TextMessage msg = GroupMessageTable.getGroupDraftMessageByThreadId(null, this.getThreadId());
        String draftMsg = null;

        if (msg != null) {
            updateTime = msg.getKeyId();
            draftMsg = msg.getBody();
        }
        return draftMsg;
    }

    public String getGlobalGroupId() {
        return this.globalGroupId;
    }

    public String getGroupID() {
        return this.groupId;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public List getLatestMessagesExt(Message message, int count) {
        // Returns null unless count is positive and an anchor message is given. Otherwise it
        // queries from the anchor's key id in the latest direction.
        return count > 0 && message != null ? this.queryMessageListExt(message.getKeyId(), count, true) : null;
    }

    public int getMemberCount() {
        return this.memberCount;
    }

    /**
     * Reads member numbers fresh from the table on every call; memberCount is not updated here.
     */
    public List getMembers() {
        return GroupMessageTable.getGroupMemberNumbers(this.threadId);
    }

    public List getMessageListExt(int count) {
        return this.queryMessageListExt(-1L, count, false);
    }

    /**
     * message must not be null; its key id is the anchor and no count is given.
     */
    public List getMessageListExt(Message message) {
        return this.queryMessageListExt(message.getKeyId(), -1, false);
    }

    /**
     * Same anchor as the overload above, limited to count rows in the non-latest direction.
     */
    public List getMoreMessageListExt(Message message, int count) {
        return this.queryMessageListExt(message.getKeyId(), count, false);
    }

    protected String getOwnerAddr() {
        return this.ownerAddr;
    }

    public String getPubGroupConversationUri() {
        // The table is checked with the uri cut at the first ';', but the full chatUri is
        // returned. For example, "x;y" is looked up as "x" and "x;y" is returned when found.
        String formatUri = this.formatUri(this.chatUri);
        SciLog.logApi("IMGroupConversation", "getPubGroupConversationUri chatUri :" + this.chatUri);
        SciLog.logApi("IMGroupConversation", "getPubGroupConversationUri formatUri :" + formatUri);
        boolean isExist = PubGroupTable.getInstance().isGroupExist(formatUri);
        SciLog.logApi("IMGroupConversation", "getPubGroupConversationUri isExist :" + isExist);
        return !isExist ? null : this.chatUri;
    }

    public String getTopic() {
        return this.topic;
    }

    public boolean hideFromConversationList() {
        SciLog.logApi("IMGroupConversation", "hideFromConversationList groupName:" + this.groupId);
        // Field first, then the stored row; the returned boolean is only the row update's result.
        this.dispInChatList = 0;
        return MessageTable.getInstance().updateChatGroupIsDispInChatList(this.threadId, 0);
    }

    /**
     * A null own address counts as chair. The comparison is exact string equality, unlike isOwner,
     * which uses compareUri.
     */
    protected boolean isChairMan() {
        if (TextUtils.isEmpty(this.myAddress)) {
            this.myAddress = MessageTable.getInstance().getMyAddress();
        }

        return this.myAddress == null || this.myAddress.equals(this.chairMan);
    }

    public boolean isInvalid() {
        boolean invalid = false;
        // Statuses 0, 3 and 6 are invalid with no further action. Status 4 is also invalid and
        // first asks Messaging to leave the group. Every other status is valid.
        switch(this.groupStatus) {
            case 0:
            case 3:
            case 6:
                SciLog.logApi("IMGroupConversation", "isInvalid groupName:" + this.groupId + " invalid");
                invalid = true;
                break;
            case 4:
                // This uses the context-taking getInstance overload, unlike the rest of the class.
                Messaging.getInstance(MessagingApi.getContext()).leaveGroup(this.groupId);
                SciLog.logApi("IMGroupConversation", "isInvalid groupName:" + this.groupId + " will invalid");
                invalid = true;
        }

        return invalid;
    }

    public boolean isMember() {
        if (TextUtils.isEmpty(this.myAddress)) {
            this.myAddress = MessageTable.getInstance().getMyAddress();
        }

        boolean isMember;
        // The member lookup runs with the cached own address, which may still be null if
        // MessageTable returned none; an empty or null result means not a member.
        if (TextUtils.isEmpty(GroupMessageTable.getGroupMemberbyAddress(this.threadId, this.myAddress))) {
            isMember = false;
        } else {
            isMember = true;
        }

        SciLog.logApi("IMGroupConversation", "isMember() bIsMember = " + isMember);
        return isMember;
    }

    public boolean isOwner() {
        if (TextUtils.isEmpty(this.myAddress)) {
            this.myAddress = MessageTable.getInstance().getMyAddress();
        }

        // A null own address counts as owner; otherwise the addresses are compared with compareUri
        // rather than plain equals.
        return this.myAddress == null || PhoneUtils.compareUri(this.myAddress, this.ownerAddr);
    }

    public boolean isPermanent() {
        return !TextUtils.isEmpty(this.globalGroupId);
    }

    public boolean isSavedToContact() {
        return this.savedToContact == 1;
    }

    public boolean modifyDispName(String newDispName) {
        SciLog.logApi("IMGroupConversation", "modifyDispName for groupName:" + this.groupId + " with newDispName:" + newDispName);
        boolean modified = false;
        // Empty names and a name equal to the last one sent are ignored and return false. For
        // example, sending "Tom" twice sends once and returns true, then false.
        if (!TextUtils.isEmpty(newDispName) && !TextUtils.equals(this.myDispName, newDispName)) {
            Messaging.getInstance().modifyGroupMyDispName(this.groupId, newDispName);
            this.myDispName = newDispName;
            modified = true;
        }

        return modified;
    }

    @Override
    public void read() {
        // Marks every message in this thread as read, passing null for the first argument.
        GroupMessageTable.markAllMessageStatusAsRead(null, getThreadId());
    }

    public void releaseResource() {
        SciLog.logApi("IMGroupConversation", "releaseResource groupName:" + this.groupId);
        // Only asks Messaging to leave the group; local records and weights are untouched.
        Messaging.getInstance().leaveGroup(this.groupId);
    }

    @Override
    public void remove() {
        SciLog.logApi("IMGroupConversation", "remove groupName:" + this.groupId);
        // Exits with record clearing on and removes the weight, but does not start the exit hold
        // that exit(boolean) starts.
        Messaging.getInstance().exitGroup(this.groupId, true, this.threadId);
        ConversationWeights.removeWeight(this.getExtType(), this.threadId);
    }

    @Override
    public int removeAllMessage() {
        SciLog.logApi("IMGroupConversation", "removeAllMessage groupName:" + this.groupId);
        // The return value is always 0; Messaging's own outcome is not reported.
        Messaging.getInstance().clearGroupChatHistory(this.groupId, this.threadId);
        return 0;
    }

    @Override
    public boolean removeDraft() {
        // Always returns true, whether or not a draft existed.
        GroupMessageTable.delGroupDraftMessageByThreadId(null, this.getThreadId());
        return true;
    }

    /**
     * Numbers are filtered as in numbersToParticipants, so the own number is never sent for
     * removal.
     */
    public void removeMembersByNumList(List numbers) {
        List participants = numbersToParticipants(numbers);
        if (participants != null && !participants.isEmpty()) {
            SciLog.logApi("IMGroupConversation", "removeMembersByNumList groupName:" + this.groupId);
            Messaging.getInstance().removeParticipants(this.groupId, participants);
        } else {
            SciLog.logApi("IMGroupConversation", "removeMembersByNumList groupName:" + this.groupId + " no member");
        }

    }

    @Override
    public boolean saveDraft(String draft) {
        SciLog.logApi("IMGroupConversation", "saveDraft groupName:" + this.groupId);
        // Always returns true; what the table does with an existing draft is not checked here.
        GroupMessageTable.addGroupDraftMessage(this.threadId, draft);
        return true;
    }

    /**
     * Field first, then the stored row, as in deleteFromContact.
     */
    public boolean saveToContact() {
        this.savedToContact = 1;
        SciLog.logApi("IMGroupConversation", "saveToContact groupName:" + this.groupId);
        return MessageTable.getInstance().updateChatGroupIsSavedToContact(this.threadId, 1);
    }

    public List searchMessage(String keyword, ArrayList types, Message message, int count) {
        // Pass-through to the table, scoped by this conversation's thread id.
        return MessageTable.searchGroupMessages(this.threadId, keyword, types, message, count);
    }

    public void sendComposing() {
        // Does nothing when the group id is empty or Messaging is not available.
        if (!TextUtils.isEmpty(this.groupId)) {
            Messaging instance = Messaging.getInstance();
            if (instance != null) {
                instance.sendGroupComposingStatus(this.groupId);
            }
        }

    }

    @Override
    public FileMessage sendFile(String file) {
        SciLog.logApi("IMGroupConversation", "sendFile groupName:" + this.groupId + " file:" + file);
        // No preview and no intent, so the duration passed on is 0.
        return this.sendFile(file,(String)null, (Intent)null);
    }

    @Override
    public FileMessage sendFile(String file, String previewFile) {
        // The preview path is logged only when present; the call always goes on to the
        // three-argument overload.
        if (previewFile != null) {
            SciLog.logApi("IMGroupConversation", "sendFile groupName:" + this.groupId + " file:" + file + " previewImage:" + previewFile);
        }
        return this.sendFile(file, previewFile, (Intent)null);
    }

    @Override
    public FileMessage sendFile(String file, String previewFile, Intent it) {
        FileMessage fileMsg;
        int duration;
        // Null is returned for an empty group id or file, a missing Messaging instance, a failing
        // file or preview check, or a null transfer result.
        if (!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(file)) {
            Messaging instance = Messaging.getInstance();
            if (instance == null) {
                return null;
            }
            if (it != null) {
                // Duration comes from the "fileDuration" extra with -1 as default; any value at or
                // below -1 becomes 0. For example, an extra of 30 stays 30, while -5 or no intent
                // gives 0.
                duration = it.getIntExtra("fileDuration", -1);
            } else {
                duration = -1;
            }
            if (duration <= -1) {
                duration = 0;
            }
            // checGroupkShareFileError gets false here, while sendImage passes true; the preview
            // size check runs in both.
            if (!MessagingApi.checGroupkShareFileError(file, false) && !MessagingApi.checkPreviewFileSizeError(previewFile)) {
                SciLog.logQoePrint("FileTransfer_sendStart");
                // -1L is passed as the fourth argument; the returned record id is the link to the
                // stored file row.
                TransferResult transferResult = instance.transferGroupFile(this.groupId, file, -1L, previewFile, duration);
                if (transferResult == null) {
                    return null;
                }
                fileMsg = MessageTable.getInstance().getFileMessageByRecordId(transferResult.getRecordId());
                if (fileMsg != null) {
                    // The local date time is set on the returned object only, to the current
                    // clock.
                    fileMsg.setLocalDateTime(System.currentTimeMillis());
                }
            } else {
                return null;
            }
        } else {
            fileMsg = null;
        }
        return fileMsg;
    }

    @Override
    public FileMessage sendFileAsFailed(String file) {
        // No preview is passed, so only the file check and the failed-record creation run.
        SciLog.logApi("IMGroupConversation", "sendFileAsFailed groupName:" + this.groupId + " file:" + file);
        return this.sendFileAsFailed(file, (String)null);
    }

    @Override
    public FileMessage sendFileAsFailed(String file, String previewFile) {
        Object fileMsg = null;
        if (previewFile != null) {
            SciLog.logApi("IMGroupConversation", "sendFileAsFailed groupName:" + this.groupId + " file:" + file + " previewImage:" + previewFile);
        }

        // All checks run before Messaging is fetched; any failure returns null without creating a
        // record.
        if (!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(file) && !MessagingApi.checGroupkShareFileError(file, false) && !MessagingApi.checkPreviewFileSizeError(previewFile)) {
            Messaging instance = Messaging.getInstance();
            if (instance != null) {
                // Creates a record already marked failed and returns its id, which is read back
                // the same way a real transfer is.
                long recordId = instance.transferGroupFileAsFail(this.groupId, file, previewFile);
                fileMsg = MessageTable.getInstance().getFileMessageByRecordId(recordId);
                if (fileMsg != null) {
                    ((FileMessage)fileMsg).setLocalDateTime(System.currentTimeMillis());
                }
            }
        }

        return (FileMessage)fileMsg;
    }

    @Override
    public ImageMessage sendImage(String imgFile) {
        SciLog.logApi("IMGroupConversation", "sendImage groupName:" + this.groupId + " imageFile:" + imgFile);
        // Forwards with no preview; the checks and transfer happen in the two-argument overload.
        return this.sendImage(imgFile, (String)null);
    }

    /**
     * If the stored row is not an ImageMessage, the result is null,
     * because imageMsg keeps its initial null.
     */
    @Override
    public ImageMessage sendImage(String imgFile, String previewFile) {
        Object imageMsg = null;
        ImageMessage result;
        if (previewFile != null) {
            SciLog.logApi("IMGroupConversation", "sendImage groupName:" + this.groupId + " imageFile:" + imgFile + " previewImage:" + previewFile);
        }

        if (!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(imgFile)) {
            Messaging instance = Messaging.getInstance();
            if (instance == null) {
                result = null;
            } else if (!MessagingApi.checGroupkShareFileError(imgFile, true) && !MessagingApi.checkPreviewFileSizeError(previewFile)) {
                SciLog.logQoePrint("ImageShare_sendstart");
                // -1L is passed as in transferGroupFile; a null result ends the send with null.
                TransferResult transferResult = instance.transferGroupImageFile(this.groupId, imgFile, -1L, previewFile);
                if (transferResult == null) {
                    result = null;
                } else {
                    FileMessage fileMsg = MessageTable.getInstance().getFileMessageByRecordId(transferResult.getRecordId());
                    if (fileMsg instanceof ImageMessage) {
                        imageMsg = (ImageMessage)fileMsg;
                        ((ImageMessage) imageMsg).setLocalDateTime(System.currentTimeMillis());
                    }

                    result = (ImageMessage) imageMsg;
                }
            } else {
                result = null;
            }
        } else {
            result = (ImageMessage) imageMsg;
        }

        return result;
    }

    @Override
    public ImageMessage sendImage(String imgFile, String previewFile, Intent it) {
        // Returns null for every input; callers passing an intent get no message back.
        return null;
    }

    @Override
    public ImageMessage sendImageAsFailed(String imgFile) {
        SciLog.logApi("IMGroupConversation", "sendImageAsFailed groupName:" + this.groupId + " imageFile:" + imgFile);
        Object imageMsg = null;
        // Unlike sendImage, no share-file or preview check runs before the failed record is
        // created.
        if (!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(imgFile)) {
            Messaging instance = Messaging.getInstance();
            if (instance == null) {
                imageMsg = null;
            } else {
                long recordId = instance.transferGroupImageFileAsFail(this.groupId, imgFile);
                FileMessage fileMsg = MessageTable.getInstance().getFileMessageByRecordId(recordId);
                // A row of any other type, or no row, gives null.
                if (fileMsg != null && fileMsg instanceof ImageMessage) {
                    imageMsg = (ImageMessage)fileMsg;
                    ((ImageMessage) imageMsg).setLocalDateTime(System.currentTimeMillis());
                } else {
                    imageMsg = null;
                }
            }
        }

        return (ImageMessage) imageMsg;
    }

    @Override
    public LocationMessage sendLocation(double latitude, double longitude, String title, String subTitle) {
        SciLog.logApi("IMGroupConversation", "sendLocation groupName:" + this.groupId);
        Object locationMsg = null;
        // Nothing is sent when the group id is empty.
        if (TextUtils.isEmpty(this.groupId)) {
            locationMsg = null;
        } else {
            // Builds a map-query link from the coordinates and optional labels. For latitude 1.5,
            // longitude 2.5 and title "A", the query part reads q=1.5,2.5&version=1.0&title=A.
            // Title and subtitle are appended as given, and each is added only when non-empty.
            StringBuilder builder = new StringBuilder();
            builder.append("http://maps.google.com/?q=");
            builder.append(latitude);
            builder.append(",");
            builder.append(longitude);
            builder.append("&version=1.0");
            if (!TextUtils.isEmpty(title)) {
                builder.append("&title=");
                builder.append(title);
            }

            if (!TextUtils.isEmpty(subTitle)) {
                builder.append("&subTitle=");
                builder.append(subTitle);
            }

            Messaging instance = Messaging.getInstance();
            if (instance != null) {
                // -1L is passed as the last argument; the returned message id is read back as a
                // group message (type 2).
                long messageId = instance.sendGroupLocationMessage(this.groupId, builder.toString(), -1L);
                Message message = MessageTable.getInstance().getMessageByMessageId(messageId, 2);
                locationMsg = null;
                // A null row or a row of another type leaves the result null.
                if (message instanceof LocationMessage) {
                    locationMsg = (LocationMessage)message;
                }
            } else {
                locationMsg = null;
            }
        }

        return (LocationMessage) locationMsg;
    }

    @Override
    public LocationMessage sendLocation(double latitude, double longitude, String title, String subTitle, Intent it) {
        // Returns null for every input, including those with an intent.
        return null;
    }

    @Override
    public LocationMessage sendLocationAsFailed(double latitude, double longitude, String title, String subTitle) {
        SciLog.logApi("IMGroupConversation", "sendLocationAsFailed groupName:" + this.groupId);
        Object locationMsg = null;
        if (TextUtils.isEmpty(this.groupId)) {
            locationMsg = null;
        } else {
            // Here Messaging is checked before the link is built, so nothing is built when it is
            // missing.
            Messaging instance = Messaging.getInstance();
            if (instance == null) {
                locationMsg = null;
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("http://maps.google.com/?q=");
                builder.append(latitude);
                builder.append(",");
                builder.append(longitude);
                builder.append("&version=1.0");
                if (!TextUtils.isEmpty(title)) {
                    builder.append("&title=");
                    builder.append(title);
                }

                if (!TextUtils.isEmpty(subTitle)) {
                    builder.append("&subTitle=");
                    builder.append(subTitle);
                }

                // Creates a failed location message with the same link text as sendLocation.
                long messageId = instance.sendGroupLocationMessageAsFail(this.groupId, builder.toString());
                Message message = MessageTable.getInstance().getMessageByMessageId(messageId, 2);
                locationMsg = null;
                if (message instanceof LocationMessage) {
                    locationMsg = (LocationMessage)message;
                }
            }
        }

        return (LocationMessage) locationMsg;
    }

    /**
     * Returns true only when the group id is set, the intent carries "serviceKind" 2, Messaging is
     * available, and sendGroupTextMessage returns the same id as the intent's "messageId" extra.
     * For example, an extra of 42 and a returned id of 42 give true, while a returned id of 43
     * gives false.
     */
    public boolean sendMessage(String msg, Intent it) {
        boolean sent = false;
        if (!TextUtils.isEmpty(this.groupId)) {
            if (it == null) {
                SciLog.logApi("IMGroupConversation", "sendMessage intent is null ");
            } else if (2 != it.getIntExtra("serviceKind", 0)) {
                SciLog.logApi("IMGroupConversation", "sendMessage serviceKind is not 2");
            } else {
                Messaging instance = Messaging.getInstance();
                // Defaults to -1 when the extra is missing.
                long expectedId = it.getLongExtra("messageId", -1L);
                SciLog.logApi("IMGroupConversation", "creatMessage msgId:" + expectedId);
                if (instance == null) {
                    SciLog.logApi("IMGroupConversation", "instance is null ");
                } else {
                    long messageId = instance.sendGroupTextMessage(this.groupId, msg, it);
                    SciLog.logApi("IMGroupConversation", "send Group Cloud Message msg_id:" + messageId);
                    if (expectedId == messageId) {
                        sent = true;
                    } else {
                        sent = false;
                    }
                }
            }
        }

        return sent;
    }

    /**
     * With a null intent, sendText uses serviceKind 0 and passes null to getTextLocationJson.
     */
    @Override
    public TextMessage sendText(String msg) {
        SciLog.logApi("IMGroupConversation", "sendText groupName:" + this.groupId);
        return this.sendText(msg, (Intent)null);
    }

    @Override
    public TextMessage sendText(String msg, Intent it) {
        Object textMsg = null;
        if (!TextUtils.isEmpty(this.groupId)) {
            Messaging instance = Messaging.getInstance();
            if (instance != null) {
                // A non-null result means the text is treated as a location and is first offered
                // as a location file transfer.
                String locationMsg = getTextLocationJson(msg, it);
                SciLog.logApi("IMGroupConversation", "locatiinMsg : " + locationMsg);
                // The service kind comes from the intent's "serviceKind" extra, or 0 without an
                // intent.
                int serviceKind = it != null ? it.getIntExtra("serviceKind", 0) : 0;
                long confId = -1;
                if (locationMsg != null) {
                    SciLog.logApi("IMGroupConversation", "sendGrpTextMsg locationMsg:" + locationMsg);
                    // confId stays -1 here. A null session switches to the plain text send below,
                    // as the log line says.
                    TransferResult session = instance.transferGroupLocationFile(this.groupId, locationMsg, confId, serviceKind);
                    if (session == null) {
                        SciLog.logApi("IMGroupConversation", "sendGrpTextMsg session is null, means need to send location via MSRP");
                        long messageId = instance.sendGroupTextMessage(this.groupId, msg, it);
                        // The row is read back as a group message (type 2) and returned only if it
                        // is a TextMessage.
                        Message content = MessageTable.getInstance().getMessageByMessageId(messageId, 2);
                        if (content instanceof TextMessage) {
                            textMsg = (TextMessage) content;
                        }
                    } else {
                        // The location transfer is stored as a file record and is read back
                        // here through its record id as a text message. The result is null if
                        // the row is of another type.
                        Message fileMessageToTextMsg = MessageTable.getInstance().getFileMessageToTextMessageByRecordId(session.getRecordId());
                        if (fileMessageToTextMsg instanceof TextMessage) {
                            return (TextMessage) fileMessageToTextMsg;
                        }
                        return null;
                    }
                } else {
                    // Plain text path: the message id returned by Messaging is read back the same
                    // way as in the fallback above.
                    long messageId2 = instance.sendGroupTextMessage(this.groupId, msg, it);
                    Message content2 = MessageTable.getInstance().getMessageByMessageId(messageId2, 2);
                    if (content2 instanceof TextMessage) {
                        textMsg = (TextMessage) content2;
                    }
                }
            }
        }
        return (TextMessage) textMsg;
    }

    @Override
    public TextMessage sendTextAsFailed(String smsContent) {
        SciLog.logApi("IMGroupConversation", "sendTextAsFailed groupName:" + this.groupId);
        Object textMsg = null;
        // An empty group id or a missing Messaging instance gives null with no record created.
        if (TextUtils.isEmpty(this.groupId)) {
            textMsg = null;
        } else {
            Messaging instance = Messaging.getInstance();
            if (instance == null) {
                textMsg = null;
            } else {
                // Stores the text as an already failed group message and reads it back by id.
                long messageId = instance.sendGroupTextMessageAsFail(this.groupId, smsContent);
                Message message = MessageTable.getInstance().getMessageByMessageId(messageId, 2);
                textMsg = null;
                if (message instanceof TextMessage) {
                    textMsg = (TextMessage)message;
                }
            }
        }

        return (TextMessage) textMsg;
    }

    /**
     * Like the plain text send, but chatUri is passed to Messaging too; null is returned for an
     * empty group id, a missing instance or a non-text row.
     */
    public TextMessage sendTextExt(String msg, Intent it) {
        Object textMsg = null;
        if (TextUtils.isEmpty(this.groupId)) {
            textMsg = null;
        } else {
            Messaging instance = Messaging.getInstance();
            if (instance != null) {
                long messageId = instance.sendGroupTextMessageExt(this.groupId, this.chatUri, msg, it);
                Message message = MessageTable.getInstance().getMessageByMessageId(messageId, 2);
                textMsg = null;
                if (message instanceof TextMessage) {
                    textMsg = (TextMessage)message;
                }
            } else {
                textMsg = null;
            }
        }

        return (TextMessage) textMsg;
    }

    @Override
    public VcardMessage sendVcard(String vcardFile) {
        Object vcardMsg = null;
        SciLog.logApi("IMGroupConversation", "sendVcard groupName:" + this.groupId + " vcardFile:" + vcardFile);
        // No preview is involved, so only the share-file check guards the transfer; the last
        // argument to the transfer is null.
        if (!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(vcardFile)) {
            Messaging instance = Messaging.getInstance();
            if (instance == null) {
                vcardMsg = null;
            } else if (MessagingApi.checGroupkShareFileError(vcardFile, false)) {
                vcardMsg = null;
            } else {
                TransferResult session = instance.transferGroupVcardFile(this.groupId, vcardFile, -1L, null);
                if (session == null) {
                    vcardMsg = null;
                } else {
                    FileMessage fmg = MessageTable.getInstance().getFileMessageByRecordId(session.getRecordId());
                    // A row of another type leaves vcardMsg null, so the local time is set only on
                    // a real VcardMessage.
                    if (fmg instanceof VcardMessage) {
                        vcardMsg = (VcardMessage) fmg;
                    }
                    if (vcardMsg != null) {
                        ((VcardMessage) vcardMsg).setLocalDateTime(System.currentTimeMillis());
                    }
                }
            }
        }

        return (VcardMessage) vcardMsg;
    }

    @Override
    public VcardMessage sendVcardAsFailed(String vcardFile) {
        SciLog.logApi("IMGroupConversation", "sendVcardAsFailed groupName:" + this.groupId + " vcardFile:" + vcardFile);
        Object vcardMsg = null;
        if (!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(vcardFile)) {
            // Here the file check runs before Messaging is fetched, the reverse of sendVcard.
            if (MessagingApi.checGroupkShareFileError(vcardFile, false)) {
                vcardMsg = null;
            } else {
                Messaging instance = Messaging.getInstance();
                if (instance == null) {
                    vcardMsg = null;
                } else {
                    // Creates a failed vcard record; the null last argument matches the one
                    // sendVcard passes.
                    long recordId = instance.transferGroupVcardFileAsFail(this.groupId, vcardFile, null);
                    FileMessage fileMgs = MessageTable.getInstance().getFileMessageByRecordId(recordId);
                    if (fileMgs instanceof VcardMessage) {
                        vcardMsg = (VcardMessage) fileMgs;
                    } else {
                        vcardMsg = null;
                    }

                    if (vcardMsg != null) {
                        ((VcardMessage) vcardMsg).setLocalDateTime(System.currentTimeMillis());
                    }
                }

            }
        } else {
            vcardMsg = null;
        }

        return (VcardMessage) vcardMsg;
    }

    @Override
    public VideoMessage sendVideo(String videoFile) {
        SciLog.logApi("IMGroupConversation", "sendVideo groupName:" + this.groupId + " videoFile:" + videoFile);
        // Forwards with no preview to the two-argument overload.
        return this.sendVideo(videoFile, (String)null);
    }

    @Override
    public VideoMessage sendVideo(String videoFile, String previewFile) {
        Object videoMsg;
        if (previewFile != null) {
            SciLog.logApi("IMGroupConversation", "sendVideo groupName:" + this.groupId + " videoFile:" + videoFile + " previewImage:" + previewFile);
        }

        if (!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(videoFile)) {
            Messaging instance = Messaging.getInstance();
            if (instance == null) {
                videoMsg = null;
            } else if (!MessagingApi.checGroupkShareFileError(videoFile, false) && !MessagingApi.checkShareTimeError(videoFile) && !MessagingApi.checkPreviewFileSizeError(previewFile)) {
                TransferResult session = instance.transferGroupVideoFile(this.groupId, videoFile, -1L, previewFile);
                if (session == null) {
                    videoMsg = null;
                } else {
                    // The row is read by record id and kept only if it is a VideoMessage.
                    videoMsg = MessageTable.getInstance().getFileMessageByRecordId(session.getRecordId());
                    if (videoMsg instanceof VideoMessage) {
                        videoMsg = (VideoMessage)videoMsg;
                    } else {
                        videoMsg = null;
                    }

                    if (videoMsg != null) {
                        ((VideoMessage)videoMsg).setLocalDateTime(System.currentTimeMillis());
                    }
                }
            } else {
                videoMsg = null;
            }
        } else {
            videoMsg = null;
        }

        return (VideoMessage)videoMsg;
    }

    @Override
    public VideoMessage sendVideo(String videoFile, String previewFile, Intent it) {
        // Returns null for every input, including those with an intent.
        return null;
    }

    @Override
    public VideoMessage sendVideoAsFailed(String videoFile) {
        SciLog.logApi("IMGroupConversation", "sendVideoAsFailed groupName:" + this.groupId + " voiceFile:" + videoFile);
        Object vdioMsg = null;
        // No file or time checks run before the failed video record is created.
        if (!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(videoFile)) {
            Messaging instance = Messaging.getInstance();
            if (instance == null) {
                vdioMsg = null;
            } else {
                long recordId = instance.transferGroupVideoFileAsFail(this.groupId, videoFile);
                FileMessage fileMgs = MessageTable.getInstance().getFileMessageByRecordId(recordId);
                if (fileMgs instanceof VideoMessage) {
                    vdioMsg = (VideoMessage) fileMgs;
                } else {
                    vdioMsg = null;
                }

                // The local time is set only when the row read back was a VideoMessage.
                if (vdioMsg != null) {
                    ((VideoMessage)vdioMsg).setLocalDateTime(System.currentTimeMillis());
                }
            }
        } else {
            vdioMsg = null;
        }

        return (VideoMessage) vdioMsg;
    }

    @Override
    public VoiceMessage sendVoice(String voiceFile, int duration) {
        SciLog.logApi("IMGroupConversation", "sendVoice groupName:" + this.groupId + " voiceFile:" + voiceFile + " duration:" + duration);
        Object voiceMsg = null;
        // Null for an empty group id or file, a missing instance, a failed file check or a null
        // transfer result.
        if (!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(voiceFile)) {
            Messaging instance = Messaging.getInstance();
            if (instance == null) {
                voiceMsg = null;
            } else if (MessagingApi.checGroupkShareFileError(voiceFile, false)) {
                voiceMsg = null;
            } else {
                // The duration is passed as given, with no clamping, unlike the "fileDuration"
                // handling in sendFile; -1L is the last argument.
                TransferResult session = instance.transferGroupPttFile(this.groupId, voiceFile, duration, -1L);
                if (session == null) {
                    voiceMsg = null;
                } else {
                    FileMessage fmg = MessageTable.getInstance().getFileMessageByRecordId(session.getRecordId());
                    if (fmg instanceof VoiceMessage) {
                        voiceMsg = (VoiceMessage) fmg;
                    } else {
                        voiceMsg = null;
                    }
                    if (voiceMsg != null) {
                        ((VoiceMessage)voiceMsg).setLocalDateTime(System.currentTimeMillis());
                    }
                }
            }
        } else {
            voiceMsg = null;
        }

        return (VoiceMessage) voiceMsg;
    }

    @Override
    public VoiceMessage sendVoice(String voiceFile, int duration, Intent it) {
        // Returns null for every input, including those with an intent.
        return null;
    }

    @Override
    public VoiceMessage sendVoiceAsFailed(String voiceFile, long duration) {
        SciLog.logApi("IMGroupConversation", "sendVoiceAsFailed groupName:" + this.groupId + " voiceFile:" + voiceFile + " duration" + duration);
        Object voiceMsg = null;
        if (!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(voiceFile)) {
            Messaging instance = Messaging.getInstance();
            if (instance == null) {
                voiceMsg = null;
            } else {
                // The long duration is narrowed to int by the cast before it is passed to
                // Messaging.
                long recordId = instance.transferGroupPttFileAsFail(this.groupId, voiceFile, (int)duration);
                FileMessage fileMsg = MessageTable.getInstance().getFileMessageByRecordId(recordId);
                voiceMsg = null;
                // The result is returned without setting a local date time.
                if (fileMsg instanceof VoiceMessage) {
                    voiceMsg = (VoiceMessage)fileMsg;
                }
            }
        }

        return (VoiceMessage) voiceMsg;
    }

    protected void setChairMan(String chairMan) {
        this.chairMan = chairMan;
    }

    protected void setGlobalGroupId(String globalGroupId) {
        this.globalGroupId = globalGroupId;
    }

    protected void setGroupID(String groupId) {
        this.groupId = groupId;
    }

    protected void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * true registers the group as active with Messaging and false removes it; nothing is stored on
     * this object.
     */
    public void setIsActive(boolean active) {
        if (active) {
            Messaging.getInstance().registerActiveGroup(this.groupId);
        } else {
            Messaging.getInstance().removeActiveGroup(this.groupId);
        }

    }

    protected void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    protected void setOwnerAddr(String ownerAddr) {
        this.ownerAddr = ownerAddr;
    }

    /**
     * Updates only serverTopic; topic, which getTopic returns, is left as it was.
     */
    protected void setServerSubject(String serverTopic) {
        this.serverTopic = serverTopic;
    }

    protected void setSubject(String topic) {
        this.topic = topic;
    }

    @Override
    public ImageMessage shareImage(String imgFile) {
        // Returns null for every input.
        return null;
    }

    /**
     * Sends the transfer request and sets chairMan at once without waiting for any outcome, so
     * isChairMan reflects the new chair right away. Always returns true.
     */
    public boolean transferChairmanRight(String newChairManAddr) {
        Participant2 participant = new Participant2((String)null, newChairManAddr);
        SciLog.logApi("IMGroupConversation", "transferChairmanRight groupName:" + this.groupId);
        Messaging.getInstance().transferChairRight(this.groupId, participant);
        this.chairMan = newChairManAddr;
        return true;
    }

    /**
     * serverTopic must not be null, because its length is read first. Topics over 256 chars return
     * false. A non-empty topic that differs from the last one sent updates both serverTopic and
     * topic and returns true. For example, sending "A" twice returns true, then false.
     */
    public boolean updateServerTopic(String serverTopic) {
        boolean updated = false;
        SciLog.logApi("IMGroupConversation", "chairman uri" + this.getChairMan() + ",my addr" + MessageTable.getInstance().getMyAddress() + ",owner addr" + this.ownerAddr);
        if (serverTopic.length() > 256) {
            LogApi.e("IMGroupConversation", "updateServerTopic topic is too long max length is 256");
        } else if (!TextUtils.isEmpty(serverTopic) && !serverTopic.equals(this.serverTopic)) {
            SciLog.logApi("IMGroupConversation", "updateServerTopic for groupName:" + this.groupId + " with Servertopic:" + serverTopic);
            Messaging.getInstance().modifyGroupSubject(this.groupId, serverTopic);
            this.serverTopic = serverTopic;
            this.topic = serverTopic;
            updated = true;
        } else {
            // This branch is reached for an empty topic or one equal to the stored serverTopic; no
            // chair check is made here.
            SciLog.logApi("IMGroupConversation", "you are not chair, you can not modify subject!");
        }

        return updated;
    }

    /**
     * topic must not be null, because its length is read first. Over 256 chars only logs, and
     * empty topics are ignored. Otherwise only topic changes, while serverTopic is left alone.
     */
    public void updateTopic(String topic) {
        SciLog.logApi("IMGroupConversation", "updateTopic groupName:" + this.groupId + " topic:" + topic);
        if (topic.length() > 256) {
            LogApi.e("IMGroupConversation", "updateTopic topic is too long max length is 256");
        } else if (!TextUtils.isEmpty(topic)) {
            Messaging.getInstance().updateGroupSubject(this.groupId, topic);
            this.topic = topic;
        }

    }
}
