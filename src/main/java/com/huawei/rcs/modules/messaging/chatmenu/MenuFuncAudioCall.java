/*
 * On click, closes the chat menu and starts a call activity for the chat activity's number.
 */
package com.huawei.rcs.modules.messaging.chatmenu;

import android.view.View;

import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallLauncher;
import com.huawei.rcs.modules.messaging.ACT_MessagingChat;

/**
 * Calls the chat's peer.
 */
public class MenuFuncAudioCall implements View.OnClickListener {
    private final ACT_MessagingChat chat;

    public MenuFuncAudioCall(ACT_MessagingChat chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        chat.hideChatMenu();
        // The CallEntity pairs the chat's number with the value 101.
        CallLauncher.startCallActivity(chat, new CallEntity(chat.number, 101));
    }
}
