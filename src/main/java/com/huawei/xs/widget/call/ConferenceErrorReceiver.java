/*
 * Starts the time view's timer when a conference participant broadcast carries error code 0. Any
 * other code does nothing, including -1 for a missing extra.
 */
package com.huawei.xs.widget.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConferenceErrorReceiver extends BroadcastReceiver
{
    ConferenceErrorReceiver(XSWCallTimeTextView xswcalltimetextview)
    {
        timeView = xswcalltimetextview;
    }

    public void onReceive(Context context, Intent intent)
    {
        if(intent.getIntExtra("conference_participant_error_code", -1) == 0)
            timeView.startTimer();
    }

    final XSWCallTimeTextView timeView;
}
