/*
 * Moves an ongoing audio call to the video call screen when the button is clicked, and does
 * nothing once the call is idle.
 */
package com.huawei.rcs.modules.call.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.ACT_CallBase;
import com.huawei.rcs.modules.call.ACT_CallVideoCall;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;

/**
 * Switches the current audio call to the video call screen.
 */
public class AddVideoButtonClickListener implements View.OnClickListener {
    private final Activity activity;

    /**
     * Constructor
     *
     * @param activity the call activity
     */
    public AddVideoButtonClickListener(Activity activity) {
        this.activity = activity;

    }

    private void switchToVideoCall() {
        // Only an ACT_CallBase has a base frame, so the add-video request event is sent through it
        // first; other activities go straight to launching the video screen.
        if (activity instanceof ACT_CallBase) {
            LogApi.d("RejectAddVideoClickListener", "Activity CallEvent callback, action: EVENT_REQUEST_ADD_VIDEO");
            Intent mIntent = new Intent("event_request_add_video");
            ((ACT_CallBase) activity).getBaseFrame().handleIntent(mIntent);
        }
        Intent intent = new Intent(activity, ACT_CallVideoCall.class);
        LogApi.d("AddVideoButtonClickListener", "upToVideoCall -> AudioCall add to VideoCall");
        // The flag extra marks this launch as a video request made during an audio call; finish
        // closes the calling screen after the new one is started.
        intent.putExtra("EXTRAS_INITIATE_VIDEO_REQUEST_IN_AUDIO_CALL", true);
        intent.putExtra("from", "AddVideoButtonClickListener");
        intent.putExtra("to", "ACT_CallVideoCall");
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onClick(View arg0) {
        if (!CallMeetingUtils.isCallIdle(activity)) {

            switchToVideoCall();
        }

    }
}
