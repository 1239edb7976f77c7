/*
 * Chooser callback that starts a call activity for the chosen result when that result is made only
 * of digits.
 */
package com.huawei.rcs.modules.call;

import com.huawei.rcs.common.widget.XSWChoosePopWindow;
import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallLauncher;

class ConferenceChooseListener implements XSWChoosePopWindow.OnChooseResultListener {
    final ACT_CallLogDetail host;
    private final boolean sendFlag;

    ConferenceChooseListener(ACT_CallLogDetail host, boolean sendFlag) {
        this.host = host;
        this.sendFlag = sendFlag;
    }

    @Override
    public void chooseResult(String result) {
        // Only numbers, optionally with a leading '+', are called
        if (result.matches("\\+\\d*") || result.matches("\\d*")) {
            CallEntity entity = new CallEntity(result, 102);
            // The flag given to the constructor goes straight into the entity's enabled state.
            entity.setEnabled(this.sendFlag);
            CallLauncher.startCallActivity(this.host.mContext, entity);
        }
    }
}
