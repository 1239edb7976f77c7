/*
 * Passes an invitation to change a call's type on to the owning call fragment. It reads the
 * session and the proposed new type and current old type, then calls onTypeChangeInvitation.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class FragmentTypeChangeInvitationReceiver extends BroadcastReceiver {
    final XSCallFragment fragment;

    FragmentTypeChangeInvitationReceiver(XSCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogApi.d("XSCallFragment", "Receive call type change invitation broadcast....");
        CallSession session = (CallSession) intent.getSerializableExtra("call_session");
        // Both type extras read as -1 when the sender leaves them out.
        int newType = intent.getIntExtra("new_type", -1);
        int oldType = intent.getIntExtra("old_type", -1);
        // A broadcast without the "call_session" extra is logged and dropped, so the hook always
        // sees a non-null session.
        if (session != null) {
            LogApi.d("XSCallFragment", "Receive call type change invitation broadcast session id: " + session.getSessionId() + "newType: " + newType + "oldType: " + oldType);
            this.fragment.onTypeChangeInvitation(session, newType, oldType);
        }
    }
}
