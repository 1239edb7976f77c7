/*
 * Drives one-to-one, group, mass and file-transfer messaging. Each outgoing request is first
 * written through MessageTable, then handed to groupChatNotifier only when isNetworkReady reports
 * both a network and an IMS connection. An operation on a group that is not in activeGroupEntries
 * is parked in a per-thread queue (message bodies, member adds and removals, subject, display
 * name, chairman), and retrieveGroupChat asks for a rejoin; onGroupChatCreated then registers the
 * entry under the new scGroupId and replays each queue. The ChatManagerCallback methods react to
 * stack events by updating the tables, calling the registered ChatGroupListener objects and
 * sending local broadcasts. Group and one-to-one invitations are cached in maps until an accept, a
 * reject or a session removal consumes them. setContext must run before any broadcast, and
 * attachResendManager must run before paths that use resendManager without a null check, such as
 * retrieveGroupChat.
 */
package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciIm;
import com.huawei.sci.SciLog;
import com.huawei.sci.SciPartp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * listeners, resendManager, initialized and cache are static, so they are shared by every
 * instance.
 *
 * Holds group-chat operations that wait for a retry (subject, display name, next chairman, queued
 * member adds), keyed by thread id. The resend manager's callbacks replay them. activeGroupEntries
 * is keyed by scGroupId, so each retry looks up the live entry with the scGroupId it is given.
 *
 * Receives callbacks from the messaging stack, writes their effect to MessageTable, and announces
 * it through listeners and local broadcasts.
 */
public class ChatManager implements ChatManagerCallback {
    /**
     * Group type value stored with an incoming group entry. RecreateGroupChatExt and
     * onGroupChatInvited pass the same values as literals: 1 when isPubGroup matches the chat URI,
     * and 0 otherwise.
     */
    public static final int GROUP_TYPE_PUBGROUP = 1;
    public static final int GROUP_TYPE_TEMPORARY = 0;
    /**
     * Raw ArrayList of ChatGroupListener objects, and every notification loop iterates it
     * directly. A listener must therefore not add or remove listeners from inside a callback, or
     * the fail-fast iterator throws ConcurrentModificationException. addListener does not check
     * for duplicates, so a listener added twice receives every event twice.
     */
    static final List listeners = new ArrayList();
    /**
     * Set only by attachResendManager. Several send and status paths test it for null first, but
     * retrieveGroupChat, sendGroupTextMessageByEntry, initiateGroupChat, onGroupChatCreated and
     * onGroupChatDeleted call it directly. attachResendManager therefore has to run before any
     * group operation starts.
     */
    private static DeliveryStatusReporter resendManager = null;
    /**
     * Written by setMemberEnterInfoEnable and read in updateGroupPartpLstMember. There it allows
     * the member-enter system message to be stored even for the first participant list of a group,
     * when the database still holds no members for that group.
     */
    private static boolean initialized = false;
    /**
     * When true, createGroup copies the invitation's participant list into the new group's member
     * table. This happens as soon as an accepted invitation creates a local group entry.
     */
    private static boolean insertMemberEnterMsgForManualAccept = false;
    /**
     * Set by setImIsSupportUndelivered. onMessageDeliveryStatusUpdate keeps a sent one-to-one
     * message in the resend manager's pending set only when three things hold: this flag is on,
     * the DM always-on IM capability value is "0", and the reported status is 1.
     */
    private static boolean dmOfflineEnabled = false;
    private static HashMap convFolderList = null;
    /**
     * Maps a bare user number to the full contact URI it arrived with. initContactUriMap and
     * setContactUri fill it and getContactUri reads it. Being static, it is shared by every
     * instance.
     */
    protected static final HashMap cache = new HashMap();
    /**
     * Needed by every LocalBroadcastManager call and by isNetworkReady. The constructor leaves it
     * null, so setContext must be called before any broadcast or send.
     */
    Context context;
    Logger logger = Logger.getLogger("IM_ChatManager");
    /**
     * Used as the -1 sentinel. sendGroupTextMsgByScGroupId returns it when the group is not
     * active. onReceiveIncomingMessage and onReceiveSingleInvite compare queryMsgId results with
     * it to tell a new message from one already stored.
     */
    private long lastMsgId = -1;
    /**
     * Entries are added by onGroupChatCreated, onGroupChatInvited, RecreateGroupChatExt and
     * sendGroupTextMessageByEntryExt. They are removed on leave, exit, delete and rejoin. A hit
     * counts as an active group only when its thread id also equals the looked-up group's thread
     * id, which most callers check.
     */
    HashMap activeGroupEntries = new HashMap();
    // key is thread_id
    HashMap conversationByKey = new HashMap();
    /**
     * Holds a GroupRemoveMemberList per thread id for removals requested while the group was
     * inactive. removeGroupChatMember merges into it, and reRemoveGroupMemberInList sends and
     * clears it once the group is created again.
     */
    HashMap chatGroupByUri = new HashMap();
    /**
     * Every outgoing network request goes through this object. The constructor registers this
     * manager as its callback, so its events arrive at the ChatManagerCallback methods below.
     */
    ChatGroupSyncer groupChatNotifier = null;
    /**
     * Name given to registerActiveGroup. isCurrentChatUri compares against it, and the result
     * becomes two things: the boolean passed to the group system-message writers, and the
     * needBroadCast flag of incoming group locations.
     */
    private String activeGroupName = null;
    /**
     * Controls location text handling in sendLocation, reSendLocation and
     * onReceiveLocationMessage. When true, the location string is used as given. When false, the
     * part before "&subTitle=" is passed through MessageUtil.reverseLocation.
     */
    private boolean autoRetry = true;
    /**
     * Selects between two group flows. With it set, members are written to the database as soon as
     * they are added, new groups are marked ready at creation, and onGroupChatCreated replays only
     * non-empty queues. With it cleared, invite text messages are written instead and every queue
     * is replayed.
     */
    private boolean newGroupScheme = true;
    /**
     * Read through getIdleExitGrpSendBye. When false, exiting a group that is not active only sets
     * status 6. A later invitation to a group in that state is rejected by onReceiveGroupInvite.
     */
    private boolean idleExitGrpSendBye = true;
    private boolean pageModeEnabled = false;
    private boolean deliveryFlag = false;
    private boolean needToAdjustUri = true;
    private boolean groupSyncPending = false;
    /**
     * Read through getGroupRejoinWithRecipientList. When true, rejoins carry the member list
     * through rejoinGroupWithMembers or rejoinGroupWithRecipients instead of going through plain
     * rejoinGroup.
     */
    private boolean groupRejoinWithRecipientList = true;
    /**
     * Session id of a pending invitation. Group invites store it under the global group id and
     * one-to-one invites under the sender's bare URI, so both kinds share this map. The
     * inviter-name and chat-URI maps that follow are keyed the same way. Accept, reject and
     * onGroupChatRemoveSession remove the entries.
     */
    private HashMap inviteSessionIds = new HashMap();
    // key is the inviter's uri
    private HashMap inviteSenderNames = new HashMap();
    // key is the inviter's uri
    private HashMap chatUriByGlobalGroupId = new HashMap();
    /**
     * Participant list id delivered with a group invitation, keyed by global group id.
     * groupInviteAccept requires it to be above zero and passes it to createGroup and
     * compareGroupPartpLstMember as a participant list handle.
     */
    private HashMap extrasByGlobalId = new HashMap();
    /**
     * Conversation id taken from a group invitation's local URI argument, keyed by global group
     * id. groupInviteAccept or groupInviteReject consumes it.
     */
    private HashMap convIdByGroupId = new HashMap();
    /**
     * Subject changed while the group was inactive, keyed by thread id. reUpdateServerTopic sends
     * it and removes it once onGroupChatCreated has made the group active again.
     */
    private HashMap groupSubjectMap = new HashMap();
    /**
     * Own display name changed while the group was inactive, keyed by thread id. reModifyDispName
     * sends it once onGroupChatCreated runs for that thread.
     */
    private HashMap displayNames = new HashMap();
    // key is thread_id
    private HashMap groupTimerMap = new HashMap();
    /**
     * Prefix stored in front of location bodies. The send and receive paths write the same literal
     * rather than this constant.
     */
    public static final String SMS_TEXT_LOCATION = "[Location]";
    // key is msgTypeId
    private HashMap msgTypeFilter = new MsgTypeFilterMap(this);
    /**
     * Sequence number sent with an SMS-fallback message, recomputed from the stored message id
     * when the SMS type is 0. Example: message id 70000 gives 70000 % 65535 = 4465.
     */
    private int messageSeq = 0;
    /**
     * A single worker thread, so incoming group messages are processed one at a time in the order
     * they arrive.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * DM key of the conference factory URI. isDefaultGroupChatUri compares chat URIs with its
     * value, and onGroupReCreate uses it as the new chat URI when the server did not find a group.
     */
    private String confFactoryUriPath = "./IM/RCS/CONF-FCTY-URI";
    /**
     * DM key of the server URI for mass messages. sendMassTextMsg and resendMassTextMsg fall back
     * to a fixed URI when the value is null or empty.
     */
    private String asUriPath = "./IM/RCS/AS_URI";
    /**
     * Members stored locally but absent from an invitation's participant list.
     * compareGroupPartpLstMember writes it during groupInviteAccept. onGroupChatInvited sends
     * these members with addMembers once the group is known and then sets the field back to null,
     * so the accept must come before that callback.
     */
    private String[] groupMemberUris = null;
    /**
     * Listener that attachResendManager hands to the resend manager, so resend events come back
     * into this manager.
     */
    MessageEventListener callback = new ChatManagerEventListener(this);
    private static final String TAG = "IM_ChatManager";
    /**
     * htmlToText returns any body containing this marker unchanged instead of converting it from
     * HTML.
     */
    protected static final String CONFERENCE_NOTIFICATION_PATTERN = "conferenceNotify";
    /**
     * Folder info per conversation key. getConvFolderList creates the map on first use, and it is
     * shared by every instance.
     */
    private static HashMap mConvFolderList = null;
    private boolean suptPrvImExt = false;
    private boolean suptHtmlFilter = false;
    private boolean needToRejectInvitationWhenExitGroup = false;
    protected static final HashMap sharedMap = new HashMap();
    private boolean suspended = false;
    private boolean firstLoad = true;
    private boolean enabled = true;

    /**
     * Package-private. Binds this manager to the ChatGroupSyncer singleton so that stack events
     * are delivered here. context stays null until setContext is called, and resendManager stays
     * null until attachResendManager is called.
     */
    ChatManager() {
        this.logger.info("Chat Manager is loaded.");
        this.groupChatNotifier = ChatGroupSyncer.getInstance();
        this.groupChatNotifier.setCallback(this);
    }

    /**
     * Maps a stored service type back to the send mode used on resend. "rcs.ipsms" gives 2,
     * "rcs.im.force_sms" gives 5 and "rcs.im.offline_sms" gives 6. "rcs.im",
     * "rcs.im.offline_store", null and any other type give 0. These values match the pairs
     * produced by getTextSendModeAndSmsType, so a message resent through resendTextMessage keeps
     * its original mode, except page mode, which was stored as "rcs.im".
     */
    private int getSendMode(String smsType) {
        int sendMode = 0;
        if ("rcs.ipsms".equals(smsType)) {
            sendMode = 2;
        } else if (!"rcs.im".equals(smsType)) {
            if ("rcs.im.force_sms".equals(smsType)) {
                sendMode = 5;
            } else if ("rcs.im.offline_sms".equals(smsType)) {
                sendMode = 6;
            } else if ("rcs.im.offline_store".equals(smsType)) {
                sendMode = 0;
            }
        }
        LogApi.d("IM_ChatManager", "getSendMode smsType:" + smsType + ",sendMode:" + sendMode);
        return sendMode;
    }

    /**
     * Creates a local group entry for an accepted invitation that matched no stored group. msgId
     * is the invitation session id. It is stored in the slot that onGroupChatInvited fills with
     * the stack's group id. By the same argument positions, the two empty strings fill the chat
     * URI and topic slots, and the two generated ids fill the conversation id and contribution id
     * slots.
     */
    private long createGroup(long msgId, long scGroupId, String globalGrpId) {
        long newThreadId = -1;
        String groupName = MessageTable.getInstance().generateGroupName();
        String ownerAddress = "";
        String groupChatUri = "";
        long addTime = System.currentTimeMillis();
        String globalMsgId = SciIm.imGenerateGlobalGrpId();
        String sciChatId = SciIm.imGenerateGlobalGrpId();
        newThreadId = MessageTable.getInstance().addIncomingChatGroupEntry(0, msgId, groupName, globalGrpId, ownerAddress, groupChatUri, addTime, sciChatId, globalMsgId, null, 0);
        // Sets the entry's group thread id to its own row id. The new thread id is returned
        // whether or not this succeeds, so the caller cannot tell the two cases apart.
        if (MessageTable.getInstance().resetGroupThreadId(newThreadId, newThreadId)) {
            if (insertMemberEnterMsgForManualAccept) {
                // Read back by global group id so the participants can be attached. scGroupId here
                // is the invitation's participant list id, and every copied member is stored with
                // status 0.
                ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(globalGrpId);
                if (entry != null) {
                    addGroupPartpLstMember(entry, scGroupId, 0, false);
                }
            }
            LogApi.d("IM_ChatManager", "createGroup thread_id:" + newThreadId);
            return newThreadId;
        }
        LogApi.d("IM_ChatManager", " createGroupInvite fail hreadid:" + newThreadId);
        return newThreadId;
    }

    /**
     * Sends only when activeGroupEntries holds an entry under scGroupId whose thread id matches
     * the group; it then returns msgId, even if the network check skipped the send. Otherwise it
     * returns lastMsgId (-1). sendGroupTextMessageByEntry reads that value as "group inactive" and
     * answers by queueing the body and rejoining.
     */
    private long sendGroupTextMsgByScGroupId(ChatGroupEntry group, long scGroupId, long msgId, String body, String globalMsgId, int iServiceKind) {
        long newMsgId = this.lastMsgId;
        ChatGroupEntry existGroup = (ChatGroupEntry) this.activeGroupEntries.get(Long.valueOf(scGroupId));
        this.logger.debug("sendGroupTextMsgByScGroupId scGroupId = " + scGroupId + " existGroup = " + existGroup + " msg_id = " + msgId + " iServiceKind = " + iServiceKind);
        long newMsgId2;
        if (existGroup != null) {
            this.logger.debug("sa_sendGroupMsg and location is active : msg_id=" + msgId + ", GlobalMsgId=" + globalMsgId + " GlobalGroupId = " + group.getGlobalGroupId() + "threadId = " + group.getThreadId() + " iServiceKind = " + iServiceKind);
            if (existGroup.getThreadId() == group.getThreadId()) {
                newMsgId2 = msgId;
                if (isNetworkReady()) {
                    this.groupChatNotifier.sendGroupMessage(msgId, scGroupId, body, globalMsgId, iServiceKind);
                }
            } else {
                newMsgId2 = newMsgId;
            }
        } else {
            newMsgId2 = newMsgId;
        }
        return newMsgId2;
    }

    /**
     * Unlike sendGroupTextMsgByScGroupId, it does not check activeGroupEntries. It addresses the
     * group by its chat URI and returns msgId whether or not the network allowed the send.
     */
    private long sendGroupTextMsgExt(ChatGroupEntry group, long scGroupId, String scGroupUri, long msgId, String body, String globalMsgId) {
        this.logger.debug("sendGroupTextMsgByScGroupIdExt scGroupId = " + scGroupId + " msg_id = " + msgId + " scGroupUri" + scGroupUri);
        this.logger.debug("sa_sendGroupMsgExt and location is active : msg_id=" + msgId + ", GlobalMsgId=" + globalMsgId + " GlobalGroupId = " + group.getGlobalGroupId() + "threadId = " + group.getThreadId());
        if (isNetworkReady()) {
            this.groupChatNotifier.sendGroupMessageExt(msgId, scGroupId, scGroupUri, body, globalMsgId);
        }
        return msgId;
    }

    /**
     * Both branches call sendGroupTextMsgExt the same way and return msgId. The Ext path keeps no
     * queue and asks for no rejoin; the comparison with lastMsgId only decides whether a log line
     * is written.
     */
    long sendGroupTextMessageByEntryExt(ChatGroupEntry group, long msgId, String body, String globalMsgId) {
        long newMsgId = msgId;
        long scGroupId = group.getScGroupId();
        String strGlobalGroupId = group.getGlobalGroupId();
        String scGroupUri = group.getChatUri();
        this.logger.debug("sendGroupTextMessageByEntryExt msg_id=" + msgId + ", strGlobalMsgId=" + globalMsgId + " GlobalGroupId = " + strGlobalGroupId + "groupUri" + scGroupUri);
        if (TextUtils.isEmpty(strGlobalGroupId)) {
            this.logger.debug("sendGroupTextMessageByEntry send temporary group chat message");
            newMsgId = sendGroupTextMsgExt(group, scGroupId, scGroupUri, msgId, body, globalMsgId);
        } else {
            this.logger.debug("sendGroupTextMessageByEntryExt permanent GlobalGroupId = " + strGlobalGroupId);
            long tempMsgId = sendGroupTextMsgExt(group, scGroupId, scGroupUri, msgId, body, globalMsgId);
            if (this.lastMsgId == tempMsgId) {
                this.logger.debug("sendGroupTextMessageByEntryExt retrieve Group Chat msg_id=" + msgId);
            }
        }
        return newMsgId;
    }

    /**
     * Temporary groups (no global id) are sent to only while active; otherwise -1 is returned and
     * nothing is queued. For a permanent group, an existing queue in conversationByKey means a
     * rejoin is pending, so the body joins that queue and msgId is returned. Without a queue, an
     * inactive permanent group gets a new queue plus a rejoin, and -1 is returned only when
     * retrieveGroupChat refuses the rejoin.
     */
    final long sendGroupTextMessageByEntry(ChatGroupEntry group, long msgId, String body, String globalMsgId, int iServiceKind) {
        long newMsgId = msgId;
        long threadId = group.getThreadId();
        long scGroupId = group.getScGroupId();
        String strGlobalGroupId = group.getGlobalGroupId();
        this.logger.debug("sendGroupTextMessageByEntry msg_id=" + msgId + ", strGlobalMsgId=" + globalMsgId + " GlobalGroupId = " + strGlobalGroupId + " iServiceKind = " + iServiceKind);
        if (TextUtils.isEmpty(strGlobalGroupId)) {
            this.logger.debug("sendGroupTextMessageByEntry send temporary group chat message");
            newMsgId = sendGroupTextMsgByScGroupId(group, scGroupId, msgId, body, globalMsgId, iServiceKind);
        } else {
            // onGroupChatCreated drains this per-thread queue through reSendGroupMessageInList.
            // Appending here delays the send until the group has been created again under a new
            // scGroupId.
            GroupMessageList previousMessageList = (GroupMessageList) this.conversationByKey.get(Long.valueOf(threadId));
            if (previousMessageList != null) {
                this.logger.debug("sa_sendGroupMsg and location is not active and create it : msg_id=" + msgId + ", GlobalMsgId=" + globalMsgId + " GlobalGroupId = " + strGlobalGroupId + " threadId = " + threadId);
                previousMessageList.addMessageBody(0, msgId, body, globalMsgId);
                this.logger.debug("sendGroupTextMessageByEntry wait msg_id=" + msgId);
                resendManager.addPendingGroup(Long.valueOf(threadId), group);
            } else {
                this.logger.debug("sendGroupTextMessageByEntry permanent GlobalGroupId = " + strGlobalGroupId);
                long tempMsgId = sendGroupTextMsgByScGroupId(group, scGroupId, msgId, body, globalMsgId, iServiceKind);
                // sendGroupTextMsgByScGroupId returned -1, so the group is inactive. The queue is
                // stored before retrieveGroupChat runs, because that call may drop it (old scheme,
                // no chat URI) and the created callback drains it. Example: body "hi" on thread 7
                // with no live entry becomes a queued body, followed by a rejoin request for
                // thread 7.
                if (this.lastMsgId == tempMsgId) {
                    GroupMessageList msgList = new GroupMessageList(threadId);
                    msgList.addMessageBody(0, msgId, body, globalMsgId);
                    this.conversationByKey.put(Long.valueOf(threadId), msgList);
                    this.logger.debug("sendGroupTextMessageByEntry retrieve Group Chat msg_id=" + msgId);
                    if (retrieveGroupChat(group, null) == null) {
                        newMsgId = this.lastMsgId;
                    }
                } else {
                    newMsgId = tempMsgId;
                }
            }
        }
        return newMsgId;
    }

