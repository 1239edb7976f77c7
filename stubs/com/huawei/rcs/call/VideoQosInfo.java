package com.huawei.rcs.call;

/**
 * Stand-in for the RCS SDK's video quality report (the SDK's media engine can't be had). No media
 * flows through the stand-in engine, so every figure it measures is 0.
 */
public class VideoQosInfo {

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

    public int getSendResWidth() {
        return 0;
    }

    public int getSendResHeight() {
        return 0;
    }

    public int getRecvResWidth() {
        return 0;
    }

    public int getRecvResHeight() {
        return 0;
    }

    public int getSendFramRate() {
        return 0;
    }

    public int getRecvFramRate() {
        return 0;
    }

    public int getKeyRedundanceRate() {
        return 0;
    }

    public int getRefRedundanceRate() {
        return 0;
    }

    public int getNoRefRedundanceRate() {
        return 0;
    }

    public int getNetLostPktCounts() {
        return 0;
    }
}
