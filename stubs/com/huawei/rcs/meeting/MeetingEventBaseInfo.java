package com.huawei.rcs.meeting;

import java.io.Serializable;

/**
 * Stand-in for the meeting SDK's event report (the SDK and its meeting server can't be had): the
 * meeting an answer is about and its result, 0 for success.
 */
public class MeetingEventBaseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int cmdResult;
    private final String meetingId;

    MeetingEventBaseInfo(int cmdResult, String meetingId) {
        this.cmdResult = cmdResult;
        this.meetingId = meetingId;
    }

    public int getCmdResult() {
        return cmdResult;
    }

    public String getMeetingId() {
        return meetingId;
    }
}
