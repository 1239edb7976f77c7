/*
 * Static helpers for calls and meetings. They read meeting credentials and the portal address from
 * device-management config, log into the meeting manager and individual meetings, and start audio,
 * video, conference and other calls from a CallEntity. They also add, invite and schedule
 * participants, taking display names from the contacts alias cache and storing back any name
 * derived from a URI. Smaller helpers pick a meeting template, join participant names for display,
 * toggle a call button's look and detect an idle call.
 */
package com.huawei.rcs.modules.call.biz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.ConferenceApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.meeting.Attendee;
import com.huawei.rcs.meeting.ListTemplateInfo;
import com.huawei.rcs.meeting.Meeting;
import com.huawei.rcs.meeting.MeetingBaseApi;
import com.huawei.rcs.meeting.MeetingInfo;
import com.huawei.rcs.meeting.MeetingLoginParam;
import com.huawei.rcs.meeting.MeetingManageApi;
import com.huawei.rcs.meeting.MeetingManageLoginParam;
import com.huawei.rcs.meeting.MeetingPartInviteInfo;
import com.huawei.rcs.meeting.MeetingPartInviteParam;
import com.huawei.rcs.meeting.Participant;
import com.huawei.rcs.modules.call.ACT_CallBase;
import com.huawei.rcs.modules.call.AppInitializer;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.util.IdGenerator;
import com.huawei.xs.widget.call.service.CallSessionInfo;
import com.huawei.xs.widget.call.session.CallSessionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CallMeetingUtils {
    /**
     * Returns 1 without contacting the meeting manager when the user name, password or portal IP
     * is empty, or when the IP is the loopback value. Otherwise it returns whatever
     * MeetingManageApi.login returns.
     */
    public static int loginMeetingManager() {
        String confUserName = SysApi.getDMConfig("./3GPP_IMS/RCS/Ext/MEETINGINFO/MeetingUserName");
        String confPassword = SysApi.getDMConfig("./3GPP_IMS/RCS/Ext/MEETINGINFO/MeetingUserPwd");
        String conferenceServerIP = SysApi.getDMConfig("./3GPP_IMS/RCS/Ext/MEETINGINFO/MediaxPortalIP");
        if (TextUtils.isEmpty(confUserName) || TextUtils.isEmpty(confPassword) || TextUtils.isEmpty(conferenceServerIP) || "127.0.0.1".equals(conferenceServerIP)) {
            LogApi.e(" V2OIP BIZ_Call", "webLogin Error, because confUserName or confPassword or conferenceServerIP:" + conferenceServerIP + " is null");
            return 1;
        }
        // The password is masked, so the log holds only the user name and portal IP.
        LogApi.d(" V2OIP BIZ_Call", "loginMeetingManager [" + confUserName + "][******][" + conferenceServerIP + "]");
        return MeetingManageApi.login(new MeetingManageLoginParam(confUserName, confPassword, conferenceServerIP, 0L));
    }

    // Returns 65535 when no template has the given media type.
    private static int findTemplateIdByMediaType(int mediaType, List<ListTemplateInfo> templateList) {
        // The first match in list order wins, so when several templates share a media type the
        // earliest id is returned.
        for (ListTemplateInfo listTemplateInfo : templateList) {
            if (listTemplateInfo.getMediaType() == mediaType) {
                return listTemplateInfo.getTemplateId();
            }
        }
        return 65535;
    }

    /**
     * Applies a fixed base config before each login, then logs in with the meeting id and password
     * against the portal IP read from config.
     */
    public static Meeting loginMeeting(String meetingId, String loginPassword) {
        MeetingBaseApi.setConfig(5, Integer.MAX_VALUE, "5");
        return MeetingBaseApi.login(new MeetingLoginParam(meetingId, loginPassword, (String) null, SysApi.getDMConfig("./3GPP_IMS/RCS/Ext/MEETINGINFO/MediaxPortalIP"), "Tv", "zh_CN", true, false, 0L));
    }

    public static CallSessionInfo initiateCall(Context context, CallEntity callEntity) {
        List<String> peerNumList = callEntity.getParticipants();
        // Spaces are stripped. A conference's entity may carry no number: it gives "".
        String peerNumber = TextUtils.isEmpty(callEntity.getPhoneNumber()) ? "" : callEntity.getPhoneNumber().replace(" ", "");
        // Fails only when the participant list is null and the number is empty. An empty list with
        // no number still goes on.
        if (null == peerNumList && TextUtils.isEmpty(peerNumber)) {
            LogApi.e(" V2OIP BIZ_Call", "initCall null == peerNumList && TextUtils.isEmpty(peerNumber)");
            return null;
        }
        CallSession session = null;
        // Each known call type maps to one starter call. An unknown type returns null without
        // creating a session.
        switch (callEntity.getCallType()) {
            case 101:
                session = CallApi.initiateAudioCall(peerNumber);
                break;
            case 102:
                session = CallApi.initiateVideoCall(peerNumber);
                break;
            case 103:
                // Type 103 passes every current session and the participant list to createConf.
                List<CallSession> sessions = CallApi.getCallSessionList();
                LogApi.d(" V2OIP BIZ_Call", "CallApi.getCallSessionList() == null:" + (null == sessions));
                session = ConferenceApi.createConf(sessions, peerNumList, null);
                break;
            case 104:
                // Type 104 ignores the phone number and uses the entity's state and display name
                // instead.
                session = CallApi.initiateSsopCall(callEntity.getState(), callEntity.getDisplayName());
                break;
            case 106:
                // Type 106 starts a video call whose extra-parameters intent carries the nurse
                // extra set to 1.
                Intent intent = new Intent();
                intent.putExtra("com.huawei.rcs.call.nurse", 1);
                session = CallApi.initiateVideoCallWithExtParas(peerNumber, intent);
                break;
            default:
                return null;
        }
        // A null session from any starter also yields null, so callers must check the result.
        if (null == session) {
            return null;
        }
        // The entity's enabled flag is carried into the session wrapper.
        return new CallSessionInfo(session, callEntity.isEnabled());
    }

    // Uses the cached alias, falling back to the part of the URI before "@".
    private static String resolveDisplayName(final String targetUri) {
        String displayName;
        ContactsCache contactsCache = ContactsCache.getInstance();
        displayName = contactsCache.getAlias(targetUri);
        if (TextUtils.isEmpty(displayName)) {
            String aliasesRegex = "@";
            int pos = targetUri.indexOf(aliasesRegex);
            // A URI with no @ is used whole as its name. For example, a URI of the form
            // name@domain gives name.
            if (-1 != pos) {
                displayName = targetUri.substring(0, pos);
            } else {
                displayName = targetUri;
            }
            // The derived name is cached, so later lookups for this URI find it directly.
            contactsCache.putAlias(targetUri, displayName);
        }
        return displayName;
    }

    /**
     * Joins each participant's alias, or its URI when no alias is cached, with comma and space,
     * then appends the count. For example, aliases A and B give "A, B(2)"; null or empty input
     * gives an empty string.
     */
    public static String joinParticipantNames(final List<String> participantUris) {
        if (participantUris == null || participantUris.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String separator = ", ";
        for (String uri : participantUris) {
            String name = ContactsCache.getInstance().getAlias(uri);
            if (TextUtils.isEmpty(name)) {
                name = uri;
            }
            sb.append(name).append(separator);
        }
        // Drops the trailing separator the loop leaves; the list is non-empty here, so the buffer
        // always ends with it.
        StringBuilder names = new StringBuilder(sb.toString().substring(0, sb.length() - 2));
        names.append("(").append(participantUris.size()).append(")");
        return names.toString();
    }

    /**
     * Adds each URI as a part of the meeting, collecting the ids from addPart in input order, then
     * sends one invitation covering all of them. Null or empty input returns null, not an empty
     * list, and the invitation result is only logged.
     */
    public static List<Long> addAndInviteParticipants(final String meetingId, final List<String> participantUris) {
        if (participantUris == null || participantUris.isEmpty()) {
            return null;
        }
        List<Long> result = new ArrayList<Long>();
        int participantCount = participantUris.size();
        MeetingPartInviteInfo[] meetingParticipants = new MeetingPartInviteInfo[participantCount];
        // Each URI's name is resolved once and used for both its addPart call and its invite
        // entry.
        for (int i = 0; i < participantCount; i++) {
            String displayName = resolveDisplayName(participantUris.get(i));
            result.add(Long.valueOf(MeetingBaseApi.addPart(meetingId, displayName, participantUris.get(i))));
            meetingParticipants[i] = new MeetingPartInviteInfo(displayName, participantUris.get(i), "", "");
        }
        MeetingPartInviteParam mParam = new MeetingPartInviteParam(0L, meetingId, meetingParticipants);
        int ret = MeetingBaseApi.inviteParticipants(mParam);
        LogApi.d(" V2OIP BIZ_Call", "InviteParticipants ret: " + ret);
        return result;
    }

    @SuppressLint({"NewApi"})
    public static void setCallButtonDisabled(ImageButton callButton, TextView buttonText) {
        if (callButton != null) {
            callButton.setEnabled(false);
            if (Build.VERSION.SDK_INT >= 11) {
                callButton.setAlpha(0.4f);
                if (buttonText != null) {
                    buttonText.setAlpha(0.4f);
                }
            } else {
                Drawable drawable = callButton.getBackground();
                if (drawable != null) {
                    drawable.setAlpha(35);
                }
                if (buttonText != null) {
                    Drawable drawableMult = buttonText.getBackground();
                    if (drawableMult != null) {
                        drawableMult.setAlpha(35);
                    }
                }
            }
        }
    }

    /**
     * Invites one participant using its name, number and meeting id. The result is only logged,
     * not returned.
     */
    public static void inviteParticipant(Participant p) {
        MeetingPartInviteInfo[] meetingParticipants = new MeetingPartInviteInfo[1];
        meetingParticipants[0] = new MeetingPartInviteInfo(p.getName(), p.getNumber(), "", "");
        MeetingPartInviteParam mParam = new MeetingPartInviteParam(0L, p.getMeetingId(), meetingParticipants);
        int ret = MeetingBaseApi.inviteParticipants(mParam);
        LogApi.d(" V2OIP BIZ_Call", "InviteParticipants ret: " + ret);
    }

    /**
     * Returns false at once unless the call mode is 2. Otherwise it takes the session wrapper from
     * the activity when it is an ACT_CallBase, or else the current wrapper. If there is no
     * wrapper, no session, or a status of 0, it finishes the activity and returns true.
     */
    public static boolean isCallIdle(Activity activity) {
        if (2 != AppInitializer.getInstance().getCallMode()) {
            return false;
        }
        CallSessionInfo xsbCallSession = null;
        if (activity instanceof ACT_CallBase) {
            ACT_CallBase bucActCallBase = (ACT_CallBase) activity;
            xsbCallSession = bucActCallBase.getCallSessionInfo();
        }
        if (xsbCallSession == null) {
            xsbCallSession = CallSessionHelper.currentSessionWrapper();
        }
        if (xsbCallSession == null) {
            LogApi.d(" V2OIP BIZ_Call", "isCallIdle::null == xsbCallSession");
            activity.finish();
            return true;
        }
        CallSession session = xsbCallSession.getCallSession();
        if (null == session || 0 == session.getStatus()) {
            LogApi.d(" V2OIP BIZ_Call", "isCallIdle::null == session || CallSession.STATUS_IDLE == session.getStatus()");
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * Returns the numbers of participants whose number does not match the current user name under
     * compareUri. Null or empty input gives an empty list, never null.
     */
    public static List<String> filterOtherNumbers(List<Participant> participantList) {
        List<String> others = new ArrayList<String>();
        if (participantList == null || participantList.isEmpty()) {
            return others;
        }
        for (Participant participant : participantList) {
            if (!SysApi.PhoneUtils.compareUri(participant.getNumber(), LoginApi.getCurUserName())) {
                others.add(participant.getNumber());
            }
        }
        return others;
    }

    @SuppressLint({"NewApi"})
    public static void setCallButtonEnabled(ImageButton callButton, TextView buttonText) {
        if (callButton != null) {
            callButton.setEnabled(true);
            if (Build.VERSION.SDK_INT >= 11) {
                callButton.setAlpha(1.0f);
                if (buttonText != null) {
                    buttonText.setAlpha(1.0f);
                }
            } else {
                Drawable drawable = callButton.getBackground();
                if (drawable != null) {
                    drawable.setAlpha(255);
                }
                if (buttonText != null) {
                    Drawable drawableMult = buttonText.getBackground();
                    if (drawableMult != null) {
                        drawableMult.setAlpha(255);
                    }
                }
            }
        }
    }

    // Prefers a template of media type 2, falling back to media type 1.
    public static int getPreferredTemplateId(List<ListTemplateInfo> templateList) {
        int videoTemplateId = findTemplateIdByMediaType(2, templateList);
        if (videoTemplateId != 65535) {
            return videoTemplateId;
        }
        // When neither media type is present, this returns 65535, the lookup's not-found value.
        return findTemplateIdByMediaType(1, templateList);
    }

    /**
     * Schedules a meeting with auto-invite turned on. Null or empty input only logs an error.
     */
    public static void scheduleMeeting(List<String> peerNumbers) {
        if (peerNumbers == null || peerNumbers.isEmpty()) {
            LogApi.e(" V2OIP BIZ_Call", "ScheduleMeeting null == peerNumbers || peerNumbers.isEmpty()");
            return;
        }
        // Capacity is at least 6: for example, 4 numbers give 6 and 9 numbers give 9.
        int concurrentUserNum = 6 < peerNumbers.size() ? peerNumbers.size() : 6;
        List<Attendee> attendeeList = buildAttendees(peerNumbers);
        int offset = IdGenerator.getTimeZoneCode();
        String number = SysApi.getDMConfig("./3GPP_IMS/RCS/Ext/MEETINGINFO/MeetingUserName") + "' conference";
        String language = Locale.getDefault().getLanguage();
        // Any language containing zh gets zh-CN; every other one, including null, gets en-US.
        if (language == null || !language.contains("zh")) {
            language = "en-US";
        } else {
            language = "zh-CN";
        }
        MeetingInfo meetingInfo = new MeetingInfo(number, (String) null, offset, 60L, concurrentUserNum, 2, 0, AppInitializer.getInstance()
                .getSessionId(), language, attendeeList);
        meetingInfo.setAutoInvite(true);
        MeetingManageApi.scheduleMeeting(meetingInfo);
    }

    // The current user is added first as the chair, followed by the invited peers.
    private static List<Attendee> buildAttendees(List<String> participantUris) {
        List<Attendee> attendees = new ArrayList<Attendee>();
        // The chair URI is the first associated URI when any exist, otherwise the current user
        // name. The chair's Attendee gets a last argument of 1, and each peer's gets 0.
        String myUri = LoginApi.getCurUserName();
        List<String> assoUriList = LoginApi.getAssoUri();
        if (null != assoUriList && !assoUriList.isEmpty()) {
            myUri = assoUriList.get(0);
        }
        String myDisplayName = resolveDisplayName(myUri);
        attendees.add(new Attendee(myDisplayName, myUri, (String) null, (String) null, (String) null, (String) null, (String) null, 1));
        for (String uri : participantUris) {
            // Each peer's name comes from resolveDisplayName, which may add it to the alias cache.
            myDisplayName = resolveDisplayName(uri);
            attendees.add(new Attendee(myDisplayName, uri, (String) null, (String) null, (String) null, (String) null, (String) null, 0));
        }
        return attendees;
    }
}
