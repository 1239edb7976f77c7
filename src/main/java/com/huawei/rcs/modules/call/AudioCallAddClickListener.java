/*
 * Click listener that asks the host call activity to open its member selector whenever the bound
 * view is tapped.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class AudioCallAddClickListener implements View.OnClickListener {
    final ACT_CallAudioCall host;

    AudioCallAddClickListener(ACT_CallAudioCall host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.openMemberSelector();
    }
}
