/*
 * Removes video from the active call session when clicked, and does nothing once the call is idle.
 */
package com.huawei.rcs.modules.call.listener;

import android.app.Activity;
import android.view.View;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;
import com.huawei.xs.widget.call.session.CallSessionHelper;

public class RemoveVideoClickListener implements View.OnClickListener {
    private final Activity activity;

    public RemoveVideoClickListener(Activity activity) {
        this.activity = activity;
    }

    private void removeVideo(CallSession s) {
        s.removeVideo();
    }

    @Override
    public void onClick(View v) {
        // The idle check comes first, so findActiveSession is called only while the call is not
        // idle.
        if (!CallMeetingUtils.isCallIdle(activity)) {
            CallSession s = CallSessionHelper.findActiveSession();

            removeVideo(s);
        }
    }
}
