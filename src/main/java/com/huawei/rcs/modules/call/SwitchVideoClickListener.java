/*
 * Click handler whose only action is asking ACT_CallVideoCall to update its video fragment info;
 * the clicked view is not used.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class SwitchVideoClickListener implements View.OnClickListener {
    final ACT_CallVideoCall videoCall;

    SwitchVideoClickListener(ACT_CallVideoCall call) {
        this.videoCall = call;
    }

    @Override
    public void onClick(View view) {
        this.videoCall.updateVideoFragmentInfo();
    }
}
