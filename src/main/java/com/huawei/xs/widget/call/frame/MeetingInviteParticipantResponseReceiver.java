/*
 * Handles a meeting invite-participant response by passing the MeetingEventBaseInfo from the
 * intent to XSCallActivity.onScheduleMeetingResult.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.meeting.MeetingEventBaseInfo;

class MeetingInviteParticipantResponseReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	MeetingInviteParticipantResponseReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
            // The result code is only read and logged; it is not passed to the activity.
            int result = intent.getIntExtra("PARAM_MEETING_RESULT_CODE", -1);
            LogApi.d("XSCallActivity", "meetingInviteParticipantResponseReceiver result ====" + result);
            MeetingEventBaseInfo baseInfo = (MeetingEventBaseInfo) intent.getSerializableExtra("PARAM_MEETING_EVENT_BASE_INFO");
            // A missing base-info extra is passed on as null.
            activity.onScheduleMeetingResult(baseInfo);
    }
}
