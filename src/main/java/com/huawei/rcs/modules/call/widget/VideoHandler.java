/*
 * Moves the local or remote video frame into the small inset position in two steps. Codes 2 and 3
 * place and raise the frame. They then post codes 4 and 5 after 50 ms, which give the frame
 * 1-pixel padding and the small-screen frame background.
 */
package com.huawei.rcs.modules.call.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.lorvetix.vtalk.R;

class VideoHandler extends Handler {
    final XSPShowVideo video;

    VideoHandler(XSPShowVideo video) {
        super();
        this.video = video;
    }

    @Override
    public void handleMessage(Message msg) {
        // All four frames and views must exist; otherwise every message is dropped, including the
        // delayed follow-up codes.
        if (video.localFrame == null || video.remoteFrame == null || video.localVideoView == null || video.remoteVideoView == null) {
            return;
        }
        switch (msg.what) {
        case 2:
            LogApi.d("XSPShowVideo", "HADLE_MESSAGE_LOCAL_TO_SMALLL");

            // When frames are hidden, positioning is skipped, but the frame is still raised and
            // later styled.
            if (!video.isFrameHidden) {
                video.localVideoView.setVisibility(View.GONE);
                video.applyLayoutPosition(video.localFrame, video.localViewPosition);
                video.localVideoView.setVisibility(View.VISIBLE);
            }
            video.localFrame.bringToFront();
            sendEmptyMessageDelayed(4, 50);

            break;
        case 3:
            LogApi.d("XSPShowVideo", "HADLE_MESSAGE_REMOTE_TO_SMALLL");

            if (!video.isFrameHidden) {
                // The remote frame takes the position stored for the local view.
                video.applyLayoutPosition(video.remoteFrame, video.localViewPosition);
            }
            video.remoteFrame.bringToFront();
            sendEmptyMessageDelayed(5, 50);

            break;
        case 4:
            video.localFrame.setPadding(1, 1, 1, 1);
            video.localFrame.setBackgroundResource(R.drawable.video_small_screen_frame_bg);
            break;
        case 5:
            video.remoteFrame.setPadding(1, 1, 1, 1);
            video.remoteFrame.setBackgroundResource(R.drawable.video_small_screen_frame_bg);
            break;
        default:
            break;
        }
    }
}
