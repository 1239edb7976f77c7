package com.huawei.rcs.modules.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.message.Message;
import com.huawei.rcs.system.SysApi;

/**
 * A message from the chat's peer, who is in sight, is read at once; the first one also tells a
 * new chat the conversation its rows belong to.
 */
class IncomingMessageReceiver extends BroadcastReceiver {
    private final ACT_MessagingChat activity;

    IncomingMessageReceiver(ACT_MessagingChat activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message message = (Message) intent.getSerializableExtra("message");
        if (message == null || message.getChatType() != 1 || message.getPeer() == null
                || !SysApi.PhoneUtils.compareUri(message.getPeer().getNumber(), activity.number)) {
            return;
        }
        if (activity.chatAdapter != null && activity.chatAdapter.getConversationId() <= 0) {
            activity.chatAdapter.setConversationId(message.getThreadId());
        }
        activity.messageConversation.read();
    }
}
