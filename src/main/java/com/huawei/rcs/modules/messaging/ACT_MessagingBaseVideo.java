/*
 * Keeps one MediaPlayer per screen: play makes it on first use, resets it, binds the surface,
 * prepares it synchronously, starts it, then shows the duration. onDestroy frees it. Subclasses
 * supply the surface and time views and may override onPlayCompleted, which the player's
 * completion callback forwards to.
 */
package com.huawei.rcs.modules.messaging;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.util.TimeFormatUtil;

import java.io.IOException;

/**
 * A screen that plays a video file on its surface view and shows its length in the play time
 * text. The player stops when the screen leaves the front.
 */
public abstract class ACT_MessagingBaseVideo extends Activity implements MediaPlayer.OnCompletionListener {

    protected SurfaceView surfaceView;

    protected MediaPlayer mediaPlayer;

    protected TextView playTimeText;

    protected void initPlayback() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * Plays the file from its start.
     */
    public void play(String path) {
        // The player is made on first use, so a screen that never plays holds none.
        if (mediaPlayer == null) {
            initPlayback();
        }
        try {
            // reset returns the player to the idle state that setDataSource needs, so a second
            // play with a new path works.
            mediaPlayer.reset();
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.setDataSource(path);
            // prepare blocks until the file is ready, so getDuration below is valid.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // getDuration is in milliseconds; a 65,000 ms clip passes 65 seconds to the formatter.
            playTimeText.setText(TimeFormatUtil.formatDuration(mediaPlayer.getDuration() / 1000));
            playTimeText.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            LogApi.e("ACT_MessagingBaseVideo", "play -> " + e.getMessage());
        } catch (IllegalStateException e) {
            LogApi.e("ACT_MessagingBaseVideo", "play -> " + e.getMessage());
        }
    }

    /**
     * The next play starts from the beginning.
     */
    protected void resetPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        playTimeText.setVisibility(View.GONE);
    }

    protected void onPlayCompleted() {
    }

    protected void onPlayPaused() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onPlayCompleted();
    }

    @Override
    protected void onPause() {
        // Pausing here keeps playback from going on behind another screen.
        onPlayPaused();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
