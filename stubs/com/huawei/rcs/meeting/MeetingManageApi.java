package com.huawei.rcs.meeting;

import android.content.Intent;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * Stand-in for the meeting SDK's meeting manager API (the SDK and its meeting server can't be
 * had). It plays the server's manager: it takes a login to the account that the operator provisions
 * to the device, offers the server's two templates (1 voice, 2 video) and schedules meetings, giving
 * each an id and a chair password. Answers come as the SDK's local broadcasts.
 */
public class MeetingManageApi {

    private static final ListTemplateInfo[] TEMPLATES = {new ListTemplateInfo(1, 1), new ListTemplateInfo(2, 2)};

    private static boolean loggedIn;
    private static int lastMeetingId = 1000;

    /** Returns 0 and answers WEBLOGIN_RSP 0 when the account and server are given, 1 otherwise. */
    public static int login(MeetingManageLoginParam param) {
        int result = TextUtils.isEmpty(param.userName) || TextUtils.isEmpty(param.password)
                || TextUtils.isEmpty(param.server) ? 1 : 0;
        loggedIn = result == 0;
        MeetingBaseApi.send(new Intent("com.huawei.rcs.meeting.WEBLOGIN_RSP").putExtra("PARAM_MEETING_RESULT_CODE", result)
                .putExtra("PARAM_MEETING_WEBLOGIN_RSP", new MeetingWebLoginRsp()));
        return result;
    }

    public static void logout() {
        loggedIn = false;
    }

    public static void listTemplate() {
        ArrayList<ListTemplateInfo> list = new ArrayList<ListTemplateInfo>();
        if (loggedIn) {
            for (ListTemplateInfo template : TEMPLATES) {
                list.add(template);
            }
        }
        MeetingBaseApi.send(new Intent("com.huawei.rcs.meeting.LIST_TEMPLATE_RSP")
                .putExtra("PARAM_MEETING_RESULT_CODE", loggedIn ? 0 : 1)
                .putExtra("PARAM_MEETING_LIST_TEMPLATE_RESULT_LIST", list));
    }

    public static void displayTemplate(int templateId) {
        MeetingTemplate template = loggedIn ? template(templateId) : null;
        MeetingBaseApi.send(new Intent("com.huawei.rcs.meeting.DISPLAY_TEMPLATE_RSP")
                .putExtra("PARAM_MEETING_RESULT_CODE", template == null ? 1 : 0)
                .putExtra("PARAM_TEMPLATE_INFO", template));
    }

    public static void scheduleMeeting(MeetingInfo info) {
        int result = loggedIn && template(info.templateId) != null ? 0 : 1;
        if (result == 0) {
            info.meetingId = String.valueOf(++lastMeetingId);
            info.chairPassword = String.valueOf(100000 + new SecureRandom().nextInt(900000));
            MeetingBaseApi.meetings.put(info.meetingId, info);
        }
        MeetingBaseApi.send(new Intent("com.huawei.rcs.meeting.SCHEDULE_MEETING_RSP").putExtra("PARAM_MEETING_RESULT_CODE", result)
                .putExtra("PARAM_MEETING_INFO", info));
    }

    static ListTemplateInfo template(int templateId) {
        for (ListTemplateInfo template : TEMPLATES) {
            if (template.getTemplateId() == templateId) {
                return template;
            }
        }
        return null;
    }
}
