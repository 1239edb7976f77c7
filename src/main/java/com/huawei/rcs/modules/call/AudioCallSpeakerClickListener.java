/*
 * Click listener that forwards every tap to the host call activity's addMemberAction, with no
 * checks of its own.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class AudioCallSpeakerClickListener implements View.OnClickListener {
    final ACT_CallAudioCall host;

    AudioCallSpeakerClickListener(ACT_CallAudioCall host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.addMemberAction();
    }
}
