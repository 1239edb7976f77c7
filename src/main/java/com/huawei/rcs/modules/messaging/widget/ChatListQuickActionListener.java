/*
 * Deletes the conversation of the row whose quick action was tapped. The list is then reloaded so
 * the row disappears.
 */
package com.huawei.rcs.modules.messaging.widget;

import com.huawei.xs.widget.base.QuickActionClickListener;
import com.huawei.xs.widget.messaging.service.ConversationInfo;

/**
 * The row's quick action deletes its conversation.
 */
class ChatListQuickActionListener implements QuickActionClickListener {
    private final XSWChatList list;

    ChatListQuickActionListener(XSWChatList list) {
        this.list = list;
    }

    @Override
    public void onQuickActionClick(int position) {
        // The tapped position counts header rows, but the adapter data does not. With one header,
        // position 3 becomes index 2.
        int index = position - list.getHeaderViewsCount();
        // Header rows and positions beyond the data are ignored.
        if (index >= 0 && index < list.getAdapterData().size()) {
            ((ConversationInfo) list.getAdapterData().get(index)).getConversation().remove();
            // The slide state is reset before reloading, so no row is left open showing its quick
            // action.
            list.resetSlideState();
            list.loadConversations();
        }
    }
}
