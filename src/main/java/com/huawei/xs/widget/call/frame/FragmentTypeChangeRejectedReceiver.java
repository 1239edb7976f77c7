/*
 * Tells the owning call fragment that a call type change was rejected. It forwards the session
 * from the "call_session" extra to onTypeChangeRejected.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class FragmentTypeChangeRejectedReceiver extends BroadcastReceiver {
    final XSCallFragment fragment;

    FragmentTypeChangeRejectedReceiver(XSCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogApi.d("XSCallFragment", "Receive call type change rejected broadcast....");
        CallSession session = (CallSession) intent.getSerializableExtra("call_session");
        // When the extra is missing the cast gives null. The broadcast is then only logged and the
        // hook is not called.
        if (session != null) {
            LogApi.d("XSCallFragment", "Receive call type change rejected broadcast session id: " + session.getSessionId());
            this.fragment.onTypeChangeRejected(session);
        }
    }
}
