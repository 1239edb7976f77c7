package com.huawei.rcs.modules.call.listener;

import android.app.Activity;
import android.view.View;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;

import java.util.List;

/**
 * Accepts the only call session, and every session in status 2.
 */
public class AcceptCallClickListener implements View.OnClickListener {
    private final int action;

    /**
     * Constructor
     *
     * @param activity the call activity
     * @param action the value passed to accept the calls
     */
    public AcceptCallClickListener(Activity activity, int action) {
        this.action = action;
    }

    /**
     * Null or empty lists do nothing. A lone session is accepted whatever its status. Then every
     * session in status 2 is accepted with the same action.
     */
    private void acceptCalls(int action) {
        List<CallSession> sessions = CallApi.getCallSessionList();

        if (sessions == null || sessions.isEmpty()) {
            return;
        }
        if (sessions.size() == 1) {
            ((CallSession) sessions.get(0)).accept(action);
        }
        for (int i = 0; i < sessions.size(); i++) {
            if (2 == ((CallSession) sessions.get(i)).getStatus()) {
                ((CallSession) sessions.get(i)).accept(action);
            }

        }
    }

    @Override
    public void onClick(View v) {

        acceptCalls(action);
    }
}
