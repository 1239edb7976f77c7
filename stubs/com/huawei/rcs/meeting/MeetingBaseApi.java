package com.huawei.rcs.meeting;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.FarEnd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the meeting SDK's meeting API (the SDK and its meeting server can't be had). It
 * plays the meeting server for this device: it keeps the meetings scheduled through
 * MeetingManageApi and their participants, and answers each request with the SDK's local
 * broadcasts. Once the chair logs in, the server calls this device into the meeting with the
 * meeting's conference call (through the call stand-in's FarEnd), and closing the meeting ends
 * that call. The people called into a meeting are not here: each answers through
 * {@link #answerInvitation}.
 */
public class MeetingBaseApi {

    private static Context context;
    static final Map<String, MeetingInfo> meetings = new HashMap<String, MeetingInfo>();
    private static final Map<String, List<Participant>> parts = new HashMap<String, List<Participant>>();
    private static final Map<String, CallSession> calls = new HashMap<String, CallSession>();
    private static long lastPartId = 0;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static void setConfig(int item, int index, String value) {
    }

    /**
     * Logs in to a scheduled meeting with its chair password. Returns the meeting, or null for an
     * unknown meeting or a wrong password.
     */
    public static Meeting login(MeetingLoginParam param) {
        MeetingInfo info = meetings.get(param.meetingId);
        if (info == null || !info.chairPassword.equals(param.password)) {
            send(new Intent("com.huawei.rcs.meeting.LOGIN_STAGE_CHANGED")
                    .putExtra("PARAM_MEETING_EVENT_BASE_INFO", new MeetingEventBaseInfo(1, param.meetingId))
                    .putExtra("PARAM_LOGIN_STAGE", 0));
            return null;
        }
        List<Participant> list = participants(info.meetingId);
        if (list.isEmpty() && info.attendees != null) {
            for (Attendee attendee : info.attendees) {
                if (attendee.role == 1 || info.autoInvite) {
                    list.add(new Participant(info.meetingId, ++lastPartId, attendee.name, attendee.number, attendee.role,
                            attendee.role == 1 ? 1 : 2));
                }
            }
        }
        Meeting meeting = new Meeting(info.meetingId);
        send(new Intent("com.huawei.rcs.meeting.MEETING_STATUS_CHANGED").putExtra("PARAM_MEETING_INFO", meeting));
        // Stage 3: in the meeting
        send(new Intent("com.huawei.rcs.meeting.LOGIN_STAGE_CHANGED")
                .putExtra("PARAM_MEETING_EVENT_BASE_INFO", new MeetingEventBaseInfo(0, info.meetingId))
                .putExtra("PARAM_LOGIN_STAGE", 3));
        if (!calls.containsKey(info.meetingId)) {
            calls.put(info.meetingId, FarEnd.conference(
                    MeetingManageApi.template(info.templateId).getMediaType() == 2 ? 1 : 0));
        }
        return meeting;
    }

    /** Adds a person to the meeting's list, not called yet; returns its id, or -1 for no such meeting. */
    public static long addPart(String meetingId, String name, String number) {
        if (!meetings.containsKey(meetingId)) {
            return -1;
        }
        Participant part = new Participant(meetingId, ++lastPartId, name, number, 0, 0);
        participants(meetingId).add(part);
        return part.getPartId();
    }

    /** Calls the people into the meeting; returns 0, or 1 for no such meeting. */
    public static int inviteParticipants(MeetingPartInviteParam param) {
        int result = meetings.containsKey(param.meetingId) ? 0 : 1;
        if (result == 0) {
            for (MeetingPartInviteInfo invitee : param.invitees) {
                Participant part = find(param.meetingId, invitee.number);
                if (part == null) {
                    part = new Participant(param.meetingId, ++lastPartId, invitee.name, invitee.number, 0, 0);
                    participants(param.meetingId).add(part);
                }
                part.state = 2;
            }
        }
        send(new Intent("com.huawei.rcs.meeting.INVITE_PARTICIPANT_RSP").putExtra("PARAM_MEETING_RESULT_CODE", result)
                .putExtra("PARAM_MEETING_EVENT_BASE_INFO", new MeetingEventBaseInfo(result, param.meetingId)));
        return result;
    }

    public static List getCurPartsInfo(String meetingId) {
        return new ArrayList<Participant>(participants(meetingId));
    }

    /**
     * The far end of a meeting: the person with the number, called into the meeting, joins it or
     * declines; a member that leaves answers false too.
     */
    public static void answerInvitation(String meetingId, String number, boolean join) {
        Participant part = find(meetingId, number);
        if (part == null) {
            return;
        }
        part.state = join ? 1 : 0;
        send(new Intent(join ? "com.huawei.rcs.meeting.PARTICIPANT_JOIN" : "com.huawei.rcs.meeting.PARTICIPANT_STATUS_CHANGED")
                .putExtra("PARAM_PARTICIPANT", part));
    }

    static void close(String meetingId) {
        int result = meetings.remove(meetingId) == null ? 1 : 0;
        parts.remove(meetingId);
        CallSession call = calls.remove(meetingId);
        if (call != null) {
            FarEnd.hangUp(call);
        }
        send(new Intent("com.huawei.rcs.meeting.CLOSE_MEETING_RSP").putExtra("PARAM_MEETING_RESULT_CODE", result)
                .putExtra("PARAM_MEETING_EVENT_BASE_INFO", new MeetingEventBaseInfo(result, meetingId)));
    }

    private static List<Participant> participants(String meetingId) {
        List<Participant> list = parts.get(meetingId);
        if (list == null) {
            list = new ArrayList<Participant>();
            if (meetings.containsKey(meetingId)) {
                parts.put(meetingId, list);
            }
        }
        return list;
    }

    private static Participant find(String meetingId, String number) {
        for (Participant part : participants(meetingId)) {
            if (part.getNumber().equals(number)) {
                return part;
            }
        }
        return null;
    }

    static void send(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
