/*
 * Long-click listener that passes the active call session to the host's updateQos and then
 * schedules message 0 on the host's qosHandler.
 */
package com.huawei.rcs.modules.call;

import android.os.Message;
import android.view.View;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.call.session.CallSessionHelper;

class CallNumberLongClickListener implements View.OnLongClickListener {
    final FRA_CallTopInfo host;

    CallNumberLongClickListener(FRA_CallTopInfo host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View arg0) {
        CallSession callSession = CallSessionHelper.findActiveSession();
        // With no active session nothing is updated, and returning false leaves the long click
        // unconsumed.
        if (callSession == null) {
            LogApi.d("XSCallFragment", "callNumberLongClickListener null == callSession");
            return false;
        }

        this.host.updateQos(callSession);

        Message msg = new Message();
        msg.what = 0;
        msg.obj = callSession;
        // Message 0 reaches qosHandler after 3000 ms; returning true marks the long click as
        // handled.
        this.host.qosHandler.sendEmptyMessageDelayed(0, 3000);

        return true;
    }
}
