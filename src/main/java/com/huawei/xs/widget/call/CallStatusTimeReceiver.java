/*
 * Starts and stops the duration timer of a time view from call status broadcasts. It acts only
 * when the broadcast's session is the one the view is focused on. Status 4 starts the timer, and
 * status 0 stops it and resets the focus to 255.
 */
package com.huawei.xs.widget.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class CallStatusTimeReceiver extends BroadcastReceiver
{
    CallStatusTimeReceiver(XSWCallTimeTextView xswcalltimetextview)
    {
        timeView = xswcalltimetextview;
    }

    public void onReceive(Context context, Intent intent)
    {
        CallSession callsession = (CallSession)intent.getSerializableExtra("call_session");
        int newStatus = intent.getIntExtra("new_status", 0);
        LogApi.d(" V2OIP OneUIWidgetCallStatusTextView", (new StringBuilder()).append("receive callStatusChanged broadcast: session id: ").append(callsession.getSessionId()).append(" newStatus: ").append(newStatus).toString());
        // Broadcasts for any other session change nothing beyond the log line above.
        if(timeView.focusSessionId == callsession.getSessionId())
        {
            switch(newStatus)
            {
            case 0:
                // The timer is stopped before the focus is reset, while the view still points at
                // the ending session.
                timeView.stopTimer();
                timeView.focusSessionId = 255L;
                break;

            case 4:
                timeView.focusSessionId = callsession.getSessionId();
                timeView.startTimer();
                break;

            default:
                break;
            }
        }
    }

    final XSWCallTimeTextView timeView;
}
