/*
 * Passes call status changes to a status text view, but only for the session that view is focused
 * on. When that session reaches status 0, the focus is reset to 255. After that, broadcasts
 * carrying the old session id are logged and ignored.
 */
package com.huawei.xs.widget.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class CallStatusTextReceiver extends BroadcastReceiver
{
    CallStatusTextReceiver(XSWCallStatusTextView xswcallstatustextview)
    {
        statusView = xswcallstatustextview;
    }

    public void onReceive(Context context, Intent intent)
    {
        CallSession callsession = (CallSession)intent.getSerializableExtra("call_session");
        int newStatus = intent.getIntExtra("new_status", 0);
        // A null session, or any session other than the focused one, goes to the log-only branch.
        if(null != callsession && statusView.focusSessionId == callsession.getSessionId())
        {
            LogApi.d("OneUIWidgetCallStatusTextView", (new StringBuilder()).append("receive callStatusChanged broadcast: session id: ").append(callsession.getSessionId()).append(" newStatus: ").append(newStatus).toString());
            // The view is told the new status before the focus is reset, so it still receives the
            // final status 0.
            statusView.onCallStatusChanged(newStatus, callsession.getType());
            if(newStatus == 0)
                statusView.focusSessionId = 255L;
        } else
        {
            LogApi.d("OneUIWidgetCallStatusTextView", "receive callStatusChanged broadcast null == session || mSessionId != session.getSessionId()");
        }
    }

    final XSWCallStatusTextView statusView;
}
