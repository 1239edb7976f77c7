/*
 * Forwards a call-type-changed broadcast to XSCallActivity. The CallSession and the new and old
 * type values are read from the intent, logged with the session id, and passed to
 * onCallTypeChanged.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class CallTypeChangedReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	CallTypeChangedReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
            LogApi.d("XSCallActivity", "Receive call type changed broadcast....");
            CallSession session = (CallSession) intent.getSerializableExtra("call_session");
            // Both types default to -1 when absent. The change goes to onCallTypeChanged, and
            // only when a session is present.
            int newType = intent.getIntExtra("new_type", -1);
            int oldType = intent.getIntExtra("old_type", -1);
            if (session != null) {
                    LogApi.d("XSCallActivity", "Receive call type changed broadcast"+" session id: " + session.getSessionId()+"newType: " + newType+"oldType: " + oldType);
                    // The argument order is session, new type, old type; swapping the last two
                    // would reverse the direction of the change the activity sees.
                    activity.onCallTypeChanged(session, newType, oldType);
            }
    }
}
