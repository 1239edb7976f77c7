/*
 * Touch listener that reports each touch to the fragment's event notifier as an intent carrying a
 * true flag; with no notifier, nothing is sent.
 */
package com.huawei.rcs.modules.call;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class LookAfterTouchListener implements View.OnTouchListener {
    final FRA_CallVideoLookAfter host;

    LookAfterTouchListener(FRA_CallVideoLookAfter host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(host.eventNotifier != null){
            Intent intent = new Intent();
            intent.putExtra("on_content_fragement_touch_event", true);
            host.eventNotifier.handleIntent(intent);
        }
        // Returning false leaves the event unconsumed, so the view still handles it normally.
        return false;
    }
}
