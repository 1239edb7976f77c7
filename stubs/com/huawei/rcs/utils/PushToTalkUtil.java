/*
 * Keeps one shared recorder behind synchronized methods: starting first stops any recording under
 * way, stopping releases the recorder, and the amplitude reads 0 while nothing records.
 */
package com.huawei.rcs.utils;

import android.content.Context;
import android.media.MediaRecorder;

import com.huawei.rcs.log.LogApi;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the RCS SDK's voice-message recorder (the SDK can't be had): records AMR audio
 * from the microphone into a file with android.media.MediaRecorder.
 */
public class PushToTalkUtil {

    private static PushToTalkUtil instance;

    private MediaRecorder recorder;

    public static synchronized PushToTalkUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PushToTalkUtil();
        }
        return instance;
    }

    public synchronized boolean rec4PttStart(String path) {
        rec4PttStop();
        new File(path).getParentFile().mkdirs();
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            r.setOutputFile(path);
            r.prepare();
            r.start();
            recorder = r;
            return true;
        } catch (IOException | RuntimeException e) {
            LogApi.e("PushToTalkUtil", "start: " + e.getMessage());
            r.release();
            return false;
        }
    }

    public synchronized void rec4PttStop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            LogApi.e("PushToTalkUtil", "stop: " + e.getMessage());
        }
        recorder.release();
        recorder = null;
    }

    public synchronized void rec4PttStopAndDelete(String path) {
        rec4PttStop();
        if (path != null && new File(path).exists() && !new File(path).delete()) {
            LogApi.e("PushToTalkUtil", "delete failed: " + path);
        }
    }

    public synchronized int getMaxAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }
}
