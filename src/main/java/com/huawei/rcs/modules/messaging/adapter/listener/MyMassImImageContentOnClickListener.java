/*
 * Opens the image viewer for the last message of a tapped mass-message conversation row, passing
 * both the message and its conversation.
 */
package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.Context;
import android.view.View;

import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.MassConversation;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.modules.messaging.ACT_MessagingShowImage;
import com.huawei.rcs.modules.messaging.adapter.ConversationItem;

public class MyMassImImageContentOnClickListener implements View.OnClickListener {

    private final Context context;

    public MyMassImImageContentOnClickListener(Context c) {
        this.context = c;
    }

    @Override
    public void onClick(View v) {
        ConversationItem item = (ConversationItem)v.getTag();
        Conversation cv = item.conversation;

        // A null conversation, or one that is not a MassConversation, ends the tap silently, as
        // does a conversation with no last message.
        if (null == cv || !(cv instanceof MassConversation))
            return;
        MassConversation massConversation = (MassConversation) cv;
        Message message = massConversation.getLastMsg();
        if(message != null){
            ACT_MessagingShowImage.start(context, message, massConversation);
        }
    }
}
