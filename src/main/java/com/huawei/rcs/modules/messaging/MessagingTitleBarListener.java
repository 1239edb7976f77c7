/*
 * Title bar listener held by the messaging main fragment, which it calls through its activity
 * field; left and title clicks are ignored.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * The right button starts a new conversation.
 */
class MessagingTitleBarListener implements TitlebarActionListener {
    private final FRA_MessagingMain activity;

    MessagingTitleBarListener(FRA_MessagingMain activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        
    }

    @Override
    public void onRightClick(View v) {
        // How the conversation is created is left to the fragment.
        activity.startCreateConversation();
    }

    @Override
    public void onTitleClick(View v) {
    }
}
