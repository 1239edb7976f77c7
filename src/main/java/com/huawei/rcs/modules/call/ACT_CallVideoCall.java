/*
 * Runs the video call screen for both a one-to-one video call and a multi-party meeting call.
 * initState builds the layout. initListeners reads the intent, queues timeout messages, gets or
 * creates the call session and adds the top, bottom-menu and video fragments. Meeting setup is a
 * chain of callbacks: web login, then template list, template display, scheduling, meeting info
 * and meeting login, and the participant list is built at login stage 3. Call status and type
 * callbacks hand the call to the audio call activity, or finish when it ends. The shared call mode
 * in AppInitializer selects the meeting path, and termination, failure and onDestroy put it back
 * to 2.
 */
package com.huawei.rcs.modules.call;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.meeting.Meeting;
import com.huawei.rcs.meeting.MeetingBaseApi;
import com.huawei.rcs.meeting.MeetingEventBaseInfo;
import com.huawei.rcs.meeting.MeetingInfo;
import com.huawei.rcs.meeting.MeetingManageApi;
import com.huawei.rcs.meeting.MeetingTemplate;
import com.huawei.rcs.meeting.MeetingWebLoginRsp;
import com.huawei.rcs.meeting.Participant;
import com.huawei.rcs.modules.assist.AssistManager;
import com.huawei.rcs.modules.assist.biz.AssistCallEventObserver;
import com.huawei.rcs.modules.assist.widget.ContactItemCallback;
import com.huawei.rcs.modules.assist.widget.ContactSelectMenu;
import com.huawei.rcs.modules.call.adapter.ADA_MultiVideoCallContact;
import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;
import com.huawei.rcs.modules.call.widget.XSPCallTipsWindow;
import com.huawei.rcs.modules.call.widget.XSPShowVideo;
import com.huawei.rcs.modules.contacts.ACT_AddCallMemberMultiSelect;
import com.huawei.rcs.modules.contacts.biz.ContactSelectHelper;
import com.huawei.rcs.modules.contacts.biz.TVResponseData;
import com.huawei.rcs.modules.contacts.biz.TVResponseXmlParser;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.frame.ClickResult;
import com.huawei.xs.widget.base.frame.ClickResultManager;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.service.OrientationSensor;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.NotificationUtil;
import com.huawei.xs.widget.base.util.ScreenUtil;
import com.huawei.xs.widget.base.util.ToastUtil;
import com.huawei.xs.widget.call.service.CallSessionInfo;
import com.huawei.xs.widget.call.session.CallSessionHelper;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class ACT_CallVideoCall.
 */
@SuppressLint("InflateParams")
public class ACT_CallVideoCall extends ACT_CallBase {

    private static final String TAG = "ACT_CallVideoCall";

    /* Animation duration. */
    public static final int animationDuration = Integer.parseInt(UTIL_Customize.getProperty("animation_duration"));
    /**
     * Static, so every instance shares one callback. addMeetingMembers registers it for the
     * multi-select picker before opening that picker.
     */
    private static final ClickResult addMemberCallback = new SelectResultListener();
    private ListView contactListView;
    private TextView listSizeText;
    private ADA_MultiVideoCallContact contactAdapter;
    private LinearLayout multiCallContactLayout;
    private ImageButton leftIconButton;
    private ImageButton rightIconButton;
    /**
     * Created in initListeners. It shows call transfer results and the click-too-frequent tip over
     * contentFrame.
     */
    XSPCallTipsWindow callTipsWindow;

    /* Content Frame. */
    FrameLayout contentFrame;
    /**
     * switchTopBottomFrame slides these two frames in and out together to enter and leave full
     * screen.
     */
    private FrameLayout topFrame, bottomFrame;
    RelativeLayout multiCallContentMain;

    /**
     * Inflated in initMultiCallUI. A ViewStub can be inflated only once, so the participant list
     * UI can be built only once per activity.
     */
    private ViewStub contactListStub;

    /**
     * Each bottom-menu init method creates one of inVideoFragment, menuFragment or
     * outgoingMultiFragment and sets the other two to null. After any of those calls, at most one
     * of them is non-null, and callers test for null to learn which menu is showing.
     */
    private FRA_CallTopInfo topFragment;
    private FRA_CallVideoCall videoFragment;
    private FRA_CallIncomingVideoCallMenu inVideoFragment;
    private FRA_CallOutgoingCallMenu menuFragment;

    /**
     * addedVideo is true only when this side upgraded an existing audio session to video in
     * initiateAudioCall. It then picks the connected title and opens the outgoing menu's bottom
     * menu. isUpToVideoInvitation comes from the intent.
     */
    private boolean videoSwitched, addedVideo = false, isUpToVideoInvitation = false;

    /**
     * Read when the call reaches status 0 to choose between finishing and opening the
     * no-camera-permission screen. onDestroy clears both.
     */
    protected boolean finishAfterPermissionDenied = false, cameraPermissionDenied = false;

    /** Indicates whether already jumped to ACT_CallAudioCall. */
    private boolean jumpedToAudio = false;

    /**
     * Set by the add-video-declined event. It stops onDestroy from terminating the session.
     */
    boolean declinedAddVideo = false;
    /**
     * onCloseMeetingResult shows a transfer result only while transferFinished is false and
     * callTransferring is true. startCallTransfer sets callTransferring.
     */
    boolean transferFinished = true, callTransferring = false;
    /**
     * True when the existing session has a referred-by URI. That keeps
     * initActivityAndMeetingFragment from choosing the incoming menu.
     */
    private boolean referredCall = false;

    /** Toggled each time the fragment display changes. */
    private boolean fragmentDisplayFlag = true;

    /**
     * Made visible when a call of type 0 ends, just before the activity finishes.
     */
    private ImageView termCallBackground;
    private Animation slideInFromTop;
    private Animation slideOutToTop;
    private Animation slideInFromBottom;
    private Animation slideOutToBottom;
    private Animation rotateAnimation;
    /**
     * Screen width in pixels. showContactList sets it the first time it runs, and hideContactList
     * reuses it, so hiding before any show animates over a distance of 0.
     */
    private int slideDistance;

    private FRA_CallOutgoingMultiVideoCallMenu outgoingMultiFragment;

    /**
     * Wrapper of the current call session. It is null until initiateAudioCall finds or creates
     * one, or until onCallSessionReady wraps a conference session.
     */
    CallSessionInfo xsbCallSession;

    private CallEntity callParamEntity;
    /**
     * Set by CallMeetingUtils.loginMeeting in onMeetingInfo and replaced by onMeetingChanged. It
     * stays null until then, which handleIntent checks before closing.
     */
    private Meeting meeting;
    /**
     * Raw participant list, refreshed from MeetingBaseApi whenever participants change. It is
     * shared with the adapter and the member picker.
     */
    private List partsList;
    /**
     * Kept so that a meeting whose close fails while offline can be stored together with its chair
     * password.
     */
    private String chairPassword;

    /**
     * Each listener is a separate class that holds this activity. The field names follow where the
     * listeners are attached: initOutgoingMenuFragment, navigationOutgoingMultiVideoMenu and
     * initMultiCallUI.
     */
    private final View.OnClickListener outgoingMenuListener = new SwitchVideoClickListener(this);

