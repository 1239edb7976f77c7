/*
 * Title bar listener for the group member list: a left click finishes the list without setting a
 * result, and right-button and title clicks do nothing.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * Back leaves the member list without choosing.
 */
class MembersTitleBarListener implements TitlebarActionListener {
    private final ACT_ChatGroupChatMembersList activity;

    MembersTitleBarListener(ACT_ChatGroupChatMembersList activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        activity.finish();
    }

    @Override
    public void onRightClick(View v) {
        
    }

    @Override
    public void onTitleClick(View v) {
    }
}
