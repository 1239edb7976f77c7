package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciIm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds group-chat operations that wait for a retry (subject, display name, next chairman, queued
 * member adds), keyed by thread id. The resend manager's callbacks replay them. activeGroupEntries
 * is keyed by scGroupId, so each retry looks up the live entry with the scGroupId it is given.
 */
public class ChatManager implements ChatManagerCallback {
    private static final String TAG = "IM_ChatManager";
    protected static final String CONFERENCE_NOTIFICATION_PATTERN = "conferenceNotify";
    private static ImMessageCallback resendManager = null;

    private static HashMap mConvFolderList = null;
    protected static final HashMap cache = new HashMap();
    Logger logger = Logger.getLogger("IM_ChatManager");
    Context context;
    static final List listeners = new ArrayList();
    HashMap activeGroupEntries = new HashMap();
    HashMap conversationByKey = new HashMap();
    HashMap chatGroupByUri = new HashMap();
    ImSender groupChatNotifier = null;
    private String activeGroupName = null;
    private boolean newGroupScheme = true;
    private boolean needToAdjustUri = true;
    private boolean groupSyncPending = false;

    private HashMap groupSubjectMap = new HashMap();
    private HashMap displayNames = new HashMap();
    private HashMap groupTimerMap = new HashMap();
    private String confFactoryUriPath = "./IM/RCS/CONF-FCTY-URI";

    /**
     * Forwards resend-manager events to this instance. It only takes effect after
     * attachResendManager has registered it.
     */
    MessageEventListener callback = new MessageEventListener() {
        @Override
        public void grpReJoin(long threadId) {
            onGroupReJoin(threadId);
        }

        @Override
        public void resendTextAndDelivery(String destination, String sender, long msgId, String status, String text, int sendmode) {
            resendTextMessage2(destination, sender, msgId, status, text, sendmode);
        }

        @Override
        public void reAddGroupMembers(long threadId, long scGroupId) {
            ChatManager.this.reAddGroupMembers(threadId, scGroupId);
        }

        @Override
        public void reModifyDisplayName(long threadId, long scGroupId) {
            reModifyDispName(threadId, scGroupId);
        }

        @Override
        public void reUpdateServerTopic(long threadId, long scGroupId) {
            ChatManager.this.reUpdateServerTopic(threadId, scGroupId);
        }

        @Override
        public void reTransferGrpRight(long threadId, long scGroupId) {
            reTransferGroupRight(threadId, scGroupId);
        }
    };

    private void onGroupReJoin(long threadId) { // 群聊再次加入
        ChatGroupEntry gce = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
        if (gce != null) {
            String curUser = MessageTable.getInstance().getMyAddress();
            logger.debug("onGroupReJoin curUser = " + curUser + " OwnerAddr = " + gce.getOwnerAddr());
            // Only the group owner rejoins. Any other user returns here before any cached state is
            // touched.
            if (!SciCfg.compareUri(curUser, gce.getOwnerAddr())) {
                return;
            }

            long groupId = gce.getScGroupId();
            // Drops the active entry and any queued member additions for this thread, so nothing
            // queued before the rejoin is replayed by reAddGroupMembers afterwards.
            activeGroupEntries.remove(groupId);
            ImMessageCallback.groupMessageLists.remove(threadId);
            long groupThreadId = gce.getThreadId();
            String subject = gce.getServerSubject();
            String name = gce.getChatUri();
            String globalGroupId = gce.getGlobalGroupId();
            String conversationId = gce.getConversationId();
            String contributionId = gce.getContributionId();
            long newScGroupId = 0;

            List members = MessageTable.getInstance().getGroupMemberListByThreadId(threadId, 0);

            // Stays null when the group has no stored members, and is passed as null to the rejoin
            // call.
            String[] membersArray = null;
            if (members.size() > 0) {
                membersArray = new String[members.size()];
                int count = 0;
                for (Iterator i = members.iterator(); i.hasNext(); ) {
                    GroupMember gm = (GroupMember) i.next();
                    membersArray[count] = gm.getAddress();
                    count++;
                }
            }
            logger.debug("onGroupReJoin scGroupId = " + groupId + " threadId = " + threadId);
            if (isNetworkReady()) {
                logger.debug("onGroupReJoin conversationId:" + conversationId + " contributionId:" + contributionId + " membersArray:" + Arrays.toString(membersArray));
                if (getGroupRejoinWithRecipientList()) {
                    groupChatNotifier.rejoinGroupWithRecipients(groupThreadId, subject, globalGroupId, name, membersArray, conversationId, contributionId, newScGroupId);
                } else {
                    groupChatNotifier.rejoinGroup(groupThreadId, subject, globalGroupId, name, membersArray, conversationId, contributionId, newScGroupId);
                }
            }
            if (newScGroupId > 0L) {
                logger.debug("onGroupReJoin newScGroupId = " + newScGroupId + " threadId = " + threadId);
                MessageTable.getInstance().saveScGroupId(groupThreadId, newScGroupId);
            }
        }
    }

