/*
 * Runnable that removes the host's video background from the layout by setting it to GONE.
 */
package com.huawei.rcs.modules.call;

import android.widget.RelativeLayout;

class VideoCallHideTask implements Runnable {
    final FRA_CallVideoCall host;

    VideoCallHideTask(FRA_CallVideoCall host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.videoBackground.setVisibility(RelativeLayout.GONE);
    }
}
