/*
 * Passes a camera-started broadcast on to the owning call activity. It reads the serialized
 * CallSession from the "call_session" extra and, when one is present, calls the activity's
 * onCameraStarted hook with it.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class ActivityCameraStartedReceiver extends BroadcastReceiver {
    final XSCallActivity activity;

    ActivityCameraStartedReceiver(XSCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogApi.d("XSCallActivity", "Receive camera started broadcast....");
        CallSession session = (CallSession) intent.getSerializableExtra("call_session");
        // getSerializableExtra gives null when the extra is absent. In that case the broadcast is
        // only logged, so the hook never gets a null session.
        if (session != null) {
            LogApi.d("XSCallActivity", "Receive camera started broadcast session id: " + session.getSessionId());
            this.activity.onCameraStarted(session);
        }
    }
}
