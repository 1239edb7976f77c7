/*
 * Forwards each broadcast it receives to the IntentHandler set through setEventNty, and drops
 * broadcasts while none is set.
 */
package com.huawei.rcs.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.xs.widget.base.frame.IntentHandler;

public class RCV_CommonReceiver extends BroadcastReceiver {
    private IntentHandler eventNty = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (eventNty != null) {
            eventNty.handleIntent(intent);
        }

    }

    /**
     * May be called at any time, including with null to stop forwarding.
     */
    public void setEventNty(IntentHandler eventNty) {
        this.eventNty = eventNty;
    }

}
