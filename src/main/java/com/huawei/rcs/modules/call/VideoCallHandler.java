/*
 * Dispatches posted and delayed messages for the video call screen. Message 0 handles an
 * unanswered add-video invitation, 1 applies an orientation level, 101 changes the fragment
 * display, 1001 ends a timed-out switch-to-video request, and 123456 closes the screen. Cases that
 * break pass the message on to Handler.handleMessage; case 0 returns without doing so unless it
 * finished or rejected.
 */
package com.huawei.rcs.modules.call;

import android.os.Handler;
import android.os.Message;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.call.session.CallSessionHelper;

class VideoCallHandler extends Handler {
    final ACT_CallVideoCall videoCall;

    VideoCallHandler(ACT_CallVideoCall call) {
        this.videoCall = call;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                // Only arg1 1010101 acts. With no active session the screen closes; if the session
                // type is not 1, the add-video request is rejected and the call falls back to
                // audio.
                if (msg.arg1 == 1010101) {
                    CallSession session = CallSessionHelper.findActiveSession();
                    if (session == null) {
                        LogApi.i("ACT_CallVideoCall", "handleMessage -> MSG_WHAT_AUTO_REJECT_UPVIDEO_INVITATION the session is null");
                        this.videoCall.finish();
                        break;
                    }
                    if (session.getType() != 1) {
                        LogApi.d("ACT_CallVideoCall", "mHandler:  reject because of request time out");
                        session.rejectAddVideo();
                        this.videoCall.switchToAudioCall();
                        this.videoCall.declinedAddVideo = true;
                        break;
                    }
                }
                return;
            case 1:
                this.videoCall.onOrientationChanged(msg.arg1);
                break;
            case 101:
                this.videoCall.changeFragmentDisplay();
                break;
            case 1001:
                CallSession currentSession = CallSessionHelper.findActiveSession();
                if (currentSession == null) {
                    LogApi.i("ACT_CallVideoCall", "handleMessage -> MSG_WHAT_INITIATE_SWITCH_VEDIO the session is null");
                    this.videoCall.finish();
                } else if (currentSession.getType() == 0) {
                    LogApi.i("ACT_CallVideoCall", "handler msg is MSG_WHAT_INITIATE_SWITCH_VEDIO terminate switch vedio request because of time out");
                    this.videoCall.cancelSwitchVideo(currentSession);
                }
                break;
            case 123456:
                // Acts only when arg1 also equals 123456, so a message with any other arg1 is
                // dropped.
                if (msg.what == msg.arg1) {
                    this.videoCall.finish();
                }
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }
}
