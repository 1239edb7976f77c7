/*
 * Relays an incoming-call broadcast to an XSCallFragment, taking the CallSession out of the intent
 * and passing it to the fragment's onCallSession.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class CallIncomingFragmentReceiver extends BroadcastReceiver {

	final XSCallFragment fragment;
	
	CallIncomingFragmentReceiver(XSCallFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
            LogApi.d("XSCallFragment", "Receive call incoming broadcast....");
            CallSession session = (CallSession) intent.getSerializableExtra("call_session");
            // With no session the broadcast stops here after the first log line, so the fragment
            // is never called with null.
            if (session != null) {
                    LogApi.d("XSCallFragment", "Receive call incoming broadcast"+" session id: " + session.getSessionId());
                    fragment.onCallSession(session);
            }
    }
}
