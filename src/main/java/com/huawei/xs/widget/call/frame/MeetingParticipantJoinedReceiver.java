/*
 * Passes the Participant carried by a participant-joined broadcast to
 * XSCallActivity.onParticipantJoined.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.meeting.Participant;

class MeetingParticipantJoinedReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	MeetingParticipantJoinedReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
            LogApi.d("XSCallActivity", "meetingParticipantJoinedReceiver.........");
            // There is no null check, so a missing "PARAM_PARTICIPANT" extra reaches the activity
            // as null.
            Participant participant = (Participant) intent.getSerializableExtra("PARAM_PARTICIPANT");
            activity.onParticipantJoined(participant);
    }
}