    private final View.OnClickListener switchCallListener = new TransferNumberClickListener(this);

    private final View.OnClickListener outgoingCancelListener = new UpdateRemoteNameClickListener(this), addMemberListener = new MarkVideoSwitchedClickListener(
            this);

    private final View.OnClickListener leftIconListener = new LeftIconListener(this);
    private final View.OnClickListener rightIconListener = new OpenAddMemberClickListener(this);

    /** The media error receiver. */
    private final BroadcastReceiver mediaErrorReceiver = new VideoMediaErrorReceiver(this);

    /**
     * Created in initListeners. onResume enables it, while onPause and call termination disable
     * it. registerProximitySensor installs its callback once the call is video.
     */
    private OrientationSensor proximitySensor;

    /**
     * Called with the result of displaying a meeting template.
     * 
     * @param retCode the ret code
     * @param template the template
     */
    @Override
    protected void onTemplateResult(int retCode, MeetingTemplate template) {
        super.onTemplateResult(retCode, template);
        // A non-zero code is a failure. The session id goes back to the 65535 marker, so the next
        // web login lists templates again.
        if (0 != retCode) {
            LogApi.e(TAG, "onTemplateResult BIZ_Call.RESULT_SUCCESS !== resultCode");
            onMultipartyMeetingFailed();
            // Reset to an invalid template id.
            AppInitializer.getInstance().setSessionId(65535);
        }
        else {
            // Storing the chosen template id lets later web logins skip listing. onWebLoginResult
            // then schedules at once because the id is no longer 65535.
            AppInitializer.getInstance().setSessionId(template.getTemplateId());
            CallMeetingUtils.scheduleMeeting(callParamEntity.getParticipants());
        }
    }

    @Override
    protected void onMeetingInfo(int retCode, MeetingInfo meetingInfo){
        super.onMeetingInfo(retCode, meetingInfo);
        if (0 != retCode) {
            LogApi.e(TAG, "onMeetingInfo BIZ_Call.RESULT_SUCCESS !== resultCode");
            onMultipartyMeetingFailed();
        }
        else {
            // The chair password is kept for the store-on-failure path in
            // onMeetingEvent.
            chairPassword = meetingInfo.getChairPassword();
            // The returned Meeting is kept for closing, participant queries and invitations. Login
            // progress is then reported to onMeetingEventWithCode.
            meeting = CallMeetingUtils.loginMeeting(meetingInfo.getMeetingId(), chairPassword);
        }
    }

    /**
     * Called with the list of meeting templates.
     * 
     * @param retCode the ret code
     * @param templateDetailInfos the template detail infos
     */
    @Override
    protected void onTemplateList(int retCode, List templateDetailInfos) {
        super.onTemplateList(retCode, templateDetailInfos);
        if (0 != retCode) {
            LogApi.e(TAG, "onTemplateList BIZ_Call.RESULT_SUCCESS != resultCode");
            onMultipartyMeetingFailed();
            return;
        }
        // A null or empty list ends the meeting attempt just like an error code would.
        if (null == templateDetailInfos || templateDetailInfos.isEmpty()) {
            LogApi.e(TAG, "onTemplateList null == templateDetailInfos || templateDetailInfos.isEmpty()");
            onMultipartyMeetingFailed();
            return;
        }
        // 65535 here is the same invalid-id marker that the session id uses, so no usable template
        // means failure.
        int templateIdResult = CallMeetingUtils.getPreferredTemplateId(templateDetailInfos);
        if (65535 == templateIdResult) {
            LogApi.e(TAG, "onTemplateList failed to get the valid template id");
            onMultipartyMeetingFailed();
            return;
        }
        MeetingManageApi.displayTemplate(templateIdResult);
    }

    /**
     * Called with the result of the meeting manager login.
     * 
     * @param retCode the ret code
     * @param weblogininfoResult the weblogininfo result
     */
    @Override
    protected void onWebLoginResult(int retCode, MeetingWebLoginRsp weblogininfoResult) {
        super.onWebLoginResult(retCode, weblogininfoResult);
        if (0 != retCode) {
            LogApi.e(TAG, "onWebLoginResult BIZ_Call.RESULT_SUCCESS != resultCode");
            onMultipartyMeetingFailed();
            return;
        }
        // Session id 65535 means no template has been chosen yet, so the chain continues through
        // onTemplateList and onTemplateResult. Any other id schedules the meeting straight from
        // the call entity's participants.
        if (65535 == AppInitializer.getInstance().getSessionId()) {
            MeetingManageApi.listTemplate();
        }
        else {
            CallMeetingUtils.scheduleMeeting(callParamEntity.getParticipants());
        }
    }

    /**
     * Called when the meeting login stage changes.
     * 
     * @param moduleParam the module param
     * @param retCode the login stage
     */
    @Override
    protected void onMeetingEventWithCode(MeetingEventBaseInfo moduleParam, int retCode) {
        super.onMeetingEventWithCode(moduleParam, retCode);
        // Success is judged from the event's command result. retCode carries the login stage, not
        // an error code.
        if (0 != moduleParam.getCmdResult()) {
            LogApi.e(TAG, "onMeetingEventWithCode BIZ_Call.RESULT_SUCCESS != resultCode");
            onMultipartyMeetingFailed();
            return;
        }
        // Only stage 3 fetches the participants and builds the list UI. Any other stage is just
        // passed to the base class.
        if (3 == retCode) {
            partsList = MeetingBaseApi.getCurPartsInfo(moduleParam.getMeetingId());
            initMultiCallUI();
        }
    }

