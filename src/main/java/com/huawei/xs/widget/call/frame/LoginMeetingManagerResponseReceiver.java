/*
 * Delivers the response to a meeting web login to XSCallActivity.onWebLoginResult, as a result
 * code and the MeetingWebLoginRsp from the intent.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.meeting.MeetingWebLoginRsp;

class LoginMeetingManagerResponseReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	LoginMeetingManagerResponseReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
            // The code defaults to -1 when absent. It is logged and passed on with the response,
            // which is null if its extra is missing.
            int result = intent.getIntExtra("PARAM_MEETING_RESULT_CODE", -1);
            LogApi.d("XSCallActivity", "loginMeetingManagerResponseReceiver result ====" + result);
            MeetingWebLoginRsp rsp = (MeetingWebLoginRsp) intent.getSerializableExtra("PARAM_MEETING_WEBLOGIN_RSP");
            activity.onWebLoginResult(result, rsp);
    }
}
