/*
 * Delivers a meeting-template list response to XSCallActivity.onTemplateList, as a result code
 * plus the list of MeetingTemplate objects carried in the intent.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.meeting.MeetingTemplate;

import java.util.List;

class ListMeetingTemplatesResponseReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	ListMeetingTemplatesResponseReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
            // An absent result code reads as -1.
            int result = intent.getIntExtra("PARAM_MEETING_RESULT_CODE", -1);
            LogApi.d("XSCallActivity", "listMeetingTemplatesResponseReceiver result ====" + result);
            // The serializable extra is cast to List<MeetingTemplate> without a check, so element
            // types are not verified here; an absent extra is passed on as null.
            List<MeetingTemplate> templateList = (List<MeetingTemplate>) intent.getSerializableExtra("PARAM_MEETING_LIST_TEMPLATE_RESULT_LIST");
            activity.onTemplateList(result, templateList);
    }
}
