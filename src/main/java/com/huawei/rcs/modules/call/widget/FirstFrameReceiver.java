/*
 * Handles the first-frame-arrived broadcast for the current call session. For conferences it
 * schedules the multi-party background to hide after 500 ms, then marks remote video enabled and
 * sets up the video views.
 */
package com.huawei.rcs.modules.call.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.call.service.CallSessionInfo;
import com.huawei.xs.widget.call.session.CallSessionHelper;

class FirstFrameReceiver extends BroadcastReceiver {
    /**
     * Counts broadcasts over the receiver's lifetime. Only the first one triggers view setup;
     * later ones just set the flag again.
     */
    private int frameCount = 0;

    final XSPShowVideo video;

    FirstFrameReceiver(XSPShowVideo video) {
        super();
        this.video = video;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogApi.d("XSPShowVideo", "callVideoFirstFrameArrivedReceiver, onReceive");

        CallSessionInfo callSessionInfo = CallSessionHelper.currentSessionWrapper();
        if (callSessionInfo == null || callSessionInfo.getCallSession() == null) {
            return;
        }
        if (callSessionInfo.getCallSession().isConf()) {
            video.frameHandler.postDelayed(new FirstFrameHideRunnable(this), 500);
        }
        video.remoteVideoEnabled = true;
        frameCount++;
        if (frameCount <= 1) {
            video.setupVideoViews();
        }
    }
}
