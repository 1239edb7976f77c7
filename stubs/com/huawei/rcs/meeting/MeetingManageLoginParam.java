package com.huawei.rcs.meeting;

/**
 * Stand-in for the meeting SDK's login request to the meeting manager (the SDK and its meeting
 * server can't be had): the account and the server's address.
 */
public class MeetingManageLoginParam {

    final String userName;
    final String password;
    final String server;

    public MeetingManageLoginParam(String userName, String password, String server, long cookie) {
        this.userName = userName;
        this.password = password;
        this.server = server;
    }
}
