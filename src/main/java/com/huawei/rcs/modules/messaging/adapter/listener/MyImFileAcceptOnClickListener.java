package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.Context;
import android.view.View;

import com.huawei.rcs.message.FileMessage;

/**
 * Takes the offered file.
 * The row's message is the view's tag.
 */
public class MyImFileAcceptOnClickListener implements View.OnClickListener {
    private final Context context;

    public MyImFileAcceptOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ((FileMessage) v.getTag()).accept();
    }
}
