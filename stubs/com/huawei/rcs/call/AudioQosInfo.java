package com.huawei.rcs.call;

/**
 * Stand-in for the RCS SDK's audio quality report (the SDK's media engine can't be had). No media
 * flows through the stand-in engine, so every figure it measures is 0.
 */
public class AudioQosInfo {

    public int getDelay() {
        return 0;
    }

    public int getJitter() {
        return 0;
    }

    public int getLostRatio() {
        return 0;
    }

    public double getSendBitRate() {
        return 0;
    }

    public double getRecvBitRate() {
        return 0;
    }

    public int getUpMeanSpeechLevel() {
        return 0;
    }

    public int getDownMeanSpeechLevel() {
        return 0;
    }
}
