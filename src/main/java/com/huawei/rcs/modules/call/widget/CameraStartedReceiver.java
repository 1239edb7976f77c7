/*
 * On the camera-started broadcast, updates the shared video view for the current call session. It
 * reapplies orientation, and gives the local frame the full-screen layout when the
 * local-fullscreen flag is clear and no remote video has arrived. For conference calls it also
 * reveals the multi-party background.
 */
package com.huawei.rcs.modules.call.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.biz.VideoOrientation;
import com.huawei.xs.widget.call.service.CallSessionInfo;
import com.huawei.xs.widget.call.session.CallSessionHelper;

class CameraStartedReceiver extends BroadcastReceiver {
    final XSPShowVideo video;

    CameraStartedReceiver(XSPShowVideo video) {
        super();
        this.video = video;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogApi.d("XSPShowVideo", "cameraStartedReceiver, CallApi.getCamera() = " + CallApi.getCamera() +
                "lastOrientation = " + VideoOrientation.getLastOrientation());

        CallSessionInfo callSessionInfo = CallSessionHelper.currentSessionWrapper();
        // Nothing changes when there is no current session wrapper or the wrapper holds no
        // session.
        if (callSessionInfo == null || callSessionInfo.getCallSession() == null) {
            return;
        }
        // Orientation is applied before the layout, so the layout change sees the current
        // orientation.
        video.setOrientation(callSessionInfo);

        if (!video.isLocalFullscreen && !video.remoteVideoEnabled) {
            video.localFrame.setLayoutParams(video.fullscreenLayoutParams);
        }
        if (callSessionInfo.getCallSession().isConf()) {
            video.multiBgLayout.setVisibility(View.VISIBLE);
        }
    }

}
