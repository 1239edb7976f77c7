/*
 * Click listener that tells the host call activity to show its main content on every tap of the
 * bound view.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class AudioCallKeypadClickListener implements View.OnClickListener {
    final ACT_CallAudioCall host;

    AudioCallKeypadClickListener(ACT_CallAudioCall host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.showMainContent();
    }
}
