/*
 * On a camera-switched broadcast, rebuilds the local video view. When remote video is enabled, the
 * local-fullscreen flag is set, the local frame exists and frames are not hidden, it also gives
 * the local frame the small-screen frame background.
 */
package com.huawei.rcs.modules.call.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;
import com.lorvetix.vtalk.R;

class CameraSwitchedReceiver extends BroadcastReceiver {
    final XSPShowVideo video;

    CameraSwitchedReceiver(XSPShowVideo video) {
        super();
        this.video = video;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The session extra is used only in the log line.
        final CallSession callSession = (CallSession) intent.getSerializableExtra("call_session");
        LogApi.d("XSPShowVideo", "ACT_CallTalkingVideo receive cameraSwitched broadcast sessionId: " + callSession.getSessionId());

        video.refreshLocalVideoView();
        if (video.remoteVideoEnabled && video.isLocalFullscreen
                && video.localFrame != null && !video.isFrameHidden) {
            video.localFrame.setBackgroundResource(R.drawable.video_small_screen_frame_bg);
        }
    }
}
