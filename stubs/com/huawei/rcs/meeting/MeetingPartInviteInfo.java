package com.huawei.rcs.meeting;

/**
 * Stand-in for the meeting SDK's invitation entry (the SDK and its meeting server can't be had):
 * the name and number to call into a meeting.
 */
public class MeetingPartInviteInfo {

    final String name;
    final String number;

    public MeetingPartInviteInfo(String name, String number, String email, String sms) {
        this.name = name;
        this.number = number;
    }
}
