/*
 * Click listener that makes the host call activity load its member list each time the bound view
 * is tapped.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class AudioCallRecordClickListener implements View.OnClickListener {
    final ACT_CallAudioCall host;

    AudioCallRecordClickListener(ACT_CallAudioCall host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.loadMemberList();
    }
}
