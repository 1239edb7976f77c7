package com.huawei.rcs.call;

import android.content.Intent;

/**
 * Part of the call stand-in: the other side of this device's calls, which is not here. Nothing
 * happens at the far end by itself; each of its moves is one call here, applied like the device's
 * own requests on a later turn of the main looper. (The participants of a meeting answer through
 * MeetingBaseApi.answerInvitation; its server calls this device in with {@link #conference}.)
 */
public final class FarEnd {

    private FarEnd() {
    }

    /**
     * A call from the number to this device (type 0 audio, 1 video); it rings here. A call that
     * another device transfers here names that device's uri in referredBy; the app's CallBack may
     * refuse it, and the call is then dropped. Returns the new session, or null when refused.
     */
    public static CallSession call(String number, int type, String referredBy) {
        if (!CallApi.mayRing(referredBy)) {
            return null;
        }
        return ring(new CallSession(number, type, false, false, referredBy));
    }

    /**
     * A conference focus (a meeting server) calls this device into its conference (type 0 audio, 1
     * video); its call carries no number of its own. It rings here. Returns the new session.
     */
    public static CallSession conference(int type) {
        return ring(new CallSession("", type, false, true, null));
    }

    private static CallSession ring(CallSession session) {
        CallApi.open(session);
        if (session.getRefferredByUri() == null) {
            CallApi.ring(true);
        }
        CallApi.send(new Intent("com.huawei.rcs.call.INVITATION").putExtra("call_session", session));
        return session;
    }

    /** Answers a call from this device; for a conference, its focus answers and sets it up. */
    public static void answer(final CallSession session) {
        CallApi.post(new Runnable() {
            public void run() {
                session.answered();
            }
        });
    }

    /** Declines a call from this device that rings there; a conference focus fails to set it up. */
    public static void reject(final CallSession session) {
        CallApi.post(new Runnable() {
            public void run() {
                if (session.getStatus() == CallSession.OUTGOING || session.getStatus() == CallSession.ALERTING) {
                    session.end(true, 1);
                }
            }
        });
    }

    /** Ends the call; a call to this device not answered yet is then missed here. */
    public static void hangUp(final CallSession session) {
        CallApi.post(new Runnable() {
            public void run() {
                session.end(true, 0);
            }
        });
    }

    /**
     * The far end's move on video: it answers this device's request to add video (on: yes), asks
     * itself to add video (on) or withdraws that request (off), or drops the video of a video call.
     */
    public static void video(final CallSession session, final boolean on) {
        CallApi.post(new Runnable() {
            public void run() {
                if (session.getStatus() != CallSession.TALKING) {
                    return;
                }
                if (session.requestedType == CallSession.VIDEO && !session.requestedByFarEnd) {
                    if (on) {
                        session.setType(CallSession.VIDEO);
                    } else {
                        session.requestedType = -1;
                        CallApi.send(new Intent("com.huawei.rcs.call.TYPE_CHANGE_REJECTED").putExtra("call_session", session));
                    }
                } else if (session.requestedType == CallSession.VIDEO) {
                    if (!on) {
                        session.requestedType = -1;
                        CallApi.send(new Intent("com.huawei.rcs.call.TYPE_CHANGE_CANCELED").putExtra("call_session", session));
                    }
                } else if (on && session.getType() == CallSession.AUDIO) {
                    session.requestedType = CallSession.VIDEO;
                    session.requestedByFarEnd = true;
                    CallApi.send(new Intent("com.huawei.rcs.call.TYPE_CHANGE_INVITATION").putExtra("call_session", session)
                            .putExtra("new_type", CallSession.VIDEO).putExtra("old_type", CallSession.AUDIO));
                } else if (!on && session.getType() == CallSession.VIDEO) {
                    session.setType(CallSession.AUDIO);
                }
            }
        });
    }

    /**
     * The outcome of this device's transfer of the call (CallSession.callUnattendedTransfer): 0 the
     * far end went over to the new number and this call ends, 2 poor network, 3 the number is busy.
     */
    public static void transferred(final CallSession session, final int result) {
        CallApi.post(new Runnable() {
            public void run() {
                if (session.transferTarget == null) {
                    return;
                }
                session.transferTarget = null;
                CallApi.send(new Intent("com.huawei.rcs.call.EVENT_CALL_TRANSFER_RESULT").putExtra("transfer_result",
                        result == 0 ? 0L : 1L));
                CallApi.send(new Intent("com.huawei.rcs.call.EVENT_CALL_TRANSFER_TERMED").putExtra("transfer_result",
                        (long) result));
                if (result == 0) {
                    session.end(true, 0);
                }
            }
        });
    }

    /**
     * A number called into the conference moves: status 4 it joins, 5 it declines, 0 it leaves. The
     * first to join sets the conference up with its members.
     */
    public static void participant(final CallSession conference, final String number, final int status) {
        CallApi.post(new Runnable() {
            public void run() {
                ConfParticipant part = conference.participant(number);
                if (part == null || conference.getStatus() == CallSession.IDLE) {
                    return;
                }
                part.status = status;
                CallApi.send(new Intent("com.huawei.rcs.call.CONF_PTPT_OPERATTE_RESULLT").putExtra("conference_participant", part)
                        .putExtra("conference_participant_error_code", status == 5 ? 1 : 0));
                conference.sendParticipants();
                if (status == CallSession.TALKING && !conference.joined) {
                    conference.joined = true;
                    conference.sendConfStatus(1, 0);
                }
            }
        });
    }
}
