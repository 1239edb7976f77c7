package com.huawei.rcs.meeting;

/**
 * Stand-in for the meeting SDK's meeting login request (the SDK and its meeting server can't be
 * had): the meeting and its password; the other fields describe this terminal to the server.
 */
public class MeetingLoginParam {

    final String meetingId;
    final String password;

    public MeetingLoginParam(String meetingId, String password, String name, String server, String terminalType,
                             String language, boolean video, boolean anonymous, long cookie) {
        this.meetingId = meetingId;
        this.password = password;
    }
}
