package com.huawei.rcs.modules.call;

import android.view.View;

/**
 * The keypad button of the audio call menus: it opens the DTMF keypad over the call screen.
 */
class AddMemberClickListener implements View.OnClickListener {
    final ACT_CallAudioCall host;

    AddMemberClickListener(ACT_CallAudioCall host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.hideFrameControls();
    }
}
