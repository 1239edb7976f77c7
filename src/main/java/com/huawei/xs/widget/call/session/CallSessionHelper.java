/*
 * Static helpers over the RCS call API. They pick the session to treat as active, wrap it in
 * CallSessionInfo, write a custom call log entry, and check whether any call or conference exists.
 */
package com.huawei.xs.widget.call.session;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallLogApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.ConferenceApi;
import com.huawei.rcs.call._CallApi;
import com.huawei.xs.widget.call.service.CallSessionInfo;

import java.util.List;

public class CallSessionHelper {
    /**
     * Returns null for a null or empty list, and the only session when there is one. With several
     * sessions whose statuses are [6, 2, 5], the loop returns the second. If every status is 5 or
     * 6, as in [5, 6], the loop finds nothing and the first session is returned.
     */
    public static CallSession findActiveSession() {
        List sessions = CallApi.getCallSessionList();
        if (sessions == null || sessions.isEmpty()) {
            return null;
        } else if (sessions.size() == 1) {
            return (CallSession) sessions.get(0);
        } else {
            // Prefer the first session whose status is neither 6 nor 5.
            for (Object obj : sessions) {
                CallSession session = (CallSession) obj;
                if (6 != session.getStatus() && 5 != session.getStatus()) {
                    return session;
                }
            }
        }
        return (CallSession) sessions.get(0);
    }

    public static void insertCallLog(String number, String displayName, int type, Long timestamp, int duration,
                                     String prefixNumber) {
        // Passes null as the third argument, and gives duration before timestamp, the reverse of
        // this method's own parameter order.
        CallLogApi.insertCustom(number, displayName, null, type, duration, timestamp, prefixNumber);
    }

    public static CallSessionInfo currentSessionWrapper() {
        CallSession callSession = findActiveSession();
        // Null whenever findActiveSession finds no session, so callers must check before use.
        return callSession == null ? null
                : new CallSessionInfo(callSession);
    }

    public static boolean hasCallSessions() {
        // True only for a positive session count; zero or a negative value both give false.
        return 0L < _CallApi.getCallSessionAmount();
    }

    public static boolean isInConference() {
        // True when either API reports a conference; the second check is skipped when the first is
        // already true.
        return ConferenceApi.isConferenceEstablished() || _CallApi.isEnteredConference();
    }
}
