/*
 * Handler that runs when the end-call timeout fires; it terminates the active session if one
 * remains, then finishes the host's activity.
 */
package com.huawei.rcs.modules.call;

import android.os.Handler;
import android.os.Message;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.call.session.CallSessionHelper;

class TermTimeoutHandler extends Handler {
    final FRA_CallOutgoingMultiVideoCallMenu host;

    TermTimeoutHandler(FRA_CallOutgoingMultiVideoCallMenu host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        CallSession session = CallSessionHelper.findActiveSession();
        if (session != null) {
            session.terminate();
        }
        LogApi.e("XSCallFragment", "termTimeoutHandler:: getActivity().finish()");
        this.host.getActivity().finish();
    }
}
