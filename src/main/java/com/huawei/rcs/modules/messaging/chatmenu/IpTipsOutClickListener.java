/*
 * Switches IP mode off for the chat behind MenuFuncIpMessage, both in the stored preferences and
 * in the activity, then enables input again and hides the tips.
 */
package com.huawei.rcs.modules.messaging.chatmenu;

import android.view.View;

import com.huawei.rcs.modules.messaging.ACT_MessagingChat;
import com.huawei.xs.widget.base.util.AppPreferences;

/**
 * Leaves IP message mode: the chat's buttons come back and the tips bar goes.
 */
class IpTipsOutClickListener implements View.OnClickListener {
    private final MenuFuncIpMessage menuFunc;

    IpTipsOutClickListener(MenuFuncIpMessage menuFunc) {
        this.menuFunc = menuFunc;
    }

    @Override
    public void onClick(View v) {
        ACT_MessagingChat chat = (ACT_MessagingChat) menuFunc.context;
        // The preference key joins "is_ip_mode" with the peer number, so only this conversation's
        // flag is removed.
        AppPreferences.getPreferences(chat, "com.huawei.rcs.common.APP_RCS").remove("is_ip_mode" + chat.conversation.getNumber());
        chat.ipModeEnabled = false;
        chat.setInputEnabled(true);
        menuFunc.hideTips();
    }
}
