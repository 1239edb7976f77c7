/*
 * Declines a request to add video to the active call and sends the user back to the audio call
 * screen.
 */
package com.huawei.rcs.modules.call.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.ACT_CallAudioCall;
import com.huawei.rcs.modules.call.ACT_CallBase;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;
import com.huawei.xs.widget.call.session.CallSessionHelper;

/**
 * Rejects the request to add video and returns to the audio call screen.
 */
public class RejectAddVideoClickListener implements View.OnClickListener {
    private final Activity activity;

    /**
     * Constructor
     *
     * @param activity the call activity
     */
    public RejectAddVideoClickListener(Activity activity) {
        this.activity = activity;
    }

    private void rejectAddVideo(CallSession s) {
        s.rejectAddVideo();
        LogApi.d("RejectAddVideoClickListener", "rejectAddVideo:  request reject");
        // Only an ACT_CallBase has a base frame, so the decline event goes through it there; the
        // audio screen is started either way.
        if (activity instanceof ACT_CallBase) {
            LogApi.d("RejectAddVideoClickListener", "Activity CallEvent callback, action: EVENT_ADD_VIDEO_DECLINE");
            Intent mIntent = new Intent("event_add_video_decline");
            ((ACT_CallBase) activity).getBaseFrame().handleIntent(mIntent);
        }
        Intent intent = new Intent(activity, ACT_CallAudioCall.class);
        intent.putExtra("from", "RejectAddVideoClickListener");
        intent.putExtra("to", "ACT_CallAudioCall");
        // The new screen is started before finish closes this one, and the from and to extras name
        // the sending and target screens.
        activity.startActivity(intent);
        activity.finish();

    }

    @Override
    public void onClick(View v) {

        // The click does nothing once the call is idle, so no session lookup happens then.
        if (!CallMeetingUtils.isCallIdle(activity)) {
            CallSession s = CallSessionHelper.findActiveSession();

            rejectAddVideo(s);
        }
    }
}
