/*
 * A multi-party variant of the outgoing call menu that disables contact-add outside active
 * conference states. When three-party calling is on, conference status changes are ignored.
 * Otherwise each change updates currentCall, resets the layout, refreshes mute and sets
 * contact-add by status.
 */
package com.huawei.rcs.modules.call;

import android.os.Bundle;
import android.view.View;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;

/**
 * 多方通话去电画面
 */
public class FRA_CallOutgoingMultiCallMenu extends FRA_CallOutgoingCallMenu {

    private void disableContactAddButton() {
        CallMeetingUtils.setCallButtonDisabled(contactAddButton, contactAddLabel);
    }

    @Override
    protected void initView(View view, Bundle saveBundle) {
        super.initView(view, saveBundle);
    }

    @Override
    protected void onConfStatusChanged(CallSession callSession, int newStatus,
            int oldStatus) {
        if (UTIL_Customize.is3PTYOpen()) {
            return;
        }
        super.onConfStatusChanged(callSession, newStatus, oldStatus);
        // currentCall must already be set, as applyCallSession does at startup.
        this.currentCall.update(callSession);
        this.unregisterReceivers();
        switch (newStatus) {
            case 0:
                this.updateMuteButton();
                this.disableContactAddButton();
                break;
            case 1:
                this.updateMuteButton();
                this.registerReceivers();
                break;
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // update add button states
        if (!this.currentCall.isMultiParty()) {
            this.unregisterReceivers();
            this.updateMuteButton();
            this.disableContactAddButton();
        }
    }

}
