/*
 * Receives a call type change invitation and forwards its session with the new and old types to
 * the call activity; only the session is required.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class TypeChangeInvitationReceiver extends BroadcastReceiver {
    final XSCallActivity activity;

    TypeChangeInvitationReceiver(XSCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogApi.d("XSCallActivity", "Receive call type change invitation broadcast....");
        CallSession session = (CallSession) intent.getSerializableExtra("call_session");
        // A missing type extra arrives as -1, so the activity can be handed -1 for either type
        // while the session is still present.
        int newType = intent.getIntExtra("new_type", -1);
        int oldType = intent.getIntExtra("old_type", -1);
        if (session != null) {
            this.activity.onTypeChangeInvitation(session, newType, oldType);
        }
    }
}
