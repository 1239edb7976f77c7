/*
 * Passes the outcome of a conference participant operation to
 * XSCallActivity.onConfParticipantOperated, as the ConfParticipant and an error code read from the
 * intent.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.ConfParticipant;
import com.huawei.rcs.log.LogApi;

class ConferenceParticipantResultReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	ConferenceParticipantResultReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {

        LogApi.d("XSCallActivity", "Receive conference operate participant result broadcast....");
        // Unlike the call-session receivers there is no null check here, so a missing
        // "conference_participant" extra reaches the activity as null.
        ConfParticipant participant = (ConfParticipant) intent.getSerializableExtra("conference_participant");
        // A missing error code reads as 0.
        int errorCode = intent.getIntExtra("conference_participant_error_code", 0);
        LogApi.d("XSCallActivity", "Receive conference operate participant result broadcast" + " errorCode: " + errorCode);
        activity.onConfParticipantOperated(participant, errorCode);
    }
}
