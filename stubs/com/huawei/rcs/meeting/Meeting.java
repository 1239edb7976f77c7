package com.huawei.rcs.meeting;

import java.io.Serializable;

/**
 * Stand-in for the meeting SDK's meeting (the SDK and its meeting server can't be had): a meeting
 * this device has logged in to.
 */
public class Meeting implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String meetingId;

    Meeting(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    /** Ends the meeting for all; the server answers with CLOSE_MEETING_RSP. */
    public void close() {
        MeetingBaseApi.close(meetingId);
    }
}
