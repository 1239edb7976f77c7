/*
 * On return from the screen that starts a conversation, the fragment's chat list drops its search,
 * so the whole list, new entry included, shows.
 */
package com.huawei.rcs.modules.messaging;

import android.app.Activity;
import android.content.Intent;

import com.huawei.xs.widget.base.frame.ClickResult;

/**
 * Back from starting a conversation, the list shows it.
 */
class ConversationCreateCallback implements ClickResult {
    private final FRA_MessagingMain fragment;

    ConversationCreateCallback(FRA_MessagingMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Activity activity, Intent data) {
        fragment.chatList.clearSearch();
    }
}
