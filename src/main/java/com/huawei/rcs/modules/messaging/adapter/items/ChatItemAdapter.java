package com.huawei.rcs.modules.messaging.adapter.items;

import android.media.MediaPlayer;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.FileMessage;

import java.io.IOException;

/**
 * Plays the voice notes of the chat rows, one at a time: playing a note stops the one before, and
 * playing the same note again stops it.
 */
public class ChatItemAdapter implements MediaPlayer.OnCompletionListener {

    private static final String TAG = "IM_ChatItemAdapter";

    private MediaPlayer player;

    private long playingKeyId = -1;

    public synchronized void play(FileMessage voice) {
        boolean same = voice.getKeyId() == playingKeyId;
        stop();
        if (same) {
            return;
        }
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        try {
            player.setDataSource(voice.getFileName());
            player.prepare();
            player.start();
            playingKeyId = voice.getKeyId();
            if (!voice.isSender()) {
                voice.read();
            }
        } catch (IOException e) {
            LogApi.e(TAG, "play -> " + e.getMessage());
            stop();
        } catch (IllegalStateException e) {
            LogApi.e(TAG, "play -> " + e.getMessage());
            stop();
        }
    }

    public synchronized boolean isPlaying(long keyId) {
        return player != null && keyId == playingKeyId;
    }

    /**
     * The chat left the front: the note stops.
     */
    public void pause() {
        stop();
    }

    public synchronized void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingKeyId = -1;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
    }
}
