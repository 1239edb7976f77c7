/*
 * Delayed task that hides the multi-party background layout of the video view reached through the
 * first-frame receiver.
 */
package com.huawei.rcs.modules.call.widget;

import android.view.View;

class FirstFrameHideRunnable implements Runnable {
    final FirstFrameReceiver receiver;

    FirstFrameHideRunnable(FirstFrameReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.video.multiBgLayout.setVisibility(View.GONE);
    }
}
