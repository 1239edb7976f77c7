/*
 * Closes the MenuFuncFile warning dialog, sends the file named by choooseFileName to the chat
 * activity's conversation, and records the sent message.
 */
package com.huawei.rcs.modules.messaging.chatmenu;

import android.view.View;

import com.huawei.rcs.message.Message;
import com.huawei.rcs.modules.messaging.ACT_MessagingBase;
import com.huawei.rcs.modules.messaging.util.MessagingManager;

/**
 * Sends the picked file to the chat's conversation.
 */
class FileSendConfirmListener implements View.OnClickListener {
    private final MenuFuncFile menuFunc;

    FileSendConfirmListener(MenuFuncFile menuFunc) {
        this.menuFunc = menuFunc;
    }

    @Override
    public void onClick(View v) {
        menuFunc.warnDialog.dismiss();
        Message message = menuFunc.sendFile2(((ACT_MessagingBase) menuFunc.context).conversation, menuFunc.choooseFileName);
        // A null result from sendFile2 means nothing is added to MessagingManager.
        if (message != null) {
            MessagingManager.addSentMessage(message);
        }
    }
}
