/*
 * Forwards a meeting login-stage change to XSCallActivity.onMeetingEventWithCode, passing the
 * MeetingEventBaseInfo and the login stage read from the intent.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.meeting.MeetingEventBaseInfo;

class MeetingLoginStageChangedReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	MeetingLoginStageChangedReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
            LogApi.d("XSCallActivity", "meetingLoginStageChangedReceiver......");
            MeetingEventBaseInfo baseInfo = (MeetingEventBaseInfo) intent.getSerializableExtra("PARAM_MEETING_EVENT_BASE_INFO");
            // The stage is -1 when the extra is absent. Neither value is checked before the call,
            // so the activity gets whatever the intent holds.
            int loginStage = intent.getIntExtra("PARAM_LOGIN_STAGE", -1);
            activity.onMeetingEventWithCode(baseInfo, loginStage);
    }
}
