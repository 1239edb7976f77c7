package com.huawei.rcs.modules.messaging.util;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.message.Message;
import com.huawei.rcs.modules.messaging.ACT_MessagingBase;
import com.huawei.rcs.modules.messaging.adapter.ChatItem;
import com.huawei.rcs.modules.messaging.adapter.common.ChatAdapterHolder;
import com.huawei.rcs.modules.messaging.adapter.items.ChatItemAdapter;
import com.huawei.rcs.modules.messaging.controller.ChatController;

/**
 * The chat screen in front: its controller (voice notes and tips), the message a search opened it
 * on, and the list its sent messages join. init is called by the screen when it starts and
 * release when it goes away.
 */
public final class MessagingManager {

    /**
     * The controller of the chat screen in front; its voice button sends through it.
     */
    public static ChatController pttHandler;

    private static ACT_MessagingBase chat;

    private static long searchMessageId;

    private MessagingManager() {
    }

    public static synchronized void init(Context context) {
        if (context instanceof ACT_MessagingBase) {
            chat = (ACT_MessagingBase) context;
            pttHandler = new ChatController(chat);
        }
    }

    /**
     * Stops the clip that plays and frees the list of the chat in front.
     */
    public static synchronized void release() {
        getActive().stop();
        if (chat != null && chat.chatAdapter != null) {
            LocalBroadcastManager.getInstance(chat).unregisterReceiver(chat.chatAdapter.broadcastReceiver);
            chat.chatAdapter.releaseLoaders();
        }
        chat = null;
        pttHandler = null;
    }

    /**
     * The player of voice clips, which a chat pauses when it leaves the front.
     */
    public static ChatItemAdapter getActive() {
        return ChatAdapterHolder.getInstance();
    }

    public static void setSearchMessageId(long id) {
        searchMessageId = id;
    }

    public static long getSearchMessageId() {
        return searchMessageId;
    }

    /**
     * Shows a message just sent from a chat menu at the end of the chat in front.
     */
    public static void addSentMessage(Message message) {
        ACT_MessagingBase current = chat;
        if (current != null && current.chatAdapter != null && message != null) {
            current.chatAdapter.addItem(new ChatItem(message));
            current.messageListView.setSelection(current.messageListView.getCount() - 1);
        }
    }
}
