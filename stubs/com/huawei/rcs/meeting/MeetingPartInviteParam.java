package com.huawei.rcs.meeting;

/**
 * Stand-in for the meeting SDK's invitation request (the SDK and its meeting server can't be had):
 * the meeting and the people to call into it.
 */
public class MeetingPartInviteParam {

    final String meetingId;
    final MeetingPartInviteInfo[] invitees;

    public MeetingPartInviteParam(long cookie, String meetingId, MeetingPartInviteInfo[] invitees) {
        this.meetingId = meetingId;
        this.invitees = invitees;
    }
}
