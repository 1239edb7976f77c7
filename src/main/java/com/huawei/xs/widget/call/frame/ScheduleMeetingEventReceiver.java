/*
 * Passes the MeetingEventBaseInfo from a schedule-meeting event broadcast to
 * XSCallActivity.onMeetingStatusChanged.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.meeting.MeetingEventBaseInfo;

class ScheduleMeetingEventReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	ScheduleMeetingEventReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
            // The result code, -1 when absent, is only logged and is not passed on.
            int result = intent.getIntExtra("PARAM_MEETING_RESULT_CODE", -1);
            LogApi.d("XSCallActivity", "scheduleMeetingResponseReceiver result ====" + result);
            // This local holds one MeetingEventBaseInfo, not a list, and is null when the extra is
            // missing.
            MeetingEventBaseInfo listTemplateList = (MeetingEventBaseInfo) intent.getSerializableExtra("PARAM_MEETING_EVENT_BASE_INFO");
            activity.onMeetingStatusChanged(listTemplateList);
    }
}
