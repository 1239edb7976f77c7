/*
 * Passes a camera-started broadcast on to the owning call fragment. It takes the serialized
 * CallSession from "call_session" and calls the fragment's onCameraStarted hook with it.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class FragmentCameraStartedReceiver extends BroadcastReceiver {
    final XSCallFragment fragment;

    FragmentCameraStartedReceiver(XSCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogApi.d("XSCallFragment", "Receive camera started broadcast....");
        CallSession session = (CallSession) intent.getSerializableExtra("call_session");
        // A missing extra casts to null. Such a broadcast is only logged, so onCameraStarted
        // always receives a real session.
        if (session != null) {
            LogApi.d("XSCallFragment", "Receive camera started broadcast session id: " + session.getSessionId());
            this.fragment.onCameraStarted(session);
        }
    }
}
