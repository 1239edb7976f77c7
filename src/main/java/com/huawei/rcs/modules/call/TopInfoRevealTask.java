/*
 * Runnable that makes the host's call time view visible and removes its status view from the
 * layout with GONE.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class TopInfoRevealTask implements Runnable {
    final FRA_CallTopInfo host;

    TopInfoRevealTask(FRA_CallTopInfo host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.callTimeView.setVisibility(View.VISIBLE);
        this.host.callStatusView.setVisibility(View.GONE);
    }
}
