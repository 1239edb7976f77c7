package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.Context;
import android.view.View;

import com.huawei.rcs.message.FileMessage;

/**
 * Turns the offered file down.
 * The row's message is the view's tag.
 */
public class MyImFileRejectOnClickListener implements View.OnClickListener {
    private final Context context;

    public MyImFileRejectOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ((FileMessage) v.getTag()).reject();
    }
}
