/*
 * Forwards a call-status-changed broadcast to XSCallActivity.onCallStatusChanged, passing the
 * CallSession together with the new and old status values read from the intent.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class CallStatusChangedReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	CallStatusChangedReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
            LogApi.d("XSCallActivity", "Receive call status changed broadcast....");
            CallSession session = (CallSession) intent.getSerializableExtra("call_session");

            // Both statuses default to 0 when their extra is absent, so a missing value reaches
            // the activity as 0 and looks the same as a real status 0.
            int newStatus = intent.getIntExtra("new_status", 0);
            int oldStatus = intent.getIntExtra("old_status", 0);

            // The statuses are read even when there is no session, but the activity is called only
            // when a session is present.
            if (session != null) {
                    LogApi.d("XSCallActivity", "Receive call status changed broadcast"+" session id: " + session.getSessionId()+"newStatus: " + newStatus + "oldStatus " + oldStatus);
                    activity.onCallStatusChanged(session, newStatus, oldStatus);
            }
    }
}
