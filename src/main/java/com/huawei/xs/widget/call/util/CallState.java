package com.huawei.xs.widget.call.util;

import com.huawei.rcs.call.CallApi;
import com.huawei.xs.widget.call.session.CallSessionHelper;

/**
 * Whether this device is in a call, for the parts of the app that behave differently then.
 */
public class CallState {

    public static boolean isInCall() {
        return CallSessionHelper.hasCallSessions();
    }

    /**
     * True in a conference, or with two calls at once (one of them held).
     */
    public static boolean isInConferenceOrTwoCall() {
        return CallSessionHelper.isInConference() || CallApi.getCallSessionList().size() > 1;
    }
}
