/*
 * Updates the call type icon on a status text view from call type change broadcasts, but only for
 * the session the view is focused on.
 */
package com.huawei.xs.widget.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class CallTypeTextReceiver extends BroadcastReceiver
{
    CallTypeTextReceiver(XSWCallStatusTextView xswcallstatustextview)
    {
        statusView = xswcallstatustextview;
    }

    public void onReceive(Context context, Intent intent)
    {
        CallSession callsession = (CallSession)intent.getSerializableExtra("call_session");
        // A missing new_type extra reads as -1, and that value is still passed to setCallTypeIcon
        // when the session matches.
        int newType = intent.getIntExtra("new_type", -1);
        int oldType = intent.getIntExtra("old_type", -1);
        LogApi.d("OneUIWidgetCallStatusTextView", (new StringBuilder()).append("ACT_CallBase receiver callTypeChanged newType ").append(newType).append(" oldType: ").append(oldType).toString());
        // A null session or a different session id goes to the log-only branch and leaves the icon
        // unchanged.
        if(null != callsession && statusView.focusSessionId == callsession.getSessionId())
            statusView.setCallTypeIcon(newType);
        else
            LogApi.d("OneUIWidgetCallStatusTextView", "receive callTypeChanged broadcast null == session || mSessionId != session.getSessionId()");
    }

    final XSWCallStatusTextView statusView;
}
