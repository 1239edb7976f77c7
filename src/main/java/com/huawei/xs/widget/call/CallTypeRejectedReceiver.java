/*
 * Shows the call-end state on a status text view when a call type change is rejected for the
 * session that view is focused on. A rejection for another session, or one without a session
 * extra, is only logged.
 */
package com.huawei.xs.widget.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class CallTypeRejectedReceiver extends BroadcastReceiver
{
    CallTypeRejectedReceiver(XSWCallStatusTextView xswcallstatustextview)
    {
        statusView = xswcallstatustextview;
    }

    public void onReceive(Context context, Intent intent)
    {
        LogApi.d("OneUIWidgetCallStatusTextView", "ACT_CallBase receiver callTypeChangeRejected newType");
        CallSession callsession = (CallSession)intent.getSerializableExtra("call_session");
        // Unlike CallStatusTextReceiver, this path leaves focusSessionId as it is, so later
        // broadcasts for the same session still reach the view.
        if(null != callsession && statusView.focusSessionId == callsession.getSessionId())
            statusView.showCallEnd();
        else
            LogApi.d("OneUIWidgetCallStatusTextView", "receive callTypeChangeRejected broadcast null == session || mSessionId != session.getSessionId()");
    }

    final XSWCallStatusTextView statusView;
}
