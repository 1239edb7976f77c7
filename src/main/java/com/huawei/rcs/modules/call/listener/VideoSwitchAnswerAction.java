package com.huawei.rcs.modules.call.listener;

import android.app.Activity;
import android.view.View;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;
import com.huawei.xs.widget.call.session.CallSessionHelper;

/**
 * Accepts the far end's request to add video to the call; the screen turns to video when the call
 * type changes.
 */
public class VideoSwitchAnswerAction implements View.OnClickListener {
    private final Activity activity;

    public VideoSwitchAnswerAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!CallMeetingUtils.isCallIdle(activity)) {
            CallSession s = CallSessionHelper.findActiveSession();
            LogApi.d("VideoSwitchAnswerAction", "add video request accepted");
            s.acceptAddVideo();
        }
    }
}
