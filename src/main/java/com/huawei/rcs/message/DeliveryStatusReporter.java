package com.huawei.rcs.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.log.LogApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The resend manager of the message layer. It keeps what was handed out while it may still have to
 * go again: the messages and files not yet confirmed (by global id, with their type and chat
 * type), the group chats waiting to be created or rejoined and the group messages and member
 * additions queued behind them. resendAll, called once the IMS registration is back, hands all of
 * it to the listeners (ChatManager and FileTransferManager) as their commands: 5 resend a
 * one-to-one text, 13 rejoin a group, and for files handleReSendAfterNetworkO; it runs each time
 * the login broadcasts that the IMS registration is up. A failed send is not retried by itself:
 * it is marked failed and the user sends it again.
 */
public class DeliveryStatusReporter {

    private static final String TAG = "IM_DeliveryStatusReporter";

    private static final int CMD_SINGLE_RESEND_MESSAGE = 5;

    private static final int CMD_GROUP_REJOIN = 13;

    private static final String LOGIN_STATUS_CHANGED = "com.huawei.rcs.login.STATUS_CHANGED";

    private static final int LOGIN_CONNECTED = 1;

    private static DeliveryStatusReporter instance;

    /** Messages and files not yet confirmed: global id to {type, chat type}. */
    private static final Map<String, int[]> pendingMessages = new ConcurrentHashMap<String, int[]>();

    /** Group chats to be created or rejoined, by thread id. */
    static final Map pendingGroups = new ConcurrentHashMap();

    /** Member additions queued until their group is active, by thread id. */
    static final Map groupMessageLists = new ConcurrentHashMap();

    private static final Map reCreateGroups = new ConcurrentHashMap();

    private static final Map reCreateMessageLists = new ConcurrentHashMap();

    /** Group chats the server deleted with error 23, by thread id; made on first use. */
    static ConcurrentHashMap failedGroups;

    private static final HashSet<Long> createFailedThreads = new HashSet<Long>();

    private static volatile boolean resendRunning = false;

    private final List<MessageEventListener> listeners = new ArrayList<MessageEventListener>();

    private Context context;

    public static synchronized DeliveryStatusReporter getInstance() {
        if (instance == null) {
            instance = new DeliveryStatusReporter();
        }
        return instance;
    }

    public static Map getGroupMessageLists() {
        return groupMessageLists;
    }

    public static Map getPendingGroupMap() {
        return pendingGroups;
    }

    public static Map getReCreateGroups() {
        return reCreateGroups;
    }

    public static Map getReCreateMessageLists() {
        return reCreateMessageLists;
    }

    public void init(Context context) {
        setContext(context);
    }

