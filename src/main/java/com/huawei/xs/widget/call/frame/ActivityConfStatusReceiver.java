/*
 * Passes conference status changes to the owning call activity. It reads the session from
 * "call_session" and the status and error code from their own extras, then calls
 * onConfStatusChanged with all three.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class ActivityConfStatusReceiver extends BroadcastReceiver {
    final XSCallActivity activity;

    ActivityConfStatusReceiver(XSCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogApi.d("XSCallActivity", "Receive conference status changed broadcast....");
        CallSession session = (CallSession) intent.getSerializableExtra("call_session");
        // Both integers default to -1 when their extras are absent, so the hook gets -1, not 0,
        // for a missing value.
        int status = intent.getIntExtra("conference_status", -1);
        int errorCode = intent.getIntExtra("conference_error_code", -1);
        // Without a session nothing is forwarded beyond the first log line.
        if (session != null) {
            LogApi.d("XSCallActivity", "Receive conference status changed broadcast session id: " + session.getSessionId() + "status: " + status);
            this.activity.onConfStatusChanged(session, status, errorCode);
        }
    }
}
