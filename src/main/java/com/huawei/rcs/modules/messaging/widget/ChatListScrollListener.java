/*
 * Pages the chat list. When the last row becomes visible and the list holds an exact multiple of
 * 15 conversations, it asks the loader for 15 more and shows the loading row. ChatListLoadListener
 * clears isLoadingMore when the load ends.
 */
package com.huawei.rcs.modules.messaging.widget;

import android.widget.AbsListView;

/**
 * Reaching the end of a full list loads the next conversations, with the loading row showing
 * meanwhile.
 */
class ChatListScrollListener implements AbsListView.OnScrollListener {
    private static final int PAGE = 15;

    private final XSWChatList list;

    /**
     * The count a load was last requested at; -1 means no request has been made yet.
     */
    private int lastRequestedFrom = -1;

    ChatListScrollListener(XSWChatList list) {
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int loaded = list.getAdapterData().size();
        // A count that is not a multiple of 15 means the last page came back short, so nothing
        // more is loaded. Asking again at the same count is also skipped. With 30 loaded and the
        // end in view, 45 are requested; a result of 37 stops paging.
        if (list.keyword != null || list.isLoadingMore || loaded == 0 || loaded % PAGE != 0
                || loaded == lastRequestedFrom
                || firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        lastRequestedFrom = loaded;
        list.isLoadingMore = true;
        list.addFooterView(list.loadMoreView);
        // The loader is asked for the full new total, not just the next 15.
        list.conversationLoader.loadConversations(loaded + PAGE);
    }
}
