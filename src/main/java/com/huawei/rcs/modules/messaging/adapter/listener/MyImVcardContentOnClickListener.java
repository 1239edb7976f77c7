package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.Context;
import android.view.View;

import com.huawei.rcs.message.VcardMessage;
import com.huawei.rcs.modules.call.VcardOpener;

/**
 * Opens the contact card.
 * The row's message is the view's tag.
 */
public class MyImVcardContentOnClickListener implements View.OnClickListener {
    private final Context context;

    public MyImVcardContentOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        VcardOpener.open(context, (VcardMessage) v.getTag());
    }
}