    /**
     * Stores and sends a one-to-one text. The intent may override several defaults: isSaveDB
     * (true) decides whether anything is stored, isPageMode (false), the reply-to fields,
     * serviceKind (0), and messageId (-1), the id to store the message under. Returns the stored
     * message id, or -1 when nothing was stored. The record is written even when the network check
     * later skips the send.
     */
    private long sendSingleTextMsg(String recipient, Intent intent, boolean isSmsFallback, String text, int iServiceKind, int iSmsType) {
        boolean isVIPMsg = true;
        boolean isPageMode = false;
        String strReplyTo = null;
        String strReplyToId = null;
        int serviceKind = 0;
        long msgId = -1;
        if (intent != null) {
            isVIPMsg = intent.getBooleanExtra("isSaveDB", true);
            isPageMode = intent.getBooleanExtra("isPageMode", false);
            strReplyTo = intent.getStringExtra("replyTo");
            strReplyToId = intent.getStringExtra("replyToContributionId");
            serviceKind = intent.getIntExtra("serviceKind", 0);
            msgId = intent.getLongExtra("messageId", -1);
        }
        LogApi.d("IM_ChatManager", "sendSingleTextMsg recipient:" + recipient + ",text:" + text + ",isSaveDB:" + isVIPMsg + ",isPageMode:" + isPageMode + ",isSmsMode:" + isSmsFallback + ",serviceKind:" + serviceKind + ",msgId:" + msgId);
        String globalMsgId = SciIm.imGenerateGlobalMsgId();
        // extras[0] is the Integer send mode. extras[1] is the service type string stored with the
        // message and used to pick the pending message type.
        Object[] extras = getTextSendModeAndSmsType(isPageMode, isSmsFallback, intent);
        long dbThreadId = -1;
        String scChatUri = null;
        String contributionId = null;
        if (isVIPMsg) {
            if (Messaging.getSupDb()) {
                dbThreadId = MessageTable.getInstance().getOrCreateThreadId(recipient);
                // Ensures the one-to-one conversation row exists and carries a conversation id. A
                // missing row is created, and a row with an empty id gets a freshly generated one.
                // That id is then sent as the chat URI.
                boolean existConv = MessageTable.getInstance().checkChatConversationByThreadId(dbThreadId, false);
                this.logger.debug("sendSingleTextMsg from db thread_id:" + dbThreadId + " existConv = " + existConv);
                if (existConv) {
                    scChatUri = MessageTable.getInstance().getChatConversationIdByThreadId(dbThreadId);
                    if (TextUtils.isEmpty(scChatUri)) {
                        scChatUri = SciIm.imGenerateGlobalGrpId();
                        MessageTable.getInstance().updateSingleChatConversationId(dbThreadId, scChatUri);
                    }
                } else {
                    scChatUri = SciIm.imGenerateGlobalGrpId();
                    MessageTable.getInstance().addSingleChatConversation(dbThreadId, scChatUri, recipient, null, System.currentTimeMillis(), 0, null, null);
                }
                contributionId = SciIm.imGenerateGlobalGrpId();
                msgId = MessageTable.getInstance().addOutgoingTextMessage(dbThreadId, recipient, text, globalMsgId, (String) extras[1], contributionId, strReplyToId, strReplyTo, msgId, serviceKind);
                // The sequence is recomputed only for SMS type 0, and the id is cast to int before
                // the remainder is taken. For other types the value left by an earlier send is
                // kept and stored with the SMS info.
                if (iSmsType == 0) {
                    this.messageSeq = ((int) msgId) % 65535;
                }
                if (isSmsFallback) {
                    SmsExtTable.saveSmsInfo(msgId, iSmsType, iServiceKind, this.messageSeq);
                }
            } else {
                msgId = -1;
            }
            // Service kind 8 is not registered with the resend manager. Every other stored message
            // is tracked as pending under its global message id.
            if (resendManager != null && serviceKind != 8) {
                resendManager.addPendingMessage(globalMsgId, MessageTable.mapServiceToMessageType((String) extras[1]), 1);
            }
        } else {
            // With isSaveDB false nothing is stored, and the send goes out with id -1 and no
            // conversation or contribution id.
            scChatUri = null;
            contributionId = null;
            msgId = -1;
        }
        if (isNetworkReady()) {
            this.groupChatNotifier.sendSingleMessage(msgId, recipient, text, globalMsgId, ((Integer) extras[0]).intValue(), iSmsType, iServiceKind, this.messageSeq, scChatUri, contributionId, strReplyToId, strReplyTo, serviceKind);
        }
        return msgId;
    }



    /**
     * Page-mode variant of sendSingleTextMsg. It always passes isPageMode true, ignores the
     * messageId extra and defaults serviceKind to 1. A new conversation is also stored with the
     * recipient's number and full URI. Returns the stored id, or -1 when isSaveDB is false or the
     * database is unsupported.
     */
    private long sendSingleTextMsgExt(String recipient, Intent serviceBundle, boolean isSmsMode, String text, int sendDisposition, int sendType) {
        String contributionId = null;
        String rplyContributionId = null;
        String conversationId = null;
        String replyTo = null;
        int serviceKind = 0;
        boolean isSavedDB = true;
        if (serviceBundle != null) {
            isSavedDB = serviceBundle.getBooleanExtra("isSaveDB", true);
            replyTo = serviceBundle.getStringExtra("replyTo");
            rplyContributionId = serviceBundle.getStringExtra("replyToContributionId");
            serviceKind = serviceBundle.getIntExtra("serviceKind", 1);
        }
        LogApi.d("IM_ChatManager", "sendSingleTextMsgExt recipient:" + recipient + ",text:" + text + ",isSaveDB:" + isSavedDB + ",isPageMode:" + true + ",isSmsMode:" + isSmsMode);
        long sessionId = -1;
        String imGlobalMsgId = SciIm.imGenerateGlobalMsgIdExt();
        Object[] sendParam = getTextSendModeAndSmsType(true, isSmsMode, serviceBundle);
        if (isSavedDB) {
            if (Messaging.getSupDb()) {
                long threadId = MessageTable.getInstance().getOrCreateThreadId(recipient);
                // The number part is extracted only when the recipient contains '@'; a plain
                // number is used as it is.
                String simpleRecipient = recipient.indexOf("@") != -1 ? MessageUtil.getUriUserPart(recipient) : recipient;
                LogApi.i("IM_ChatManager", "sendSingleTextMsgExt recipient : " + recipient);
                LogApi.i("IM_ChatManager", "sendSingleTextMsgExt number : " + simpleRecipient);
                boolean existConv = MessageTable.getInstance().checkChatConversationByThreadId(threadId, false);
                this.logger.debug("sendSingleTextMsgExt from db thread_id:" + threadId + " existConv = " + existConv);
                if (!existConv) {
                    conversationId = SciIm.imGenerateGlobalGrpId();
                    MessageTable.getInstance().addSingleChatConversation(threadId, conversationId, recipient, null, System.currentTimeMillis(), 0, simpleRecipient, recipient);
                } else {
                    conversationId = MessageTable.getInstance().getChatConversationIdByThreadId(threadId);
                    if (TextUtils.isEmpty(conversationId)) {
                        conversationId = SciIm.imGenerateGlobalGrpId();
                        MessageTable.getInstance().updateSingleChatConversationId(threadId, conversationId);
                    }
                }
                contributionId = SciIm.imGenerateGlobalGrpId();
                sessionId = MessageTable.getInstance().addOutgoingTextMessage(threadId, recipient, text, imGlobalMsgId, (String) sendParam[1], contributionId, rplyContributionId, replyTo, -1, serviceKind);
                if (sendType == 0) {
                    this.messageSeq = ((int) sessionId) % 65535;
                }
                if (isSmsMode) {
                    SmsExtTable.saveSegmentInfo(sessionId, sendType, sendDisposition, this.messageSeq);
                }
            }
            // Unlike sendSingleTextMsg, every saved message is registered here, whatever its
            // service kind. Registration also happens when the database is unsupported and nothing
            // was stored.
            if (resendManager != null) {
                resendManager.registerMessage(imGlobalMsgId, MessageTable.mapServiceToMessageType((String) sendParam[1]), 1);
            }
        }
        if (isNetworkReady()) {
            this.groupChatNotifier.sendTextMessage(sessionId, recipient, text, imGlobalMsgId, ((Integer) sendParam[0]).intValue(), sendType, sendDisposition, this.messageSeq, conversationId, contributionId, rplyContributionId, replyTo, serviceKind);
        }
        return sessionId;
    }

    /**
     * Asks the stack to rejoin a stored group and registers the group with the resend manager as
     * pending; the created callback then replays the queues. Returns the group name once a rejoin
     * has been requested, even if the network check skipped it. Returns null when group is null,
     * or when the group has no chat URI under the old scheme.
     */
    private String retrieveGroupChat(ChatGroupEntry group, String[] aggregatedRecipients) {
        if (group == null) {
            return null;
        }
        String groupName = group.getName();
        long threadId = group.getThreadId();
        // The stored server subject is preferred when the database has one for the thread;
        // otherwise the local subject is used. Both values are read from the entry.
        String serverSubject = MessageTable.getInstance().getServerSubjectByThreadId(threadId) == null ? group.getSubject() : group.getServerSubject();
        String groupChatUri = group.getChatUri();
        String globalGroupId = group.getGlobalGroupId();
        String contId = group.getContributionId();
        String conversationId = group.getConversationId();
        // Under the old scheme a group without a chat URI cannot rejoin. Its sending messages are
        // marked failed and its message queue is dropped, so callers receive null.
        if (!this.newGroupScheme && TextUtils.isEmpty(groupChatUri)) {
            MessageTable.getInstance().markAllSendingGroupMessageStatusAsFailed(threadId);
            removeGroupMessageList(threadId);
            this.logger.debug("retrieveGroupChat failed groupname:" + groupName + " no chatUri:" + groupChatUri);
            return null;
        }
        this.logger.debug("retrieveGroupChat conversationId:" + conversationId + " contributionId:" + contId);
        List<GroupMember> list = MessageTable.getInstance().getGroupMemberListByThreadId(threadId, 0);
        long scGroupId = 0;
        boolean activePortal;
        String[] groupMembersArray;
        String member;
        // No stored members, so the rejoin uses the caller's aggregatedRecipients.
        // addGroupChatMember fills these with the members being added; other callers pass null.
        if (1 > list.size()) {
            if (isNetworkReady()) {
                activePortal = isDefaultGroupChatUri(group.getChatUri());
                // Member-list rejoin is used when configured, or when the chat URI is empty or
                // equals the conference factory URI.
                if (getGroupRejoinWithRecipientList() || activePortal) {
                    this.groupChatNotifier.rejoinGroupWithMembers(threadId, serverSubject, globalGroupId, groupChatUri, aggregatedRecipients, conversationId, contId, 0);
                } else {
                    this.groupChatNotifier.rejoinGroup(threadId, serverSubject, globalGroupId, groupChatUri, aggregatedRecipients, conversationId, contId, 0);
                }
            }
            if (scGroupId > 0) {
                MessageTable.getInstance().saveScGroupId(threadId, scGroupId);
            }
            this.logger.debug("retrieveGroupChat groupname:" + groupName + " threadid:" + threadId + " scGroupId:" + scGroupId + " no member");
            resendManager.addPendingGroup(Long.valueOf(threadId), group);
            return groupName;
        }
        // Builds the member array and a comma-joined string for the log. Example: members a and b
        // give the array [a, b] and the string "a,b".
        groupMembersArray = new String[list.size()];
        member = "";
        int index = 0;
        for (GroupMember groupMember : list) {
            if (index == 0) {
                member = groupMember.getRcsUri();
            } else {
                member = member + "," + groupMember.getRcsUri();
            }
            int i = index + 1;
            groupMembersArray[index] = groupMember.getRcsUri();
            this.logger.debug("retrieveGroupChat member.getRcsUri():" + groupMember.getRcsUri());
            index = i;
        }
        this.logger.debug("retrieveGroupChat index:" + index + " globalGroupId = " + globalGroupId + " chatUri = " + groupChatUri);
        this.logger.debug("sa_createGroup: pcGlobalGrpId = " + globalGroupId + " serverSubject = " + serverSubject + " pcChatUri = " + groupChatUri + " thread_id = " + threadId + " member:" + member);
        if (isNetworkReady()) {
            this.logger.debug("retrieveGroupChat conversationId:" + conversationId + " contId:" + contId);
            activePortal = isDefaultGroupChatUri(group.getChatUri());
            if (getGroupRejoinWithRecipientList() || activePortal) {
                this.groupChatNotifier.rejoinGroupWithMembers(threadId, serverSubject, globalGroupId, groupChatUri, groupMembersArray, conversationId, contId, 0);
            } else {
                this.groupChatNotifier.rejoinGroup(threadId, serverSubject, globalGroupId, groupChatUri, groupMembersArray, conversationId, contId, 0);
            }
            if (scGroupId > 0) {
                MessageTable.getInstance().saveScGroupId(threadId, scGroupId);
            }
        }
        resendManager.addPendingGroup(Long.valueOf(threadId), group);
        this.logger.debug("retrieveGroupChat groupname:" + groupName + " threadid:" + threadId + " member:" + member + " scGroupId:" + scGroupId);
        return groupName;
    }

