package com.huawei.rcs.meeting;

import java.io.Serializable;

/**
 * Stand-in for the meeting SDK's participant (the SDK and its meeting server can't be had): a
 * person in a meeting, role 1 the chair, and its state: 1 in the meeting, 2 being called, 0 not in.
 */
public class Participant implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String meetingId;
    private final long partId;
    private final String name;
    private final String number;
    private final int role;
    int state;

    Participant(String meetingId, long partId, String name, String number, int role, int state) {
        this.meetingId = meetingId;
        this.partId = partId;
        this.name = name;
        this.number = number;
        this.role = role;
        this.state = state;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public long getPartId() {
        return partId;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public int getRole() {
        return role;
    }

    public int getState() {
        return state;
    }
}
