package com.huawei.rcs.meeting;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the meeting SDK's meeting description (the SDK and its meeting server can't be
 * had): what the app asks the server to schedule; the server gives it its id and chair password.
 */
public class MeetingInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    final int templateId;
    final List<Attendee> attendees;
    boolean autoInvite;
    String meetingId;
    String chairPassword;

    public MeetingInfo(String subject, String startTime, int timeZone, long minutes, int maxUsers, int mediaType,
                       int recurrence, int templateId, String language, List<Attendee> attendees) {
        this.templateId = templateId;
        this.attendees = attendees;
    }

    /** With auto invite, the server calls the guests in once the chair logs in to the meeting. */
    public void setAutoInvite(boolean autoInvite) {
        this.autoInvite = autoInvite;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getChairPassword() {
        return chairPassword;
    }
}
