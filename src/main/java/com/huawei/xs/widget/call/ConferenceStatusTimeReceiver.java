/*
 * Sets which session a time view follows as the conference status changes. Statuses 0 and 1 move
 * the focus to the broadcast's session without starting the timer. Status 2 stops the timer and
 * resets the focus to 255, but only if that session is the focused one.
 */
package com.huawei.xs.widget.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;

class ConferenceStatusTimeReceiver extends BroadcastReceiver
{
    ConferenceStatusTimeReceiver(XSWCallTimeTextView xswcalltimetextview)
    {
        timeView = xswcalltimetextview;
    }

    public void onReceive(Context context, Intent intent)
    {
        CallSession callsession = (CallSession)intent.getSerializableExtra("call_session");
        switch(intent.getIntExtra("conference_status", -1))
        {
        case 0:
        case 1:
            // Only the focus moves here. The timer is started by CallStatusTimeReceiver on status
            // 4 or by ConferenceErrorReceiver on error code 0.
            timeView.focusSessionId = callsession.getSessionId();
            break;

        case 2:
            if(timeView.focusSessionId == callsession.getSessionId())
            {
                timeView.stopTimer();
                timeView.focusSessionId = 255L;
            }
            break;

        default:
            break;
        }
    }

    final XSWCallTimeTextView timeView;
}