    /**
     * Any column the row cannot supply keeps its default (0 or null). The resend is still
     * attempted with those defaults, and with thread id 0 the conversation lookup uses 0.
     */
    private void resendTextMessage2(String destination, String sender, long msgId, String status, String text, int sendmode) {
        int currentNumber = 0;
        int totalNumber = 0;
        int threadId = 0;
        int useMode = getSendMode(status);
        String contributionId = null;
        String replyToContributionId = null;
        String replyTo = null;
        int refNumber = 0;
        int serviceKind = 0;

        // Send mode 8 from the caller overrides the mode derived from the status.
        if (8 == sendmode) {
            useMode = 8;
        }

        Cursor cursor = MessageQueryHelper.queryMessageById(MessageTable.contentResolver, msgId);
        try {
            if (cursor != null && cursor.moveToNext()) {
                // Segment numbers are read only for "rcs.ipsms". For any other status they stay 0.
                // A null status throws inside the try and is only logged, leaving the remaining
                // fields at their defaults.
                if (status.equals("rcs.ipsms")) {
                    currentNumber = cursor.getInt(cursor.getColumnIndex("currentNumber"));
                    totalNumber = cursor.getInt(cursor.getColumnIndex("totalNumber"));
                    refNumber = cursor.getInt(cursor.getColumnIndex("RefNumber"));
                }
                threadId = cursor.getInt(cursor.getColumnIndex("thread_id"));
                contributionId = cursor.getString(cursor.getColumnIndex("contribution_id"));
                replyToContributionId = cursor.getString(cursor.getColumnIndex("reply_to_contribution_id"));
                replyTo = cursor.getString(cursor.getColumnIndex("reply_to"));
                serviceKind = cursor.getInt(cursor.getColumnIndex("service_kind"));
            }
        } catch (Exception e) {
            LogApi.e(TAG, "resendTextMessage get currentNumber error", e);
        } finally {
            // Closed in finally so a failed column read still releases the cursor.
            if (null != cursor) {
                cursor.close();
            }
        }
        String conversationId = MessageTable.getInstance().getChatConversationIdByThreadId(threadId);
        LogApi.d(TAG, "resendTextMessage msgId:" + msgId +
                " , sendMode:" + useMode +
                " , threadId:" + threadId +
                " , contributionId:" + contributionId +
                " , replyToContributionId:" + replyToContributionId +
                " , replyTo:" + replyTo +
                " , conversationId:" + conversationId +
                " , serviceKind:" + serviceKind);
        if (isNetworkReady()) {
            groupChatNotifier.resendText(msgId, destination, sender, text, useMode, currentNumber, totalNumber, refNumber, conversationId, contributionId, replyToContributionId, replyTo, serviceKind);
        }
    }

    /**
     * Every outbound request in this class is gated on this. When it is false the request is
     * skipped without error.
     */
    final boolean isNetworkReady() {
        boolean imsConnected = SysApi.NetUtils.isNetworkAvailable(context) && LoginApi.isImsConnected();
        logger.debug("getNetAndImsStatus imsStatus = " + imsConnected);
        return imsConnected;
    }

