/*
 * Decides whether to download or play the video in a tapped mass-message row, based on the last
 * message's status and whether the user sent it.
 */
package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.Context;
import android.view.View;

import com.huawei.rcs.message.Message;
import com.huawei.rcs.modules.messaging.ACT_MessagingDownloadImage;
import com.huawei.rcs.modules.messaging.ACT_MessagingShowVideo;
import com.huawei.rcs.modules.messaging.adapter.ConversationItem;

public class MyMassImVideoContentOnClickListener implements View.OnClickListener {

    private final Context context;

    public MyMassImVideoContentOnClickListener(Context c) {
        this.context = c;
    }

    @Override
    public void onClick(View v) {
        ConversationItem item = (ConversationItem)v.getTag();
        Message message = item.conversation.getLastMsg();
        if(message != null){
            int status = message.getStatus();
            // Received messages with status 64, 2 or 32 are marked read and sent to the download
            // screen; a sent message with status 64, for example, still goes straight to the
            // player.
            if((64 == status || 2 == status || 32 == status) && !message.isSender()){
                message.read();
                ACT_MessagingDownloadImage.start(context, message);
            }else{
                ACT_MessagingShowVideo.launch(context, message);
            }
        }
    }
}
