package com.huawei.rcs.modules.call;

import android.view.View;

/**
 * The back button of the meeting's participant list: it slides the list out again.
 */
class LeftIconListener implements View.OnClickListener {
    final ACT_CallVideoCall videoCall;

    LeftIconListener(ACT_CallVideoCall call) {
        this.videoCall = call;
    }

    @Override
    public void onClick(View view) {
        this.videoCall.hideContactList();
    }
}
