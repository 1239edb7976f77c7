package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.huawei.rcs.message.Message;

/**
 * Asks the list to play the voice note, or to stop it while it plays.
 * The row's message is the view's tag.
 */
public class MyImPttContentOnClickListener implements View.OnClickListener {
    private final Context context;

    public MyImPttContentOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_VOICE_PLAY");
        intent.putExtra("message", (Message) v.getTag());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
