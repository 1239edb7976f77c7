package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.Context;
import android.view.View;

import com.huawei.rcs.message.Message;
import com.huawei.rcs.modules.messaging.ACT_MessagingBase;
import com.huawei.rcs.modules.messaging.ACT_MessagingShowImage;

/**
 * Shows the picture among the chat's pictures.
 * The row's message is the view's tag.
 */
public class MyImImageContentOnClickListener implements View.OnClickListener {
    private final Context context;

    public MyImImageContentOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ACT_MessagingShowImage.start(context, (Message) v.getTag(), ((ACT_MessagingBase) context).conversation);
    }
}
