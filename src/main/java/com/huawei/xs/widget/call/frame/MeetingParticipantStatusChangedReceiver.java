/*
 * Takes the Participant from a participant-status-changed broadcast and passes it to
 * XSCallActivity.onParticipantLeft, whatever status it carries.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.meeting.Participant;

class MeetingParticipantStatusChangedReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	MeetingParticipantStatusChangedReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
            LogApi.d("XSCallActivity", "meetingParticipantStatusChangedReceiver....");
            // Nothing here looks at the participant's status, and a missing extra reaches the
            // activity as null.
            Participant participant = (Participant) intent.getSerializableExtra("PARAM_PARTICIPANT");
            activity.onParticipantLeft(participant);
    }
}
