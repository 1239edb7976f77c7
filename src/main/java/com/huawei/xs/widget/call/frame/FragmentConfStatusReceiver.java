/*
 * Passes conference status changes to the owning call fragment. It reads the session, status and
 * error code from the intent and calls onConfStatusChanged with them.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class FragmentConfStatusReceiver extends BroadcastReceiver {
    final XSCallFragment fragment;

    FragmentConfStatusReceiver(XSCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogApi.d("XSCallFragment", "Receive conference status changed broadcast....");
        CallSession session = (CallSession) intent.getSerializableExtra("call_session");
        // Status and error code both default to -1 when their extras are missing.
        int status = intent.getIntExtra("conference_status", -1);
        int errorCode = intent.getIntExtra("conference_error_code", -1);
        // Only a broadcast that carries a session reaches the hook; any other is logged once and
        // dropped.
        if (session != null) {
            LogApi.d("XSCallFragment", "Receive conference status changed broadcast session id: " + session.getSessionId() + "status: " + status);
            this.fragment.onConfStatusChanged(session, status, errorCode);
        }
    }
}