    /**
     * Items of type 1 hold comma-joined addresses, written by addGroupChatMember; "a,b" is sent as
     * ["a","b"]. Returns false only when nothing is queued for the thread. Otherwise the queue is
     * cleared and removed even if the network was down.
     */
    private boolean reAddGroupMembers(long threadId, long scGroupId) { // 客户端重新加人
        GroupMessageList groupMsgList = (GroupMessageList) ImMessageCallback.getGroupMessageLists().get(threadId);
        if (groupMsgList == null) return false;

        List memberInfoList = groupMsgList.getItems();
        if (memberInfoList.size() > 0) {
            String memberName;
            for (Iterator i = memberInfoList.iterator(); i.hasNext(); ) {
                GroupMessageList.GroupMessageItem gmi = (GroupMessageList.GroupMessageItem) i.next();
                if (1L == gmi.getType()) {
                    memberName = gmi.getValue();
                    if (memberName != null && isNetworkReady()) {
                        String[] memberArray = memberName.split(",");
                        groupChatNotifier.addGroupMembers(threadId, scGroupId, memberArray);
                    }
                    logger.debug("reAddGroupMemberInList: readd member=" + memberName);
                }
            }
        }

        groupMsgList.clear();
        ImMessageCallback.getGroupMessageLists().remove(threadId);
        return true;
    }

    // True when the URI is empty or equals the configured conference factory URI
    private boolean isDefaultGroupChatUri(String uri) {
        boolean isDefaultChatUri = false;

        String defaultUri = SciCfg.getDmParam(confFactoryUriPath);
        if (TextUtils.isEmpty(uri)) {
            isDefaultChatUri = true;
        } else if (uri.equalsIgnoreCase(defaultUri)) {
            isDefaultChatUri = true;
        }
        logger.debug("isDefaultGroupChatUri defaultUri:" + defaultUri + " chatUri = " + uri + " bDefaultUri:" + isDefaultChatUri);
        return isDefaultChatUri;
    }

    /**
     * A missing subject or inactive group returns false and leaves the pending subject in place.
     * After a true return the subject has been removed, whether or not the server request went
     * out.
     */
    private boolean reUpdateServerTopic(long threadId, long scGroupId) {
        String subject = (String) groupSubjectMap.get(threadId);
        logger.debug("reUpdateServerTopic: threadId=" + threadId + ",serverSubject=" + subject);
        if (subject == null) return false;

        ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(scGroupId);

        if (exsitgroup == null) {
            logger.debug("reUpdateServerTopic exsitgroup == null");
            return false;
        }

        logger.debug("reUpdateServerTopic exsitgroup.getName()" + exsitgroup.getName() + "exsitgroup.getChairMan()" + exsitgroup.getChairMan());
        exsitgroup.setServerSubject(subject);
        exsitgroup.setSubject(subject);

        // Contacts are refreshed only for groups saved to contacts (flag 1).
        if (exsitgroup.getIsSavedToContact() == 1) {
            //通知联系人刷新
            Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
        }

        if (isNetworkReady()) {
            groupChatNotifier.updateGroupTopic(threadId, scGroupId, subject);
        }
        for (Iterator i = listeners.iterator(); i.hasNext(); ) {
            ChatGroupListener cl = (ChatGroupListener) i.next();
            cl.onChatGroupSubjectChange(exsitgroup.getName(), subject);
        }

        // Adds the subject-change notice to the group history under the chairman's address.
        MessageTable.getInstance().addSubjectChangeTextGroupMessage(threadId, exsitgroup.getChairMan(), subject);
        groupSubjectMap.remove(threadId);
        return true;
    }

    /**
     * False whenever no group is active, regardless of chatUri.
     */
    final boolean isCurrentChatUri(String chatUri) {
        if (activeGroupName != null) {
            return activeGroupName.equals(chatUri);
        }
        return false;
    }

    public static void cleanFolderList() {
        getConvFolderList().clear();
    }

