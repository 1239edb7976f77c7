/*
 * Raw Comparator that casts both arguments to CallLog and passes them to compareBeginTime.
 */
package com.huawei.rcs.modules.call.adapter;

import com.huawei.rcs.call.CallLog;

import java.util.Comparator;

class CallLogTimeComparator implements Comparator {
    CallLogTimeComparator() {
    }

    // Orders call logs newest first.
    public int compareBeginTime(CallLog lhs, CallLog rhs) {
        // Begin times are decimal strings parsed as longs, so a non-numeric time throws
        // NumberFormatException. For example, 200 against 100 gives 100, so 200 sorts first.
        long ln = Long.valueOf(lhs.getBeginTime()).longValue() - Long.valueOf(rhs.getBeginTime()).longValue();
        return ln > 0 ? -1 : ln < 0 ? 1 : 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareBeginTime((CallLog) lhs, (CallLog) rhs);
    }
}
