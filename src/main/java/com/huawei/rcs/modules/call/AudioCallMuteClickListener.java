/*
 * Click listener whose only action is to have the host call activity refresh its call menu on each
 * tap.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class AudioCallMuteClickListener implements View.OnClickListener {
    final ACT_CallAudioCall host;

    AudioCallMuteClickListener(ACT_CallAudioCall host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.refreshCallMenu();
    }
}
