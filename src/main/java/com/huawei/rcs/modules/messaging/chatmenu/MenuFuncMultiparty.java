/*
 * Starts a group call to the members of the group chat's conversation. When the member list is
 * null or empty, it shows an error in the given tips bar instead.
 */
package com.huawei.rcs.modules.messaging.chatmenu;

import android.view.View;

import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallLauncher;
import com.huawei.rcs.modules.messaging.ACT_MessagingGroupChat;
import com.lorvetix.vtalk.R;

import java.util.List;

/**
 * Calls the group's members together; a group with no one else to call says so in the tips bar.
 */
public class MenuFuncMultiparty implements View.OnClickListener {
    private final ACT_MessagingGroupChat chat;
    private final XSWTipsBarView tipsBar;

    public MenuFuncMultiparty(ACT_MessagingGroupChat chat, XSWTipsBarView tipsBar) {
        this.chat = chat;
        this.tipsBar = tipsBar;
    }

    @Override
    public void onClick(View v) {
        // The menu closes first, on both the error path and the call path.
        chat.hideChatMenu();
        List members = chat.conversation.getMembers();
        if (members == null || members.isEmpty()) {
            tipsBar.setLeftIconResource(R.drawable.common_tips_error_icon);
            tipsBar.setMessage(chat.getString(R.string.str_messaging_multiparty_no_member), R.color.rcs_red, "", R.color.rcs_red);
            tipsBar.showTipsBarDelay();
            return;
        }
        // The whole members list goes into the CallEntity, with the value 105.
        CallLauncher.startCallActivity(chat, new CallEntity(members, 105));
    }
}
