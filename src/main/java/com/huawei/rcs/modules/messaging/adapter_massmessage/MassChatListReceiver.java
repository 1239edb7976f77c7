/*
 * Takes the FileMessage serialized under the "message" extra of a broadcast and passes it to play
 * on the chat adapter of the XSWMassChatListAdpter it was built with.
 */
package com.huawei.rcs.modules.messaging.adapter_massmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.message.FileMessage;

/**
 * Plays the voice note a row of the mass message log asks for.
 */
class MassChatListReceiver extends BroadcastReceiver {
    private final XSWMassChatListAdpter adapter;

    MassChatListReceiver(XSWMassChatListAdpter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FileMessage voice = (FileMessage) intent.getSerializableExtra("message");
        // A broadcast without the extra is ignored, and so is one that arrives before the adapter
        // has a chat adapter.
        if (voice != null && adapter.getChatAdapter() != null) {
            adapter.getChatAdapter().play(voice);
        }
    }
}
