/*
 * Opens a chat when the conversation list reports a tap. The chat screen, group or one-to-one, is
 * picked by the conversation's runtime type.
 */
package com.huawei.rcs.modules.messaging;

import android.content.Intent;

import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.GroupConversation;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.xs.widget.base.frame.IntentHandler;

/**
 * A tapped conversation opens its chat, at the found message after a search.
 */
class ChatListEventListener implements IntentHandler {
    private final FRA_MessagingMain fragment;

    ChatListEventListener(FRA_MessagingMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleIntent(Intent intent) {
        // Other actions from the list are ignored.
        if (!"CHAT_LIST_ONCLICK".equals(intent.getAction())) {
            return;
        }
        Conversation conversation = (Conversation) intent.getSerializableExtra("PARAM_CONVERSATION");
        // Without a search match the extra is absent, and -1 is passed on.
        long messageId = intent.getLongExtra("PARAM_SEARCH_MATCH_MESSAGE_ID", -1);
        // The group type is tested first. Any other Conversation subtype, or a null extra, opens
        // nothing.
        if (conversation instanceof GroupConversation) {
            ACT_MessagingGroupChat.start(fragment.getActivity(), (GroupConversation) conversation, messageId);
        } else if (conversation instanceof MessageConversation) {
            ACT_MessagingChat.launchFromConversation(fragment.getActivity(), (MessageConversation) conversation, messageId);
        }
    }
}
