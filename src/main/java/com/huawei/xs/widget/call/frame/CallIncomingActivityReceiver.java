/*
 * Relays an incoming-call broadcast to an XSCallActivity. The receiver keeps the activity it was
 * built with, and on each broadcast it takes the CallSession out of the intent and passes it to
 * onCallSessionReady.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class CallIncomingActivityReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	CallIncomingActivityReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
            LogApi.d("XSCallActivity", "Receive call incoming broadcast....");
            // If the "call_session" extra is missing this yields null; such broadcasts are logged
            // but go no further.
            CallSession session = (CallSession) intent.getSerializableExtra("call_session");
            if (session != null) {
                    LogApi.d("XSCallActivity", "Receive call incoming broadcast"+" session id: " + session.getSessionId());
                    activity.onCallSessionReady(session);
            }
    }
}
