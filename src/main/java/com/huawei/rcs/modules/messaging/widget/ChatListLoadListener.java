/*
 * Receives the loader's results for the chat list and hands them to the list: full loads through
 * showConversations and search finds through showSearchResults. It also ends the load-more state
 * that the scroll listener waits on.
 */
package com.huawei.rcs.modules.messaging.widget;

import com.huawei.xs.widget.messaging.service.ConversationInfoLoader;

import java.util.List;

/**
 * Shows what the loader loaded: the whole list, or the search's finds.
 */
class ChatListLoadListener implements ConversationInfoLoader.LoadListener {
    private final XSWChatList list;

    ChatListLoadListener(XSWChatList list) {
        this.list = list;
    }

    @Override
    public void onConversationsLoaded(List infos) {
        // Clearing the flag lets the scroll listener request the next page.
        list.isLoadingMore = false;
        // While a search keyword is set, a finished full load is not shown, so the search results
        // stay on screen.
        if (list.keyword == null) {
            list.showConversations(infos);
        }
    }

    @Override
    public void onSearchLoaded(List infos) {
        list.showSearchResults(infos);
    }
}
