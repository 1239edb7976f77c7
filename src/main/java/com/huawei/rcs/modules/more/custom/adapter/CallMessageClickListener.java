/*
 * Turns a tap on one call-message row into an "EVENT_ITEM_CALL_MESSAGE_CLICK" intent that carries
 * the row position, and passes it to the adapter's IntentHandler; if no handler is set, the tap is
 * ignored.
 */
package com.huawei.rcs.modules.more.custom.adapter;

import android.content.Intent;
import android.view.View;

class CallMessageClickListener implements View.OnClickListener {
    final XSPCallMessageListAdapter adapter;

    private final int position;

    CallMessageClickListener(XSPCallMessageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            Intent intent = new Intent("EVENT_ITEM_CALL_MESSAGE_CLICK");
            intent.putExtra("call_message_event_extra", this.position);
            adapter.listener.handleIntent(intent);
        }
    }
}
