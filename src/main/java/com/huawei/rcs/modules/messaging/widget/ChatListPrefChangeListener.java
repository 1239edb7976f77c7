/*
 * Redraws every row of the chat list whenever a watched preference changes. The rows then pick up
 * new notice settings.
 */
package com.huawei.rcs.modules.messaging.widget;

import android.content.SharedPreferences;

/**
 * A changed notice setting shows in the rows.
 */
class ChatListPrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final XSWChatList list;

    ChatListPrefChangeListener(XSWChatList list) {
        this.list = list;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Any changed key triggers a redraw. Before an adapter is set there is nothing to draw.
        if (list.adapter != null) {
            list.adapter.notifyDataSetChanged();
        }
    }
}
