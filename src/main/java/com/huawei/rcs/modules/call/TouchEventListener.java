/*
 * Handles touch intents from the look-after call screen's fragments. It toggles the controls and
 * cancels any queued 1001 message, which CallLookAfterHandler would otherwise use to toggle them
 * again.
 */
package com.huawei.rcs.modules.call;

import android.content.Intent;

import com.huawei.xs.widget.base.frame.IntentHandler;

class TouchEventListener implements IntentHandler {
    final ACT_CallLookAfter callLookAfter;

    TouchEventListener(ACT_CallLookAfter lookAfter) {
        this.callLookAfter = lookAfter;
    }

    @Override
    public void handleIntent(Intent intent) {
        boolean bottomTouched = intent.getBooleanExtra("on_bottom_fragement_touch_event", false);
        boolean contentTouched = intent.getBooleanExtra("on_content_fragement_touch_event", false);
        // Only a touch on the bottom fragment alone (bottom true, content false) skips the toggle.
        // Neither, both, or content only all toggle.
        if (!bottomTouched || contentTouched) {
            this.callLookAfter.toggleControls();
        }

        this.callLookAfter.handler.removeMessages(1001);
    }
}
