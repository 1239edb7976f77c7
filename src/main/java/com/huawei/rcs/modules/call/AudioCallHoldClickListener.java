/*
 * Click listener for the host call activity; each tap runs updateMemberCount first and then
 * showContactList, always in that order.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class AudioCallHoldClickListener implements View.OnClickListener {
    final ACT_CallAudioCall host;

    AudioCallHoldClickListener(ACT_CallAudioCall host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.updateMemberCount();
        this.host.showContactList();
    }
}
