package com.huawei.rcs.modules.messaging.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.message.FileMessage;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.modules.messaging.adapter.common.ChatAdapterHolder;

/**
 * Keeps a chat's rows up to date: a message whose status or progress changed replaces its row, a
 * message of this conversation that comes in is added, and a voice note asked for is played.
 */
class ChatBroadcastReceiver extends BroadcastReceiver {
    private final ChatAdapter adapter;

    ChatBroadcastReceiver(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message message = (Message) intent.getSerializableExtra("message");
        if (message == null) {
            return;
        }
        if ("com.huawei.rcs.message.EVENT_VOICE_PLAY".equals(intent.getAction())) {
            ChatAdapterHolder.getInstance().play((FileMessage) message);
            adapter.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            ChatItem item = (ChatItem) adapter.getItem(i);
            if (item.message.getKeyId() == message.getKeyId() && item.message.getChatType() == message.getChatType()) {
                item.message = message;
                adapter.notifyDataSetChanged();
                return;
            }
        }
        if ("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING".equals(intent.getAction())
                && adapter.getConversationId() > 0 && message.getThreadId() == adapter.getConversationId()) {
            adapter.addItem(new ChatItem(message));
        }
    }
}
