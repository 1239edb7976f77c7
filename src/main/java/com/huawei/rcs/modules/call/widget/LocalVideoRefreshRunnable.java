/*
 * Task that reapplies the stored local view position to the local video frame.
 */
package com.huawei.rcs.modules.call.widget;

class LocalVideoRefreshRunnable implements Runnable {
    final XSPShowVideo video;

    LocalVideoRefreshRunnable(XSPShowVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.applyLayoutPosition(video.localFrame, video.localViewPosition);
    }
}
