/*
 * Passes call status changes to the owning call fragment. It reads the session and the new and old
 * status from the intent, then calls onCallStatusChanged with the new status before the old one.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class FragmentCallStatusReceiver extends BroadcastReceiver {
    final XSCallFragment fragment;

    FragmentCallStatusReceiver(XSCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogApi.d("XSCallFragment", "Receive call status changed broadcast....");
        CallSession session = (CallSession) intent.getSerializableExtra("call_session");
        // Missing status extras read as 0 here, unlike the -1 defaults used by the type and
        // conference receivers.
        int newStatus = intent.getIntExtra("new_status", 0);
        int oldStatus = intent.getIntExtra("old_status", 0);
        // A broadcast without a session is dropped after the first log line, so the fragment hook
        // always gets a non-null session.
        if (session != null) {
            LogApi.d("XSCallFragment", "Receive call status changed broadcast session id: " + session.getSessionId() + "newStatus: " + newStatus + "oldStatus " + oldStatus);
            this.fragment.onCallStatusChanged(session, newStatus, oldStatus);
        }
    }
}
