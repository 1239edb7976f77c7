/*
 * Handles a meeting response broadcast for the owning call fragment. It reads the
 * MeetingEventBaseInfo extra and hands it to onScheduleMeetingResult. XSCallFragment registers
 * this receiver for the close-meeting response action.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.meeting.MeetingEventBaseInfo;

class FragmentScheduleMeetingReceiver extends BroadcastReceiver {
    final XSCallFragment fragment;

    FragmentScheduleMeetingReceiver(XSCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int result = intent.getIntExtra("PARAM_MEETING_RESULT_CODE", -1);
        LogApi.d("XSCallFragment", "scheduleMeetingResponseReceiver result ====" + result);
        MeetingEventBaseInfo baseInfo = (MeetingEventBaseInfo) intent.getSerializableExtra("PARAM_MEETING_EVENT_BASE_INFO");
        // The info is passed without a null check, so a missing extra reaches the hook as null.
        this.fragment.onScheduleMeetingResult(baseInfo);
    }
}
