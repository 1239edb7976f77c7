/*
 * Starts video playback once the viewer's drawing surface exists and then seeks to the saved
 * position. When playback fails, the viewer stops playing by itself and shows its play button
 * again.
 */
package com.huawei.rcs.modules.messaging;

import android.view.SurfaceHolder;
import android.view.View;

import com.huawei.rcs.log.LogApi;

import java.io.IOException;

/**
 * Once the surface is there the video is made ready, and played when it is to play at once.
 */
class SurfaceCallback implements SurfaceHolder.Callback {
    private final ACT_MessagingShowVideo activity;

    SurfaceCallback(ACT_MessagingShowVideo activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Without a player there is nothing to attach the new surface to, so the callback does
        // nothing.
        if (activity.mediaPlayer == null) {
            return;
        }
        try {
            activity.playVideo();
            // The seek follows playVideo, so the player is prepared before it moves to the
            // position saved earlier.
            activity.mediaPlayer.seekTo(activity.savedPosition);
        } catch (IOException e) {
            LogApi.e("SurfaceCallback", "playVideo -> " + e.getMessage());
            // Clearing the auto-play flag stops the viewer from trying to play on its own, and the
            // visible button is left as the way to start playback.
            activity.autoPlay = false;
            activity.playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
