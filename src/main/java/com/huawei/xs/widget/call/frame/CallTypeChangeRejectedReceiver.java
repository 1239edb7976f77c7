/*
 * Forwards a broadcast saying a call-type change was rejected to
 * XSCallActivity.onTypeChangeRejected, with the CallSession taken from the intent.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class CallTypeChangeRejectedReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	CallTypeChangeRejectedReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
            LogApi.d("XSCallActivity", "Receive call type change rejected broadcast....");
            CallSession session = (CallSession) intent.getSerializableExtra("call_session");
            // A missing session ends handling after the first log line, so the activity is never
            // called with null.
            if (session != null) {
                    LogApi.d("XSCallActivity", "Receive call type change rejected broadcast"+" session id: " + session.getSessionId());
                    activity.onTypeChangeRejected(session);
            }
    }
}