    /**
     * Keeps the context and, the first time, starts listening for the IMS registration: each time
     * it comes back, what is pending goes again (resendAll).
     */
    public synchronized void setContext(Context context) {
        boolean first = this.context == null;
        this.context = context;
        if (first && context != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (intent.getIntExtra("new_status", 0) == LOGIN_CONNECTED) {
                        resendAll();
                    }
                }
            }, new IntentFilter(LOGIN_STATUS_CHANGED));
        }
    }

    /**
     * Adds a listener; ChatManager and FileTransferManager each register one.
     */
    public synchronized void setListener(MessageEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addPendingMessage(String globalMsgId, int type, int chatType) {
        if (globalMsgId != null) {
            pendingMessages.put(globalMsgId, new int[] {type, chatType});
        }
    }

    public void registerMessage(String globalMsgId, int type, int chatType) {
        addPendingMessage(globalMsgId, type, chatType);
    }

    public void trackMessage(String globalMsgId, int type, int chatType) {
        addPendingMessage(globalMsgId, type, chatType);
    }

    public void onResend(String globalMsgId, int type, int chatType) {
        addPendingMessage(globalMsgId, type, chatType);
    }

    public void addResendItem(String globalTransId, int type, int chatType) {
        addPendingMessage(globalTransId, type, chatType);
    }

    public static void removePendingMessage(String globalMsgId) {
        if (globalMsgId != null) {
            pendingMessages.remove(globalMsgId);
        }
    }

    public static void removeResendItem(String globalTransId) {
        removePendingMessage(globalTransId);
    }

    /**
     * True while the message or file is waiting to go (again).
     */
    public static boolean needResend(String globalMsgId, int type, int chatType) {
        return globalMsgId != null && pendingMessages.containsKey(globalMsgId);
    }

    /**
     * A failed send is not taken over by a resend: false, and the message is no longer pending.
     */
    public static boolean retryFailedSend(String globalMsgId, int type, int chatType) {
        removePendingMessage(globalMsgId);
        return false;
    }

    public static boolean isResendRunning() {
        return resendRunning;
    }

    public void addPendingGroup(Long threadId, ChatGroupEntry group) {
        pendingGroups.put(threadId, group);
    }

    public void addGroup(Long threadId, ChatGroupEntry group) {
        addPendingGroup(threadId, group);
    }

    /**
     * Forgets what is pending for a group chat that was left or deleted.
     */
    public static void clearPending(long threadId) {
        pendingGroups.remove(Long.valueOf(threadId));
        groupMessageLists.remove(Long.valueOf(threadId));
        reCreateGroups.remove(Long.valueOf(threadId));
        reCreateMessageLists.remove(Long.valueOf(threadId));
    }

    public static void clearThread(long threadId) {
        clearPending(threadId);
    }

    public static void markCreated(long threadId) {
        pendingGroups.remove(Long.valueOf(threadId));
        synchronized (createFailedThreads) {
            createFailedThreads.remove(Long.valueOf(threadId));
        }
    }

    public static void markCreateFailed(long threadId) {
        synchronized (createFailedThreads) {
            createFailedThreads.add(Long.valueOf(threadId));
        }
    }

    /**
     * A deleted group chat is created again when it was waiting to be created and its creation has
     * not failed before.
     */
    public boolean shouldReCreate(long threadId) {
        synchronized (createFailedThreads) {
            return pendingGroups.containsKey(Long.valueOf(threadId))
                    && !createFailedThreads.contains(Long.valueOf(threadId));
        }
    }

    /**
     * Hands everything pending to the listeners: the one-to-one texts (command 5 with the stored
     * message), the group chats to rejoin (command 13) and the files.
     */
    public void resendAll() {
        resendRunning = true;
        try {
            List<MessageEventListener> targets;
            synchronized (this) {
                targets = new ArrayList<MessageEventListener>(listeners);
            }
            for (Map.Entry<String, int[]> item : new HashMap<String, int[]>(pendingMessages).entrySet()) {
                String globalId = item.getKey();
                int type = item.getValue()[0];
                int chatType = item.getValue()[1];
                LogApi.d(TAG, "resendAll globalId:" + globalId + " type:" + type + " chatType:" + chatType);
                if (type == 4) {
                    for (MessageEventListener listener : targets) {
                        listener.handleReSendAfterNetworkO(globalId);
                    }
                } else if (chatType == 1 && context != null) {
                    long msgId = MessageTable.queryMsgId(globalId);
                    if (msgId > 0) {
                        RcsMessageDetail detail = MessageTable.getMessageEntryByMessageId(context, msgId);
                        detail.setGlobalMsgId(globalId);
                        for (MessageEventListener listener : targets) {
                            listener.handleCommand(CMD_SINGLE_RESEND_MESSAGE, detail.getThreadId(), 0, detail);
                        }
                    }
                }
            }
            for (Object threadId : new ArrayList(pendingGroups.keySet())) {
                for (MessageEventListener listener : targets) {
                    listener.handleCommand(CMD_GROUP_REJOIN, ((Long) threadId).longValue(), 0, null);
                }
            }
        } finally {
            resendRunning = false;
        }
    }
}
