package com.huawei.rcs.meeting;

import java.io.Serializable;

/**
 * Stand-in for the meeting SDK's answer to a meeting manager login (the SDK and its meeting server
 * can't be had); the result code travels beside it.
 */
public class MeetingWebLoginRsp implements Serializable {

    private static final long serialVersionUID = 1L;
}
