package com.huawei.rcs.modules.messaging.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap opens the conversation of the row, or the found message during a search.
 */
class ChatListItemClickListener implements AdapterView.OnItemClickListener {
    private final XSWChatList list;

    ChatListItemClickListener(XSWChatList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (TextUtils.isEmpty(list.keyword)) {
            list.onItemClick(position);
        } else {
            list.onSearchResultClick(position);
        }
    }
}
