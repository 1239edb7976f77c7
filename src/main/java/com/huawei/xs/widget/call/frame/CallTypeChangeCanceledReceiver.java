/*
 * Forwards a broadcast saying a call-type change was canceled to
 * XSCallActivity.onTypeChangeCanceled, with the CallSession taken from the intent.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class CallTypeChangeCanceledReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	CallTypeChangeCanceledReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
            LogApi.d("XSCallActivity", "Receive call type change Canceled broadcast....");
            CallSession session = (CallSession) intent.getSerializableExtra("call_session");
            // Broadcasts without a "call_session" extra are logged and ignored, so the activity
            // only ever receives a non-null session.
            if (session != null) {
                    LogApi.d("XSCallActivity", "Receive call type change Canceled broadcast"+" session id: " + session.getSessionId());
                    activity.onTypeChangeCanceled(session);
            }
    }
}
