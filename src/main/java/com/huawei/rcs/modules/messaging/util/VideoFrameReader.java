package com.huawei.rcs.modules.messaging.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.huawei.rcs.log.LogApi;

import java.io.IOException;

/**
 * A frame of a local video file, for the screens that show one before the video is played.
 */
public final class VideoFrameReader {

    private static final String TAG = "VideoFrameReader";

    private VideoFrameReader() {
    }

    /**
     * The frame the retriever chooses (no time is given), or null when the file can't be read as a
     * video; the retriever is released either way.
     */
    public static Bitmap read(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            LogApi.e(TAG, "read -> " + e.getMessage());
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                LogApi.e(TAG, "read -> " + e.getMessage());
            }
        }
    }
}
