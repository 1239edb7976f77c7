/*
 * Passes the Meeting carried by a meeting-status-changed broadcast to
 * XSCallActivity.onMeetingChanged.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.meeting.Meeting;

class MeetingStatusChangedReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	MeetingStatusChangedReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
        
            LogApi.d("XSCallActivity", "meetingStatusChangedReceiver .......");
            // The "PARAM_MEETING_INFO" extra is cast straight to Meeting with no null check, so an
            // absent extra passes null to the activity.
            Meeting meeting = (Meeting) intent.getSerializableExtra("PARAM_MEETING_INFO");
            activity.onMeetingChanged(meeting);
    }
}
