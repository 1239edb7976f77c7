/*
 * Delivers a single meeting-template response to XSCallActivity.onTemplateResult, as a result code
 * and the MeetingTemplate from the intent.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.meeting.MeetingTemplate;

class MeetingTemplateResponseReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	MeetingTemplateResponseReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
            // The result defaults to -1 when missing. Both values go to the activity unchecked,
            // and the template is null when its extra is absent.
            int result = intent.getIntExtra("PARAM_MEETING_RESULT_CODE", -1);
            LogApi.d("XSCallActivity", "displayMeetingTemplatesResponseReceiver result ====" + result);
            MeetingTemplate templateInfo = (MeetingTemplate) intent.getSerializableExtra("PARAM_TEMPLATE_INFO");
            activity.onTemplateResult(result, templateInfo);
    }
}
