package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.Context;
import android.view.View;

import com.huawei.rcs.message.Message;
import com.huawei.rcs.modules.messaging.ACT_MessagingDownloadImage;
import com.huawei.rcs.modules.messaging.ACT_MessagingShowVideo;

/**
 * A received video not yet here (waiting, coming or failed) goes to its download; any other one plays.
 * The row's message is the view's tag.
 */
public class MyImVideoContentOnClickListener implements View.OnClickListener {
    private final Context context;

    public MyImVideoContentOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Message message = (Message) v.getTag();
        int status = message.getStatus();
        if (!message.isSender() && (status == 64 || status == 2 || status == 32)) {
            ACT_MessagingDownloadImage.start(context, message);
        } else {
            ACT_MessagingShowVideo.launch(context, message);
        }
    }
}