    /**
     * Reloads the message and broadcasts it as changed. Callers pass service kind 1 for
     * one-to-one, 2 for group and 3 for mass messages. A message that cannot be found is still
     * broadcast, with a null extra.
     */
    void broadcastMessageStatusChanged(long msgId, int iServiceKind) {
        LogApi.d("IM_ChatManager", "broadCastMessageStatusChangeEvent() msg_id:" + msgId + ", chatType:" + iServiceKind);
        Message message = MessageTable.getInstance().getMessageByMessageId(msgId, iServiceKind);
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * Only the group's owner rebuilds it; for any other user nothing happens. The active entry is
     * dropped first, so later callbacks for the old scGroupId find nothing.
     */
    void onGroupReCreate(long lThreadId, boolean bIsNotFound) {
        ChatGroupEntry chatGroupEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(lThreadId);
        if (chatGroupEntry != null) {
            String curUser = MessageTable.getInstance().getMyAddress();
            LogApi.d("IM_ChatManager", "onGroupReCreate curUser = " + curUser + " OwnerAddr = " + chatGroupEntry.getOwnerAddr() + " bIsNotFound = " + bIsNotFound);
            if (SciCfg.compareUri(curUser, chatGroupEntry.getOwnerAddr())) {
                long scGroupId = chatGroupEntry.getScGroupId();
                this.activeGroupEntries.remove(Long.valueOf(scGroupId));
                // When the group was not found, the chat URI is reset to the conference factory
                // URI from the DM config, so the rejoin creates the group anew. Otherwise the old
                // pending entry is dropped, and retrieveGroupChat adds it back.
                if (bIsNotFound) {
                    chatGroupEntry.setChatUri(SciCfg.getDmParam(this.confFactoryUriPath));
                } else {
                    DeliveryStatusReporter.pendingGroups.remove(Long.valueOf(lThreadId));
                }
                retrieveGroupChat(chatGroupEntry, null);
                LogApi.d("IM_ChatManager", "onGroupReCreate scGroupId = " + scGroupId);
            }
        }
    }

    /**
     * Reconciles an invitation's participant list with the stored members before the invitation is
     * accepted. Known members get their role updated, unknown ones are added unless a row with
     * that address already exists, and the owner is skipped. Stored members left in the map
     * afterwards become groupMemberUris for onGroupChatInvited. An empty list leaves
     * groupMemberUris unchanged.
     */
    private void compareGroupPartpLstMember(ChatGroupEntry group, long hParList, String chairMan) {
        if (group == null) {
            LogApi.d("IM_ChatManager", "compareGroupPartpLstMember: null == entry");
            return;
        }
        LogApi.d("IM_ChatManager", "compareGroupPartpLstMember: globalGroupId = " + group.getGlobalGroupId() + "chatUri = " + group.getChatUri() + "membetcount = " + group.getMemberCount() + "topic = " + group.getSubject());
        int iPartpCount = SciPartp.lstGetSize(hParList);
        if (iPartpCount > 0) {
            long threadId = group.getThreadId();
            String strImdnDisImMsg = group.getOwnerAddr();
            if (strImdnDisImMsg == null) {
                strImdnDisImMsg = "";
            }
            String[] strPartpInfo = new String[4];
            HashMap<String, GroupMember> groupMemberHash = MessageTable.getInstance().getGroupMemberHashByThreadId(threadId);
            for (int i = 0; i < iPartpCount; i++) {
                // Each participant arrives as four strings: display name, URI, status and role.
                // The role must be numeric, since it goes straight to parseInt here.
                SciPartp.lstGetPartp(hParList, i, strPartpInfo);
                String userNum = SciCfg.getUriUserPart(strPartpInfo[1]);
                int partpRole = ChatMemberTable.convertMTCPartpRoleToSAPartpRole(Integer.parseInt(strPartpInfo[3]));
                String onlyUri = SysApi.PhoneUtils.getOnlyUri(userNum);
                LogApi.d("IM_ChatManager", "compareGroupPartpLstMember number = " + userNum + ", SDK status:" + strPartpInfo[2]);
                if (!SciCfg.compareUri(strImdnDisImMsg, onlyUri)) {
                    GroupMember dbGroupMember;
                    // Each match is removed from the map, so at the end the map holds only stored
                    // members that the invitation did not mention.
                    if (groupMemberHash.containsKey(onlyUri)) {
                        dbGroupMember = (GroupMember) groupMemberHash.remove(onlyUri);
                        if (partpRole != dbGroupMember.getRole()) {
                            this.logger.debug("userNum = " + userNum + " partpRole = " + partpRole);
                            MessageTable.getInstance().updateGroupChatMemberRole(dbGroupMember.getId(), partpRole);
                        }
                    } else {
                        LogApi.d("IM_ChatManager", "compareGroupPartpLstMember addGroupChatMember userNum = " + userNum);
                        if (TextUtils.isEmpty(GroupMessageTable.getGroupMemberbyAddress(threadId, userNum))) {
                            MessageTable.getInstance().addGroupChatMember(threadId, null, userNum, 0, partpRole);
                        }
                    }
                }
            }
            // chairMan is the inviter's bare URI. Removing it keeps the inviter out of the members
            // re-added later.
            if (groupMemberHash.containsKey(chairMan)) {
                GroupMember dbGroupMember = (GroupMember) groupMemberHash.remove(chairMan);
                LogApi.d("IM_ChatManager", "compareGroupPartpLstMember include chairMan = " + chairMan);
            }
            this.groupMemberUris = new String[groupMemberHash.size()];
            int index = 0;
            for (Map.Entry<String, GroupMember> groupMemberEntry : groupMemberHash.entrySet()) {
                GroupMember dbGroupMember = (GroupMember) groupMemberEntry.getValue();
                if (dbGroupMember == null) {
                    LogApi.d("IM_ChatManager", "compareGroupPartpLstMember member is null");
                } else {
                    int index2 = index + 1;
                    this.groupMemberUris[index] = dbGroupMember.getRcsUri();
                    LogApi.d("IM_ChatManager", "compareGroupPartpLstMember member number = " + dbGroupMember.getRcsUri() + " index = " + index2);
                    index = index2;
                }
            }
            LogApi.d("IM_ChatManager", "compareGroupPartpLstMember groupMembersArray length = " + this.groupMemberUris.length);
        }
    }

    /**
     * Loads the file message, starts its timer task and broadcasts it as incoming. A message that
     * cannot be found is only logged.
     */
    private void broadcastIncomingFileMsgExt(String sender, long msgId) {
        LogApi.d("IM_ChatManager", "broadcastIncomingFileMsgExt() msgId:" + msgId);
        FileMessageExt fielMsgExt = MessageConversation.getFileMsgExtFromMsgId(msgId);
        if (fielMsgExt == null) {
            LogApi.e("IM_ChatManager", "broadcastIncomingFileMsgExt fielMsgExt is null");
            return;
        }
        fielMsgExt.setFileTimerTask();
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
        intent.putExtra("message", fielMsgExt);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * The sender name replaces the peer name only when the name is non-empty and both the message
     * and its peer exist.
     */
    void broadcastIncomingMessage(String senderName, long msgId, int iServiceKind) {
        LogApi.d("IM_ChatManager", "broadcastIncomingMessage() msgId:" + msgId + ", chatType:" + iServiceKind);
        Message message = MessageTable.getInstance().getMessageByMessageId(msgId, iServiceKind);
        if (!(TextUtils.isEmpty(senderName) || message == null || message.getPeer() == null)) {
            message.getPeer().setName(senderName);
        }
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * Used when no database is available. onReceiveIncomingMessage built the message in memory
     * with a peer, so only the name and null checks are needed here.
     */
    private void broadcastIncomingMessageWithSender(String Sender, Message message, int iServiceKind) {
        LogApi.d("IM_ChatManager", "broadcastIncomingMessage() senderName:" + Sender + ", chatType:" + iServiceKind);
        if (!(TextUtils.isEmpty(Sender) || message == null)) {
            message.getPeer().setName(Sender);
        }
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * Resends a stored one-to-one text. The send mode comes from the stored service type through
     * getSendMode unless sendmode is 8. Thread, contribution and reply ids, and for "rcs.ipsms"
     * the segment numbers, come from the SmsExt row. Without a row these stay 0 or null, so the
     * conversation id is looked up for thread 0.
     */
    void resendTextMessage(String destination, String sender, long msgId, String status, String text, int sendmode) {
        int currentNumber = 0;
        int totalNumber = 0;
        int threadId = 0;
        int useMode = getSendMode(status);
        String contributionId = null;
        String replyToContributionId = null;
        String replyTo = null;
        int refNumber = 0;
        int serviceKind = 0;

        if (8 == sendmode) {
            useMode = 8;
        }

        Cursor cursor = SmsExtTable.queryByMsgId(MessageTable.contentResolver, msgId);
        try {
            if (cursor != null && cursor.moveToNext()) {
                // Segment counters are read only for IP SMS. Other types resend with 0 for the
                // current, total and reference numbers.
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
            // A read error is logged and the defaults are sent. The finally block closes the
            // cursor on every path.
            LogApi.e(TAG, "resendTextMessage get currentNumber error", e);
        } finally {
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
     * Replays removals queued while the group was inactive, using the scGroupId now stored for the
     * thread. Once the stored entry exists, the queue is cleared and removed and true is returned,
     * even if the list was empty or the network check skipped the send. Returns false when there
     * is no queue or no stored group.
     */
    private boolean reRemoveGroupMemberInList(long threadId) {
        int i = 0;
        boolean bResult = false;
        GroupRemoveMemberList removalmember = (GroupRemoveMemberList) this.chatGroupByUri.get(threadId);
        if (removalmember != null) {
            ChatGroupEntry groupEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
            if (groupEntry != null) {
                long groupIdx = groupEntry.getScGroupId();
                List memberList = removalmember.getMemberList();
                if (memberList != null) {
                    this.logger.debug("reRemoveGroupMemberInList: memberList.size() = " + memberList.size());
                }
                if (memberList != null && memberList.size() > 0) {
                    String[] partList = new String[memberList.size()];
                    for (GroupMember member : (List<GroupMember>) memberList) {
                        this.logger.debug("reRemoveGroupMemberInList: member.getRcsUri() = " + member.getRcsUri());
                        partList[i] = member.getRcsUri();
                        i++;
                    }
                    if (isNetworkReady()) {
                        this.groupChatNotifier.removeGroupMembers(threadId, groupIdx, partList);
                    }
                }
                removalmember.removeAllMember();
                this.chatGroupByUri.remove(Long.valueOf(threadId));
                bResult = true;
            }
        }
        return bResult;
    }

    /**
     * Sends every queued body whose type is not 1 (type 1 bodies are member adds) with the new
     * group id and the service kind read from the database. It then clears and removes the queue.
     * imCallSession is the thread id the queue was stored under. Queued bodies are dropped even
     * when the network check skips them.
     */
    private boolean reSendGroupMessageInList(long imCallSession, long groupId) {
        GroupMessageList groupMessageList = (GroupMessageList) this.conversationByKey.get(imCallSession);
        if (groupMessageList == null) {
            return false;
        }
        List sendingGroupMessageList = groupMessageList.getMessageList();
        if (sendingGroupMessageList.size() > 0) {
            for (GroupMessageList.GroupMessageBody groupMessageItem : (List<GroupMessageList.GroupMessageBody>) sendingGroupMessageList) {
                if (1L != groupMessageItem.getMsgType()) {
                    Message msgAvailableMsg = MessageTable.queryGroupMessageExtParambyMsgId(groupMessageItem.getMsgId());
                    this.logger.debug("reSendGroupMessageInList: resend msgId=" + groupMessageItem.getMsgId() + " serviceKind=" + msgAvailableMsg.serviceKind);
                    if (isNetworkReady()) {
                        this.groupChatNotifier.sendGroupMessage(groupMessageItem.getMsgId(), groupId, groupMessageItem.getText(), groupMessageItem.getGlobalMsgId(), msgAvailableMsg.serviceKind);
                    }
                }
            }
        }
        groupMessageList.removeAllMessage();
        removeGroupMessageList(imCallSession);
        return true;
    }

    /**
     * Stores each participant other than the owner with the given status and its role, then writes
     * one system message listing them. Returns false only for an empty list. Under the new scheme
     * an enter message is written when someone was added. Under the old scheme a conference-notify
     * list gives a merge message, even an empty one; any other list gives an enter message.
     */
    private boolean addGroupPartpLstMember(ChatGroupEntry chatGroup, long partpLstId, int status, boolean fromConferenceNotify) {
        long threadId = chatGroup.getThreadId();
        // This is the group name, not the chat URI; isCurrentChatUri compares against the name
        // passed to registerActiveGroup.
        String chatUri = chatGroup.getName();
        boolean bSupDBExit = isCurrentChatUri(chatUri);
        String address = chatGroup.getOwnerAddr();
        if (address == null) {
            address = "";
        }
        int partpCount = SciPartp.lstGetSize(partpLstId);
        if (partpCount <= 0) {
            return false;
        }
        String enterpartlst = "";
        String[] partpDetail = new String[4];
        for (int i = 0; i < partpCount; i++) {
            SciPartp.lstGetPartp(partpLstId, i, partpDetail);
            String partpId = SciCfg.getUriUserPart(partpDetail[1]);
            int partpRole = ChatMemberTable.convertMTCPartpRoleToSAPartpRole(Integer.parseInt(partpDetail[3]));
            if (!SysApi.PhoneUtils.compareUri(address, partpId)) {
                if ("".equals(enterpartlst)) {
                    enterpartlst = partpId;
                } else {
                    // Comma-joins participant numbers. Example: a followed by b gives "a,b".
                    enterpartlst = new StringBuilder(String.valueOf(enterpartlst)).append(",").append(partpId).toString();
                }
                MessageTable.getInstance().addGroupChatMember(threadId, null, partpId, status, partpRole);
            }
        }
        if (this.newGroupScheme) {
            if (!"".equals(enterpartlst)) {
                MessageTable.getInstance().addMemberEnterTextGroupMessage(threadId, enterpartlst, bSupDBExit);
            }
        } else if (!"".equals(enterpartlst)) {
            if (fromConferenceNotify) {
                MessageTable.getInstance().addMemberMergeTextGroupMessage(threadId, enterpartlst, bSupDBExit);
            } else {
                MessageTable.getInstance().addMemberEnterTextGroupMessage(threadId, enterpartlst, bSupDBExit);
            }
            this.logger.debug("addGroupPartpLstMember groupname" + chatUri + " enter member:" + enterpartlst);
        } else {
            if (fromConferenceNotify) {
                MessageTable.getInstance().addMemberMergeTextGroupMessage(threadId, "", bSupDBExit);
            }
            this.logger.debug("addGroupPartpLstMember groupname" + chatUri + " no member");
        }
        return true;
    }

    /**
     * Applies a participant list from the stack to the stored members and writes system messages
     * for joins, leaves and rejections. Returns true when such a message was written or a status
     * changed, so the caller notifies listeners. chatMsgIds[0] receives the id of the last enter
     * or leave message. Chairman and display-name changes go straight to listeners and do not
     * affect the result.
     */
    private boolean updateGroupPartpLstMember(ChatGroupEntry chatGroup, long partpLstId, int status, long[] chatMsgIds) {
        this.logger.debug("sa_ImGroupUpdate: globalGroupId = " + chatGroup.getGlobalGroupId() + "chatUri = " + chatGroup.getChatUri() + "membetcount = " + chatGroup.getMemberCount() + "topic = " + chatGroup.getSubject() + "ownerAddr = " + chatGroup.getOwnerAddr());
        if (status == 1) {
            this.logger.debug("conference state is partial");
        } else if (status == 0) {
            this.logger.debug("conference state is full");
        } else if (status == 2) {
            this.logger.debug("conference state is deleled");
        }
        String chatUri = chatGroup.getName();
        boolean bSupDBExit = isCurrentChatUri(chatUri);
        long threadId = chatGroup.getThreadId();
        String address = chatGroup.getOwnerAddr();
        if (address == null) {
            address = "";
        }
        int partpCount = SciPartp.lstGetSize(partpLstId);
        if (partpCount <= 0) {
            return false;
        }
        boolean bNeedInform;
        String enterpartlst = "";
        String statuspartlst = "";
        String leavepartlst = "";
        String rejectpartlst = "";
        int partpStatus = 0;
        // partpStatus and role are declared outside the loop. A participant with an empty status
        // or role field therefore keeps the value read for the participant before it.
        int role = 0;
        String[] partpDetail = new String[4];
        HashMap<String, GroupMember> memberHash = MessageTable.getInstance().getGroupMemberHashByThreadId(threadId);
        boolean bNotFirstCeated;
        // An empty member table means this is the first list for the group. The enter message is
        // then written only if the static flag allows it.
        if (memberHash.size() == 0) {
            bNotFirstCeated = false;
        } else {
            bNotFirstCeated = true;
        }
        boolean chairmanChange = false;
        boolean dispNameChange = false;
        List chairmanInformlist = new ArrayList();
        List dispNameInformList = new ArrayList();
        List idsToRemove = new ArrayList();
        this.logger.debug("updateGroupPartpLstMember (include me) lstSize = " + partpCount);
        for (int i = 0; i < partpCount; i++) {
            // Returns the participant's handle, which is saved for lstRmvPartp below. The detail
            // slots are display name, URI, status and role.
            long partpHandle = SciPartp.lstGetPartp(partpLstId, i, partpDetail);
            String dispName;
            if (!TextUtils.isEmpty(partpDetail[0])) {
                dispName = partpDetail[0];
            } else {
                this.logger.debug("onGroupChatPartpInfoChange partpDispName == null");
                dispName = "";
            }
            if (TextUtils.isEmpty(partpDetail[1])) {
                this.logger.debug("updateGroupPartpLstMember userNum == null");
                continue;
            }
            String partpId = SciCfg.getUriUserPart(partpDetail[1]);
            if (!TextUtils.isEmpty(partpDetail[2])) {
                partpStatus = ChatMemberTable.convertMTCStatusToSAStatus(Integer.parseInt(partpDetail[2]));
            }
            if (!TextUtils.isEmpty(partpDetail[3])) {
                role = ChatMemberTable.convertMTCPartpRoleToSAPartpRole(Integer.parseInt(partpDetail[3]));
            }
            // Role 2 is treated as the chairman. The stored chairman is updated, and when a
            // different chairman was already known, the change is queued for the listeners.
            if (role == 2) {
                GroupConversation group = GroupConversation.getConversationByGroupId(chatUri);
                if (group != null) {
                    String oldChairman = group.getChairMan();
                    if (!TextUtils.isEmpty(oldChairman) && !SysApi.PhoneUtils.compareUri(oldChairman, partpId)) {
                        this.logger.debug("onGroupChatPartpInfoChange oldChairman = " + oldChairman + " newChairman = " + partpId);
                        chairmanInformlist.add(new PeerInfo(null, partpId));
                        chairmanChange = true;
                    }
                    MessageTable.getInstance().updateChatGroupChairMan(chatGroup.getThreadId(), partpId);
                }
            }
            this.logger.debug("updateGroupPartpLstMember number = " + partpId + ",SDK status:" + partpDetail[2] + ",SA status:" + partpStatus + " role:" + role + " displayname:" + dispName);
            // The owner's own entry only updates the stored display name and is not processed as a
            // member.
            if (SysApi.PhoneUtils.compareUri(address, partpId)) {
                if (!TextUtils.isEmpty(dispName)) {
                    MessageTable.getInstance().udpateChatGroupMyDispName(chatGroup.getThreadId(), dispName);
                }
                continue;
            }
            String memberAddress = SysApi.PhoneUtils.getOnlyUri(partpId);
            this.logger.debug("updateGroupPartpLstMember userNum = " + partpId + " getOnlyUri address = " + memberAddress);
            for (String key : memberHash.keySet()) {
                this.logger.debug("hehe" + key);
            }
            // Each matched member is removed from memberHash. What remains is exactly the set of
            // stored members that this list did not mention, which the full-state step below
            // deletes.
            if (memberHash.containsKey(memberAddress)) {
                this.logger.debug("updateGroupPartpLstMember containsKey address = " + memberAddress);
                GroupMember member = memberHash.remove(memberAddress);
                if (member == null) {
                    this.logger.debug("updateGroupPartpLstMember member is null for memberHash");
                    continue;
                }
                int dbStauts = member.getStatus();
                LogApi.i("IM_ChatManager", "updateGroupPartpLstMember memberUri : " + memberAddress + ", memberStatus of DB : " + dbStauts + ", memberStatus of Notify : " + partpStatus);
                // Status 3, logged as deleted, removes the member unless the stored status is 0.
                // Status 6, logged as rejected, removes the member whatever the stored status.
                // Both collect the handle, so the entry is also dropped from the stack's list.
                if (partpStatus == 3) {
                    this.logger.debug("updateGroupChatMemberStatus status == deleted containsKey userNum = " + partpId + " dbStauts = " + dbStauts);
                    if (dbStauts != 0 && MessageTable.getInstance().removeGroupChatMember(threadId, member.getId())) {
                        leavepartlst = "".equals(leavepartlst) ? member.getRcsUri() : new StringBuilder(String.valueOf(leavepartlst)).append(",").append(member.getRcsUri()).toString();
                        idsToRemove.add(Long.valueOf(partpHandle));
                    }
                } else if (partpStatus == 6) {
                    this.logger.debug("updateGroupChatMemberStatus status == rejected containsKey userNum = " + partpId + " dbStauts = " + dbStauts);
                    if (MessageTable.getInstance().removeGroupChatMember(threadId, member.getId())) {
                        rejectpartlst = "".equals(rejectpartlst) ? member.getRcsUri() : new StringBuilder(String.valueOf(rejectpartlst)).append(",").append(member.getRcsUri()).toString();
                        idsToRemove.add(Long.valueOf(partpHandle));
                    }
                } else {
                    // A stored status of 0 changing to anything else counts as joining. Example:
                    // stored 0 and reported 1 adds the number to both the enter list and the
                    // status list.
                    if (dbStauts == 0 && partpStatus != dbStauts) {
                        this.logger.debug("updateGroupPartpLstMember user join the group, userNum : " + partpId + "address : " + memberAddress);
                        if ("".equals(enterpartlst)) {
                            enterpartlst = partpId;
                        } else {
                            enterpartlst = new StringBuilder(String.valueOf(enterpartlst)).append(",").append(partpId).toString();
                        }
                    }
                    if (partpStatus != dbStauts) {
                        this.logger.debug("updateGroupChatMemberStatus userNum = " + partpId);
                        MessageTable.getInstance().updateGroupChatMemberStatus(member.getId(), partpStatus);
                        statuspartlst = "".equals(statuspartlst) ? partpId : new StringBuilder(String.valueOf(statuspartlst)).append(",").append(partpId).toString();
                    }
                    if (role != member.getRole()) {
                        this.logger.debug("userNum = " + partpId + " partpRole = " + role);
                        MessageTable.getInstance().updateGroupChatMemberRole(member.getId(), role);
                    }
                    if (!TextUtils.isEmpty(dispName) && !TextUtils.equals(dispName, member.getDisplayName())) {
                        this.logger.debug("onGroupChatPartpInfoChange partpDispName = " + dispName + " oldDispName = " + member.getDisplayName() + " userNum = " + partpId);
                        dispNameInformList.add(new PeerInfo(dispName, partpId));
                        this.logger.debug("userNum = " + partpId + " partpDispName = " + dispName);
                        MessageTable.getInstance().udpateChatMemberDisplayName(member.getId(), dispName);
                        dispNameChange = true;
                    }
                }
            } else if (partpStatus != 3 && partpStatus != 6) {
                // An unknown number is added unless reported as deleted or rejected, and only when
                // no row with that address exists yet.
                this.logger.debug("addGroupChatMember status != deleted userNum = " + partpId + "address = " + memberAddress);
                if (TextUtils.isEmpty(GroupMessageTable.getGroupMemberbyAddress(threadId, partpId))) {
                    if ("".equals(enterpartlst)) {
                        enterpartlst = partpId;
                    } else {
                        enterpartlst = new StringBuilder(String.valueOf(enterpartlst)).append(",").append(partpId).toString();
                    }
                    MessageTable.getInstance().addGroupChatMember(threadId, null, partpId, partpStatus, role);
                }
            }
        }
        int recIndex = idsToRemove.size();
        // Handles are removed after the loop, because removing them during the indexed walk would
        // shift the positions still to be read.
        for (int i = 0; i < recIndex; i++) {
            SciPartp.lstRmvPartp(partpLstId, ((Long) idsToRemove.get(i)).longValue());
        }
        if (!"".equals(enterpartlst)) {
            this.logger.debug("updateGroupPartpLstMember bNotFirstCeated = " + bNotFirstCeated + " bMemberEnterInfoEnable = " + initialized);
            // For the first list of a new group the members are stored, but the enter message is
            // written only when the static flag permits it.
            if (bNotFirstCeated || initialized) {
                chatMsgIds[0] = MessageTable.getInstance().addMemberEnterTextGroupMessage(threadId, enterpartlst, bSupDBExit);
                this.logger.debug("updateGroupPartpLstMember groupname" + chatUri + " enter member:" + enterpartlst);
            }
            bNeedInform = true;
        } else {
            bNeedInform = false;
        }
        if (!"".equals(statuspartlst)) {
            this.logger.debug("updateGroupPartpLstMember groupname" + chatUri + " member status changed:" + statuspartlst);
            bNeedInform = true;
        }
        // on a full conference state, members left in memberHash were not reported and are removed
        if (status == 0) {
            this.logger.debug("conference state is full, size = " + memberHash.entrySet().size());
            for (Map.Entry<String, GroupMember> entry : memberHash.entrySet()) {
                GroupMember member2 = entry.getValue();
                if (member2 == null) {
                    this.logger.debug("updateGroupPartpLstMember member is null");
                    continue;
                }
                this.logger.debug("updateGroupPartpLstMember member getStatus :  " + member2.getStatus());
                // Members with stored status 0 are kept even when missing from a full list.
                // Example: stored A(1), B(0) and C(1) against a full list of A and D keeps A, adds
                // D, keeps B and removes C. That gives an enter message for "D" and a leave
                // message for "C".
                if (member2.getStatus() == 0) {
                    this.logger.debug("updateGroupPartpLstMember member getStatus is PARTCP_STATUS_DEFAULT, should not be deleted");
                    continue;
                }
                this.logger.debug("conference state is full,delete DB address = " + member2.getRcsUri());
                if (MessageTable.getInstance().removeGroupChatMember(threadId, member2.getId())) {
                    if ("".equals(leavepartlst)) {
                        leavepartlst = member2.getRcsUri();
                    } else {
                        leavepartlst = new StringBuilder(String.valueOf(leavepartlst)).append(",").append(member2.getRcsUri()).toString();
                    }
                }
            }
        }
        if (!"".equals(leavepartlst)) {
            // A leave message written here replaces the enter message id in chatMsgIds[0].
            chatMsgIds[0] = MessageTable.getInstance().addMemberLeaveTextGroupMessage(threadId, leavepartlst, bSupDBExit);
            this.logger.debug("updateGroupPartpLstMember groupname " + chatUri + " leave member:" + leavepartlst);
            bNeedInform = true;
        }
        if (!"".equals(rejectpartlst)) {
            MessageTable.getInstance().addMemberRejectTextGroupMessage(threadId, rejectpartlst, bSupDBExit);
            this.logger.debug("updateGroupPartpLstMember groupname " + chatUri + " rejected member:" + rejectpartlst);
            bNeedInform = true;
        }
        if (chairmanChange) {
            String phoneNumPrennt = ((PeerInfo) chairmanInformlist.get(0)).getNumber();
            // The transfer system message is stored only when message type 23 is enabled in
            // msgTypeFilter, and only the first recorded chairman is used.
            if (getMsgTypeFilter(23) && !TextUtils.isEmpty(phoneNumPrennt)) {
                MessageTable.getInstance().addGroupTransferRightGroupMessage(threadId, phoneNumPrennt);
            }
            for (ChatGroupListener chatGroupListener : (List<ChatGroupListener>) listeners) {
                chatGroupListener.onChatGroupPartpInfoChange(chatUri, 1, chairmanInformlist);
            }
        }
        if (dispNameChange) {
            for (ChatGroupListener chatGroupListener : (List<ChatGroupListener>) listeners) {
                chatGroupListener.onChatGroupPartpInfoChange(chatUri, 2, dispNameInformList);
            }
        }
        return bNeedInform;
    }

    /**
     * Returns {Integer send mode, service type}. Page mode wins and gives (1, "rcs.im"). SMS mode
     * gives (2, "rcs.ipsms"). Otherwise the intent's textSendMode decides: 1 gives (0,
     * "rcs.im.offline_store"), 2 gives (6, "rcs.im.offline_sms"), 3 gives (5, "rcs.im.force_sms"),
     * and any other value or a null intent gives (0, "rcs.im").
     */
    private Object[] getTextSendModeAndSmsType(boolean isPageMode, boolean isSmsMode, Intent intent) {
        int sendMode = 0;
        String imServiceType = "rcs.im";
        if (isPageMode) {
            sendMode = 1;
        } else if (isSmsMode) {
            sendMode = 2;
            imServiceType = "rcs.ipsms";
        } else if (intent != null) {
            switch (intent.getIntExtra("textSendMode", -1)) {
                case 1:
                    imServiceType = "rcs.im.offline_store";
                    sendMode = 0;
                    break;
                case 2:
                    imServiceType = "rcs.im.offline_sms";
                    sendMode = 6;
                    break;
                case 3:
                    imServiceType = "rcs.im.force_sms";
                    sendMode = 5;
                    break;
                default:
                    sendMode = 0;
                    break;
            }
        }
        LogApi.d("IM_ChatManager", "getTextSendModeAndSmsType sendMode:" + sendMode + ",smsType:" + imServiceType);
        return new Object[]{Integer.valueOf(sendMode), imServiceType};
    }

    /**
     * Owner-only rejoin. It drops the active entry and the queued member-add list for the thread,
     * then asks for a rejoin with the stored member addresses, or with a null array when none are
     * stored. Unlike retrieveGroupChat, it does not register the group with the resend manager as
     * pending.
     */
    void onGroupReJoin(long threadId) { // 群聊再次加入
        ChatGroupEntry gce = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
        if (gce != null) {
            String curUser = MessageTable.getInstance().getMyAddress();
            logger.debug("onGroupReJoin curUser = " + curUser + " OwnerAddr = " + gce.getOwnerAddr());
            if (!SciCfg.compareUri(curUser, gce.getOwnerAddr())) {
                return;
            }

            long groupId = gce.getScGroupId();
            activeGroupEntries.remove(groupId);
            DeliveryStatusReporter.groupMessageLists.remove(threadId);
            long groupThreadId = gce.getThreadId();
            String subject = gce.getServerSubject();
            String name = gce.getChatUri();
            String globalGroupId = gce.getGlobalGroupId();
            String conversationId = gce.getConversationId();
            String contributionId = gce.getContributionId();
            long newScGroupId = 0;

            List members = MessageTable.getInstance().getGroupMemberListByThreadId(threadId, 0);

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
     * Gate for every outgoing request: true only when a network is available and IMS is connected.
     * When it is false, callers still update the database but send nothing.
     */
    final boolean isNetworkReady() {
        boolean imsConnected = SysApi.NetUtils.isNetworkAvailable(context) && LoginApi.isImsConnected();
        logger.debug("getNetAndImsStatus imsStatus = " + imsConnected);
        return imsConnected;
    }

    /**
     * Sends member additions queued by addGroupChatMember (type 1 bodies holding a comma-separated
     * list) with the new group id. Example: "a,b" is split into [a, b]. The list is cleared and
     * removed afterwards even if the network check skipped the send. Returns false only when no
     * list was queued for the thread.
     */
    boolean reAddGroupMembers(long threadId, long scGroupId) { // 客户端重新加人
        GroupMessageList groupMsgList = (GroupMessageList) DeliveryStatusReporter.getGroupMessageLists().get(threadId);
        if (groupMsgList == null) return false;

        List memberInfoList = groupMsgList.getMessageList();
        if (memberInfoList.size() > 0) {
            String memberName;
            for (Iterator i = memberInfoList.iterator(); i.hasNext(); ) {
                GroupMessageList.GroupMessageBody gmi = (GroupMessageList.GroupMessageBody) i.next();
                if (1L == gmi.getMsgType()) {
                    memberName = gmi.getText();
                    if (memberName != null && isNetworkReady()) {
                        String[] memberArray = memberName.split(",");
                        groupChatNotifier.addGroupMembers(threadId, scGroupId, memberArray);
                    }
                    logger.debug("reAddGroupMemberInList: readd member=" + memberName);
                }
            }
        }

        groupMsgList.removeAllMessage();
        DeliveryStatusReporter.getGroupMessageLists().remove(threadId);
        return true;
    }

    // True when the URI is empty or equals the configured conference factory URI
    private boolean isDefaultGroupChatUri(String uri) {
        boolean isDefaultChatUri = false;

        // A null DM value matches only an empty URI, since equalsIgnoreCase returns false for
        // null. The comparison ignores case.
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
     * Replays a subject queued by modifyGroupSubject. It relies on onGroupChatCreated having
     * already registered the entry under the new scGroupId. When no active entry is found, the
     * queued subject stays in place for a later creation.
     */
    boolean reUpdateServerTopic(long threadId, long scGroupId) {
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

        // A group saved to contacts triggers the contact change broadcast whenever its subject
        // changes.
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

        // The subject-change system message names the active entry's chairman and is written
        // before the queued subject is removed.
        MessageTable.getInstance().addSubjectChangeTextGroupMessage(threadId, exsitgroup.getChairMan(), subject);
        groupSubjectMap.remove(threadId);
        return true;
    }

    /**
     * True only when registerActiveGroup was given exactly this name. After removeActiveGroup it
     * is false for every name.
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
     * Replays a display name queued by modifyGroupMyDispName. An empty name returns false. An
     * inactive group leaves the queued name in place for a later creation.
     */
    boolean reModifyDispName(long threadId, long scGroupId) {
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
     * Checks the exit list kept by GroupConversation while holding that list's lock. An empty id
     * or a missing list counts as not exited.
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
                synchronized (exitGroupTempList) {
                    if (exitGroupTempList.containsKey(globalGrpId)) {
                        LogApi.i(TAG, "isAlreadyExitTheGroup user has exit the group, globalGrpId : " + globalGrpId);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Replays a chairman transfer queued by transferGroupRight on the entry registered by
     * onGroupChatCreated. Without an active entry, the queued URI is kept.
     */
    boolean reTransferGroupRight(long threadId, long scGroupId) {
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
     * Returns the full contact URI stored for a bare number, or null for a null key or an unknown
     * number.
     */
    protected static String getContactUri(String c) {
        if (c == null) {
            return null;
        } else {
            return (String) cache.get(c);
        }
    }

    /**
     * Creates the folder map on first use, so callers of this getter never receive null.
     */
    protected static HashMap getConvFolderList() {
        if (mConvFolderList == null) {
            LogApi.i(TAG, "getConvFolderList get mConvFolderList");
            mConvFolderList = new HashMap();
        }
        return mConvFolderList;
    }

    /**
     * Empty keys return null without touching the map.
     */
    public static Conversation.FolderInfo getFolderByConvKey(String key) {
        if (TextUtils.isEmpty(key)) {
            LogApi.e(TAG, "getFolderByConvKey ConvKey is empty");
            return null;
        } else {
            return (Conversation.FolderInfo) getConvFolderList().get(key);
        }
    }

    /**
     * Empty input and conference notifications are returned unchanged. Other bodies are converted
     * from HTML, and everything from the last newline onward is cut. Example: converted text "a",
     * newline, "b" becomes "a"; text with no newline is kept whole.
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
     * Rebuilds the shared cache from the contact URIs in SingleChatTable, keyed by each URI's user
     * part. Empty URIs are skipped, and a later URI with the same user part overwrites an earlier
     * one.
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

    /**
     * Empty keys are only logged.
     */
    public static void romoveFolder(String key) {
        if (TextUtils.isEmpty(key)) {
            LogApi.e(TAG, "romove ConvKey is empty");
        } else {
            getConvFolderList().remove(key);
        }
    }

    /**
     * A null key is ignored; a null URI is stored as the value.
     */
    protected static void setContactUri(String c, String uri) {
        if (c != null) {
            cache.put(c, uri);
        }
    }

    /**
     * Empty keys and null values are logged and not stored.
     */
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
     * Finds a group by global group id, then chat URI, then conversation id, or creates one. A
     * found group whose scGroupId differs from its thread id is activated under the thread id and
     * gets scGroupId set to that thread id, so later lookups by scGroupId hit the same key. A
     * found group whose ids already match is returned as it is, without touching
     * activeGroupEntries.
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

            // A new group uses the chat URI as both its global group id and its chat URI, and its
            // generated name as its topic. The public-group flag becomes its type.
            long threadId = MessageTable.getInstance().addIncomingChatGroupEntry(0, 0, groupName, chatUri, chatUri, groupName, System.currentTimeMillis(), conversationId, contributionId, replyToId, groupType);
            if (!MessageTable.getInstance().resetGroupThreadId(threadId, threadId)) {
                logger.debug(" RecreateGroupChatExt fail to set threadid:" + threadId);
                return null;
            }
            // scGroupId is set to the thread id so that activeGroupEntries, keyed by scGroupId,
            // finds the entry under the key used just below.
            MessageTable.getInstance().saveScGroupId(threadId, threadId);
            MessageTable.getInstance().saveGroupGlobalGroupId(threadId, chatUri, chatUri);
            info = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
            if (info != null) {
                activeGroupEntries.put(threadId, info);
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
     * Accepts an incoming file offer; returns 0 on success and 1 on any failed check. With a
     * database, the file must have a message, file status 0, and a stored body made of the path,
     * then " size:", then the byte count; the status then becomes 1. Without a database nothing is
     * checked, and the accept goes out with no name, size 0 and no server id.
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
            if (fileStatus != 0) {
                LogApi.e(TAG, "acceptFileExt the fileSatus is not FILE_TYPE_REQUEST, should not accept, fileStatus : " + fileStatus);
                return 1;
            }

            strFilePath = MessageTable.queryInstaneId(msgId);
            if (TextUtils.isEmpty(strFilePath)) {
                LogApi.e(TAG, "acceptFileExt body is empty");
                return 1;
            }
            int sizePos = strFilePath.indexOf(" size:");
            if (-1 != sizePos) {
                strFileName = strFilePath.substring(0, sizePos);
                if (TextUtils.isEmpty(strFileName)) {
                    LogApi.e(TAG, "acceptFileExt oldFilePath is empty");
                    return 1;
                }
                strFileName = FileMessageExt.getFileNameFromFilePath(strFileName);
                // Six is the length of " size:". Example: "/d/a.jpg size:2048" gives the name
                // taken from "/d/a.jpg" and a size of 2048. A size that is not a number makes the
                // accept fail with 1.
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
     * chatUri is looked up as a group name. Under the new scheme the members are stored at once
     * and listeners are told; under the old scheme an invite message is written. The request then
     * goes to the active group, joins a pending rejoin's queue, or starts a rejoin.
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

                if (newGroupScheme) {
                    MessageTable.getInstance().addGroupChatMember(uuId, null, aMember.getAddress(), 0, 0);
                    // When the group is saved to contacts, the contact broadcast is sent once for
                    // each added member.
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

            // Temporary groups are sent to only while active; otherwise the request is logged and
            // dropped.
            if (TextUtils.isEmpty(info.getGlobalGroupId())) {
                ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(groupId);
                if (exsitgroup != null && exsitgroup.getThreadId() == info.getThreadId()) {
                    if (isNetworkReady()) {
                        groupChatNotifier.addGroupMembers(uuId, groupId, participants);
                    }
                } else {
                    logger.debug("addGroupChatMember error groupName=" + chatUri);
                }
            } else {
                // A new-scheme permanent group without a chat URI returns here. The members are
                // already stored, but no request is sent or queued.
                if (newGroupScheme && TextUtils.isEmpty(info.getChatUri())) {
                    return;
                }
                // These lists, kept by DeliveryStatusReporter, hold member-add bodies that
                // reAddGroupMembers sends after creation. An existing list means a rejoin is
                // already pending, so the new members only join it.
                GroupMessageList groupMsgList = (GroupMessageList) DeliveryStatusReporter.getGroupMessageLists().get(uuId);
                if (groupMsgList != null) {
                    groupMsgList.addMessageBody(1, 0L, memberNames, "");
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
                        // The queue must be in place before retrieveGroupChat so the members are
                        // sent once the group becomes active.
                        groupMsgList = new GroupMessageList(uuId);
                        groupMsgList.addMessageBody(1, 0L, memberNames, "");
                        DeliveryStatusReporter.getGroupMessageLists().put(uuId, groupMsgList);
                        logger.debug("addGroupChatMember retrieve Group Chat groupName=" + chatUri);
                        retrieveGroupChat(info, participants);
                    }
                }

            }
        }
    }

    /**
     * Duplicates are not checked, so adding the same listener twice makes it receive each event
     * twice.
     */
    public void addListener(ChatGroupListener l) {
        logger.debug("Add ChatManagerListener: " + l);
        if (listeners != null) {
            listeners.add(l);
        }
    }

    /**
     * Binds the shared resend manager to this manager's context and event listener. Call it after
     * setContext, since the context is handed over at this point.
     */
    public void attachResendManager() {
        resendManager = DeliveryStatusReporter.getInstance();
        resendManager.setContext(context);
        resendManager.setListener(callback);
    }

    /**
     * Cancels a file transfer; returns 0 on success and 1 on a failed check. A file already in
     * status 2 or 3 cannot be cancelled; otherwise its status becomes 3. Without a database only
     * the id is checked, and the request carries no name and size 0.
     */
    protected int cancelFileExt(String chatUri, String fileId, Intent intent) {
        long msgId = -1;
        int result = 1;
        String fileName = null;
        String body = null;
        String serverFileId = null;
        long fileSize = 0L;
        if (!TextUtils.isEmpty(fileId)) {
            if (Messaging.getSupDb()) {
                msgId = MessageTable.queryMsgIdByFileId(fileId);
                if (msgId < 0) {
                    LogApi.e("IM_ChatManager", "cancelFileExt msg_id is error");
                    return result;
                }
                int fileStatus = MessageTable.getInstance().queryFileStatusByFileId(fileId);
                if (fileStatus == 2
                        || fileStatus == 3) {
                    LogApi.e("IM_ChatManager",
                            "cancelFileExt the file is already deal with, should not cancel, fileStatus : " + fileStatus);
                    return result;
                }
                body = MessageTable.queryInstaneId(msgId);
                if (TextUtils.isEmpty(body)) {
                    LogApi.e("IM_ChatManager", "cancelFileExt body is empty");
                    return result;
                }
                String filePath = FileMessageExt.getFilePathFromBody(body);
                fileName = FileMessageExt.getFileNameFromFilePath(filePath);
                fileSize = FileMessageExt.getFileSizeFromBody(body);
                MessageTable.getInstance().saveFileStatusByMsgId(msgId, 3);
                serverFileId = SciIm.imGenerateGlobalMsgIdExt();
            }
        } else {
            LogApi.e("IM_ChatManager", "cancelFileExt fileId is empty");
            return result;
        }

        if (isNetworkReady()) {
            groupChatNotifier.cancelFileTransfer(null, chatUri, 0L, fileName, fileId, serverFileId, fileSize);
        }
        result = 0;
        return result;
    }

    /**
     * The newest message time is read before the history is cleared, while the rows still exist.
     * The clear mark is then stored with that time.
     */
    public void clearGroupChatHistory(long threadId) {
        removeGroupMessageList(threadId);
        long newestTime = GroupMessageTable.getLastMessageTime(context, threadId);
        LogApi.d("IM_ChatManager", "clearGroupChatHistory() latestTime: " + newestTime);
        MessageTable.getInstance().clearGroupChatHistory(threadId);
        // -1 means the group has no message yet
        MessageTable.getInstance().addClearMarkTextGroupMessage(threadId,
                newestTime == -1L ? System.currentTimeMillis() : newestTime);
    }

    /**
     * Deletes a chat group
     */
    public void deleteGroupChat(long threadId) {
        // The group counts as active only when the live entry found under its scGroupId belongs to
        // the same thread. The entry is removed from activeGroupEntries even when the network
        // check skips leaveGroup.
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
        if (entry != null) {
            long scGrpId = entry.getScGroupId();
            ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(scGrpId);
            if (exsitgroup != null && exsitgroup.getThreadId() == entry.getThreadId()) {
                // the group is active: tell the im server and drop it from the active list
                if (isNetworkReady()) {
                    groupChatNotifier.leaveGroup(threadId, scGrpId, entry.getConversationId());
                }

                activeGroupEntries.remove(scGrpId);
            }

            MessageTable.getInstance().deleteGroupChatAllByThreadId(threadId);
            removeGroupMessageList(threadId);
        }
    }

    /**
     * A local user cancels and exits
     */
    public void exitGroupChat(String subject, boolean bClearData, boolean bRejectIncomingGroupInvitation) {
        // subject is looked up as a group name. bClearData deletes all data and the folder;
        // otherwise sending messages fail and an end message is written. The branch below sends
        // bye, reject, unsubscribe or end depending on configuration and state. With no bye
        // configured and no active entry, only status 6 is set; onGroupChatCreated and
        // onReceiveGroupInvite act on it later.
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(subject);
        if (null != entry) {
            long threadId = entry.getThreadId();
            long pcGroupId = entry.getScGroupId();
            String globalGrpId = entry.getGlobalGroupId();
            ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(pcGroupId);
            LogApi.i("IM_ChatManager", "sa_exitGroup threadId = " + threadId + " groupId = " + pcGroupId + " topic = "
                    + entry.getSubject() + " globalGroupId = " + globalGrpId + " exsitgroup = " + exsitgroup
                    + " bClearData = " + bClearData);

            if (bClearData) {
                MessageTable.getInstance().deleteGroupChatAllByThreadId(threadId);
                LogApi.i("IM_ChatManager", "exitGroupChat romoveFolder globalGrpId : " + globalGrpId);
                romoveFolder(globalGrpId);
            } else {
                // Update the status of sending message to failed.
                MessageTable.getInstance().markAllSendingGroupMessageStatusAsFailed(threadId);
                MessageTable.getInstance().addGroupEndTextGroupMessage(threadId, true);
                DeliveryStatusReporter.clearPending(threadId);
            }
            if (1 == entry.getIsSavedToContact()) {
                Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
            }
            removeGroupMessageList(threadId);

            // an idle group that sends no bye on exit is only marked as dummy-ended
            if (getIdleExitGrpSendBye() || exsitgroup != null) {
                // A group already in status 3 is left as it is; any other status is marked as
                // ended.
                if (entry.getStatus() != 3) {
                    MessageTable.getInstance().markChatGroupStatusAsEnd(threadId);
                }
                // Rejecting: an active group gets exitGroup. Otherwise exitAndRejectGroup is
                // called with the server subject when stored, or the local subject when not,
                // without the network check used elsewhere.
                if (bRejectIncomingGroupInvitation) {
                    // user exit the active group
                    if (exsitgroup != null && exsitgroup.getThreadId() == entry.getThreadId()) {
                        if (isNetworkReady()) {
                            groupChatNotifier.exitGroup(threadId, pcGroupId, entry.getConversationId());
                        }

                        activeGroupEntries.remove(pcGroupId);
                    } else {
                        if (null == entry.getServerSubject()) {
                            groupChatNotifier.exitAndRejectGroup(threadId, entry.getSubject(), globalGrpId, entry
                                    .getChatUri(), entry.getConversationId());
                        } else {
                            groupChatNotifier.exitAndRejectGroup(threadId, entry.getServerSubject(), globalGrpId, entry
                                    .getChatUri(), entry.getConversationId());
                        }
                        activeGroupEntries.remove(pcGroupId);
                    }
                } else {
                    // send unsubscribe
                    if (!TextUtils.isEmpty(globalGrpId)) {
                        // Permanent group: unsubscribe, using the server subject when stored and
                        // the local subject otherwise.
                        if (isNetworkReady()) {
                            logger.debug("exitGroupChat getServerSubject = " + entry.getServerSubject());
                            if (null == entry.getServerSubject()) {
                                groupChatNotifier.unsubscribeGroup(
                                        threadId, entry.getSubject(), globalGrpId, entry
                                                .getChatUri(), entry.getConversationId());
                            } else {
                                groupChatNotifier.unsubscribeGroup(
                                        threadId, entry.getServerSubject(), globalGrpId, entry
                                                .getChatUri(), entry.getConversationId());
                            }
                        }
                    } else {
                        // user exit the active group
                        if (exsitgroup != null && exsitgroup.getThreadId() == entry.getThreadId()) {
                            // Temporary group: end it, but only while it is active on this thread.
                            if (isNetworkReady()) {
                                groupChatNotifier.endGroup(threadId, pcGroupId, entry.getConversationId());
                            }
                            activeGroupEntries.remove(pcGroupId);
                        }
                    }
                }
            } else {
                // Status 6 marks an exit that still owes a bye. onGroupChatCreated sends that bye
                // when the group next becomes active.
                if (entry.getStatus() != 6) {
                    MessageTable.getInstance().updateChatGroupStatus(threadId, 6);
                }
                logger.debug("sa_exitGroup STATUS_DUMMY_END getStatus = " + entry.getStatus());
            }
        }
    }

    /**
     * Get the status of a chat group
     *
     * @param entry Chat group descriptor
     * @return Status value
     */
    public int getGroupChatStateByGroupEntry(ChatGroupEntry entry) {
        int state = 0;
        if (entry != null) {
            // Statuses 0 to 2 give 1 when the group is active for this thread; otherwise they give
            // 2 for a permanent group or 4 for a temporary one. Statuses 3, 4 and 6 are returned
            // unchanged. Any other status, or a null entry, gives 0.
            switch (entry.getStatus()) {
                case 0:
                case 1:
                case 2: {
                    final long pcGroupId = entry.getScGroupId();
                    final ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(pcGroupId);
                    if (exsitgroup != null && exsitgroup.getThreadId() == entry.getThreadId()) {
                        state = 1;
                    } else {
                        String globalGrpId = entry.getGlobalGroupId();
                        if ((globalGrpId != null) && (!"".equals(globalGrpId))) {
                            state = 2;
                        } else {
                            state = 4;
                        }
                    }
                    break;
                }
                case 3:
                    state = 3;
                    break;
                case 4:
                    state = 4;
                    break;
                case 6:
                    state = 6;
                    break;
                default:
                    break;
            }
        }
        return state;
    }

    /**
     * Determines whether to rejoin in list member mode
     */
    public boolean getGroupRejoinWithRecipientList() {
        LogApi.d("IM_ChatManager", "getGroupAutoRejoinWithRecipientList bWithRecipientList = "
                + groupRejoinWithRecipientList);
        return groupRejoinWithRecipientList;
    }

    /**
     * Read by exitGroupChat and onReceiveGroupInvite to decide how an exit of an inactive group is
     * handled.
     */
    public boolean getIdleExitGrpSendBye() {
        LogApi.d("IM_ChatManager", "getIdleExitGrpSendBye bIdleExitGrpSendBye = " + idleExitGrpSendBye);
        return idleExitGrpSendBye;
    }

    protected boolean getIsNeedToAdjustUri() {
        return this.needToAdjustUri;
    }

    protected boolean getIsNeedToRejectInvitationWhenExitGroup() {
        return this.needToRejectInvitationWhenExitGroup;
    }

    public boolean getIsSuptHtmlFilter() {
        return suptHtmlFilter;
    }

    public boolean getIsSuptPrvImExt() {
        LogApi.d("IM_ChatManager", "getIsSuptPrvImExt bSuptPrvImExt = " + suptPrvImExt);
        return suptPrvImExt;
    }

    /**
     * Gets message type filter, Query by message type.
     */
    public boolean getMsgTypeFilter(int msgType) {
        // Unboxes the mapped Boolean directly, so the map must yield a value for every type asked
        // about.
        return ((Boolean) msgTypeFilter.get(msgType)).booleanValue();
    }

    /**
     * Accepts a group invitation
     */
    public void groupInviteAccept(String groupId) {
        // Consumes the invitation cached by onReceiveGroupInvite under the global group id. With
        // no cached session it broadcasts a cancel instead, for a non-empty id. The cached values
        // are removed before the session and participant list are checked, so an invitation with
        // either one at zero is dropped.
        Long dwSessId = 0L;
        Long extras = 0L;
        String initor = null;
        String chatUri = null;
        String convId = null;
        if (inviteSessionIds != null && inviteSessionIds.containsKey(groupId)) {
            dwSessId = (Long) inviteSessionIds.remove(groupId);
            if (extrasByGlobalId != null && extrasByGlobalId.containsKey(groupId)) {
                extras = (Long) extrasByGlobalId.remove(groupId);
            }

            if (chatUriByGlobalGroupId != null && chatUriByGlobalGroupId.containsKey(groupId)) {
                chatUri = (String) chatUriByGlobalGroupId.remove(groupId);
            }

            if (convIdByGroupId != null && convIdByGroupId.containsKey(groupId)) {
                convId = (String) convIdByGroupId.remove(groupId);
            }

        } else {
            logger.debug("groupInviteAccept not containsKey groupId:" + groupId);
            if (!TextUtils.isEmpty(groupId)) {
                onGroupChatCanceled(groupId);
            }
            return;
        }

        logger.info("groupInviteAccept groupId:" + groupId + " dwSessId = " + dwSessId + " convId = " + convId
                + "chatUri = " + chatUri);

        if (dwSessId > 0 && extras > 0 && !TextUtils.isEmpty(groupId)) {

            // look the group up by global group id, conversation id and chat uri; create it if none matches
            ChatGroupEntry entry = null;
            String pcGlobalGroupId = groupId;
            String conversationId = convId;
            logger.debug("groupInviteAccept pcGlobalGrpId:" + pcGlobalGroupId);

            // The group is looked up by global id, then by conversation id, then by the inviter
            // URI cached as the chat URI. createGroup runs only when all three lookups miss.
            entry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(pcGlobalGroupId);

            if (entry == null) {
                entry = MessageTable.getInstance().getChatGroupEntryConversationId(conversationId);
            }
            if (entry == null) {
                entry = MessageTable.getInstance().getChatGroupEntryChatUri(chatUri);
            }
            if (entry == null) {
                long threadId = createGroup(dwSessId, extras, groupId);
                MessageTable.getInstance().addClearMarkTextGroupMessage(threadId, System.currentTimeMillis());

            }

            // Read back by global id only. A group matched by conversation id or chat URI but
            // stored under another global id ends the accept here.
            entry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(pcGlobalGroupId);
            if (null == entry) {
                logger.debug("groupInviteAccept null == globalEntry error");
                return;
            }

            if (TextUtils.isEmpty(chatUri)) {
                initor = "";
            } else {
                initor = SciCfg.getUriUserPart(chatUri);
            }

            String initorTmp = SysApi.PhoneUtils.getOnlyUri(initor);

            HashMap members = MessageTable.getInstance().getGroupMemberHashByThreadId(entry.getThreadId());

            String meUri = MessageTable.getInstance().getMyAddress();
            // The inviter is added as a member with status 0 unless already stored or equal to the
            // user's own address.
            if (!members.containsKey(initorTmp)) {
                // add initor to database,if the initor is equals to my self, no need to update group table.
                if (!SciCfg.compareUri(meUri, initor)) {
                    logger.debug("groupInviteAccept scInvitor = " + chatUri + ",after adjust number = " + initor);
                    MessageTable.getInstance().addGroupChatMember(entry.getThreadId(), null, initor, 0, 0);

                }
            }

            logger.debug("groupInviteAccept getOnlyUri initorTmp = " + initorTmp);

            // Fills groupMemberUris from the invitation's participant list; onGroupChatInvited
            // sends them after the stack confirms the accept.
            compareGroupPartpLstMember(entry, extras, initorTmp);

            if (isNetworkReady()) {
                groupChatNotifier.acceptGroupInvite(dwSessId, extras, groupId, convId);
            }

        } else {
            logger.info("groupInviteAccept return,abort accept");
        }
    }

    /**
     * Rejects a group invitation
     */
    public void groupInviteReject(String groupId, long reason) {
        // Takes the cached session, participant list and conversation id, and sends the reject
        // only when both the session and the list are above zero. The cached inviter URI is left
        // in place for onGroupChatRemoveSession.
        Long dwSessId = 0L;
        Long extras = 0L;
        String convId = null;
        if (inviteSessionIds != null && inviteSessionIds.containsKey(groupId)) {
            dwSessId = (Long) inviteSessionIds.remove(groupId);
        }

        if (extrasByGlobalId != null && extrasByGlobalId.containsKey(groupId)) {
            extras = (Long) extrasByGlobalId.remove(groupId);
        }

        if (convIdByGroupId != null && convIdByGroupId.containsKey(groupId)) {
            convId = (String) convIdByGroupId.remove(groupId);
        }

        logger.debug("groupInviteReject groupId:" + groupId + " dwSessId = " + dwSessId + "reason =" + reason
                + " convId = " + convId);

        if (dwSessId > 0 && extras > 0 && !TextUtils.isEmpty(groupId)) {
            if (isNetworkReady()) {
                groupChatNotifier.rejectGroupInvite(dwSessId, extras, groupId, reason, convId);
            }
        }
    }

    /**
     * Initializes chat group
     *
     * @param chatUri Initial creator
     * @param members List of members to add to the group
     * @return Group's name, or null if the thread id could not be set
     */
    public String initiateGroupChat(String chatUri, List members) {
        // Creates a local group with a generated name, conversation id and global group id, and
        // sets its group thread id to its own id. New scheme: members are stored, the group is
        // marked ready, and startGroup is sent with the global id in both the global id slot and
        // the contribution slot. Old scheme: an invite message is written and inviteGroupMembers
        // is sent. Both register the group with the resend manager.
        String groupName = MessageTable.getInstance().generateGroupName();
        long startTime = System.currentTimeMillis();
        long pcGroupId = 0;
        String conversationId = SciIm.imGenerateGlobalGrpId();
        String pcGlobalGrpId = SciIm.imGenerateGlobalGrpId();
        pcGroupId = 0;
        long threadId = MessageTable.getInstance().addOutgoingChatGroupEntry(
                pcGroupId, groupName, chatUri, startTime, conversationId,
                pcGlobalGrpId, null, 0, null, null);
        if (!MessageTable.getInstance().resetGroupThreadId(threadId, threadId)) {
            logger.debug(" initiateGroupChat fail to set threadid:" + threadId);
            return null;
        }
        String[] target = new String[members.size()];
        String sMemberStr = "";
        int idx = 0;
        Iterator it = members.iterator();
        while (it.hasNext()) {
            GroupMember member = (GroupMember) it.next();
            if (idx == 0) {
                sMemberStr = member.getAddress();
            } else {
                sMemberStr += ",";
                sMemberStr += member.getAddress();
            }
            target[idx++] = member.getAddress();

            if (newGroupScheme) {
                MessageTable.getInstance().addGroupChatMember(threadId, null, member.getAddress(), 0, 0);
            }
        }

        if (newGroupScheme) {
            MessageTable.getInstance().saveGroupGlobalGroupId(threadId, pcGlobalGrpId, null);
            MessageTable.getInstance().markChatGroupStatusAsReady(threadId);
            MessageTable.getInstance().addClearMarkTextGroupMessage(threadId, System.currentTimeMillis());

            if (isNetworkReady()) {
                // start the group
                groupChatNotifier.startGroup(threadId, chatUri, pcGlobalGrpId, null, target, conversationId,
                        pcGlobalGrpId, 0L);
            }

            ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
            if (0L > 0L) {
                MessageTable.getInstance().saveScGroupId(threadId, 0L);
            }
            if (entry != null) {
                // The owner address becomes the stored chairman of the new group.
                MessageTable.getInstance().updateChatGroupChairMan(entry.getThreadId(),
                        entry.getOwnerAddr());
                resendManager.addGroup(Long.valueOf(threadId), entry);
            }

        } else {
            MessageTable.getInstance().addMemberInviteTextGroupMessage(threadId, sMemberStr);

            if (isNetworkReady()) {
                groupChatNotifier.inviteGroupMembers(threadId, chatUri, target);
            }
            ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
            if (entry != null) {
                resendManager.addGroup(Long.valueOf(threadId), entry);
            }

            pcGlobalGrpId = null;
        }

        logger.debug("initiateGroupChat groupname" + groupName + " threadid:" + threadId + " member = " + sMemberStr
                + " globalGrpId = " + pcGlobalGrpId + " scGroupId =" + pcGroupId);

        return groupName;
    }

    /**
     * Initiates a mass messaging conversation, used specially for messages sending to more than 1 recipients
     *
     * @return The Mass messaging conversation thread, or null if the thread id could not be set
     */
    protected MassConversation initiateMassChat(List recipients) {
        // Creates a mass conversation entry, stores each recipient as a member with status 0, and
        // returns an in-memory MassConversation. Returns null when the thread id cannot be set.
        String massName = MessageTable.getInstance().generateMassName();
        long startTime = System.currentTimeMillis();
        long pcGroupId = 0;
        String conversationId = SciIm.imGenerateGlobalGrpId();
        String pcGlobalGrpId = SciIm.imGenerateGlobalGrpId();
        String pcGlobalPrtId = null;
        pcGroupId = 0;

        long threadId = MessageTable.getInstance().addChatMassEntry(
                pcGroupId, startTime, conversationId, pcGlobalGrpId,
                pcGlobalPrtId, massName);
        if (!MessageTable.getInstance().updateGroupThreadId(threadId, threadId)) {
            logger.debug(" initiateMassChat fail to set threadid:" + threadId);
            return null;
        }

        Iterator it = recipients.iterator();
        while (it.hasNext()) {
            String recipient = (String) it.next();
            MessageTable.getInstance().addMassChatMember(threadId, recipient, 0);
        }

        MassConversation conversation = new MassConversation(
                recipients, null, threadId, massName);

        logger.debug("initiateMassChat threadid:" + threadId);

        return conversation;
    }

    /**
     * Determines whether the group has a global group id, i.e. is permanent
     */
    public boolean isPremanentGroup(String subject) {
        boolean isPre = false;

        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(subject);
        if (entry != null) {
            String globalGrpId = entry.getGlobalGroupId();
            if ((globalGrpId != null) && (!"".equals(globalGrpId))) {
                isPre = true;
            }
        }

        return isPre;
    }

    /**
     * A member who leaves a chat
     */
    public void leaveGroupChat(String subject) {

        // subject is looked up as a group name. The leave request goes out only for a group active
        // on this thread. Sending messages fail and all queues are dropped in every case. Only
        // temporary groups not already in status 3 are marked ended with an end message; permanent
        // groups keep their status.
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(subject);
        if (entry != null) {
            long threadId = entry.getThreadId();
            long scGroupId = entry.getScGroupId();
            ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(scGroupId);
            if (exsitgroup != null && exsitgroup.getThreadId() == entry.getThreadId()) {
                if (isNetworkReady()) {
                    groupChatNotifier.leaveGroup(threadId, scGroupId, entry.getConversationId());
                }
                activeGroupEntries.remove(scGroupId);
            }

            // Update the status of sending message to failed.
            MessageTable.getInstance().markAllSendingGroupMessageStatusAsFailed(threadId);
            DeliveryStatusReporter.clearPending(threadId);
            removeGroupMessageList(threadId);

            if (entry.getStatus() != 3) {
                String globalGrpId = entry.getGlobalGroupId();
                if ((globalGrpId == null) || ("".equals(globalGrpId))) {
                    boolean enabled = isCurrentChatUri(subject);
                    // Set the chat group end status.
                    MessageTable.getInstance().markChatGroupStatusAsEnd(threadId);
                    // Adds a text message.
                    MessageTable.getInstance().addGroupEndTextGroupMessage(threadId, enabled);
                }
            }
        }
    }

    /**
     * Modifies the user's nickname within a chat group
     *
     * @param groupName Group's name
     * @param newMyDispName Group's nick name to modify
     */
    public void modifyGroupMyDispName(String groupName, String newMyDispName) {
        // The stored name is updated first. An active group is told at once. Otherwise the name
        // waits in displayNames and a rejoin is requested, after which reModifyDispName sends it.
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        if (entry != null) {
            long threadId = entry.getThreadId();
            MessageTable.getInstance().udpateChatGroupMyDispName(threadId, newMyDispName);
            long scGroupId = entry.getScGroupId();
            ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(scGroupId);
            if (exsitgroup == null) {
                logger.debug("exsitgroup == null");
            }
            if (exsitgroup != null && exsitgroup.getThreadId() == entry.getThreadId()) {
                exsitgroup.setMyDispName(newMyDispName);
                if (isNetworkReady()) {
                    groupChatNotifier.modifyMyDispName(threadId, scGroupId, newMyDispName);
                }
            } else {
                displayNames.put(threadId, newMyDispName);
                logger.debug("modifyGroupMyDispName resend server newMyDispName : " + newMyDispName);
                retrieveGroupChat(entry, null);
            }
        }
    }

  /**
   * Writes both subjects to the database first. Inactive group: the subject waits in
   * groupSubjectMap and a rejoin is requested. Active group: the entry, contacts, server and
   * listeners are updated, and a subject-change system message is written naming the chairman from
   * the stored entry.
   */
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
        ChatGroupEntry exsitgroup = (ChatGroupEntry)this.activeGroupEntries.get(scGroupId);
        if (exsitgroup == null) {
            this.logger.debug("modifyGroupSubject exsitgroup == null");
        } else {
            this.logger.debug("modifyGroupSubject exsitgroup.getThreadId() = " + exsitgroup.getThreadId() + ", info.getThreadId() = " + info.getThreadId());
        }
        if ((exsitgroup == null) || (exsitgroup.getThreadId() != info.getThreadId())) {
            this.groupSubjectMap.put(threadId, newSubject);
            this.logger.debug("modifyGroupSubject resend server subject : " + newSubject);
            retrieveGroupChat(info, null);
        } else {
            exsitgroup.setServerSubject(newSubject);
            exsitgroup.setSubject(newSubject);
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
                ChatGroupListener observer = (ChatGroupListener)iterator.next();
                observer.onChatGroupSubjectChange(name, newSubject);
            }
            //将新的subject保存在数据库
            MessageTable.getInstance().addSubjectChangeTextGroupMessage(threadId, info.getChairMan(), newSubject);
          }
        }
  }

  @Override
  public void onGroupChatCanceled(long threadId, String globalGroupId)
  {
    // Session caches are keyed by the global group id and are cleared before the cancel broadcast
    // goes out.
    onGroupChatRemoveSession(globalGroupId);
    onGroupChatCanceled(globalGroupId);
  }

  /**
   * The broadcast carries a GroupConversation that holds only the global group id and the current
   * time.
   */
  public void onGroupChatCanceled(String globalGroupId)
  {
    /**
     *
     * 定义会话＋定义Intent对象＋会话ID＋发送广播
     */
    logger.debug("onGroupChatCanceled  sendBroadcast pcGlobalGrpId:" + globalGroupId);
    GroupConversation information = new GroupConversation();
    information.setGlobalGroupId(globalGroupId);
     information.setTime(System.currentTimeMillis());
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

    // The entry is found by global id, then conversation id, then chat URI. With an empty global
    // id no lookup runs: entry stays null, a null value is put into activeGroupEntries, and
    // nothing after that takes effect.
    ChatGroupEntry entry = null;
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

    // Registering before the replays is required, because reUpdateServerTopic, reModifyDispName
    // and reTransferGroupRight look the entry up under groupId.
    this.activeGroupEntries.put(groupId, entry);

    if (entry != null){
        long threadId = entry.getThreadId();
        // The stack's new group id is stored as scGroupId, so later lookups of this group by
        // scGroupId match the key just used.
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

          // Old scheme only: a group not yet ready takes its members from the stack's participant
          // list.
          if ((!this.newGroupScheme) && (entry.getStatus() != 1))
          {
            long partpLstId = SciIm.imGetPartpLstIdC(groupId);
            if (0L < partpLstId) addGroupPartpLstMember(entry, partpLstId, 0, false);
          }
        }

        DeliveryStatusReporter.markCreated(threadId);
        if (this.newGroupScheme)
        {
          // New scheme: when no thread has a message queue, the resend manager resends everything;
          // otherwise only this thread's queue is sent. The member-add, subject, display-name and
          // chairman replays run only when their map is non-empty. Pending removals are always
          // tried.
          if (this.conversationByKey.size() == 0) resendManager.resendAll(); else
            reSendGroupMessageInList(threadId, groupId);
          if (DeliveryStatusReporter.getGroupMessageLists().size() != 0) reAddGroupMembers(threadId, groupId);
          if (this.groupSubjectMap.size() != 0) reUpdateServerTopic(threadId, groupId);
          if (this.displayNames.size() != 0) reModifyDispName(threadId, groupId);
          if (this.groupTimerMap.size() != 0) reTransferGroupRight(threadId, groupId);
          reRemoveGroupMemberInList(threadId);
        }
        else
        {
          reSendGroupMessageInList(threadId, groupId);
          reAddGroupMembers(threadId, groupId);
          reRemoveGroupMemberInList(threadId);
        }

        // Status 6 means the user exited while the group was inactive. exitGroupChat now finds the
        // entry active and sends the matching leave. The group is then marked ready again, and
        // listeners are not told of the creation.
        if (entry.getStatus() == 6){
          this.logger.debug("The user has exited this group, so need to send BYE");
          exitGroupChat(entry.getName(), false, false);
          MessageTable.getInstance().markChatGroupStatusAsReady(entry.getThreadId());
          entry.setStatus(1);
        }
        else{
            Iterator iterator;
        if (entry.getStatus() != 1){
              MessageTable.getInstance().markChatGroupStatusAsReady(threadId);
              entry.setStatus(1);
            }
            for (iterator = listeners.iterator(); iterator.hasNext(); ){
              ChatGroupListener observer = (ChatGroupListener)iterator.next();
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
      DeliveryStatusReporter.markCreateFailed(threadId);
      boolean bReCreate = false;
      // If a message queue or a re-create queue was dropped, a re-creation was under way.
      // Listeners then also get the re-create error before the delete notice, which carries false
      // and reason 1.
      if (removeGroupMessageList(threadId) != null) {
        bReCreate = true;
      }

      GroupMessageList removedList = (GroupMessageList)DeliveryStatusReporter.getReCreateMessageLists().remove(Long.valueOf(threadId));
      if (removedList != null) {
        bReCreate = true;
      }
      messageTable.markAllOutboxSendingGroupMessageStatusAsFailed(threadId);

      for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
        ChatGroupListener observer = (ChatGroupListener)iterator.next();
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
    // Listeners get only the re-create error; no delete notice is sent from here.
    if (info != null){
      this.logger.debug("onGroupChatCreatedFailed: threadId = " + info.getThreadId());
      //清除消息队列
      DeliveryStatusReporter.markCreateFailed(info.getThreadId());
      removeGroupMessageList(info.getThreadId());
      //清除重创建群组队列
      DeliveryStatusReporter.getReCreateMessageLists().remove(Long.valueOf(info.getThreadId()));
      MessageTable.getInstance().markAllOutboxSendingGroupMessageStatusAsFailed(info.getThreadId());

      for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
        ChatGroupListener observer = (ChatGroupListener)iterator.next();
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
    // Looks the group up under the stack id, then by global id and by conversation id. A dropped
    // message queue marks a pending re-creation. Codes 25 and 26 end the group with reasons 2 and
    // 3. A refused rejoin on a multi-device setup gives reason 4. Otherwise the resend manager may
    // keep the group for re-creation, and codes 24 and 10 are reported as a failed creation. The
    // delete flag is true for codes 0, 25 and 26.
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

    if (removeGroupMessageList(threadId) != null)
       bReCreate = true;
    // Temporary groups not yet in status 3 are ended here, and an end message is written.
    if (entry.getStatus() != 3) {
      String globalGroupId = entry.getGlobalGroupId();
      if ((globalGroupId == null) || ("".equals(globalGroupId))) {
        boolean bCurrentChat = isCurrentChatUri(entry.getName());
        MessageTable.getInstance().markChatGroupStatusAsEnd(threadId);
        MessageTable.getInstance().addGroupEndTextGroupMessage(threadId, bCurrentChat);
       }
    }
    this.activeGroupEntries.remove(Long.valueOf(dwGroupId));
    onGroupChatRemoveSession(entry.getGlobalGroupId());
    // Example: code 25 ends the group (a second time for a temporary group), gives reason 2 and
    // the delete flag, and suppresses the re-create error even if a queue was dropped.
    if ((25L == errCode) || (26L == errCode)) {
        boolean bCurrentChat = isCurrentChatUri(entry.getName());
        MessageTable.getInstance().markChatGroupStatusAsEnd(threadId);
        MessageTable.getInstance().addGroupEndTextGroupMessage(threadId, bCurrentChat);
        bReCreate = false;
        if (25L == errCode)
          reason = 2;
        else if (26L == errCode)
          reason = 3;
    }
    else if ((1L == dwNotAllowReJoin) && (ChatConfig.getConfigBool("CFG_IS_SUPT_MULTI_DEV"))) {
       reason = 4;
     }else {
       // When the resend manager asks for a re-creation, the group is parked in reCreateGroups and
       // no listener is told.
       if (resendManager.shouldReCreate(threadId)) {
         DeliveryStatusReporter.getReCreateGroups().put(Long.valueOf(threadId), entry);
         this.logger.debug("onGroupChatDeleted: resend reCreate group = " + dwGroupId + ", threadId = " + threadId);
         return;
       }
       if (DeliveryStatusReporter.failedGroups == null) DeliveryStatusReporter.failedGroups = new ConcurrentHashMap();
       // failedGroups is created on first need. Code 23 records the group there before the
       // listeners are told.
       if ((23L == errCode) && (DeliveryStatusReporter.failedGroups != null)) {
         DeliveryStatusReporter.failedGroups.put(Long.valueOf(entry.getThreadId()), entry);
       }
       if ((24L == errCode) || (10L == errCode)) {
        onGroupChatCreatedFailed(entry);
         return;
       }
     }
    boolean bDelete = (errCode == 0L) || (errCode == 25L) || (errCode == 26L);

    MessageTable.getInstance().markAllOutboxSendingGroupMessageStatusAsFailed(threadId);

    for (ChatGroupListener observer : (List<ChatGroupListener>) listeners) {
      if (bReCreate) {
        observer.onChatGroupReCreatedError(entry.getName(), entry.getGlobalGroupId());
      }
      observer.onChatGroupDeleted(entry.getName(), entry.getGlobalGroupId(), bDelete, reason);
    }
    this.logger.debug("sa_GroupCreate Failed or Deleted: dwGroupId = " + dwGroupId + " globalGroupId = " + entry.getGlobalGroupId());
    DeliveryStatusReporter.getReCreateMessageLists().remove(Long.valueOf(threadId));
  }

  /**被邀请进入一个群组
   *判断当前输入参数中是否包含有globalGroupId等信息
   *如果已存在该群，就更新群组信息并通知监听者
   *否则新建群组条目
   */
  @Override
  public void onGroupChatInvited(long dwGroupId, String pcTopic, String pcGlobalGrpId, String pcChatUri, String pcConversationId, String pcContributionId, String pcReplyToContId)
  {
    // Known group (matched by global id, conversation id or chat URI): its stored ids are
    // refreshed, subjects are filled only where empty, the entry is activated, and any members
    // prepared by groupInviteAccept are sent. Otherwise a new entry is created with members from
    // the stack's participant list.
    this.logger.debug("onGroupChatInvited: groupId = " + dwGroupId + " topic = " + pcTopic + " globalGroupId = " + pcGlobalGrpId + " chatUri = " + pcChatUri + " conversationId = " + pcConversationId);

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
          // Subjects already set locally are kept; the invitation topic fills only an empty one.
          MessageTable.getInstance().updateServerGroupSubject(lThreadId, pcTopic);
        }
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
        if (!this.newGroupScheme) {
          reSendGroupMessageInList(lThreadId, dwGroupId);
          reRemoveGroupMemberInList(lThreadId);
        }
        this.logger.debug("null != globalEntry onGroupChatInvited:dwGroupId = " + dwGroupId + " groupName=" + groupName);

        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ChatGroupListener observer = (ChatGroupListener)iterator.next();
            observer.onChatGroupInvited(groupName, pcGlobalGrpId);
        }
        // groupMemberUris, prepared by compareGroupPartpLstMember during the accept, is sent once
        // and then cleared.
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

    String groupName = MessageTable.getInstance().generateGroupName();
    int isPubGroup = isPubGroup(pcChatUri) ? 1 : 0;
    long lthreadId = MessageTable.getInstance().addIncomingChatGroupEntry(0, dwGroupId, groupName, pcGlobalGrpId, pcChatUri, pcTopic, System.currentTimeMillis(),  pcConversationId, pcContributionId, pcReplyToContId, isPubGroup);

    // When the thread id cannot be set, the new group is neither activated nor announced.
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

    	// The new scheme adds the members directly. The old scheme writes an empty merge message
    	// when there is no participant list or nothing could be added.
    	if (this.newGroupScheme){
            addGroupPartpLstMember(info, partpLstId, 1, true);
        }
    else if (0L < partpLstId){
            if (!addGroupPartpLstMember(info, partpLstId, 1, true)){
                MessageTable.getInstance().addMemberMergeTextGroupMessage(lthreadId, "", false);
            }
          }else {
              MessageTable.getInstance().addMemberMergeTextGroupMessage(lthreadId, "", false);
            }

    	this.activeGroupEntries.put(dwGroupId, info);

        if (info.getStatus() != 1){
          MessageTable.getInstance().markChatGroupStatusAsReady(lthreadId);
          info.setStatus(1);
        }

        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()){
          ChatGroupListener observer = (ChatGroupListener)iterator.next();
          observer.onChatGroupInvited(groupName, pcGlobalGrpId);
        }

        LogApi.d("IM_ChatManager", "onGroupChatInvited:end");
      }
    }
  }

  @Override
  public void onGroupChatNotFound(long dwGroupId, long dwErrorCode, String pcGlobalGrpId, String pcConversationId)
  {
    // The group is found under the stack id, then by global id or conversation id, and is rebuilt
    // by onGroupReCreate with the conference factory URI. Only the group's owner does this.
    LogApi.d("IM_ChatManager", "onGroupChatNotFound: dwGroupId = " + dwGroupId + " pcGlobalGrpId = " + pcGlobalGrpId);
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

    onGroupReCreate(threadId, true);
  }

 /**邀请用户加群失败，通知监听者
  */
  @Override
  public void onGroupChatPartpAddFailed(long dwGroupId, long dwSessionId, String pcUri, long dwStatCode)
  {
    this.logger.debug("onGroupChatPartpAddFailed: dwGroupId = " + dwGroupId + " pcUri = " + pcUri + " dwStatCode = " + dwStatCode);
    // Listeners hear of the failed add only for a group still active under this id.
    ChatGroupEntry entry = (ChatGroupEntry)this.activeGroupEntries.get(dwGroupId);
    if(entry == null){
      this.logger.debug("onGroupChatPartpAddFailed: dwGroupId=" + dwGroupId + " Entry is null");
    }else{
    	String groupName = entry.getName();
    	this.logger.debug("onGroupChatPartpAddOk: groupName = " + groupName);
        for (ChatGroupListener observer : (List<ChatGroupListener>) listeners) {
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
    // Listeners hear of the failed removal only for a group still active under this id.
    ChatGroupEntry entry = (ChatGroupEntry)this.activeGroupEntries.get(dwGroupId);
    if (entry == null){
      this.logger.debug("onGroupChatPartpRemoveFailed: dwGroupId=" + dwGroupId + " Entry is null");
    }else{
    	String groupName = entry.getName();
    	this.logger.debug("onGroupChatPartpRemoveFailed: groupName = " + groupName);
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()){
          ChatGroupListener observer = (ChatGroupListener)iterator.next();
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
    // The same session key, a global group id, is removed from all three caches.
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
	// The id may be a transfer id. When a file transfer entry exists, its message is given the
	// global message id. dwMsgId is used only for that and for the log; the send below passes
	// dwMsgOrShareId with the data as the body.
	long dwMsgId = dwMsgOrShareId;
    this.logger.debug("onGroupChatSendFtHttpMsg pcGlobalGrpId = " + pcGlobalGrpId + " pcGlobalMsgId = " + pcGlobalMsgId + " dwShareId = " + dwMsgOrShareId);
    FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByTransferId(dwMsgOrShareId);
    if (entry != null){
      dwMsgId = entry.getMessageID();
      saveGroupGlobalMsgId(dwMsgId, pcGlobalMsgId);
    }

    // 根据群组的globalId先获取实体，再进行发送群聊
    this.logger.debug("onGroupChatSendFtHttpMsg dwMsgId = " + dwMsgId);
    ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(pcGlobalGrpId);
    if (info == null){
      this.logger.error("onGroupChatSendFtHttpMsg getChatGroupEntryGlobalGroupId [id: " + pcGlobalGrpId + "] failed.");
    }
    else {
    	sendGroupTextMessageByEntry(info, dwMsgOrShareId, pcData, pcGlobalMsgId, 0);
    }
  }

    @Override
    public void onGroupChatSendMsgFailed(long dwMsgId) {
        // A message queue for the thread means a rejoin will resend, so no retry is requested.
        // Otherwise, when the resend manager accepts a retry, the method returns. Without a retry,
        // the message is marked with status 4, broadcast and reported to analysis.
        boolean b_NeedSend = true;
        this.logger.debug("onGroupChatSendMsgFailed: dwMsgId = " + dwMsgId);
        this.logger.debug("sa_ImSendGroupMsgFailed: msgId = " + dwMsgId);
        GroupMessageEntry groupMessage = GroupMessageTable.getGroupMessageByMsgId(this.context, dwMsgId);
        if (groupMessage == null) {
            this.logger.error("onGroupChatSendMsgFailed: groupMessage is null");
        } else {
            long groupId = groupMessage.getThreadId();
            this.logger.debug("onGroupChatSendMsgFailed: threadId = " + groupId);
            if (this.conversationByKey.get(groupId) != null) {
                this.logger.debug("mGroupMessageList not null,no try reSend text or location");
                b_NeedSend = false;
            }
            if (!(resendManager == null || !b_NeedSend
                    || !DeliveryStatusReporter.retryFailedSend(groupMessage.getGlobalMsgId(), 1, 2))) {
                return;
            }
            MessageTable.getInstance().markGroupMessageStatus(dwMsgId, 4);
            broadcastMessageStatusChanged(dwMsgId, 2);
            MessagingApi.ananlysis(MessageTable.getInstance().getMessageByMessageId(dwMsgId, 2));
        }
    }

    @Override
    public void onGroupChatSendMsgOk(long dwMsgId) {
        // The pending entry is removed only when the message and the resend manager both exist.
        // The status is set to 1 and broadcast in every case.
        GroupMessageEntry groupMessage = GroupMessageTable.getGroupMessageByMsgId(this.context, dwMsgId);
        if (!(groupMessage == null || resendManager == null)) {
            DeliveryStatusReporter.removePendingMessage(groupMessage.getGlobalMsgId());
        }
        MessageTable.getInstance().markGroupMessageStatus(dwMsgId, 1);
        broadcastMessageStatusChanged(dwMsgId, 2);
        MessagingApi.ananlysis(MessageTable.getInstance().getMessageByMessageId(dwMsgId, 2));
    }

    @Override
    public void onGroupChatSubjectChange(long dwGroupId, String pcSubject) {
        // Only active groups are handled. TextUtils.equals treats two nulls as equal, so only a
        // real difference updates the server subject, notifies listeners and stores a system
        // message. The local subject is not changed.
        ChatGroupEntry groupEntry = (ChatGroupEntry) this.activeGroupEntries.get(dwGroupId);
        if (groupEntry == null) {
            this.logger.debug("onGroupChatUpdate: dwGroupId=" + dwGroupId + " Entry is null");
            return;
        }
        this.logger.debug("onGroupChatSubjectChange: dwGroupId = " + dwGroupId + ", groupName = " + groupEntry.getName() + ", new pcSubject = " + pcSubject + ", old Subject in db = " + groupEntry.getServerSubject());
        if (!TextUtils.equals(groupEntry.getServerSubject(), pcSubject)) {
            this.logger.debug("onGroupChatUpdate the old subject not null and not equals new subject");
            String groupName = groupEntry.getName();
            MessageTable.getInstance().updateServerGroupSubject(groupEntry.getThreadId(), pcSubject);
            groupEntry.setServerSubject(pcSubject);
            if (groupEntry.getIsSavedToContact() == 1) {
                Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
            }
            for (ChatGroupListener listener : (List<ChatGroupListener>) listeners) {
                listener.onChatGroupSubjectChange(groupName, pcSubject);
            }
            MessageTable.getInstance().addSubjectChangeTextGroupMessage(groupEntry.getThreadId(), groupEntry.getChairMan(), pcSubject);
        }
        this.logger.debug("onGroupChatUpdate the old subject is null or equals new subject");
    }

    @Override
    public void onGroupChatUpdate(long dwGroupId, long dwPartpLstId, long dwPartpLstIdS, int dwState) {
        this.logger.debug("onGroupChatUpdate: dwGroupId = " + dwGroupId + " dwPartpLstIdS = " + dwPartpLstIdS);
        // Only the second participant list id is used, and it must be above zero. When
        // updateGroupPartpLstMember reports changes, listeners get the id of the system message
        // written, or 0 when none was written.
        ChatGroupEntry groupEntry = (ChatGroupEntry) this.activeGroupEntries.get(dwGroupId);
        if (groupEntry == null) {
            this.logger.debug("onGroupChatUpdate: dwGroupId=" + dwGroupId + " Entry is null");
            return;
        }
        long[] nUpdatePartId = new long[]{0};
        if (0 >= dwPartpLstIdS) {
            return;
        }
        String groupName = groupEntry.getName();
        if (updateGroupPartpLstMember(groupEntry, dwPartpLstIdS, dwState, nUpdatePartId)) {
            this.logger.debug("onGroupChatUpdate: groupName = " + groupName);
            if (groupEntry.getIsSavedToContact() == 1) {
                Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
            }
            for (ChatGroupListener listener : (List<ChatGroupListener>) listeners) {
                listener.onChatGroupMemberUpdate(groupName, nUpdatePartId[0]);
            }
        }
    }

    @Override
    public void onGroupSubjectModifyStat(long dwGroupId, boolean modifyResult) {
        this.logger.debug("onGroupSubjectModifyStat: dwGroupId = " + dwGroupId + " ModifyResult = " + modifyResult);
        // Forwards the result of a subject change to listeners, for an active group only.
        ChatGroupEntry groupEntry = (ChatGroupEntry) this.activeGroupEntries.get(dwGroupId);
        if (groupEntry == null) {
            this.logger.debug("onGroupSubjectModifyStat: dwGroupId=" + dwGroupId + " Entry is null");
            return;
        }
        String groupName = groupEntry.getName();
        this.logger.debug("onGroupSubjectModifyStat: groupName = " + groupName);
        for (ChatGroupListener listener : (List<ChatGroupListener>) listeners) {
            listener.onChatGroupSubjectModifyStat(groupName, modifyResult);
        }
    }

    @Override
    public void onImSessChangeStatus(int dwStatus, String pcPeerUri) {
        // Broadcasts the status code and peer URI of a released session.
        LogApi.d("IM_ChatManager", "onImSessChangeStatus() statusCode:" + dwStatus + ", peerUri:" + pcPeerUri);
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_SESSION_RELEASED");
        intent.putExtra("status", dwStatus);
        intent.putExtra("number", pcPeerUri);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    @Override
    public void onMassMessageDeliveryStatusUpdate(long dwMsgId, String pcPeerUri, int dwStatus) {
        // Status -1 first offers a retry. The pending entry is kept when the DM always-on value is
        // "0" and the status is 1. Status 1 stores 1 and reports 16; 2 stores 2, sets file
        // transfer status 3 and reports 8; 3 stores 3 and reports 0; -1 stores 4 and reports 64;
        // others report 2 without storing. The broadcast goes out only when the store succeeded,
        // so without a database none is sent.
        Message msg = MessageTable.getInstance().getMessageByMessageId(dwMsgId, 3);
        if (msg == null) {
            this.logger.debug("Update mass Message msg == null error");
            return;
        }
        this.logger.debug("onMassMessageDeliveryStatusUpdate msg type:" + msg.getType() + " msgid = " + dwMsgId + ",globalmsgid = " + msg.getGlobalMsgId() + ",status = " + dwStatus);
        int result = 0;
        boolean bNotRemove = false;
        String dmSupOffline = SysApi.getDMConfig("./IM/RCS/Ext/RCS-e/imCapAlwaysON");
        if (resendManager != null) {
            if (-1 == dwStatus) {
                if (DeliveryStatusReporter.retryFailedSend(msg.getGlobalMsgId(), msg.getType(), 3)) {
                    return;
                }
            }
            if ("0".equals(dmSupOffline) && dwStatus == 1) {
                bNotRemove = true;
            }
            this.logger.debug("onMassMessageDeliveryStatusUpdate: bNotRemove = " + bNotRemove);
            if (!bNotRemove) {
                DeliveryStatusReporter.removePendingMessage(msg.getGlobalMsgId());
            }
        }
        String file_id = Long.toString(dwMsgId);
        long file_record_id = MessageTable.queryFileRecordIdByMsgId(file_id, 2);
        boolean success = false;
        if (!Messaging.getSupDb()) {
            result = 2;
        } else if (dwStatus != -1) {
            switch (dwStatus) {
                case 1:
                    success = MessageTable.getInstance().markGroupMessageStatus(dwMsgId, 1);
                    result = 16;
                    break;
                case 2:
                    success = MessageTable.getInstance().markGroupMessageStatus(dwMsgId, 2);
                    MessageTable.getInstance().updateFileTransferStatus(file_record_id, 3);
                    result = 8;
                    break;
                case 3:
                    success = MessageTable.getInstance().markGroupMessageStatus(dwMsgId, 3);
                    break;
                default:
                    result = 2;
                    break;
            }
        } else {
            success = MessageTable.getInstance().markGroupMessageStatus(dwMsgId, 4);
            result = 64;
        }
        this.logger.debug("Update mass message status: _id=" + dwMsgId + ", status=" + dwStatus + ", result=" + success);
        if (pcPeerUri != null) {
            this.logger.debug("Update mass message pcPeerUri: " + pcPeerUri);
            String peerPhone = MessageUtil.getUriUserPart(pcPeerUri);
            msg.setPeer(new PeerInfo("", peerPhone, peerPhone));
        }
        msg.setStatus(result);
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
        intent.putExtra("message", msg);
        if (success) {
            SciLog.logNty("IM_ChatManager", "send broadcast EVENT_MESSAGE_STATUS_CHANGED pcPeerUri: " + pcPeerUri + " new_status = " + result);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        }
    }

    @Override
    public void onMessageDeliveryStatusUpdate(long _id, int status) {
        int result = 0;
        // Messages whose stored status is 0 are ignored. Example: status 2 marks the message
        // delivered, sets file transfer status 8, reports 8, and broadcasts if the update
        // succeeded. Status -1 may return early when the resend manager takes the retry.
        Message msg = MessageTable.getInstance().getMessageByMessageId(_id, 1);
        if (msg == null) {
            this.logger.debug("Update message Message msg == null error");
            return;
        }
        boolean bNotRemove = false;
        String dmSupOffline = SysApi.getDMConfig("./IM/RCS/Ext/RCS-e/imCapAlwaysON");
        this.logger.debug("onMessageDeliveryStatusUpdate msg type:" + msg.getType() + " msgid = " + _id + ",globalmsgid = " + msg.getGlobalMsgId() + ",status = " + status + " dmSupOffline = " + dmSupOffline);
        if (msg.status == 0) {
            this.logger.debug("onMessageDeliveryStatusUpdate msg type:" + msg.getType() + " msgid = " + _id + ",globalmsgid = " + msg.getGlobalMsgId() + ",status = " + status + ",msg.status = " + msg.status);
            return;
        }
        if (resendManager != null) {
            if (-1 == status) {
                if (DeliveryStatusReporter.retryFailedSend(msg.getGlobalMsgId(), msg.getType(), 1)) {
                    return;
                }
            }
            // Unlike the mass path, the pending entry is kept only when dmOfflineEnabled is also
            // set.
            if ("0".equals(dmSupOffline) && status == 1 && dmOfflineEnabled) {
                bNotRemove = true;
            }
            this.logger.debug("onMessageDeliveryStatusUpdate: bNotRemove = " + bNotRemove);
            if (!bNotRemove) {
                DeliveryStatusReporter.removePendingMessage(msg.getGlobalMsgId());
            }
        }
        String file_id = Long.toString(_id);
        long file_record_id = MessageTable.queryFileRecordIdByMsgId(file_id, 1);
        boolean success = false;
        if (!Messaging.getSupDb()) {
            result = 2;
        } else if (status != -1) {
            switch (status) {
                case 1:
                    success = MessageTable.markOutgoingTextMessageStatusAsSent(_id);
                    result = 16;
                    break;
                case 2:
                    success = MessageTable.markOutgoingTextMessageStatusAsDelivered(_id);
                    MessageTable.getInstance().updateFileTransferStatus(file_record_id, 8);
                    result = 8;
                    break;
                case 3:
                    success = MessageTable.getInstance().markOutgoingTextMessageStatusAsDisplayed(_id);
                    MessageTable.getInstance().updateFileTransferStatus(file_record_id, 9);
                    break;
                default:
                    result = 2;
                    break;
            }
        } else {
            success = MessageTable.getInstance().markOutgoingTextMessageStatusAsFailure(_id);
            result = 64;
        }
        this.logger.debug("Update message status: _id=" + _id + ", status=" + status + ", result=" + success);
        msg.setStatus(result);
        // Only a sent status is reported to analysis.
        if (status == 1) {
            MessagingApi.ananlysis(msg);
        }
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
        intent.putExtra("message", msg);
        if (success) {
            this.logger.debug("broadCastMessageStatusChangeEvent msgId = " + _id);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        }
    }

    @Override
    public void onReceiveComposingStatus(String uri, boolean isComposing, int dwSessType, long dwGroupId) {
        // Listeners get the raw URI. The broadcast carries the number part, or the whole URI when
        // that part is empty. A group name is added only for session type 1 with an active group.
        this.logger.debug("onReceiveComposingStatus: senderUri=" + uri + ", isComposing = " + isComposing + ", sessType = " + dwSessType + " scGroupId = " + dwGroupId);
        for (ChatGroupListener listener : (List<ChatGroupListener>) listeners) {
            listener.onReceiveComposingStatus(uri, isComposing);
        }
        String number = SciCfg.getUriUserPart(uri);
        if (TextUtils.isEmpty(number)) {
            number = uri;
        }
        Intent intent = new Intent("com.huawei.rcs.message.COMPOSING");
        intent.putExtra("peer_info", new PeerInfo(number));
        intent.putExtra("composing_status", isComposing);
        String groupName = null;
        if (1 == dwSessType) {
            ChatGroupEntry groupEntry = (ChatGroupEntry) this.activeGroupEntries.get(dwGroupId);
            if (groupEntry != null) {
                groupName = groupEntry.getName();
                intent.putExtra("group_id", groupName);
            }
        }
        this.logger.debug("onReceiveComposingStatus: number = " + number + " groupName = " + groupName);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    @Override
    public void onReceiveGroupInvite(long dwGroupId, long dwPartLsId0, String pcGlobalGrpId, String pcSubject, String pcUri, String pcLocalUri, String pcChatUri) {
        this.logger.debug("onReceiveGroupInvite sendBroadcast pcGlobalGrpId:" + pcGlobalGrpId + ", pcUri" + pcUri + " chatUri : " + pcChatUri);
        // The session, participant list and conversation id are cached before any early return, so
        // both the immediate reject paths below and a later accept can find them.
        this.inviteSessionIds.put(pcGlobalGrpId, Long.valueOf(dwGroupId));
        this.extrasByGlobalId.put(pcGlobalGrpId, Long.valueOf(dwPartLsId0));
        this.convIdByGroupId.put(pcGlobalGrpId, pcLocalUri);
        String group_chat_id = null;
        boolean onlySaveGroupInfo = false;
        // When configured, an invitation to a group the user already left is rejected at once. Any
        // other invitation is deferred through the notifier when online and is not broadcast.
        // Offline, it falls through to the steps below.
        if (Messaging.getInstance().getIsNeedToRejectInvitationWhenExitGroup()) {
            LogApi.i("IM_ChatManager", "onReceiveGroupInvite isAlreadyExitTheGroup");
            if (isAlreadyExitTheGroup(pcGlobalGrpId)) {
                LogApi.e("IM_ChatManager", "onReceiveGroupInvite isAlreadyExitTheGroup, just reject the invite, pcGlobalGrpId + " + pcGlobalGrpId + " pcSubject : " + pcSubject + " pcUri : " + pcUri);
                groupInviteReject(pcGlobalGrpId, 1);
                return;
            } else if (isNetworkReady()) {
                this.groupChatNotifier.deferInvite(dwGroupId, dwPartLsId0, pcGlobalGrpId, pcLocalUri);
                return;
            }
        }
        // With no bye on idle exit, a group in state 6 rejects the invitation and is marked ready
        // again. A null lookup gives state 0 and passes through.
        if (!getIdleExitGrpSendBye()) {
            ChatGroupEntry existingGroup = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(pcGlobalGrpId);
            if (getGroupChatStateByGroupEntry(existingGroup) == 6) {
                groupInviteReject(pcGlobalGrpId, 1);
                MessageTable.getInstance().markChatGroupStatusAsReady(existingGroup.getThreadId());
                return;
            }
        }
        // Multi-device: the group info is saved now. A known group gets its stack id updated; an
        // unknown one gets a new entry with an invitation system message. Only a new entry's name
        // is put into the broadcast.
        if (ChatConfig.getConfigBool("CFG_IS_SUPT_MULTI_DEV")) {
            LogApi.i("IM_ChatManager", "onReceiveGroupInvite support Multi-Dev, need save Group Info");
            ChatGroupEntry savedGroup = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(pcGlobalGrpId);
            String groupID;
            long nGroupThreadId;
            if (savedGroup != null) {
                onlySaveGroupInfo = true;
                nGroupThreadId = savedGroup.getThreadId();
                MessageTable.getInstance().saveScGroupId(nGroupThreadId, dwGroupId);
            } else {
                LogApi.i("IM_ChatManager", "onReceiveGroupInvite save Group Info");
                onlySaveGroupInfo = true;
                groupID = MessageTable.getInstance().generateGroupName();
                nGroupThreadId = MessageTable.getInstance().addIncomingChatGroupEntry(0, dwGroupId, groupID, pcGlobalGrpId, pcChatUri, pcSubject, System.currentTimeMillis(), null, null, null, 0);
                MessageTable.getInstance().resetGroupThreadId(nGroupThreadId, nGroupThreadId);
                group_chat_id = groupID;
                MessageTable.getInstance().addIncomingTextGroupMessage(nGroupThreadId, "", "receive a group invitation", null, System.currentTimeMillis(), true, null, null, 27, 0);
            }
        }
        // Caches the inviter URI. groupInviteAccept later uses it as a chat URI for the lookup and
        // to find the inviter's number.
        this.chatUriByGlobalGroupId.put(pcGlobalGrpId, pcUri);
        String number = MessageUtil.getUriUserPart(pcUri);
        GroupConversation conversation = new GroupConversation();
        conversation.setGlobalGroupId(pcGlobalGrpId);
        conversation.setServerSubject(pcSubject);
        conversation.setSubject(pcSubject);
        conversation.setChairMan(number);
        conversation.setTime(System.currentTimeMillis());
        if (onlySaveGroupInfo) {
            conversation.setGroupID(group_chat_id);
        }
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_GROUP_INVITE");
        intent.putExtra("conversion", conversation);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    @Override
    public void onReceiveIncomingConfInviteMsg(String message) {
        LogApi.d("IM_ChatManager", "onReceiveIncomingConfInviteMsg() msg:" + message);
        // Empty meeting invitations are dropped without a broadcast.
        if (!TextUtils.isEmpty(message)) {
            Intent intent = new Intent("com.huawei.rcs.message.MEETING_INVITE_INCOMING");
            intent.putExtra("message", message);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        }
    }

    @Override
    public void onReceiveIncomingFileMsgExt(String resfulRoot, String pcPeerUri, String messageId, boolean groupMessageFlag, String subject, String groupId, String senderDisplayName, String filepath, long size, String pcFileId, int nFileType) {
        // Handles file offer updates by type. Type 0 is a new offer and must not exist yet. Type 3
        // needs an existing offer. Any other type needs an existing offer still in status 0, and
        // type 1 also starts sending the stored file. The broadcast follows only when the previous
        // status was 0, 1 or -1, after the new type is saved as the status.
        if (TextUtils.isEmpty(pcPeerUri)) {
            LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt pcPeerUri is empty");
        } else if (TextUtils.isEmpty(pcFileId)) {
            LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt pcFileId is empty");
        } else {
            boolean isExistPcFileId;
            long msgId = MessageTable.queryMsgIdByFileId(pcFileId);
            if (msgId >= 0) {
                isExistPcFileId = true;
            } else {
                isExistPcFileId = false;
            }
            if (isExistPcFileId) {
                LogApi.i("IM_ChatManager", "onReceiveIncomingFileMsgExt pcFileId is exist");
            }
            boolean isNeedCallDid = false;
            int iOldFileStatus = MessageTable.getInstance().queryFileStatusByFileId(pcFileId);
            String number = MessageUtil.getUriUserPart(pcPeerUri);
            // The number-to-URI cache is updated for every incoming file message, even one
            // rejected below.
            setContactUri(number, pcPeerUri);
            if (Messaging.getSupDb()) {
                long threadId = MessageTable.getInstance().getOrCreateThreadId(number);
                if (threadId <= 0) {
                    LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt exception thread_id:" + threadId);
                    return;
                }
                if (nFileType == 0) {
                    if (isExistPcFileId) {
                        LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt FILE_TYPE_REQUEST fileId is already exist");
                        return;
                    }
                    msgId = MessageTable.getInstance().addIncomingFileMsgExt(threadId, number, subject, groupId, "rcs.file_ext", groupMessageFlag, filepath, size, pcFileId, nFileType);
                } else if (3 == nFileType) {
                    if (!isExistPcFileId) {
                        LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt fileId not found");
                        return;
                    }
                } else if (isExistPcFileId) {
                    int newFileStatus = MessageTable.getInstance().queryFileStatusByFileId(pcFileId);
                    if (newFileStatus != 0) {
                        LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt iOldFileStatus is not request");
                        return;
                    } else if (1 == nFileType) {
                        FileMessageExt.sendFileExt(pcPeerUri, FileMessageExt.getFilePathFromBody(MessageTable.queryInstaneIdByFileId(pcFileId)), pcFileId);
                    }
                } else {
                    LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt fileId not found");
                    return;
                }
                LogApi.d("IM_ChatManager", "onReceiveIncomingFileMsgExt thread_id : " + threadId + " msg_id : " + msgId);
                if (iOldFileStatus == 0 || iOldFileStatus == 1 || iOldFileStatus == -1) {
                    isNeedCallDid = true;
                    MessageTable.getInstance().saveFileStatusByFileId(pcFileId, nFileType);
                }
            } else {
                isNeedCallDid = false;
            }
            if (isNeedCallDid) {
                broadcastIncomingFileMsgExt(pcPeerUri, msgId);
            }
        }
    }

    @Override
    public void onReceiveIncomingGroupLocationMessage(long groupId, String senderName, String senderNum, String text, String globalMsgId, String msgDateTime) {
        this.logger.debug("onReceiveIncomingGroupLocationMessage : scGroupId = " + groupId + ", senderName = " + senderName + ", senderNum = " + senderNum + ", text = " + text + "pcMsgDateTime = " + msgDateTime);
        // Only active groups are handled: the location is stored, listeners are told, the group is
        // shown in the chat list, and a group message is broadcast.
        ChatGroupEntry groupEntry = (ChatGroupEntry) this.activeGroupEntries.get(groupId);
        if (groupEntry == null) {
            this.logger.debug("onReceiveIncomingGroupLocationMessage: dwGroupId=" + groupId + " Entry is null");
            return;
        }
        this.logger.debug("sa_ImReceiveGrouopLocationOk: globalMsgId= " + globalMsgId + " groupId = " + groupId + " topic = " + groupEntry.getSubject());
        String groupName = groupEntry.getName();
        String groupSubject = groupEntry.getSubject();
        long threadId = groupEntry.getThreadId();
        boolean needBroadCast = isCurrentChatUri(groupName);
        long date = System.currentTimeMillis();
        long id = MessageTable.getInstance().addIncomingLocationGroupMessage(threadId, senderNum, text, globalMsgId, date, needBroadCast, msgDateTime, 0);
        for (ChatGroupListener listener : (List<ChatGroupListener>) listeners) {
            listener.onReceiveIncomingGroupLocationMessage(id, groupEntry.getThreadId(), groupName, groupSubject, senderNum, senderName, text, date);
        }
        MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
        broadcastIncomingMessage(null, id, 2);
    }

    // Handled on the single worker thread so incoming group messages keep their order.
    @Override
    public void onReceiveIncomingGroupMessage(long groupId, String senderName, String senderNum, String text, String globalMsgId, String msgDateTime, String referredByUri, int flags) {
        this.executor.execute(new IncomingGroupMessageTask(this, referredByUri, groupId, senderName, senderNum, text, globalMsgId, msgDateTime, flags));
    }

    public void onReceiveIncomingGroupMessageExt(long groupId, String peerUri, String senderNum, String text, String globalMsgId, String msgDateTime, String referredByUri) {
        // Uses the same single worker as onReceiveIncomingGroupMessage, so both kinds of incoming
        // group message share one order.
        this.executor.execute(new IncomingGroupMessageExtTask(this, groupId, peerUri, senderNum, text, globalMsgId, msgDateTime, referredByUri));
    }

    @Override
    public void onReceiveIncomingMessage(String pcGlobalMsgId, String senderName,
            String inSenderUri, String text, String pcMsgDateTime, boolean isIpMessage, int currentNum,
            int totalNum, int refNum,String pcConvId,String contributionId,String replaceContributionId, String pcInstanceId, boolean bNeedDisp,int serviceKind, int scType) {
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

        // Service kind 1 keeps the full sender URI as the contact; every other kind uses its
        // number part.
        String contact = (1 != serviceKind) ? MessageUtil.getUriUserPart(inSenderUri) : inSenderUri;
        setContactUri(contact,inSenderUri);
        if(Messaging.getSupDb()&& !TextUtils.isEmpty(pcGlobalMsgId))
        {
            // Duplicate check by global message id. An already stored message only gets its
            // display report sent again, and only when it is marked read (read status 1); nothing
            // else happens.
            msgId = queryMsgId(pcGlobalMsgId);
            if(lastMsgId != msgId)
            {
                logger.debug("onReceiveIncomingMessage 1-1 msg is exist pcGlobalMsgId = "+pcGlobalMsgId + ",pcMsgDateTime = " +pcMsgDateTime);
                int readAtatus = MessageTable.getReadStatusByMsgId(msgId);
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
            // Without a database, or without a global id, an in-memory message is built. It is
            // broadcast only in the no-database case.
            int messageType = MessageTable.mapServiceToMessageType(isIpMessage ? "rcs.ipsms":( scType == 7?"rcs.enterprise_bulletin":"rcs.im"));
            message = MessageTable.createMessage(1, -1, false,new PeerInfo(contact), messageType, null, -1);
            message.setBody(text);
        }

        long threadId = -1;
        if (Messaging.getSupDb())
        {
            MessageTable messageTable = MessageTable.getInstance();
            threadId = messageTable.getOrCreateThreadId(contact);
            if (threadId <= 0)
            {
                logger.debug("onReceiveIncomingMessage exception thread_id:" + threadId);
                return;
            }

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

            // Segmented IP SMS gets a position prefix. Example: segment 2 of 3 with text "hi" is
            // stored as "2/3 hi".
            if(isIpMessage&&totalNum>1)
            {
                text =currentNum+"/"+totalNum+" "+text;
            }
            msgId = messageTable.addIncomingTextMessage(threadId, contact, text,pcGlobalMsgId, pcMsgDateTime, isIpMessage ? "rcs.ipsms":( scType == 7?"rcs.enterprise_bulletin":"rcs.im"),contributionId,replaceContributionId,pcInstanceId,bNeedDisp,serviceKind,senderName);

            if(isIpMessage)
            {
                SmsExtTable.saveSegmentInfo(msgId,currentNum,totalNum,refNum);
            }
            logger.debug("onReceiveIncomingMessage thread_id:" + threadId+" msg_id:" + msgId);
        }

        for (ChatGroupListener listener : (List<ChatGroupListener>) listeners)
        {
            listener.onReceiveIncomingMessage(msgId,threadId, contact, senderName, text, pcGlobalMsgId, pcMsgDateTime);
        }

        logger.info("broascast Receive text message from " + contact+" senderName = "+senderName);
        if (Messaging.getSupDb())
        {
            broadcastIncomingMessage(senderName,msgId, 1);

        }
        else
        {
            broadcastIncomingMessageWithSender(senderName,message, 1);
        }
    }

    @Override
    public void onReceiveLocationMessage(String pcGlobalMsgId, String inSenderUri,
            String pcSenderName, String pcLocation, String pcMsgDateTime, boolean bIsNewVersion) {

        // Stores an incoming one-to-one location for the sender's number, with the location prefix
        // and without a database check. When autoRetry is false and the text lacks "&version=1.0",
        // the part before "&subTitle=" is reversed through MessageUtil, or the whole text when
        // that part is empty.
        String senderUri = MessageUtil.getUriUserPart(inSenderUri);
        logger.debug("Receive Location MessageEntry: globalMsgId=" + pcGlobalMsgId
                + ", InSenderUri=" + inSenderUri +", pcLocation =" + pcLocation +",senderUri =" + senderUri);
        int end = pcLocation.indexOf("&version=1.0");
        String content = pcLocation;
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
        long msgId = messageTable.addIncomingLocationMessage(threadId, senderUri, "[Location]" + content,
                pcGlobalMsgId, pcMsgDateTime, bIsNewVersion);
        for (ChatGroupListener listener : (List<ChatGroupListener>) listeners)
        {
            listener.onReceiveLocationMessage(msgId,threadId, senderUri, pcSenderName, content, pcMsgDateTime);
        }
        broadcastIncomingMessage(pcSenderName,msgId, 1);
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
        // On a multi-device setup, a session whose global message id is already stored is accepted
        // at once. Any other invite is cached under the sender's bare URI for singleInviteAccept
        // or singleInviteDecline.
        boolean enableMultiDev = false;
        if (ChatConfig.getConfigBool("CFG_IS_SUPT_MULTI_DEV"))
        {
            LogApi.i("IM_ChatManager", "onReceiveSingleInvite support Multi-Dev");
            enableMultiDev = true;
        }

        String globalMsgId = SciIm.getGlobalMsgIdBySessId(sessionId);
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
        // Marks the message as sending, updates its date and broadcasts it. The stored global id
        // is reused, or a new one generated, before the resend manager is told. When autoRetry is
        // false, the location is reversed as in sendLocation.
        MessageTable.markOutgoingTextMessageStatusAsSending(msgId);
        MessageTable.getInstance().updateSmsDate(msgId,System.currentTimeMillis());
        broadcastMessageStatusChanged(msgId, 1);

        if(autoRetry)
        {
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
        // Sets the name that isCurrentChatUri compares against.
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
        // Valid only for an offer in status 0, which then becomes 2. The body must hold " size:"
        // followed by a number, as in acceptFileExt. Returns 0 on success and 1 on a failed check;
        // without a database only the id is checked.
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

            MessageTable.getInstance().saveFileStatusByMsgId(msgId, 2);

            globalMsgIdOrig = SciIm.imGenerateGlobalMsgIdExt();
        }
        if (isNetworkReady())
        {
            groupChatNotifier.rejectFile(null, address, 0, fileName, fileId, globalMsgIdOrig, fileSize);
        }
        return 0;
    }

    public void removeActiveGroup(String groupName) {
        // Clears the active name whatever name is passed.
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
        // Active on this thread: the removal is sent at once. Active under another thread: nothing
        // is sent or queued. Inactive: the members are merged into the removal queue, skipping
        // keys already there (compared with ==), and a rejoin is requested.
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

                GroupRemoveMemberList pendingMemberRemoval = (GroupRemoveMemberList) chatGroupByUri
                        .get(threadId);
                if (pendingMemberRemoval == null) {
                    pendingMemberRemoval = new GroupRemoveMemberList(
                            threadId);
                    for (GroupMember memTmp : (List<GroupMember>) population) {
                        pendingMemberRemoval.addMember(memTmp);
                    }
                        logger.debug("removeGroupChatMemberList group is not active :removeMemberList is null.");
                }
                else
                {
                    List memList = pendingMemberRemoval.getMemberList();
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

                retrieveGroupChat(entry,null);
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
        // Callers treat a non-null result as proof that a rejoin with queued messages was pending.
        return (GroupMessageList) conversationByKey.remove(Long.valueOf(msgId));
    }

    /**
     * Remove mGroupMessageList
     */
    public boolean removeGroupResendMessageList(long msgId)
    {
        // Each queued message body is reported as failed through onMessageDeliveryStatusUpdate
        // with -1, which may instead schedule a retry. Member-add bodies are skipped, and the
        // queue is then dropped.
        LogApi.d("IM_ChatManager", "removeGroupResendMessageList()");

        if (null == conversationByKey.get(msgId))
        {
            return false;
        }

        List messageList = ((GroupMessageList) conversationByKey.get(msgId)).getMessageList();

        if (null != messageList && messageList.size() > 0)
        {
            for (GroupMessageList.GroupMessageBody item :
                (List<GroupMessageList.GroupMessageBody>)messageList)
            {
                if(1L != item.getMsgType())
                {
                    onMessageDeliveryStatusUpdate(item.getMsgId(), -1);

                    logger.debug("reSendGroupMessageInList: broadcast failed msgId=" + item.getMsgId());
                }
            }
        }

        ((GroupMessageList) conversationByKey.get(msgId)).removeAllMessage();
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
        // Removes one occurrence of the listener.
        logger.debug("Remove ChatManagerListener: " + listener);
        if (listeners.contains(listener))
        {
            listeners.remove(listener);
        }
    }

    public long resendGroupTextMessage(String groupName, long msgId, String text)
    {
        // Returns 0 when the group or the message is unknown. Otherwise the message goes back to
        // status 0, is broadcast, is reported to the resend manager, and is sent with its stored
        // global id and service kind. The result is that of sendGroupTextMessageByEntry.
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
        MessageTable.getInstance().markGroupMessageStatus(msgId, 0);
        broadcastMessageStatusChanged(msgId, 2);

        if(resendManager != null)
            resendManager.onResend(messageTemp.getGlobalMsgId(),1,2);

        result = sendGroupTextMessageByEntry(entry,msgId,text,messageTemp.getGlobalMsgId(),serviceKind);
        return result;
    }

    public long resendGroupTextMessageExt(String groupName, long msgId, String text)
    {
        // Same as resendGroupTextMessage but over the Ext path, without a service kind.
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
        // msgUserId serves as the global message id for both the resend manager and the send. An
        // empty or missing DM value falls back to a fixed server URI.
        String uriFinal = SciCfg.getDmParam(asUriPath);
        if (uriFinal == null||uriFinal.equals("")) {
            uriFinal = "sip:msg.psi.ims.example";
        }

        MessageTable.getInstance().markGroupMessageStatus(msgId, 0);
        MessageTable.getInstance().markGroupMessageDataTime(msgId,System.currentTimeMillis());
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
        // Marks the message as sending, tells the resend manager with retryPhase, reads the stored
        // service type, and resends with the mode derived from that type. The stored entry must
        // exist, since its content is read directly.
        MessageTable.markOutgoingTextMessageStatusAsSending(msgId);
        MessageTable.getInstance().updateSmsDate(msgId,System.currentTimeMillis());
        broadcastMessageStatusChanged(msgId, 1);
        String globalMsgId = MessageTable.getInstance().queryGlobalMsgId(msgId);

        if(resendManager != null)
            resendManager.onResend(globalMsgId,retryPhase,1);

        String service = MessageTable.getMessageEntryByMessageId(context, msgId).getContent();

        resendTextMessage(inUserId, msgText, msgId,service,globalMsgId,0);
    }

    /**
     * Resend a SMS message.
     *
     * @param inUserId The receiver.
     */
    protected void resendTextMessageExt(String inUserId, String msgText, long msgId, int retryPhase)
    {
        // Same as resendTextMessage with sendmode 1. Only the value 8 changes the mode, so the
        // mode still follows the stored type.
        MessageTable.markOutgoingTextMessageStatusAsSending(msgId);
        MessageTable.getInstance().updateSmsDate(msgId, System.currentTimeMillis());
        broadcastMessageStatusChanged(msgId, 1);
        String globalMsgId = MessageTable.getInstance().queryGlobalMsgId(msgId);

        if (resendManager != null)
        {
            resendManager.onResend(globalMsgId, retryPhase, 1);
        }

        String service = MessageTable.getMessageEntryByMessageId(context, msgId).getContent();

        resendTextMessage(inUserId, msgText, msgId, service, globalMsgId, 1);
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

        // Ended (3) and exited (6) groups, and groups without a global id, are not retrieved.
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

            if ((long) temp.getThreadId() == entry.getThreadId())
            {
                return globalGropId;
            }
        }
        return retrieveGroupChat(entry, null);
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
        // Offline, nothing happens, not even the read marks. Online, the message is marked read in
        // both tables. A display report follows only when reports are allowed, bNeedSend is set
        // and a global id exists; a contribution id is generated when none is stored.
        boolean result = false;
        if(isNetworkReady())
        {
            MessageTable.getInstance().markIncomingTextMessageAsRead(msgId);
            result = MessageTable.getInstance().markSmsExtMessageAsRead(msgId);
            logger.debug("sendDisplayIndicator id = " + msgId+", read=YES, result=" + result+",isNeedSend:"+bNeedSend);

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

    protected long sendFileMsgExt(String recipient, String filePath, long dwFileSize, Intent intent) {
        // The contribution id is a second generated id with its first two characters removed.
        // Example: "ab1234" gives "1234"; ids of two characters or fewer leave it null. Returns
        // the stored id, or -1 without a database.
        long dbMsgId = -1;
        String globalMsgId = SciIm.imGenerateGlobalMsgIdExt();
        String msgId = SciIm.imGenerateGlobalMsgIdExt();
        String contributionId = null;
        if (null != msgId && msgId.length() > 2) {
            contributionId = msgId.substring(2);
        }

        if (Messaging.getSupDb()) {
            long thread_id = MessageTable.getInstance().getOrCreateThreadId(recipient);
            String strNumber = recipient;
            if (recipient.indexOf("@") != -1) {
                strNumber = MessageUtil.getUriUserPart(recipient);
            }

            LogApi.i("IM_ChatManager", "sendFileMsgExt recipient : " + recipient);
            LogApi.i("IM_ChatManager", "sendFileMsgExt number : " + strNumber);

            boolean existConv = MessageTable.getInstance().checkChatConversationByThreadId(thread_id, false);
            logger.debug("sendFileMsgExt from db thread_id:" + thread_id + " existConv = " + existConv);
            if (!existConv) {
                // If not exist, insert a new conversation.
                String rcseFileConvId = SciIm.imGenerateGlobalGrpId();
                MessageTable.getInstance().addSingleChatConversation(thread_id, rcseFileConvId, recipient, null,
                        System.currentTimeMillis(), 0, strNumber, recipient);
            } else {// The conversation exists but has no id yet: assign one.
                String id = MessageTable.getInstance().getChatConversationIdByThreadId(thread_id);
                if (TextUtils.isEmpty(id)) {
                    String rcseFileConvId = SciIm.imGenerateGlobalGrpId();
                    MessageTable.getInstance().updateSingleChatConversationId(thread_id, rcseFileConvId);
                }
            }

            dbMsgId = MessageTable.getInstance().addOutgoingFileMsgExt(thread_id, recipient, "rcs.file_ext", globalMsgId,
                    true, false, filePath, dwFileSize, contributionId);
        }

        if (isNetworkReady()) {
            groupChatNotifier.sendFileMessageExt(null, recipient, dbMsgId, filePath, contributionId, globalMsgId,
                    dwFileSize);
        }

        return dbMsgId;
    }

    public void sendGroupComposingStatus(String strGroupName) {
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(strGroupName);

        if (info == null) {
            logger.debug(" sendGroupComposingStatus fail to  groupName:" + strGroupName);
        } else {

            if (isNetworkReady()) {
                // The group is addressed by its global group id when sending the composing state.
                groupChatNotifier.sendGroupComposing(info.getGlobalGroupId());
            }
        }
    }

    public long sendGroupLocationMessage(String groupName, String location, long msgId) {

        // A positive msgId resends the stored message with its thread and global id; otherwise a
        // new location message is stored with status 0. Only permanent groups are tracked by the
        // resend manager. The send uses the bare location, not the prefixed stored body.
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        long res = 0;
        if (info == null) {
            return res;
        }

        long thread_id;
        String strGlobalMsgId;
        if (msgId > 0) {
            GroupMessageEntry e = GroupMessageTable.getGroupMessageByMsgId(context, msgId);
            if (e == null) {
                logger.error("sendGroupLocationMessage groupName(" + groupName + ") can't found msg(" + msgId + ")");
                return res;
            }
            thread_id = e.getThreadId();
            strGlobalMsgId = e.getGlobalMsgId();
            MessageTable.getInstance().markGroupMessageStatus(msgId, 0);
            this.broadcastMessageStatusChanged(msgId, 2);
        } else {
            thread_id = info.getThreadId();
            strGlobalMsgId = SciIm.imGenerateGlobalMsgId();
            msgId = MessageTable.getInstance().addOutgoingLocationGroupMessage(thread_id, "[Location]" + location,
                    0, strGlobalMsgId, 0, null);
        }

        if (!TextUtils.isEmpty(info.getGlobalGroupId()) && resendManager != null) {
            resendManager.trackMessage(strGlobalMsgId, 3, 2);
        }
        MessageTable.getInstance().updateChatGroupIsDispInChatList(thread_id, 1);
        logger.error("sa_SendGroupLocation: globalmsgId = " + info.getGlobalGroupId() + "msgId = " + msgId
                + "thread_id = " + info.getThreadId());
        res = sendGroupTextMessageByEntry(info, msgId, location, strGlobalMsgId, 0);
        return res;

    }

    public long sendGroupLocationMessageAsFail(String strGroupName, String strLocationData) {
        // Stores the location with status 4 and sends nothing.
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(strGroupName);
        String strGlobalMsgId = SciIm.imGenerateGlobalMsgId();
        long res = 0;
        if (info == null) {
            return res;
        }
        long thread_id = info.getThreadId();
        res = MessageTable.getInstance().addOutgoingLocationGroupMessage(thread_id, "[Location]" + strLocationData,
                4, strGlobalMsgId, 0, null);
        return res;
    }

    public long sendGroupTextMessage(String groupName, String text, Intent intent) {
        // Returns 0 for an unknown group. Location texts are converted to JSON when Conversation
        // recognises them. The message is stored, tracked for permanent groups, shown in the chat
        // list and sent; the result is that of sendGroupTextMessageByEntry.
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        long result = 0;
        if (info == null) {
            return result;
        }

        long thread_id = info.getThreadId();
        int serviceKind = 0;
        long msgId = -1;
        if (intent != null) {
            serviceKind = intent.getIntExtra("serviceKind", 0);
            msgId = intent.getLongExtra("messageId", -1);
        }

        // add group text des msg before send it
        String strGlobalMsgId = SciIm.imGenerateGlobalMsgId();

        // Check if it is a location message then parse it.
        String tmpText = Conversation.getTextLocationJson(text, intent);
        if (tmpText == null) {
            tmpText = text;
        }
        msgId = MessageTable.getInstance().addOutgoingTextGroupMessage(thread_id, tmpText, strGlobalMsgId,
                0, msgId, serviceKind, 0, null);

        if (!TextUtils.isEmpty(info.getGlobalGroupId()) && resendManager != null) {
            resendManager.trackMessage(strGlobalMsgId, 1, 2);
        }
        MessageTable.getInstance().updateChatGroupIsDispInChatList(thread_id, 1);
        result = sendGroupTextMessageByEntry(info, msgId, tmpText, strGlobalMsgId, serviceKind);

        return result;
    }

    public long sendGroupTextMessageAsFail(String groupName, String text) {
        // Stores the text with status 4 and sends nothing; the returned value is the stored id.
        long result = 0;
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        if (info == null) {
            return result;
        }

        long threadId = info.getThreadId();

        // add group text des msg before send it
        String globalMsgId = SciIm.imGenerateGlobalMsgId();

        // get group message service kind
        long msgId = queryMsgId(globalMsgId);
        int serviceKind = MessageTable.getInstance().getGroupServiceKind(msgId);
        msgId = -1;

        result = MessageTable.getInstance().addOutgoingTextGroupMessage(threadId, text, globalMsgId,
                4, msgId, serviceKind, 0, null);
        return result;
    }

    public long sendGroupTextMessageExt(String groupName, String globalGroupId, String text, Intent intent) {
        // Looks the group up by name, then by chat URI using globalGroupId. Like
        // RecreateGroupChatExt, it aligns scGroupId with the thread id and activates the entry,
        // then stores the message and sends it over the Ext path.
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        // fall back to a lookup by the group's chat uri
        if (info == null) {
            info = MessageTable.getInstance().getChatGroupEntryChatUri(globalGroupId);
        }
        long res = 0;
        if (info == null) {
            return res;
        }

        long thread_id = info.getThreadId();
        long send_id = info.getScGroupId();
        if (thread_id != send_id) {
            activeGroupEntries.put(thread_id, info);
            MessageTable.getInstance().saveScGroupId(thread_id, thread_id);
            MessageTable.getInstance().saveGroupGlobalGroupId(thread_id, globalGroupId, globalGroupId);
        }
        // add group text des msg before send it
        String strGlobalMsgId = SciIm.imGenerateGlobalMsgIdExt();

        // Check if it is a location message then parse it.
        String tmpText = Conversation.getTextLocationJson(text, intent);
        if (tmpText == null) {
            tmpText = text;
        }
        long msgId = MessageTable.getInstance().addOutgoingTextGroupMessageExt(thread_id, tmpText, strGlobalMsgId,
                0, globalGroupId, 0);

        if (!TextUtils.isEmpty(info.getGlobalGroupId()) && resendManager != null) {
            resendManager.trackMessage(strGlobalMsgId, 1, 2);
        }
        MessageTable.getInstance().updateChatGroupIsDispInChatList(thread_id, 1);

        res = sendGroupTextMessageByEntryExt(info, msgId, tmpText, strGlobalMsgId);
        return res;
    }

    public long sendLocation(String recipient, String location, Intent intent) {
        // A conversation row and a contribution id are created only when the thread has no
        // conversation id yet. The stored body uses a "[Location] " prefix that includes a space.
        String strGlobalMsgId = SciIm.imGenerateGlobalMsgId();
        long threadId = MessageTable.getInstance().getOrCreateThreadId(recipient);

        int serviceKind = 0;
        if (intent != null) {
            serviceKind = intent.getIntExtra("serviceKind", 0);
        }
        // add 1:1 chat conversation before send msg;
        String conversationId = null;
        String contributuionId = null;
        String existConversationId = MessageTable.getInstance().getChatConversationIdByThreadId(threadId);
        if (TextUtils.isEmpty(existConversationId)) {
            conversationId = SciIm.imGenerateGlobalGrpId();
            MessageTable.getInstance().addSingleChatConversation(threadId, conversationId, recipient, null,
                    System.currentTimeMillis(), 0, null, null);
            contributuionId = SciIm.imGenerateGlobalGrpId();
        }
        long msgId = MessageTable.getInstance().addOutgoingLocationMessage(threadId, recipient, "[Location] " + location,
                strGlobalMsgId, contributuionId, null, null, serviceKind);

        String strTmpLocation = null;
        if (autoRetry) {
            strTmpLocation = location;
        } else {
            String[] strContent = location.split("&subTitle=");
            if (!TextUtils.isEmpty(strContent[0])) {
                strTmpLocation = MessageUtil.reverseLocation(strContent[0]);
            } else {
                strTmpLocation = MessageUtil.reverseLocation(location);
            }
        }

        logger.debug("sendLocation msgid =" + msgId + " strGlobalMsgId = " + strGlobalMsgId);

        if (resendManager != null) {
            resendManager.trackMessage(strGlobalMsgId, 3, 1);
        }

        if (isNetworkReady()) {
            groupChatNotifier.sendLocationMessage(msgId, recipient, strTmpLocation, strGlobalMsgId, serviceKind);
        }
        return msgId;
    }

    protected long sendMassTextMsg(long threadID, List recipientList, String text, Intent intent) {

        // add chat message before send it
        long msgId = -1, requestMsgId = -1;
        // Returns 0 when the thread has no group entry, and -1 without a database. The entry's
        // conversation id is reused or generated, a fresh contribution id is created, and the
        // message is tracked and sent to the DM server URI or its fallback.
        int serviceKind = 0;
        String uriPath;
        String strGlobalMsgId = SciIm.imGenerateGlobalMsgId();

        if (intent != null) {
            serviceKind = intent.getIntExtra("serviceKind", 0);
            requestMsgId = intent.getLongExtra("messageId", -1);
        }

        uriPath = SciCfg.getDmParam(this.asUriPath);
        if (uriPath == null || uriPath.equals("")) {
            uriPath = "sip:msg.psi.ims-operator.example";
        }
        String strGlobalGrpId = null;
        ChatGroupEntry chatGroupEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadID);
        if (chatGroupEntry == null) {
            return 0;
        }
        strGlobalGrpId = chatGroupEntry.getConversationId();
        LogApi.d("IM_ChatManager", "sendMassTextMsg conversationId: " + strGlobalGrpId);
        if (TextUtils.isEmpty(strGlobalGrpId)) {
            strGlobalGrpId = SciIm.imGenerateGlobalGrpId();
        }
        String contributionId = SciIm.imGenerateGlobalGrpId();

        if (Messaging.getSupDb()) {
            msgId = MessageTable.getInstance().addTextMassMessage(threadID, text, strGlobalMsgId,
                    0, contributionId, null, null, requestMsgId, serviceKind);
        }

        if (resendManager != null) {
            resendManager.trackMessage(strGlobalMsgId, 1, 3);
        }

        if (isNetworkReady()) {
            groupChatNotifier.sendMassTextMessage(msgId, uriPath, recipientList, text, strGlobalMsgId, strGlobalGrpId,
                    contributionId, null, null, serviceKind);
        }
        return msgId;
    }

    protected long sendTextMessage(String recipient, String content, Intent intent) {
        // An IP-message intent selects SMS fallback with service kind 1 and SMS type 1; otherwise
        // both are 0.
        boolean isIpMessage = false;
        if (intent != null) {
            isIpMessage = intent.getBooleanExtra("isIpMessage", false);
        }

        // Send IM and return.
        return isIpMessage ? sendSingleTextMsg(recipient, intent, isIpMessage, content, 1, 1) : sendSingleTextMsg(
                recipient, intent, isIpMessage, content, 0, 0);
    }

    protected long sendTextMessageExt(String recipient, String content, Intent intent) {
        // Always sent as a non-SMS, page-mode message with both codes set to 0.
        boolean isIpMessage = false;

        return sendSingleTextMsgExt(recipient, intent, isIpMessage, content, 0, 0);
    }

    public void setContext(Context con) {
        this.context = con;
    }

    public void setGroupRejoinWithRecipientList(boolean groupRejoinWithRecipientList) {
        this.groupRejoinWithRecipientList = groupRejoinWithRecipientList;
    }

    public void setIdleExitGrpSendBye(boolean idleExitGrpSendBye) {
        this.idleExitGrpSendBye = idleExitGrpSendBye;
    }

    public void setImIsSupportUndelivered(boolean flag) {
        // Writes a static flag, so the setting applies to every instance.
        ChatManager.dmOfflineEnabled = flag;
    }

    public void setInsertMemberEnterMsgForManualAccept(boolean insertInInconing) {
        insertMemberEnterMsgForManualAccept = insertInInconing;
    }

    protected void setIsNeedToAdjustUri(boolean adjustUri) {
        this.needToAdjustUri = adjustUri;
    }

    protected void setIsNeedToRejectInvitationWhenExitGroup(boolean needsToReject) {
        this.needToRejectInvitationWhenExitGroup = needsToReject;
    }

    public void setIsSuptHtmlFilter(boolean isSupport) {
        suptHtmlFilter = isSupport;
    }

    public void setIsSuptPrvImExt(boolean is) {
        this.suptPrvImExt = is;
    }

    public void setMemberEnterInfoEnable(boolean flag) {
        // Writes the static flag that updateGroupPartpLstMember reads.
        ChatManager.initialized = flag;
    }

    public void setMsgTypeFilter(int msgType, boolean isFiltered) {
        msgTypeFilter.put(msgType, isFiltered);
    }

    public boolean setWaitGroupFileMessage(String groupName, String fileName) {
        // Returns true when a group file must wait for a rejoin: either a message queue already
        // exists, or the group is inactive and a new empty queue plus a rejoin has been started.
        // Public groups, active groups and unknown groups return false.
        boolean result = false;
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        if (info == null) {
            return result;
        }
        if (isPubGroup(info.getChatUri())) {
            LogApi.i("IM_ChatManager",
                    "setWaitGroupFileMessage bIsPubGroup, file transfer in PubGroup does not need to make a new session, just send a invite to sned file");
            return result;
        }

        long threadId = info.getThreadId();
        // create session for sending file automaticly, if group not exsited!
        long id = info.getScGroupId();
        if ((GroupMessageList) conversationByKey.get(threadId) != null) {
            logger.debug("sa_seng goupfile group is not active and create it globalGroupId = "
                    + info.getGlobalGroupId() + " file = " + fileName + " topic = " + info.getSubject());

            logger.debug("setWaitGroupFileMessage wait file=" + fileName);
            result = true;
        } else {
            ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(id);
            if (exsitgroup == null || exsitgroup.getThreadId() != info.getThreadId()) {
                GroupMessageList list = new GroupMessageList(threadId);

                conversationByKey.put(threadId, list);

                logger.debug("setWaitGroupFileMessage retrieve Group Chat file=" + fileName);

                String key = retrieveGroupChat(info, null);

                if (key != null) {
                    result = true;
                } else {
                    result = false;
                }
                return result;
            } else {
                logger.debug("sa_seng goupfile group is active globalGroupId = " + info.getGlobalGroupId() + " file = "
                        + fileName + " topic = " + info.getSubject());
            }
        }
        return result;
    }

    public void setbIsNewGroupScheme(boolean isNewGroupScheme) {
        this.newGroupScheme = isNewGroupScheme;
    }

    public void singleInviteAccept(String uri) {

        // The cached session, name and URI are taken out under the bare URI before the check, so a
        // second call finds nothing. The accept needs a session above zero and a non-empty URI.
        String pureUri = SysApi.PhoneUtils.getOnlyUri(uri);

        Long dwSessId = 0l;
        if (inviteSessionIds != null && inviteSessionIds.containsKey(pureUri)) {
            dwSessId = (Long) inviteSessionIds.remove(pureUri);
        }
        String strDN = null;
        if (inviteSenderNames != null && inviteSenderNames.containsKey(pureUri)) {
            strDN = (String) inviteSenderNames.remove(pureUri);
        }
        String pcUri = null;
        if (chatUriByGlobalGroupId != null && chatUriByGlobalGroupId.containsKey(pureUri)) {
            pcUri = (String) chatUriByGlobalGroupId.remove(pureUri);
        }
        logger.debug("singleInviteAccept pcUri:" + pcUri + " dwSessId = " + dwSessId);

        if (dwSessId > 0 && !TextUtils.isEmpty(pcUri)) {
            if (isNetworkReady()) {
                groupChatNotifier.acceptSingleInvite(dwSessId.longValue(), pcUri, strDN);
            }
        }
    }

    public void singleInviteDecline(String uri) {

        // Consumes the cache in the same way as singleInviteAccept and declines under the same
        // conditions.
        String pureUri = SysApi.PhoneUtils.getOnlyUri(uri);

        Long dwSessId = 0l;
        if (inviteSessionIds != null && inviteSessionIds.containsKey(pureUri)) {
            dwSessId = (Long) inviteSessionIds.remove(pureUri);

        }
        String strDN = null;
        if (inviteSenderNames != null && inviteSenderNames.containsKey(pureUri)) {
            strDN = (String) inviteSenderNames.remove(pureUri);
        }

        String pcUri = null;
        if (chatUriByGlobalGroupId != null && chatUriByGlobalGroupId.containsKey(pureUri)) {
            pcUri = (String) chatUriByGlobalGroupId.remove(pureUri);
        }
        logger.debug("singleInviteDecline pcUri:" + pcUri + " dwSessId = " + dwSessId);

        if (dwSessId > 0 && !TextUtils.isEmpty(pcUri)) {
            logger.debug("singleInviteDecline 00 mChatUri:" + chatUriByGlobalGroupId + " dwSessId = " + dwSessId);
            if (isNetworkReady()) {
                groupChatNotifier.declineSingleInvite(dwSessId.longValue(), pcUri, strDN);
            }
        }
    }

    public void transferGroupRight(String groupName, GroupMember member) {
        // Stores the new chairman and, if that member is stored, gives it role 2. An active group
        // is told at once, with a transfer system message when type 23 is enabled and the network
        // is up. An entry active under another thread gets no request. An inactive group queues
        // the URI and rejoins.
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        if (info == null) {
            logger.debug("transferGroupRight info == null !");
            return;
        }

        long threadId = info.getThreadId();
        long dwGroupId = info.getScGroupId();

        String strGlobalId = info.getGlobalGroupId();
        String strExtId = member.getUri();
        logger.debug("sa_transferGroupRight globalId = " + strGlobalId + " groupId = " + dwGroupId);

        MessageTable.getInstance().updateChatGroupChairMan(threadId, strExtId);

        HashMap members = MessageTable.getInstance().getGroupMemberHashByThreadId(threadId);
        String key = SysApi.PhoneUtils.getOnlyUri(strExtId);
        if (members.containsKey(key)) {
            GroupMember oldMember = (GroupMember) members.remove(key);
            logger.debug("transferGroupRight memberUri is exist! memberUri = " + strExtId + " address =" + key
                    + " recordId = " + oldMember.getRecordId());
            MessageTable.getInstance().updateGroupChatMemberRole(oldMember.getRecordId(), 2);
        }

        ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(dwGroupId);
        logger.debug("sa_transferGroupRight threadId = " + threadId + " groupId = " + dwGroupId + " topic = "
                + info.getSubject() + " globalGroupId = " + strGlobalId + " exsitgroup = " + exsitgroup);
        if (exsitgroup != null) {
            if (exsitgroup.getThreadId() == info.getThreadId()) {
                exsitgroup.setChairMan(strExtId);
                if (isNetworkReady()) {
                    groupChatNotifier.transferGroupRight(threadId, dwGroupId, strExtId);
                    // if uri is null ,do not send updategroup data!
                    if (getMsgTypeFilter(23) && !TextUtils.isEmpty(strExtId)) {
                        MessageTable.getInstance().addGroupTransferRightGroupMessage(threadId, strExtId);
                    }
                }
                return;
            }
        } else {
            groupTimerMap.put(threadId, strExtId);

            logger.debug("sa_transferGroupRight resend server right transfer to: " + strExtId);
            retrieveGroupChat(info, null);
        }
        logger.debug("transferGroupRight resend groupName=" + groupName);
    }

    public void updateGroupSubject(String groupName, String strSubject) {
        // Changes only the local subject, in the database and, for an active group, in memory;
        // nothing is sent to the server.
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        if (info == null) {
            return;
        }

        long threadId = info.getThreadId();
        MessageTable.getInstance().updateGroupSubject(threadId, strSubject);
        long dwGroupId = info.getScGroupId();
        ChatGroupEntry exsitgroup = (ChatGroupEntry) activeGroupEntries.get(dwGroupId);
        if (exsitgroup == null || exsitgroup.getThreadId() != info.getThreadId()) {
            return;
        }
        exsitgroup.setSubject(strSubject);
        if (info.getIsSavedToContact() == 1) {
            Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
        }
    }

    public boolean updateSingleChatConversationId(long thread_id, String contributionId) {
        boolean res = MessageTable.getInstance().updateSingleChatConversationId(thread_id, contributionId);
        logger.debug("saveSingleMsgContributionId: threadId=" + thread_id + ", contributionId=" + contributionId
                + ", result=" + res);
        return res;
    }

    public boolean updateSingleChatConversationIdByMsgId(long msgId, String conversationId) {
        // A message whose thread cannot be found (-1) returns false without touching the
        // conversation table.
        long threadId = MessageTable.getInstance().querySingleChatMsgThreadId(msgId);

        if (threadId == -1) {
            logger.debug("updateSingleChatConversationIdByMsgId threadId is null");
            return false;
        }

        boolean result = MessageTable.getInstance().updateSingleChatConversationId(threadId, conversationId);
        logger.debug("updateSingleChatConversationIdByMsgId: threadId=" + threadId + ", conversationId="
                + conversationId + ", result=" + result);
        return result;
    }

    public boolean updateSingleMsgContributionId(long msgId, String strContributionId) {
        boolean res = MessageTable.getInstance().updateSingleChatMsgContributionId(msgId, strContributionId);
        logger.debug("saveSingleMsgContributionId: msgId=" + msgId + ", contributionId=" + strContributionId
                + ", result=" + res);
        return res;
    }
}

