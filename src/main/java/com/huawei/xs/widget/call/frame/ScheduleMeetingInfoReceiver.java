/*
 * Delivers a meeting-info response to XSCallActivity.onMeetingInfo, as a result code and the
 * MeetingInfo carried in the intent.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.meeting.MeetingInfo;

class ScheduleMeetingInfoReceiver extends BroadcastReceiver {
	
   final XSCallActivity activity;
	
	ScheduleMeetingInfoReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public void onReceive(Context context, Intent intent) {
    	// An absent result code reads as -1. It is passed on with the MeetingInfo, which is null
    	// if "PARAM_MEETING_INFO" is missing.
    	int result = intent.getIntExtra("PARAM_MEETING_RESULT_CODE", -1);
    	LogApi.d("XSCallActivity", "scheduleMeetingResponseReceiver result ====" + result);
    	MeetingInfo listTemplateList = (MeetingInfo) intent.getSerializableExtra("PARAM_MEETING_INFO");
    	activity.onMeetingInfo(result, listTemplateList);
    }
}
