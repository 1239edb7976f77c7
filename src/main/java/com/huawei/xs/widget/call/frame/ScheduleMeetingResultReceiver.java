/*
 * Passes the MeetingEventBaseInfo from a schedule-meeting result broadcast to
 * XSCallActivity.onMeetingEvent.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.meeting.MeetingEventBaseInfo;

class ScheduleMeetingResultReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	ScheduleMeetingResultReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
            // The result code, -1 when absent, is logged but not passed to the activity, which
            // gets only the event info.
            int result = intent.getIntExtra("PARAM_MEETING_RESULT_CODE", -1);
            LogApi.d("XSCallActivity", "scheduleMeetingResponseReceiver result ====" + result);
            // The event info reaches the activity as null when its extra is absent.
            MeetingEventBaseInfo listTemplateList = (MeetingEventBaseInfo) intent.getSerializableExtra("PARAM_MEETING_EVENT_BASE_INFO");
            activity.onMeetingEvent(listTemplateList);
    }
}
