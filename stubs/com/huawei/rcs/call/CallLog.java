package com.huawei.rcs.call;

import com.huawei.rcs.common.PeerInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the RCS SDK's call log entry (the SDK can't be had): one row of the call log that
 * CallLogApi keeps. The begin time is in milliseconds and the duration in seconds, both as text;
 * the types are 1/2/3 audio in/out/missed, 4/5/6 video in/out/missed, 35 a multi-party call.
 */
public class CallLog {

    private final PeerInfo peerInfo;
    private final String beginTime;
    private final String duration;
    private final int type;
    private final boolean read;
    private final String dbId;

    public CallLog(PeerInfo peerInfo, String beginTime, String duration, int type, boolean read, String dbId) {
        this.peerInfo = peerInfo;
        this.beginTime = beginTime;
        this.duration = duration;
        this.type = type;
        this.read = read;
        this.dbId = dbId;
    }

    public PeerInfo getPeerInfo() {
        return peerInfo;
    }

    public String getBeginTime() {
        return beginTime;
    }

    /** The begin time as the date pattern, a space and the time pattern give it. */
    public String getBeginTime(String datePattern, String timePattern) {
        return new SimpleDateFormat(datePattern + " " + timePattern).format(new Date(Long.parseLong(beginTime)));
    }

    public String getDuration() {
        return duration;
    }

    /** The duration in hours, minutes and seconds with the given units, leaving out zero parts. */
    public String getDuration(String hourUnit, String minuteUnit, String secondUnit) {
        long seconds = Long.parseLong(duration);
        StringBuilder text = new StringBuilder();
        if (seconds >= 3600) {
            text.append(seconds / 3600).append(hourUnit);
        }
        if (seconds % 3600 >= 60) {
            text.append(seconds % 3600 / 60).append(minuteUnit);
        }
        if (seconds % 60 != 0 || text.length() == 0) {
            text.append(seconds % 60).append(secondUnit);
        }
        return text.toString();
    }

    public int getType() {
        return type;
    }

    public boolean isRead() {
        return read;
    }

    public String getDbId() {
        return dbId;
    }
}
