/*
 * Comparator that orders call sessions by ascending session id.
 */
package com.huawei.rcs.modules.call;

import com.huawei.rcs.call.CallSession;

import java.util.Comparator;

class SessionIdComparator implements Comparator {

    public int compareSessionIds(CallSession lhs, CallSession rhs) {
        return (int) (lhs.getSessionId() - rhs.getSessionId());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments are cast to CallSession, so any other type throws ClassCastException.
        return compareSessionIds((CallSession)lhs, (CallSession)rhs);
    }

}