    /**
     * An empty or missing display name returns false. On success the pending name is removed even
     * if the server was not reachable.
     */
    private boolean reModifyDispName(long threadId, long scGroupId) {
        String displayName = (String) displayNames.get(threadId);
        logger.debug("reModifyDispName: threadId=" + threadId + ",displayName=" + displayName);
        if (TextUtils.isEmpty(displayName)) return false;

        ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(scGroupId);

        if (exsitgroup == null) {
            logger.debug("reModifyDispName exsitgroup == null");
            return false;
        }

        exsitgroup.setMyDispName(displayName);

        if (isNetworkReady()) {
            groupChatNotifier.modifyDisplayName(threadId, scGroupId, displayName);
        }

        displayNames.remove(threadId);
        return true;
    }

    /**
     * An empty id or a missing exit list both count as "not exited".
     */
    private boolean isAlreadyExitTheGroup(String globalGrpId) {
        if (TextUtils.isEmpty(globalGrpId)) {
            LogApi.e(TAG, "isAlreadyExitTheGroup globalGrpId is empty");
            return false;
        } else {
            HashMap exitGroupTempList = GroupConversation.getExitGroupTempList();
            if (exitGroupTempList == null) {
                LogApi.e(TAG, "isAlreadyExitTheGroup exitGroupTempList is empty");
                return false;
            } else {
                if (exitGroupTempList.containsKey(globalGrpId)) {
                    LogApi.i(TAG, "isAlreadyExitTheGroup user has exit the group, globalGrpId : " + globalGrpId);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Like the other retry methods: the local chairman is set first, and the pending entry is
     * removed once the group is found, whether or not the network was ready.
     */
    private boolean reTransferGroupRight(long threadId, long scGroupId) {
        String nextChairman = (String) groupTimerMap.get(threadId);
        logger.debug("reTransferGrpRight: threadId=" + threadId + ",nextChairman=" + nextChairman);
        if (TextUtils.isEmpty(nextChairman)) return false;

        ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(scGroupId);

        if (exsitgroup == null) {
            logger.debug("reTransferGrpRight exsitgroup == null");
            return false;
        }
        logger.debug("reTransferGrpRight exsitgroup != null");
        exsitgroup.setChairMan(nextChairman);

        if (isNetworkReady()) {
            groupChatNotifier.transferGroupRight(threadId, scGroupId, nextChairman);
        }

        groupTimerMap.remove(threadId);
        return true;
    }

    /**
     * The cache maps a number (the URI user part) to the full URI. A null key yields null rather
     * than a lookup.
     */
    protected static String getContactUri(String c) {
        if (c == null) {
            return null;
        } else {
            return (String) cache.get(c);
        }
    }

    /**
     * Created lazily on first use. cleanFolderList empties this same map rather than replacing it.
     */
    protected static HashMap getConvFolderList() {
        if (mConvFolderList == null) {
            LogApi.i(TAG, "getConvFolderList get mConvFolderList");
            mConvFolderList = new HashMap();
        }
        return mConvFolderList;
    }

    public static Conversation.FolderInfo getFolderByConvKey(String key) {
        if (TextUtils.isEmpty(key)) {
            LogApi.e(TAG, "getFolderByConvKey ConvKey is empty");
            return null;
        } else {
            return (Conversation.FolderInfo) getConvFolderList().get(key);
        }
    }

    /**
     * Conference notifications and empty input are returned unchanged. Otherwise markup is
     * converted to plain text, and everything from the last newline on is cut. A converted "a\nb"
     * becomes "a".
     */
    protected static String htmlToText(String html) {
        String ret;
        if (TextUtils.isEmpty(html)) {
            LogApi.e(TAG, "htmlToText html is empty");
            ret = html;
        } else if (html.indexOf(CONFERENCE_NOTIFICATION_PATTERN) != -1) {
             LogApi.i(TAG, "htmlToText html is conference notification");
             ret = html;
        } else {
            ret = Html.fromHtml(html).toString();
            int index = ret.lastIndexOf("\n");
            if (index != -1) {
                ret = ret.substring(0, index);
            }
            LogApi.i(TAG, "htmlToText text len : " + ret.length());
        }
        return ret;
    }

    /**
     * Rebuilt from scratch. When two URIs share a user part, the later one in the list overwrites
     * the earlier.
     */
    protected static void initContactUriMap(Context c) {
        cache.clear();
        List contactList = SingleChatTable.getContactUriList(c);
        for (Iterator i = contactList.iterator(); i.hasNext(); ) {
            String uri = (String) i.next();
            if (!TextUtils.isEmpty(uri)) {
                String number = MessageUtil.getUriUserPart(uri);
                LogApi.i(TAG, "initContactUriMap uri : " + uri);
                LogApi.i(TAG, "initContactUriMap number : " + number);
                cache.put(number, uri);
            }
        }
    }

    public static boolean isPubGroup(String chatUri) {
        LogApi.e(TAG, "isPubGroup chatUri : " + chatUri);
        if (TextUtils.isEmpty(chatUri)) {
            LogApi.e(TAG, "isPubGroup chatUri is empty");
        } else {
            if (chatUri.startsWith("sip:group") || chatUri.contains("@gm")) {
                LogApi.i(TAG, "isPubGroup chatUri is pubGroup");
                return true;
            }
        }
        return false;
    }

    public static void romoveFolder(String key) {
        if (TextUtils.isEmpty(key)) {
            LogApi.e(TAG, "romove ConvKey is empty");
        } else {
            getConvFolderList().remove(key);
        }
    }

    protected static void setContactUri(String c, String uri) {
        if (c != null) {
            cache.put(c, uri);
        }
    }

    public static void setConvFolderList(String key, Conversation.FolderInfo value) {
        if (TextUtils.isEmpty(key)) {
            LogApi.e(TAG, "setConvFolderList ConvKey is empty");
        } else if (value == null) {
            LogApi.e(TAG, "setConvFolderList folderPath is null");
        } else {
            getConvFolderList().put(key, value);
        }
    }

    /**
     * Lookup order is global group id, then chat URI, then conversation id. The chat URI doubles
     * as the global group id in both the lookup and the saves below.
     */
    public ChatGroupEntry RecreateGroupChatExt(String chatUri, String conversationId, String contributionId, String replyToId) {
        logger.debug("RecreateGroupChatExt:  pcChatUri = " + chatUri + " pcContId = " + contributionId + " pcReplyToContId = " + replyToId);
        if (chatUri == null) {
            return null;
        }

        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(chatUri);
        logger.debug("RecreateGroupChatExt:  getChatGroupEntryGlobalGroupId info =" + info);
        if (info == null) {
            info = MessageTable.getInstance().getChatGroupEntryChatUri(chatUri);
            logger.debug("RecreateGroupChatExt:  getChatGroupEntryChatUri info =" + info);
        }
        if (info == null) {
            info = MessageTable.getInstance().getChatGroupEntryConversationId(conversationId);
        }
        if (info != null) {
            long threadId = info.getThreadId();
            long scGroupId = info.getScGroupId();
            // Normalises a found entry so scGroupId equals threadId. After that, the
            // activeGroupEntries key (threadId) matches lookups done by scGroupId.
            if (threadId != scGroupId) {
                activeGroupEntries.put(threadId, info);
                MessageTable.getInstance().saveScGroupId(threadId, threadId);
                MessageTable.getInstance().saveGroupGlobalGroupId(threadId, chatUri, chatUri);
            }
            return info;
        } else {
            String groupName = MessageTable.getInstance().generateGroupName();

            boolean isPubGroup = false;
            int groupType = 0;
            if (isPubGroup(chatUri)) {
                isPubGroup = true;
                groupType = 1;
            }
            if (isPubGroup && !TextUtils.isEmpty(chatUri)) {
                info = MessageTable.getInstance().getChatGroupEntryChatUri(chatUri);
                if (info != null) {
                    LogApi.i(TAG, "RecreateGroupChatExt has found a GroupConversation with the same chatUri");
                    return info;
                }
            }

            // A new group is type 1 when public, 0 otherwise. If the thread id cannot be reset,
            // null is returned and the row already added stays as it is.
            long threadId = MessageTable.getInstance().addIncomingChatGroupEntry(0, 0, groupName, chatUri, chatUri, groupName, System.currentTimeMillis(), conversationId, contributionId, replyToId, groupType);
            if (!MessageTable.getInstance().resetGroupThreadId(threadId, threadId)) {
                logger.debug(" RecreateGroupChatExt fail to set threadid:" + threadId);
                return null;
            }
            MessageTable.getInstance().saveScGroupId(threadId, threadId);
            MessageTable.getInstance().saveGroupGlobalGroupId(threadId, chatUri, chatUri);
            info = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
            if (info != null) {
                activeGroupEntries.put(threadId, info);
                // Forces the group to ready (status 1), both in the table and in the returned
                // object.
                if( info.getStatus() != 1) {
                    MessageTable.getInstance().markChatGroupStatusAsReady(threadId);
                    info.setStatus(1);
                }
                return info;
            }
            logger.debug("RecreateGroupChatExt: canot get entry");
            return null;
        }
    }

    /**
     * Returns 0 once past validation and 1 on any validation failure. When the database is not in
     * use, no checks run and the accept goes out with a null name, null server id and size 0.
     */
    protected int acceptFileExt(String fromAddr, String content, String fileId, Intent intent) {
        if (TextUtils.isEmpty(fileId)) {
            LogApi.e(TAG, "acceptFileExt fileId is empty");
            return 1;
        }
        String strFilePath;
        String strFileName = null;
        String strFileSize;
        long fileSize = 0;
        long msgId ;
        int fileStatus;
        String strFileServerId = null;
        if (Messaging.getSupDb()) {
            // 验证fileId
            msgId = MessageTable.queryMsgIdByFileId(fileId);
            if (msgId < 0L) {
                LogApi.e(TAG, "acceptFileExt msg_id is error");
                return 1;
            }

            // 验证文件状态
            fileStatus = MessageTable.getInstance().queryFileStatusByFileId(fileId);
            // Only a file still in status 0 may be accepted. Status 1 is saved before the accept
            // is sent, so a second call is rejected even if the network was down.
            if (fileStatus != 0) {
                LogApi.e(TAG, "acceptFileExt the fileSatus is not FILE_TYPE_REQUEST, should not accept, fileStatus : " + fileStatus);
                return 1;
            }

            strFilePath = MessageTable.queryInstaneId(msgId);
            if (TextUtils.isEmpty(strFilePath)) {
                LogApi.e(TAG, "acceptFileExt body is empty");
                return 1;
            }
            // The stored body has the form "<path> size:<bytes>". For "/x/a.jpg size:2048" the
            // name comes from "/x/a.jpg" and the size is 2048. A body without " size:" is
            // rejected.
            int sizePos = strFilePath.indexOf(" size:");
            if (-1 != sizePos) {
                strFileName = strFilePath.substring(0, sizePos);
                if (TextUtils.isEmpty(strFileName)) {
                    LogApi.e(TAG, "acceptFileExt oldFilePath is empty");
                    return 1;
                }
                strFileName = FileMessageExt.getFileNameFromFilePath(strFileName);
                strFileSize = strFilePath.substring(sizePos + 6); // " size:" length : 6
                if (TextUtils.isEmpty(strFileSize)) {
                    LogApi.e(TAG, "acceptFileExt strFileSize is empty");
                    return 1;
                }
                try {
                    fileSize = Long.parseLong(strFileSize);
                } catch (NumberFormatException e) {
                    LogApi.e(TAG, "acceptFileExt parseLong");
                    return 1;
                }
            } else {
                LogApi.e(TAG, "acceptFileExt body is error");
                return 1;
            }
            MessageTable.getInstance().saveFileStatusByMsgId(msgId, 1);
            strFileServerId = SciIm.imGenerateGlobalMsgIdExt();
        }
        if (isNetworkReady()) {
            groupChatNotifier.acceptFile(null, fromAddr, 0L, strFileName, fileId, strFileServerId, fileSize);
        }

        return 0;
    }

    /**
     * Nothing happens when no group matches chatUri. Addresses are joined with commas ([a, b]
     * gives "a,b"), and that string is the queue item format reAddGroupMembers splits. An empty
     * list yields an empty array and "".
     */
    public void addGroupChatMember(String chatUri, List members) {
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(chatUri);
        if (info != null) {
            long uuId = 0L;
            long groupId = 0L;
            uuId = info.getThreadId();
            groupId = info.getScGroupId();
            int count = 0;
            String[] participants = new String[members.size()];
            String memberNames = "";

            GroupMember aMember = null;
            for (Iterator i = members.iterator(); i.hasNext(); ) {
                aMember = (GroupMember) i.next();
                if (count == 0) {
                    memberNames = aMember.getAddress();
                } else {
                    memberNames = memberNames + "," + aMember.getAddress();
                }

                participants[count] = aMember.getAddress();
                count++;

                // With the new scheme each member is stored locally and, for groups saved to
                // contacts, a contact refresh is broadcast per member.
                if (newGroupScheme) {
                    MessageTable.getInstance().addGroupChatMember(uuId, null, aMember.getAddress(), 0, 0);
                    if(info.getIsSavedToContact() == 1){
                        //通知联系人刷新
                        Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
                    }
                }
            }

            if (newGroupScheme) {
                for (Iterator j = listeners.iterator(); j.hasNext(); ) {
                    ChatGroupListener cl = (ChatGroupListener) j.next();
                    cl.onChatGroupMemberUpdate(chatUri, -1L);
                }
            } else {
                MessageTable.getInstance().addMemberInviteTextGroupMessage(uuId, memberNames);
            }

            // Without a global group id, members are sent only when an active entry exists for
            // this thread. Otherwise only a log line is written.
            if (TextUtils.isEmpty(info.getGlobalGroupId())) {
                ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(groupId);
                // Keys are scGroupId, so the thread id check guards against an entry for a
                // different thread under the same key.
                if (exsitgroup != null && exsitgroup.getThreadId() == info.getThreadId()) {
                    if (isNetworkReady()) {
                        groupChatNotifier.addGroupMembers(uuId, groupId, participants);
                    }
                } else {
                    logger.debug("addGroupChatMember error groupName=" + chatUri);
                }
            } else {
                // With the new scheme a group without a chat URI stops here. Its members have
                // already been stored locally.
                if (newGroupScheme && TextUtils.isEmpty(info.getChatUri())) {
                    return;
                }
                GroupMessageList groupMsgList = (GroupMessageList) ImMessageCallback.getGroupMessageLists().get(uuId);
                // A queue already exists, so the group is being retrieved. The members are
                // appended and replayed later by reAddGroupMembers.
                if (groupMsgList != null) {
                    groupMsgList.addItem(1, 0L, memberNames, "");
                    logger.debug("sa_AddMember group is not active and create it :globalGropId = "
                            + info.getGlobalGroupId() + "topic = " + info.getSubject()
                            + "membercount = " + participants.length + "thread_id = "
                            + uuId);

                } else {
                    ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(groupId);
                    if (exsitgroup != null && exsitgroup.getThreadId() == info.getThreadId()) {
                        if (isNetworkReady()) {
                            groupChatNotifier.addGroupMembers(uuId, groupId, participants);
                        }
                        logger.debug("sa_AddMember group is active :globalGropId = "
                                + info.getGlobalGroupId() + "topic = " + info.getSubject()
                                + "membercount = " + participants.length + "thread_id = "
                                + uuId);
                    } else {
                        // The queue must be in place before retrieveGroupChat2 so the members are
                        // sent once the group becomes active.
                        groupMsgList = new GroupMessageList(uuId);
                        groupMsgList.addItem(1, 0L, memberNames, "");
                        ImMessageCallback.getGroupMessageLists().put(uuId, groupMsgList);
                        logger.debug("addGroupChatMember retrieve Group Chat groupName=" + chatUri);
                        retrieveGroupChat2(info, participants);
                    }
                }

            }
        }
    }

    public void addListener(ChatGroupListener l) {
        logger.debug("Add ChatManagerListener: " + l);
        if (listeners != null) {
            listeners.add(l);
        }
    }

    /**
     * Replaces the shared resend manager for all instances and points its callbacks at this
     * instance. context should be set before calling.
     */
    public void attachResendManager() {
        resendManager = ResendManagerProvider.getResendManager();
        resendManager.setContext(context);
        resendManager.setListener(callback);
    }
}
