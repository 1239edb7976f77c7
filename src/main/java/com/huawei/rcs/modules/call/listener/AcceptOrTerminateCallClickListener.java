package com.huawei.rcs.modules.call.listener;

import android.app.Activity;
import android.view.View;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;

import java.util.List;

/**
 * Accepts the only call session and the sessions in status 2,
 * and terminates the sessions in status 4.
 */
public class AcceptOrTerminateCallClickListener implements View.OnClickListener {
    private final int action;

    /**
     * Constructor
     *
     * @param activity the call activity
     * @param action the value passed to accept the calls
     */
    public AcceptOrTerminateCallClickListener(Activity activity, int action) {
        this.action = action;
    }

    /**
     * Status is read again after accept, so a session whose status becomes 4 after accepting is
     * terminated in the same pass. A lone session is accepted whatever its status.
     */
    private void acceptOrTerminateCalls(int action) {
        List<CallSession> sessions = CallApi.getCallSessionList();

        if (sessions == null || sessions.isEmpty()) {
            return;
        }
        if (sessions.size() == 1) {
            ((CallSession) sessions.get(0)).accept(action);
        }
        for (CallSession session : sessions) {
            if (2 == session.getStatus()) {
                session.accept(action);
            }
            if (4 == session.getStatus()) {
                session.terminate();
            }
        }

    }

    @Override
    public void onClick(View v) {

        acceptOrTerminateCalls(action);
    }
}