    /**
     * Called with the result of closing the meeting.
     * 
     * @param eventParam the event param
     */
    @Override
    protected void onMeetingEvent(MeetingEventBaseInfo eventParam) {
        super.onMeetingEvent(eventParam);

        // A successful close clears the stored meeting id and password by writing empty strings
        // under both keys.
        if (0 == eventParam.getCmdResult()) {
            LogApi.d(TAG, "close meeting successfully, clear stored meeting info");

            AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.APP_RCS").putString(
                    "com.huawei.rcs.modules.call.biz.CallSharedPreferenceKey.MULTI_VIDEO_CALL_ID", "");
            AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.APP_RCS").putString(
                    "com.huawei.rcs.modules.call.biz.CallSharedPreferenceKey.MULTI_VIDEO_CALL_PASSWORD", "");
        }
        else if (!SysApi.NetUtils.isNetworkAvailable(mContext)) {
            LogApi.d(TAG, "Close multi video call failed due to network is disconnected. Store meeting info");
            // Closing the meeting failed while the network is down, so store the meeting info.
            AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.APP_RCS").putString(
                    "com.huawei.rcs.modules.call.biz.CallSharedPreferenceKey.MULTI_VIDEO_CALL_ID", meeting.getMeetingId());
            AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.APP_RCS").putString(
                    "com.huawei.rcs.modules.call.biz.CallSharedPreferenceKey.MULTI_VIDEO_CALL_PASSWORD", chairPassword);
            // Terminating the session leads to status 0 in onCallStatusChanged, and onCallTermed
            // then finishes the screen. Without a session, the activity finishes directly.
            if (null != xsbCallSession) {
                xsbCallSession.getCallSession().terminate();
            }
            else {
                LogApi.e(TAG, "onMeetingEvent:: !NetUtils.isNetworkAvailable(mContext) && null == xsbCallSession");
                finish();
            }
        }
    }

    /**
     * Called when the meeting is available.
     * 
     * @param meeting the meeting
     */
    @Override
    protected void onMeetingChanged(Meeting meeting) {
        super.onMeetingChanged(meeting);
        // Later participant refreshes and invitations use this meeting's id.
        this.meeting = meeting;
    }

    /**
     * Called when the participants info changes.
     * 
     * @param moduleParam the module param
     */
    @Override
    protected void onMeetingStatusChanged(MeetingEventBaseInfo moduleParam) {
        super.onMeetingStatusChanged(moduleParam);
        updateParticipantInfo();
    }

    /**
     * Called when the set top box camera state changes.
     * 
     * @param response the response
     */
    @Override
    protected void onPhoneStateChanged(String response) {
        super.onPhoneStateChanged(response);
        // Names the response parameters that the parser should extract. Both are read below.
        ArrayList<String> list = new ArrayList<String>();
        list.add("Param1");
        list.add("Param2");
        TVResponseData data = TVResponseXmlParser.parseResponse(response, list);
        // Only command type "5" whose Param1 is "CAMERA_CLOSE" gets past these checks. Everything
        // else is logged and ignored.
        if (!TextUtils.equals(data.getCmdType(), "5")) {
            LogApi.d(TAG, "onPhoneStateChanged -> cmdType = " + data.getCmdType());
            return;
        }
        String param1 = data.getParam("Param1");
        if (!TextUtils.equals(param1, "CAMERA_CLOSE")) {
            LogApi.d(TAG, "onPhoneStateChanged -> param1 = " + data.getParam("Param1"));
            return;
        }

        String param2 = data.getParam("Param2");
        // STATUES_ISOK shows the far end closed-camera text and STATUES_ISNOTOK the opened-camera
        // text. Any other Param2 shows nothing.
        if (TextUtils.equals(param2, "STATUES_ISOK")) {
            showToast(mContext.getString(R.string.str_call_other_party_close_camera));
        }
        else if (TextUtils.equals(param2, "STATUES_ISNOTOK")) {
            showToast(mContext.getString(R.string.str_call_other_party_open_camera));
        }

    }

    /**
     * The Call Back when Transfer Finished
     * 
     * @param result the result
     */
    @Override
    protected void onCloseMeetingResult(int result) {
        // A result is ignored unless a transfer is still in progress. The flags are reset next, so
        // at most one result is shown per transfer.
        if (transferFinished || !callTransferring) {
            return;
        }
        transferFinished = true;
        callTransferring = false;
        // The icon defaults to the failure drawable, and only result 0 switches it to the success
        // drawable.
        int strRes, drbRes = R.drawable.xsp_progress_failed;
        // The flags are already reset at this point, so a screen that is finishing drops the
        // result but still ends the transfer state.
        if (isFinishing()) {
            return;
        }
        LogApi.i(TAG, "CallTransfer-> onCloseMeetingResult resultCode=" + result);
        // Codes 0, 2 and 3 each get a message. Any other code, for example 1, returns without
        // showing the tips window.
        switch (result) {
            case 0:
                strRes = R.string.str_transfer_result_ok;
                drbRes = R.drawable.xsp_progress_successed;
                break;
            case 2:
                strRes = R.string.str_transfer_result_poor_network;
                break;
            case 3:
                strRes = R.string.str_transfer_result_busy;
                break;
            default:
                return;
        }
        callTipsWindow.showStatus(drbRes, strRes, contentFrame, Gravity.CENTER);
    }

    /**
     * Called when the call type change is canceled.
     * 
     * @param session the call session
     */
    @Override
    protected void onTypeChangeCanceled(CallSession session) {
        super.onTypeChangeCanceled(session);
        LogApi.d(TAG, "onTypeChangeCanceled go to audio call page");
        // The pending auto-reject message is removed before leaving, so it cannot fire for a call
        // this screen no longer shows.
        removeRelativeMessages();
        switchToAudioCall();
    }

    /**
     * Called when the call type change is rejected.
     * 
     * @param session the call session
     */
    @Override
    protected void onTypeChangeRejected(CallSession session) {
        super.onTypeChangeRejected(session);
        LogApi.d(TAG, "onTypeChangeRejected go to audio call page");
        removeRelativeMessages();
        switchToAudioCall();
    }

    /**
     * Called with the result of inviting meeting members.
     * 
     * @param moduleParam the module param
     */
    @Override
    protected void onScheduleMeetingResult(MeetingEventBaseInfo moduleParam) {
        super.onScheduleMeetingResult(moduleParam);
        // A non-zero result only shows a toast. Success refreshes the participant list and the
        // member count from the meeting.
        if (moduleParam.getCmdResult() != 0) {
            ToastUtil.showToastDirect(mContext, R.string.str_meeting_show_invite_meeting_member_failed_005_037);
        }
        else {
            updateParticipantInfo();
            updateContactListSize();
        }
    }

    /**
     * This interface is called Back when the meeting self state changes rsp.
     * 
     * @param participant the participant
     */
    @Override
    protected void onParticipantJoined(Participant participant) {
        super.onParticipantJoined(participant);
        // The adapter exists only after initMultiCallUI. The participant's id is taken out of the
        // ids that addCallMembers added through addPartIds, and then its row is updated.
        if (null != contactAdapter) {
            contactAdapter.removePartId(participant.getPartId());
            contactAdapter.updateParticipant(participant);
        }
    }

    /**
     * This interface is called Back when participant state changes rsp.
     * 
     * @param participant the participant
     */
    @Override
    protected void onParticipantLeft(Participant participant) {
        // Same handling as a join: the pending id is dropped and the row is refreshed with the new
        // state.
        super.onParticipantLeft(participant);
        if (null != contactAdapter) {
            contactAdapter.removePartId(participant.getPartId());
            contactAdapter.updateParticipant(participant);
        }
    }

    /**
     * This method is called always after call is established.
     *
     * @param callSession the call session
     */
    @Override
    protected void onCallSessionReady(CallSession callSession) {
        super.onCallSessionReady(callSession);
        // Conference sessions are accepted as soon as they are ready, with type 1, which
        // onCallTalking logs as video, and wrapped for the rest of the screen.
        if (callSession.isConf()) {
            callSession.accept(1);
            xsbCallSession = new CallSessionInfo(callSession);
        }
    }

    /**
     * This method is called when current call status changes.
     *
     * @param callSession the call session
     * @param newStatus - the new status.
     * @param oldStatus - the old status.
     */
    @Override
    protected void onCallStatusChanged(CallSession callSession, int newStatus, int oldStatus) {
        super.onCallStatusChanged(callSession, newStatus, oldStatus);
        LogApi.d(TAG, "ACT_CallVideoCall::onCallStatusChanged\t" + "  Call - newStatus:" + newStatus + "  oldStatus:"
                + oldStatus + "  sessionType:" + callSession.getType());

        // Status 0 ends the call, 3 is alerting and 4 is connected, as the log texts show. Every
        // other status is only logged.
        switch (newStatus) {
            case 0: {
                // When the camera permission was denied, the normal termination path is skipped.
                // The screen either just finishes, or first opens the no-camera-permission screen
                // in a new task.
                if (cameraPermissionDenied) {
                    if (finishAfterPermissionDenied) {
                        finish();
                        break;
                    }

                    Intent recordDenyIntent = new Intent(mContext, ACT_ShowNoCameraPermission.class);
                    recordDenyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(recordDenyIntent);
                    finish();
                }
                else {
                    onCallTermed(callSession);
                }
                break;
            }
            case 3:
                onCallAlerting(callSession);
                break;
            case 4: {
                if (callSession.isConf()) {
                    LogApi.d(TAG,
                            "ACT_CallVideoCall::onCallStatusChanged--->CallSession.STATUS_CONNECTED     call is multi video");
                }
                onCallTalking(callSession);

                // The auto-rotation message is posted 5000 ms after the call connects. A
                // fragment-display event from handleIntent removes it if it is still pending.
                mHandler.sendEmptyMessageDelayed(MSG_WHAT_DELAY_DEALING_AUTO_ROTATION, DELAY_DEALING_AUTO_ROTATION_TIME);
                break;
            }
            default:
                break;
        }
    }

    private static final int MSG_WHAT_DELAY_DEALING_AUTO_ROTATION = 101;
    private static final int DELAY_DEALING_AUTO_ROTATION_TIME = 5000;

    /**
     * This method is called when the call type changes.
     * 
     * @param callSession current call session
     */
    @Override
    protected void onCallTypeChanged(CallSession callSession, int newType, int oldType) {
        super.onCallTypeChanged(callSession, newType, oldType);
        xsbCallSession.update(callSession);

        // Type 1 keeps the call on this screen: the auto-reject timeout is dropped and the
        // proximity callback is set. Type 0 moves to the audio screen and passes the old type
        // along. Other types change nothing here.
        switch (newType) {
            case 1:
                // Remove the auto reject message.
                removeRelativeMessages();
                registerProximitySensor();
                break;
            case 0:
                removeRelativeMessages();
                LogApi.d(TAG, "onCallTypeChanged:: CallSession.TYPE_AUDIO");
                startAudioCallActivity(oldType);
                break;
        }
    }

    /**
     * This method is called when the call is terminated.
     *
     * @param callSession the call session
     */
    private void onCallTermed(CallSession callSession) {
        // Ignores the termination of any other session, and any termination before this screen has
        // a session.
        if (null == xsbCallSession || xsbCallSession.getSessionId() != callSession.getSessionId()) {
            return;
        }

        // The termination background covers the screen only for a type-0 session.
        if (callSession.getType() == 0) {
            termCallBackground.setVisibility(View.VISIBLE);
        }
        // Clear call status information.
        AppInitializer.getInstance().setCallMode(2);
        // FRA_CallVideoCall releases its video views when it pauses.
        AppInitializer.getInstance().setVideoReleasePending(true);
        proximitySensor.disable();

        // Clears every pending handler message, including the delayed rotation and timeout
        // messages, so none of them runs after finish.
        mHandler.removeCallbacksAndMessages(null);
        // Exit activity when call is terminated.
        finish();
        showToast(mContext.getString(R.string.str_call_status_calling_004_003));
    }

    /**
     * This method is called when call is in alerting state.
     *
     * @param callSession the call session
     */
    private void onCallAlerting(CallSession callSession) {
        // A type-0 call that reaches alerting is shown on the audio screen. A video call stays
        // here.
        if (0 == callSession.getType()) {
            LogApi.d(TAG, "onCallAlerting");
            switchToAudioCall();
        }
    }

    /**
     * This method is called when the call is connected.
     *
     * @param callSession the call session
     */
    private void onCallTalking(CallSession callSession) {
        switch (callSession.getType()) {
            case 1:
                // Call mode 2 means this is not the meeting path, so the outgoing menu is added if
                // it is missing. A meeting call, set to mode 0 in initiateAudioCall, is moved to
                // mode 1 once it connects.
                if (AppInitializer.getInstance().getCallMode() == 2) {
                    LogApi.d(TAG, "onCallTalking::CallSession.TYPE_VIDEO");
                    if (null == menuFragment) {
                        LogApi.d(TAG, "onCallTalking::CallSession.TYPE_VIDEO  mOutgoingCallMenuFragment is null");
                        initOutgoingMenuFragment();
                    }
                }
                else {
                    AppInitializer.getInstance().setCallMode(1);
                }
                registerProximitySensor();
                break;
            case 0:
                LogApi.d(TAG, "onCallTalking::CallSession.TYPE_AUDIO");
                switchToAudioCall();
                break;
        }
    }

    /**
     * This method is used to initialize the top, menu and video fragments.
     */
    private void initActivityAndMeetingFragment() {
        // Any call mode other than 2 gets the multi-party menu. Otherwise the incoming menu is
        // chosen only for an incoming session that is not yet at status 4 and not referred, and
        // every other case gets the outgoing menu. The video fragment is always added last.
        initTopFragment();
        if (2 != AppInitializer.getInstance().getCallMode()) {
            navigationOutgoingMultiVideoMenu();
        }
        else if (!xsbCallSession.isOutgoing() && 4 != xsbCallSession.getCallSession().getStatus() && !referredCall) {
            initIncomingMenuFragment();
        }
        else {
            initOutgoingMenuFragment();
        }
        initVideoCallFragment();
    }

    /**
     * This method is called to load VideoCallTopFragment.
     */
    private void initTopFragment() {
        topFragment = new FRA_CallTopInfo();
        // commitAllowingStateLoss does not throw when the activity state is already saved, but
        // this transaction may then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.top_frame_view, topFragment, "FRA_CallTopFrame")
                .commitAllowingStateLoss();

        // A connected session shows one title when this side added video and a different one
        // otherwise.
        if (null != xsbCallSession && 4 == xsbCallSession.getCallSession().getStatus()) {
            final int titleId;
            if (addedVideo) {
                titleId = R.string.str_call_callinfo_status_001;
            }
            else {
                titleId = R.string.str_call_callinfo_status_003;
            }

            topFragment.setTitle(getString(titleId));
        }

        // On the meeting path, this title and the joined participant names from the call entity
        // replace any title set above.
        if (!(AppInitializer.getInstance().getCallMode() == 2)) {
            topFragment.setTitle(getString(R.string.str_call_status_calling_004_001));
            topFragment.setContactName(CallMeetingUtils.joinParticipantNames(callParamEntity.getParticipants()));
        }
    }

    /**
     * This method gets the current call session, or creates one from the
     * call entity of the intent.
     */
    private void initiateAudioCall() {
        // An existing session is reused. A new session is created only when none exists.
        xsbCallSession = CallSessionHelper.currentSessionWrapper();
        if (null == xsbCallSession) {
            LogApi.d(TAG, "Get xsbCallSession is null,need create by myself!");
            // Without a call entity there is nothing to dial, so the screen finishes.
            if (null == callParamEntity) {
                LogApi.d(TAG, "initCallParamEntity is null,return!");
                finish();
            } else if (102 == callParamEntity.getCallType()) {
                xsbCallSession = CallMeetingUtils.initiateCall(mContext, callParamEntity);
            } else {
                if (1 == CallMeetingUtils.loginMeetingManager())
                {
                    LogApi.d(TAG, "loginMeetingManager operate failed");
                    finish();
                }else {
                    AppInitializer.getInstance().setCallMode(0);
                }
            }
        }
        else {
            CallSession callSession = xsbCallSession.getCallSession();
            if (callSession != null) {
                // Upgrade an audio call to video unless it answers a video invitation.
                if (callSession.getType() == 0 && !isUpToVideoInvitation) {
                    addedVideo = true;
                    callSession.addVideo();
                }
                else {
                    // A video session, or an audio session that is answering a video invitation,
                    // only prepares video.
                    callSession.prepareVideo();
                }

                // A session with a referred-by URI is accepted at once with type 1 and marked as
                // referred.
                if (!TextUtils.isEmpty(callSession.getRefferredByUri())) {
                    referredCall = true;
                    callSession.accept(1);
                }
            }
        }

    }

    /**
     * This method is called to start audio call.
     */
    final void switchToAudioCall() {
        // -1 means no old type, so no old-type extra is put on the intent.
        startAudioCallActivity(-1);
    }

    /**
     * This method is called to start audio call.
     *
     * @param oldCallType the CallSession type for last call.
     */
    private void startAudioCallActivity(int oldCallType) {
        LogApi.d(TAG, "startAudioCallActivity:: start AudioCall Activity finish");
        // Several callbacks can request the audio screen. This flag lets only the first one start
        // it, and onDestroy resets it. It also stops onDestroy from terminating the session that
        // the audio screen takes over.
        if (jumpedToAudio) {
            LogApi.d(TAG, "startAudioCallActivity:: this is second start AudioCallActivity does not to do!");
            return;
        }
        jumpedToAudio = true;
        Intent showIntent = new Intent(mContext, ACT_CallAudioCall.class);
        showIntent.putExtra("from", "ACT_CallVideoCall");
        showIntent.putExtra("to", "ACT_CallAudioCall");
        if (oldCallType >= 0) {
            showIntent.putExtra("call_session_old_type", oldCallType);
        }
        startActivity(showIntent);
        finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void registerReceivers() {
        // onDestroy removes this observer again.
        AssistManager.getInstance().getAssistEvents().addObserver(callStatusObserver);
    }

    /**
     * This method is to add multi video call members Participants.
     */
    final void addMeetingMembers() {
        // The callback must be registered before the picker starts. The 0 passed here matches the
        // request code that onActivityResult handles by calling addCallMembers.
        ClickResultManager.getInstance().addClickResult(ACT_AddCallMemberMultiSelect.class, addMemberCallback);
        ContactSelectHelper.startSelectWithMembers(this, 0, 65535,
                CallMeetingUtils.filterOtherNumbers(partsList));
    }

    /**
     * This method is to end multi video call.
     */
    private void onMultipartyMeetingFailed() {
        // The failure title is shown only while the top fragment is resumed. The call mode then
        // goes back to 2 before the screen finishes.
        if (null != topFragment && topFragment.isResumed()) {
            topFragment.setTitle(getString(R.string.str_meeting_init_failed));
        }

        AppInitializer.getInstance().setCallMode(2);
        finish();
    }

    /**
     * This method is to initialize fragment with the incoming video call menu.
     */
    private void initIncomingMenuFragment() {
        menuFragment = null;
        outgoingMultiFragment = null;
        inVideoFragment = new FRA_CallIncomingVideoCallMenu();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.bottom_frame_view, inVideoFragment, "FRA_VideoIncomingCallBottomFrame")
                .commitAllowingStateLoss();
    }

    /**
     * This method is to initialize fragment with MenuFragment.
     */
    private void initOutgoingMenuFragment() {
        inVideoFragment = null;
        outgoingMultiFragment = null;
        menuFragment = new FRA_CallOutgoingCallMenu();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle arguments = new Bundle();
        // Tells the menu fragment whether this screen is answering a video invitation.
        arguments.putBoolean("com.huawei.rcs.modules.call.biz.BIZ_Call.EXTRAS_IS_UP_TO_VIDEO_INVITATION", isUpToVideoInvitation);

        menuFragment.setArguments(arguments);
        fragmentManager.beginTransaction()
                .replace(R.id.bottom_frame_view, menuFragment, "FRA_OutgoingCallBottomFrame")
                .commitAllowingStateLoss();
        // The bottom menu starts open only when this side upgraded audio to video.
        menuFragment.setBottomMenuOpen(addedVideo);
        menuFragment.setKeyboardSwitchListener(outgoingMenuListener);

        // The transfer listener is attached only when the device management value is exactly "1".
        // A null or any other value leaves the transfer action without a listener.
        String NatMask = SysApi.getDMConfig("./HuaweiExt/Common/SupportCallSwitchFlag");
        final String SUPPORT_SWITCH = "1";
        if (SUPPORT_SWITCH.equals(NatMask)) {
            menuFragment.setVideoTransferListener(switchCallListener);
        }

        menuFragment.setKeyboardHiddenListener(outgoingCancelListener);
        menuFragment.setVideoMuteListener(addMemberListener);
    }

    /**
     * This method is called to show the multi video call menu.
     */
    private void navigationOutgoingMultiVideoMenu() {
        inVideoFragment = null;
        menuFragment = null;
        outgoingMultiFragment = new FRA_CallOutgoingMultiVideoCallMenu();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.bottom_frame_view, outgoingMultiFragment, "FRA_CallOutgoingMultiVideoCallMenu")
                .commitAllowingStateLoss();

        // The multi-party menu shares its add and mute listeners with the participant list's
        // buttons and with the single-call menu.
        outgoingMultiFragment.setAddClickListener(rightIconListener);
        outgoingMultiFragment.setMuteClickListener(addMemberListener);
        outgoingMultiFragment.setEventListener(baseFrame);
    }

    /**
     * This method is used to initialize fragment with FRA_CallVideoCall
     */
    private void initVideoCallFragment() {
        videoFragment = new FRA_CallVideoCall();
        // The event notifier is set before the transaction commits, so it is in place before the
        // fragment's views exist.
        videoFragment.setEventNotifier(baseFrame);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame_view, videoFragment, "FRA_VideoCallContentFrame")
                .commitAllowingStateLoss();
    }

    /**
     * This method is used to update fragment’s view between the FRA_CallVideoCall
     * and the FRA_CallOutgoingCallMenu
     */
    final void updateVideoFragmentInfo() {
        LogApi.d(TAG, "isChangeFRADisplay=" + fragmentDisplayFlag);
        // Runs only while both fragments exist and the display flag is still true. The multi-party
        // menu never takes this path.
        if (null != menuFragment && null != videoFragment && fragmentDisplayFlag == true) {
            menuFragment.showKeyboard(topFragment.registerReceivers());
            videoFragment.unregisterReceivers();
        }
    }

    /**
     * This method marks the big/small view as switched.
     */
    final void switchVideoView() {
        // One-way flag. Nothing in this class sets it back to false.
        if (videoSwitched) {
            return;
        }
        videoSwitched = true;
    }

    /**
     * Withdraws this side's request to add video, which the far end left unanswered, and goes
     * back to the audio call screen.
     */
    final void cancelSwitchVideo(CallSession callSession) {
        // Removes the pending video request first and then moves the call to the audio screen.
        callSession.removeVideo();
        switchToAudioCall();
    }

    /**
     * This method is used to update the contact list size.
     */
    final void updateContactListSize() {
        String template;
        // The count shown is one less than the list size. For example, five participants show 4.
        if (partsList != null) {
            template = getString(R.string.str_member_list);
            listSizeText.setText(String.format(template, partsList.size() - 1));
        }
    }

    /**
     * This method is to add call member Participants to ListView.
     */
    private void updateParticipantInfo() {

        // Needs a non-null meeting. The adapter gets the new list, and the title shows the names
        // that filterOtherNumbers keeps.
        partsList = MeetingBaseApi.getCurPartsInfo(meeting.getMeetingId());

        if (contactAdapter != null) {
            contactAdapter.setParticipants(partsList);
        }

        List contactsList = CallMeetingUtils.filterOtherNumbers(partsList);
        String titleName = CallMeetingUtils.joinParticipantNames(contactsList);
        topFragment.setContactName(titleName);
    }

    /**
     * This method is used to initialize the ListView.
     */
    private void initMultiCallUI() {
        // Runs on login stage 3 with partsList already fetched, so the adapter starts out with the
        // current participants.
        contactListStub.inflate();
        multiCallContactLayout = (LinearLayout) findViewById(R.id.layout_multi_call_contact_list);
        multiCallContactLayout.setBackgroundResource(R.drawable.call_multi_video_participant_list_bg);
        leftIconButton = (ImageButton) findViewById(R.id.imgbtn_left_icon);
        rightIconButton = (ImageButton) findViewById(R.id.imgbtn_right_icon);
        leftIconButton.setOnClickListener(leftIconListener);
        rightIconButton.setOnClickListener(rightIconListener);

        contactListView = (ListView) findViewById(R.id.listview_multi_call_contact);
        listSizeText = (TextView) findViewById(R.id.txt_size_of_list);

        contactAdapter = new ADA_MultiVideoCallContact(mContext, partsList);
        contactListView.setAdapter(contactAdapter);

        // Once the list exists, tapping the contact area of the top fragment gets its own
        // listener.
        topFragment.setContactClickListener(new VideoCallActionClickListener(this));
    }

    /**
     * This method shows or hides the top and bottom frames.
     */
    final void changeFragmentDisplay() {
        // && binds tighter than ||, so this reads as: the outgoing menu exists with its keyboard
        // hidden, or the multi-party menu exists. Otherwise the tap does nothing.
        if (null != menuFragment && !menuFragment.isKeyboardShown() || null != outgoingMultiFragment) {
            fragmentDisplayFlag = !fragmentDisplayFlag;

            switchTopBottomFrame();
            XSPShowVideo fragmentView = videoFragment.registerReceivers();
            fragmentView.toggleCameraDirection();
        }
    }

    /**
     * This method slides the main content out and the contact list in.
     */
    final void showContactList() {
        // The screen width is measured once, on the first show, and kept for both directions.
        if (slideDistance <= 0) {
            slideDistance = ScreenUtil.getScreenWidth(mContext);
        }
        // The main content moves from 0 to minus the width, off to the left, while the list enters
        // from the right over the same 400 ms. The visibility calls set the final state.
        TranslateAnimation hideMenuAnimation = new TranslateAnimation(0, -slideDistance, 0, 0);
        hideMenuAnimation.setDuration(400L);
        multiCallContentMain.startAnimation(hideMenuAnimation);
        multiCallContentMain.setVisibility(View.GONE);

        TranslateAnimation showContactAnimation = new TranslateAnimation(slideDistance, 0, 0, 0);
        showContactAnimation.setDuration(400L);
        multiCallContactLayout.startAnimation(showContactAnimation);
        multiCallContactLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This method slides the contact list out and the main content in.
     */
    final void hideContactList() {
        // Mirror of showContactList: the content returns from the left and the list leaves to the
        // right.
        TranslateAnimation hideMenuAnimation = new TranslateAnimation(-slideDistance, 0, 0, 0);
        hideMenuAnimation.setDuration(400L);
        multiCallContentMain.startAnimation(hideMenuAnimation);
        multiCallContentMain.setVisibility(View.VISIBLE);

        TranslateAnimation showContactAnimation = new TranslateAnimation(0, slideDistance, 0, 0);
        showContactAnimation.setDuration(400L);
        multiCallContactLayout.startAnimation(showContactAnimation);
        multiCallContactLayout.setVisibility(View.GONE);
    }

    /**
     * This method is used to register proximitySensor for the {@link FRA_CallVideoCall}.
     */
    private void registerProximitySensor() {
        // A new listener replaces any earlier one each time the call becomes video or connects as
        // video.
        proximitySensor.setCallback(new LevelChangeListener(this));
    }

    /**
     * This method is hide or show the bottom or top frame for full or normal
     * screen.
     */
    private void switchTopBottomFrame() {

        // 8 is the value of View.GONE. Each frame is read before its visibility changes, so a
        // hidden frame slides in and a shown frame slides out.
        Animation topAnimation = (8 == topFrame.getVisibility())? slideInFromTop : slideOutToTop;
        topFrame.startAnimation(topAnimation);
        topFrame.setVisibility((8 == topFrame.getVisibility())? View.VISIBLE : View.GONE);

        Animation bottomAnimation = (8 == bottomFrame.getVisibility())? slideInFromBottom : slideOutToBottom;
        bottomFrame.startAnimation(bottomAnimation);
        bottomFrame.setVisibility((8 == bottomFrame.getVisibility())? View.VISIBLE : View.GONE);

        // The frames' new state decides full screen: visible frames clear the full-screen flag and
        // enable video, hidden frames set it and disable video.
        if (topFrame.getVisibility() == View.VISIBLE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoFragment.setVideoEnabled(true);
        } else if (topFrame.getVisibility() == View.GONE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoFragment.setVideoEnabled(false);
        }
    }

    /**
     * This method is used to initialize menu animation.
     */
    private void initMenuAnimation() {
        // RELATIVE_TO_SELF -1.0 starts the top frame one full height above its place, so it slides
        // down into view. The out animation reverses this.
        slideInFromTop = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        // animation_duration is parsed when the class loads, so that property must hold an integer
        // string, otherwise class initialisation fails.
        slideInFromTop.setDuration(animationDuration);

        slideOutToTop
                = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        slideOutToTop.setDuration(animationDuration);

        // The bottom frame moves by one own height below its place, in both directions.
        slideInFromBottom = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideInFromBottom.setDuration(animationDuration);

        slideOutToBottom = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        slideOutToBottom.setDuration(animationDuration);

        // One full turn about the view's centre every 2 s, repeated without end. The linear
        // interpolator keeps the speed constant.
        rotateAnimation = new RotateAnimation(0.0f, 360.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CallSessionInfo getCallSessionInfo() {
        return xsbCallSession;
    }

    private final AssistCallEventObserver callStatusObserver = new VideoCallTransferObserver(this);

    final Handler mHandler = new VideoCallHandler(this);

    /**
     * Message 0 is the auto-reject timeout that initListeners posts for a video invitation.
     * removeRelativeMessages removes only this message.
     */
    final static int MSG_WHAT_AUTO_REJECT_UPVIDEO_INVITATION = 0x0;

    /** Time out of the switch to video request. */
    final static int MSG_WHAT_AUTO_TRANSFER_TIME_OUT = 1001;

    /**
     * This method is to notify user that current call acvtivity is hidden.
     */
    private void sendNotification() {
        // FLAG_ACTIVITY_SINGLE_TOP makes a tap on the notification reuse this activity when it is
        // on top, instead of stacking a new one.
        Intent intent = new Intent(mContext, ACT_CallVideoCall.class);

        LogApi.d(TAG, " sendNotification::send Notification ....");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        String notificationTitle;
        ContactsCache contactsCache = ContactsCache.getInstance();
        // The name comes from the cache alias, then the contacts database, then the session
        // display name. A name found in the database is written back to the cache. An empty result,
        // as a meeting's call has no number, selects the generic multi-party notification text.
        final String savedContactName = xsbCallSession == null ? null : xsbCallSession.getNumber2();
        String alias = contactsCache.getAlias(savedContactName);
        String contactName = alias;
        if (TextUtils.isEmpty(alias)) {
            ContactsItemInfo contact = ContactsDbManager.findContact(savedContactName);
            if (contact != null) {
                contactName = contact.getDisplayName();
            }
        }

        if (TextUtils.isEmpty(contactName)) {
            alias = xsbCallSession == null ? null : xsbCallSession.getDisplayName();
        }
        else  {
            // The cache is written only when the database gave a name different from the cached
            // alias.
            if (!contactName.equals(alias)) {
                contactsCache.putAlias(savedContactName, contactName);
            }
            alias = contactName;
        }

        // For example, a one-to-one call found as a contact shows the video text with that name.
        // An empty alias uses the multi-party text.
        notificationTitle = TextUtils.isEmpty(alias) ? getString(R.string.str_calling_multi_hide_notification) : getString(R.string.str_calling_video_hide_notification,alias);

        NotificationUtil.showNotification(this, intent, R.drawable.common_logo_notify,
                getString(R.string.str_app_name_001), notificationTitle);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleIntent(Intent intent) {
        String action = intent.getAction();

        // Without a meeting the activity just finishes. Otherwise the close is requested, and the
        // result arrives in onMeetingEvent.
        if ("com.huawei.rcs.modules.call.FRA_CallOutgoingMultiVideoCallMenu.EVENT_TERM_BUTTON_CLICKED".equals(action)) {
            if (meeting == null) {
                finish();
            } else {
                meeting.close();
                if (null != topFragment) {
                    topFragment.setTitle(getString(R.string.str_meeting_closing));
                }
            }
        } else if ("event_change_fragment_display".equals(action)) {
            // A user toggle cancels the rotation message still pending from connection.
            mHandler.removeMessages(MSG_WHAT_DELAY_DEALING_AUTO_ROTATION);
            changeFragmentDisplay();
        } else if ("event_switch_video_frame".equals(action)) {
            // A too-frequent click shows the failure tip. Any other switch event dismisses the
            // tips window unless its shown state is 2.
            if (intent.getBooleanExtra("is_click_too_frequent", false)) {
                callTipsWindow.showStatus(R.drawable.xsp_progress_failed,
                        R.string.str_calling_click_too_frequent_tips, contentFrame, Gravity.CENTER);
            } else {
                if (callTipsWindow.getShownState() != 2) {
                    callTipsWindow.dismiss();
                }
            }
        } else if ("event_add_video_decline".equals(action)) {
          /* The add video request was declined. */
          declinedAddVideo = true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initListeners() {
        // The contact menu reports its selection to assistListener.
        assistWidget = new ContactSelectMenu(this, assistListener);

        callTipsWindow = new XSPCallTipsWindow(this);

        Intent intent = getIntent();

        // May be null. initiateAudioCall then finishes the screen when no session exists.
        callParamEntity = (CallEntity) intent.getSerializableExtra("INTENT_PARAM_CALL_ENTITY");
        // A video request started from an audio call gets a 30 s timeout message. The
        // removeRelativeMessages calls clear only message 0, so this 1001 message survives the
        // invitation branch below.
        if (intent.getBooleanExtra("EXTRAS_INITIATE_VIDEO_REQUEST_IN_AUDIO_CALL", false)) {
            // Add video from audio call
            LogApi.i(TAG, "initListeners -> initiate switch vedio, set time out interval = 30000");
            removeRelativeMessages();

            Message msg = new Message();
            msg.what = MSG_WHAT_AUTO_TRANSFER_TIME_OUT;
            mHandler.sendMessageDelayed(msg, 30000L);
        }
        // An invitation to upgrade to video is rejected automatically unless answered within 22 s.
        // The message carries 1010101 in arg1.
        isUpToVideoInvitation = intent.getBooleanExtra("com.huawei.rcs.modules.call.biz.BIZ_Call.EXTRAS_IS_UP_TO_VIDEO_INVITATION", false);
        if (isUpToVideoInvitation) {
            /* Auto reject the invitation after a time out. */
            removeRelativeMessages();

            Message msg = new Message();
            msg.what = MSG_WHAT_AUTO_REJECT_UPVIDEO_INVITATION;
            msg.arg1 = 1010101;
            mHandler.sendMessageDelayed(msg, 22000L);
        }
        // Has to run after callParamEntity and isUpToVideoInvitation are read, because it uses
        // both. Its finish() calls do not stop the lines that follow.
        initiateAudioCall();

        proximitySensor = new OrientationSensor(mContext, 3);

        // When no call is active, the fragments and menu animations are not created.
        if (CallMeetingUtils.isCallIdle(this)) {
            LogApi.d(TAG, "initListeners isCallIdle()");
        }
        else {
            initActivityAndMeetingFragment();
            initMenuAnimation();
        }
    }



    /**
     * {@inheritDoc}
     */
    @Override
    protected void initState() {
        // Show the call over the lock screen and dismiss the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        final int API_LEVEL_KITKAT = 19;
        // API level 19 is where the translucent status and navigation flags were added, so older
        // devices skip them.
        if (Build.VERSION.SDK_INT >= API_LEVEL_KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        LogApi.d(TAG, "initState.............");
        // The layout has to be set before any findViewById, or the lookups return null.
        setContentView(R.layout.call_activity_001_video_call);

        multiCallContentMain = (RelativeLayout) findViewById(R.id.layout_multi_call_content_main);
        topFrame = (FrameLayout) findViewById(R.id.top_frame_view);
        bottomFrame = (FrameLayout) findViewById(R.id.bottom_frame_view);
        termCallBackground = (ImageView) findViewById(R.id.term_call_bg);
        contactListStub = (ViewStub) findViewById(R.id.stub_contact_list_layout);
        contentFrame = (FrameLayout) findViewById(R.id.content_frame_view);
    }

    /**
     * This method adds the selected numbers to the participant list.
     *
     * @param data the data
     */
    private void addCallMembers(Intent data) {
        // Numbers picked in the multi-select screen.
        ArrayList<String> numbers = data.getStringArrayListExtra("com.huawei.rcs.modules.contacts.MULTI_CALL_NUMBERS");

        // Invites the numbers into the current meeting. The returned ids are kept in the adapter
        // until a join or leave event removes them.
        List ids = CallMeetingUtils.addAndInviteParticipants(meeting.getMeetingId(), numbers);

        if (null != contactAdapter) {
            contactAdapter.addPartIds(ids);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with request code 0, the code addMeetingMembers uses, adds members.
        // Everything else is ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 0:
                {
                    addCallMembers(data);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterMediaErrorReceiver();
        AssistManager.getInstance().getAssistEvents().deleteObserver(callStatusObserver);
        AppInitializer.getInstance().setCallMode(2);

        NotificationUtil.cancelNotification();

        mHandler.removeCallbacksAndMessages(null);

        if (null != callTipsWindow) {
            callTipsWindow.cancelPendingMessages();
        }

        if (null != xsbCallSession) {
            CallSession callSession = xsbCallSession.getCallSession();
            LogApi.d(TAG, "onDestroy, isJumpToAudioActivity=" + jumpedToAudio + ", isDeclineToAddVideo=" + declinedAddVideo);
            // The session is terminated here only when it was not handed to the audio screen,
            // adding video was not declined, and its status is not 0.
            if (null != callSession && !jumpedToAudio && !declinedAddVideo) {
                LogApi.d(TAG, "onDestroy callSession is not null, callSession.getStatus()=" + callSession.getStatus());
                if (callSession.getStatus() != 0) {
                    LogApi.d(TAG, "onDestroy, callSession.getStatus() != CallSession.STATUS_IDLE, terminate");
                    callSession.terminate();
                }
            }
        }
        // These flags are reset so that nothing from this call is left behind.
        jumpedToAudio = false;
        declinedAddVideo = false;
        cameraPermissionDenied = false;
        finishAfterPermissionDenied = false;
        LogApi.d(TAG, "onDestroy.............");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void finish() {
        LogApi.d(TAG, "finish.............");
        // The auto-reject message is removed on every finish path before the activity goes away.
        removeRelativeMessages();
        super.finish();
    }

    /**
     * This method is to remove unnecessary messages.
     */
    private void removeRelativeMessages() {
        LogApi.d(TAG, " removeMessages:: MSG_WHAT_AUTO_REJECT_UPVIDEO_INVITATION "
                + mHandler.hasMessages(MSG_WHAT_AUTO_REJECT_UPVIDEO_INVITATION));
        mHandler.removeMessages(MSG_WHAT_AUTO_REJECT_UPVIDEO_INVITATION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
        LogApi.d(TAG, "onPause.............");
        // The sensor is off while the screen is hidden. A notification is posted only when the
        // screen is hidden without finishing, so the call can be reopened.
        proximitySensor.disable();

        if (!isFinishing()) {
            sendNotification();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();

        // LocalBroadcastManager keeps one entry per register call. Unregistering first leaves
        // exactly one registration after repeated resumes.
        unregisterMediaErrorReceiver();
        registerMediaErrorReceiver();

        CallApi.setDtmfMode(false);
        LogApi.d(TAG, "onResume.............");
        proximitySensor.enable();
        NotificationUtil.cancelNotification();
    }

    private final ContactItemCallback assistListener = new TransferSelectionListener(this);

    ContactSelectMenu assistWidget;

    String pendingNumber = "";

    /**
     * -1 means no conference rotation has been applied yet. onOrientationChanged updates it only
     * when it changes the render rotation.
     */
    private int lastOrientation = -1;

    private void registerMediaErrorReceiver() {
        // The application context is used for both registering and unregistering, so both calls
        // reach the same manager instance.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext.getApplicationContext());
        lbm.registerReceiver(mediaErrorReceiver, new IntentFilter("com.huawei.rcs.call.MEDIA_ERROR"));
    }

    private void unregisterMediaErrorReceiver() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext.getApplicationContext());
        lbm.unregisterReceiver(mediaErrorReceiver);
    }

    void startCallTransfer(String number) {

        // No transfer is started while finishing, while one is already running, or without a
        // session.
        if (isFinishing() || callTransferring || null == xsbCallSession) {
            return;
        }

        CallSession callSession = xsbCallSession.getCallSession();

        if (callSession != null) {
            // callTransferring is set only once a session exists and the transfer has been
            // requested.
            callSession.callUnattendedTransfer(number);
            callTransferring = true;
            LogApi.i(TAG, "CallTransfer-> startCallTransfer transfer start, number=" + number);
        }
    }

    private void showToast(String msg) {
        Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    void onOrientationChanged(int orientation) {

        // Uses the helper's current session rather than xsbCallSession, and does nothing without
        // one.
        CallSessionInfo sessionWrapper = CallSessionHelper.currentSessionWrapper();

        if (sessionWrapper == null || sessionWrapper.getCallSession() == null) {
            return;
        }

        XSPShowVideo f_video_fragment = videoFragment.registerReceivers();

        if (f_video_fragment != null) {
            f_video_fragment.setLocalCameraRotateOnOrientationChanged(orientation, CallApi.getCamera());
        }

        // A non-conference call rotates the render by orientation × 90, for example 3 → 270, and
        // rotates the multi-party menu buttons to match.
        if (!sessionWrapper.getCallSession().isConf()) {
            CallApi.setVideoRenderRotate(orientation * 90);
            if (outgoingMultiFragment != null) {
                outgoingMultiFragment.setButtonRotation(orientation);
            }
            return;
        }
        // Conference video only switches between the two landscape rotations.
        if (orientation < 2) {
            // Orientations 0 and 1 render at 90 and orientations 2 and 3 at 270, and a change is
            // applied only when it crosses between those halves. For example, the sequence 0, 1, 3
            // sets 90, leaves it as is, then sets 270.
            if (lastOrientation >= 2 || lastOrientation == -1) {
                lastOrientation = orientation;
                CallApi.setVideoRenderRotate(90);
            }
        }
        else {
            if (lastOrientation < 2 || lastOrientation == -1) {
                lastOrientation = orientation;
                CallApi.setVideoRenderRotate(270);
            }
        }
    }

    final void onHideKeyboard() {
        // Needs both the outgoing menu and the video fragment. The multi-party path returns here.
        if (null == menuFragment || null == videoFragment) {
            return;
        }

        menuFragment.hideKeyboard();

        ContactsCache cache = ContactsCache.getInstance();
        // Same lookup order as sendNotification: cache alias, then contacts database, then the
        // session display name.
        String alias = cache.getAlias(xsbCallSession.getNumber2());
        if (TextUtils.isEmpty(alias)) {
            ContactsItemInfo contact = ContactsDbManager.findContact(xsbCallSession.getNumber2());
            alias = (contact != null)? contact.getDisplayName() : alias;
        }


        String name = (TextUtils.isEmpty(alias))? xsbCallSession.getDisplayName() : alias;
        // Any non-empty alias is written back to the cache, even when it already came from the
        // cache.
        if (!TextUtils.isEmpty(alias)) {
            cache.putAlias(xsbCallSession.getNumber2(), name);
        }

        topFragment.setContactName(name);
        // Video restarts after the keyboard closes and the title shows the contact name again.
        videoFragment.restartVideo();
    }
}
