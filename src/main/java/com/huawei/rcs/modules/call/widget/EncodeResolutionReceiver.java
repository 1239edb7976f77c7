/*
 * Reacts to an encode-resolution broadcast by recomputing the centred layout params for
 * full-screen local video from the new width and height. It applies them to the local frame when
 * the local-fullscreen flag is clear, and rebuilds the local view when the camera was restarted.
 */
package com.huawei.rcs.modules.call.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.util.ScreenUtil;
import com.lorvetix.vtalk.R;

class EncodeResolutionReceiver extends BroadcastReceiver {

    final XSPShowVideo video;

    /**
     * Last reported encode dimensions; each broadcast overwrites them.
     */
    private int videoWidth;
    private int videoHeight;

    EncodeResolutionReceiver(XSPShowVideo video) {
        super();
        this.video = video;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        int type = intent.getIntExtra("video_type", -1);
        videoHeight = intent.getIntExtra("video_height", 0);
        videoWidth = intent.getIntExtra("video_width", 0);
        boolean restartCamera = intent.getBooleanExtra("video_restartcamera", false);

        LogApi.d("XSPShowVideo", "encodeResolutionChange, " + "type:" + type + ", height:" + videoHeight +
                ", width:" + videoWidth + ", camera:" + restartCamera);

        int fullScreenLayoutHeight;
        int fullScreenLayoutWidth;
        int displayWidth = video.display.getWidth();
        // By default the layout fills the display width and scales the height by width over
        // height. For example, a 720 display with 640x480 video gives a height of 720*640/480 =
        // 960.
        fullScreenLayoutHeight = displayWidth * videoWidth / videoHeight;
        fullScreenLayoutWidth = displayWidth;

        // Wider than 4:3: fit to the background height instead of the display width
        if ((videoWidth * 3) > (videoHeight * 4)) {
            // This branch also sets the small inset size to 81x144 dp.
            video.smallWidth = ScreenUtil.dipToPx(video.context.getApplicationContext(), 81.0F);
            video.smallHeight = ScreenUtil.dipToPx(video.context.getApplicationContext(), 144.0F);

            View localVideoBackground = video.findViewById(R.id.video_background);
            fullScreenLayoutHeight = localVideoBackground.getHeight();
            // Width is scaled from the background's current height. For example, a background 1280
            // high with 1280x720 video gives a width of 720*1280/1280 = 720.
            fullScreenLayoutWidth = videoHeight * fullScreenLayoutHeight / videoWidth;
        }
        video.fullscreenLayoutParams = new RelativeLayout.LayoutParams(fullScreenLayoutWidth,
                fullScreenLayoutHeight);
        video.fullscreenLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // A frame already flagged local-fullscreen keeps its current params; the new ones are only
        // stored for later use.
        if (!video.isLocalFullscreen) {
            video.localFrame.setLayoutParams(video.fullscreenLayoutParams);
        }
        if (restartCamera) {
            video.refreshLocalVideoView();
        }
    }
}
