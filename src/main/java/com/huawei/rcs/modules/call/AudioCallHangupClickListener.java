/*
 * Click listener that has the host call activity run showHideNotification and then finish, which
 * closes the screen on every tap.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class AudioCallHangupClickListener implements View.OnClickListener {
    final ACT_CallAudioCall host;

    AudioCallHangupClickListener(ACT_CallAudioCall host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.showHideNotification();
        this.host.finish();
    }
}
