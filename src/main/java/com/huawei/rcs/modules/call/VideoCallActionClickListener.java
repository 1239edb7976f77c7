/*
 * Click handler that first resizes the contact list and then shows it, so the list appears at its
 * updated size.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class VideoCallActionClickListener implements View.OnClickListener {
    final ACT_CallVideoCall videoCall;

    VideoCallActionClickListener(ACT_CallVideoCall call) {
        this.videoCall = call;
    }

    @Override
    public void onClick(View view) {
        this.videoCall.updateContactListSize();
        this.videoCall.showContactList();
    }
}
