/*
 * Click listener for the end button: it disables the button, sends a terminate intent to the
 * host's event notifier, and arms a 5-second fallback.
 */
package com.huawei.rcs.modules.call;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.modules.call.biz.CallMeetingUtils;

class TermButtonClickListener implements View.OnClickListener {
    final FRA_CallOutgoingMultiVideoCallMenu host;

    TermButtonClickListener(FRA_CallOutgoingMultiVideoCallMenu host) {
        this.host = host;
    }

    @Override
    public void onClick(View arg0) {
        CallMeetingUtils.setCallButtonDisabled(this.host.endButton, null);
        // Without a notifier no intent is sent, but the timeout message below is still scheduled.
        if (this.host.eventNotifier != null) {
            Intent intent_terminate = new Intent("com.huawei.rcs.modules.call.FRA_CallOutgoingMultiVideoCallMenu.EVENT_TERM_BUTTON_CLICKED");
            this.host.eventNotifier.handleIntent(intent_terminate);
        }
        // Force the call to end if termination has not completed in time
        this.host.timeoutHandler.sendEmptyMessageDelayed(0, 5000L);
    }
}
