package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.Context;
import android.view.View;

import com.huawei.rcs.message.FileMessage;

/**
 * Stops the transfer of the file.
 * The row's message is the view's tag.
 */
public class MyImFileCancelOnClickListener implements View.OnClickListener {
    private final Context context;

    public MyImFileCancelOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ((FileMessage) v.getTag()).cancel();
    }
}
