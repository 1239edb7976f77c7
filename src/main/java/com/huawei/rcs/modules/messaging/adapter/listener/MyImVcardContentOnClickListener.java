package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.Context;
import android.view.View;

import com.huawei.rcs.message.VcardMessage;
import com.huawei.rcs.modules.call.CallLogDetailLauncher;
import com.huawei.rcs.modules.messaging.adapter.ItemFactory;

/**
 * Shows the card's number and name on the contact detail screen.
 * The row's message is the view's tag.
 */
public class MyImVcardContentOnClickListener implements View.OnClickListener {
    private final Context context;

    public MyImVcardContentOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String[] card = ItemFactory.readVcard(((VcardMessage) v.getTag()).getFileName());
        CallLogDetailLauncher.launchCallLogDetail(context, card[1], card[0]);
    }
}
