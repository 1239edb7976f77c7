package com.huawei.rcs.modules.call;

import android.os.Bundle;
import android.view.View;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;

/**
 * Three party call fragment's bottom menu.
 *
 */
public class FRA_CallOutgoingThreePTYCallMenu extends FRA_CallOutgoingCallMenu
{

    /**
     * Initialize view control.
     */
    @Override
    protected void initView(View view, Bundle savedInst)
    {
        super.initView(view, savedInst);
    }

    /**
     * Conferences state changed.
     */
    @Override
    protected void onConfStatusChanged(CallSession session, int newStatus, int oldStatus)
    {
        super.onConfStatusChanged(session, newStatus, oldStatus);
        // Every conference status change updates the current call after the base class has handled
        // it. No status has its own branch.
        this.currentCall.update(session);

        switch (newStatus)
        {
        default:
            break;
        }

    }

    @Override
    protected void initListeners()
    {
        super.initListeners();
    }

    public void nextCounter()
    {
        // Disables the hold button together with its label.
        CallMeetingUtils.setCallButtonDisabled(holdButton, holdLabel);
    }
}
