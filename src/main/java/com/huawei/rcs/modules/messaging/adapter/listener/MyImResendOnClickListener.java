package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.Context;
import android.view.View;

import com.huawei.rcs.message.Message;

/**
 * A tap on the failed mark sends the message again.
 * The row's message is the view's tag.
 */
public class MyImResendOnClickListener implements View.OnClickListener {
    private final Context context;

    public MyImResendOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ((Message) v.getTag()).reSend(context);
    }
}
