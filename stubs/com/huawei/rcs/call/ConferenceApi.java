package com.huawei.rcs.call;

import android.app.Application;

import java.util.List;

/**
 * Stand-in for the RCS SDK's conference API (the SDK and the network's conference focus can't be
 * had). A conference is a call to the focus that takes over the given calls and calls the given
 * numbers in once the focus answers ({@link FarEnd#answer}).
 */
public class ConferenceApi {

    /** The conference rides on the call engine that CallApi.init set up. */
    public static void initiateApi(Application application) {
    }

    public static CallSession createConf(List<CallSession> calls, List<String> numbers, String subject) {
        CallSession conf = new CallSession("", CallSession.AUDIO, true, true, null);
        if (calls != null) {
            for (CallSession call : calls) {
                conf.merged.add(call);
                conf.participants.add(new ConfParticipant(call.getPeer().getNumber(), CallSession.TALKING));
            }
        }
        if (numbers != null) {
            for (String number : numbers) {
                conf.participants.add(new ConfParticipant(number, CallSession.INCOMING));
            }
        }
        return CallApi.open(conf);
    }

    /** True while a conference is set up and going on. */
    public static boolean isConferenceEstablished() {
        for (CallSession session : CallApi.getCallSessionList()) {
            if (session.isConf() && (session.getStatus() == CallSession.TALKING || session.getStatus() == CallSession.HOLD)) {
                return true;
            }
        }
        return false;
    }
}
