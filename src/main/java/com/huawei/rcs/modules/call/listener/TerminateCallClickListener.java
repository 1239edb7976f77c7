/*
 * Ends calls on click: a single session is terminated outright, and the loop then terminates the
 * first session whose status is 2, stopping there so any later sessions with status 2 keep
 * running.
 */
package com.huawei.rcs.modules.call.listener;

import android.app.Activity;
import android.view.View;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;

import java.util.List;

/**
 * Terminates the only call session, and the first session in status 2.
 */
public class TerminateCallClickListener implements View.OnClickListener {
    public TerminateCallClickListener(Activity activity) {
    }

    private void acceptOrTerminateCalls() {
        List<CallSession> sessions = CallApi.getCallSessionList();

        // A null or empty list from CallApi means there is nothing to end.
        if (sessions == null || sessions.isEmpty()) {
            return;
        }
        if (sessions.size() == 1) {
            ((CallSession) sessions.get(0)).terminate();
        }
        for (CallSession session : sessions) {
            if (2 == session.getStatus()) {
                session.terminate();
                break;
            }
        }

    }

    @Override
    public void onClick(View v) {

        acceptOrTerminateCalls();
    }
}
