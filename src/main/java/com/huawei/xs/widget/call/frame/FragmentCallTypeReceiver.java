/*
 * Passes call type changes to the owning call fragment. The session, new type and old type are
 * read from the intent and handed to onCallTypeChanged in that order.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class FragmentCallTypeReceiver extends BroadcastReceiver {
    final XSCallFragment fragment;

    FragmentCallTypeReceiver(XSCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogApi.d("XSCallFragment", "Receive call type changed broadcast....");
        CallSession session = (CallSession) intent.getSerializableExtra("call_session");
        // Absent type extras read as -1 rather than 0.
        int newType = intent.getIntExtra("new_type", -1);
        int oldType = intent.getIntExtra("old_type", -1);
        // The hook runs only when the "call_session" extra is present; otherwise the broadcast is
        // just logged and ignored.
        if (session != null) {
            LogApi.d("XSCallFragment", "Receive call type changed broadcast session id: " + session.getSessionId() + "newType: " + newType + "oldType: " + oldType);
            this.fragment.onCallTypeChanged(session, newType, oldType);
        }
    }
}
