/*
 * Base activity for call screens that turns call, conference, meeting, message and phone-state
 * broadcasts into overridable callbacks. Each receiver field is built with this activity as its
 * target. The receivers whose code is shown each call one of the empty protected hooks below, so a
 * subclass overrides only the events it needs. onCreate registers every receiver once per activity
 * instance and onDestroy removes them, so callbacks arrive only between those two calls. Every
 * receiver except the phone-state one is registered through LocalBroadcastManager, so it sees only
 * broadcasts sent that way inside this app's process.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.ConfParticipant;
import com.huawei.rcs.meeting.Meeting;
import com.huawei.rcs.meeting.MeetingEventBaseInfo;
import com.huawei.rcs.meeting.MeetingInfo;
import com.huawei.rcs.meeting.MeetingTemplate;
import com.huawei.rcs.meeting.MeetingWebLoginRsp;
import com.huawei.rcs.meeting.Participant;
import com.huawei.xs.widget.base.frame.XSActivity;

import java.util.List;

/**
 * Declared abstract even though every hook has an empty body, so it is only ever used through a
 * subclass.
 */
public abstract class XSCallActivity
  extends XSActivity
{
  /**
   * Receivers live in final fields so that the exact instances passed to registerReceiver are the
   * ones later passed to unregisterReceiver. Both managers match receivers by instance, so a
   * freshly built receiver could not remove a registered one.
   */
  private final BroadcastReceiver cameraStartedReceiver = new ActivityCameraStartedReceiver(this);
  private final BroadcastReceiver invitationReceiver = new CallIncomingActivityReceiver(this);
  private final BroadcastReceiver callStatusReceiver = new CallStatusChangedReceiver(this);
  private final BroadcastReceiver typeChangeCanceledReceiver = new CallTypeChangeCanceledReceiver(this);
  private final BroadcastReceiver typeChangedReceiver = new CallTypeChangedReceiver(this);
  private final BroadcastReceiver typeChangeInvitationReceiver = new TypeChangeInvitationReceiver(this);
  private final BroadcastReceiver typeChangeRejectedReceiver = new CallTypeChangeRejectedReceiver(this);
  private final BroadcastReceiver closeMeetingReceiver = new ScheduleMeetingResultReceiver(this);
  private final BroadcastReceiver confParticipantOperateReceiver = new ConferenceParticipantResultReceiver(this);
  private final BroadcastReceiver confParticipantListReceiver = new ConfParticipantListReceiver(this);
  private final BroadcastReceiver confStatusReceiver = new ActivityConfStatusReceiver(this);
  private final BroadcastReceiver displayTemplateReceiver = new MeetingTemplateResponseReceiver(this);
  private final BroadcastReceiver callTransferResultReceiver = new ExplicitCallTransferResultReceiver(this);
  private final BroadcastReceiver callTransferTermedReceiver = new ExplicitCallTransferTermedReceiver(this);
  private final BroadcastReceiver hangupParticipantReceiver = new ScheduleMeetingEventReceiver(this);
  private final BroadcastReceiver listTemplateReceiver = new ListMeetingTemplatesResponseReceiver(this);
  private final BroadcastReceiver webLoginReceiver = new LoginMeetingManagerResponseReceiver(this);
  private final BroadcastReceiver inviteParticipantReceiver = new MeetingInviteParticipantResponseReceiver(this);
  private final BroadcastReceiver loginStageReceiver = new MeetingLoginStageChangedReceiver(this);
  private final BroadcastReceiver participantJoinReceiver = new MeetingParticipantJoinedReceiver(this);
  private final BroadcastReceiver participantStatusReceiver = new MeetingParticipantStatusChangedReceiver(this);
  private final BroadcastReceiver meetingStatusReceiver = new MeetingStatusChangedReceiver(this);

  /**
   * This one is registered on the activity's own Context, not the local manager; see
   * registerReceivers.
   */
  private final BroadcastReceiver phoneStateReceiver = new PhoneStateReceiver(this);
  private final BroadcastReceiver scheduleMeetingReceiver = new ScheduleMeetingInfoReceiver(this);

  private final BroadcastReceiver messageIncomingReceiver = new StbCameraMessageReceiver(this);

  /**
   * Subscribes each receiver to a single action. The receivers that read extras expect the extra
   * keys of the action they are paired with here, so an action and its receiver must change
   * together. LocalBroadcastManager.getInstance returns one process-wide instance, so
   * unregisterReceivers gets back the same manager.
   */
  private void registerReceivers() {
    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this.mContext);
    broadcastManager.registerReceiver(invitationReceiver,
            new IntentFilter("com.huawei.rcs.call.INVITATION"));
    broadcastManager.registerReceiver(callStatusReceiver,
            new IntentFilter("com.huawei.rcs.call.STATUS_CHANGED"));
    broadcastManager.registerReceiver(cameraStartedReceiver, new IntentFilter("com.huawei.rcs.call.CAMERA_STARTED") );
    broadcastManager.registerReceiver(typeChangedReceiver, new IntentFilter("com.huawei.rcs.call.TYPE_CHANGED") );
    broadcastManager.registerReceiver(typeChangeRejectedReceiver,
            new IntentFilter("com.huawei.rcs.call.TYPE_CHANGE_REJECTED"));
    broadcastManager.registerReceiver(typeChangeCanceledReceiver,
            new IntentFilter("com.huawei.rcs.call.TYPE_CHANGE_CANCELED") );
    broadcastManager.registerReceiver(typeChangeInvitationReceiver, new IntentFilter("com.huawei.rcs.call.TYPE_CHANGE_INVITATION"));
    broadcastManager.registerReceiver(confStatusReceiver,
            new IntentFilter("com.huawei.rcs.call.CONF_STATUS_CHANGED"));
    // Action strings must match the sender's text character for character. This one is the same
    // string XSCallFragment registers for the same broadcast.
    broadcastManager.registerReceiver(confParticipantOperateReceiver,
            new IntentFilter("com.huawei.rcs.call.CONF_PTPT_OPERATTE_RESULLT"));
    broadcastManager.registerReceiver(confParticipantListReceiver,
            new IntentFilter("com.huawei.rcs.call.CONF_PTPT_LIST_CHANGED"));
    broadcastManager.registerReceiver(callTransferResultReceiver,
            new IntentFilter("com.huawei.rcs.call.EVENT_CALL_TRANSFER_RESULT"));
    broadcastManager.registerReceiver(callTransferTermedReceiver,
            new IntentFilter("com.huawei.rcs.call.EVENT_CALL_TRANSFER_TERMED"));

    // From here the receivers listen for meeting-manager responses and events under the
    // com.huawei.rcs.meeting prefix, not call events.
    broadcastManager.registerReceiver(webLoginReceiver, new IntentFilter("com.huawei.rcs.meeting.WEBLOGIN_RSP"));
    broadcastManager.registerReceiver(listTemplateReceiver,
            new IntentFilter("com.huawei.rcs.meeting.LIST_TEMPLATE_RSP"));
    broadcastManager.registerReceiver(displayTemplateReceiver,
            new IntentFilter("com.huawei.rcs.meeting.DISPLAY_TEMPLATE_RSP"));
    broadcastManager.registerReceiver(scheduleMeetingReceiver,
            new IntentFilter("com.huawei.rcs.meeting.SCHEDULE_MEETING_RSP"));
    broadcastManager.registerReceiver(loginStageReceiver,
            new IntentFilter("com.huawei.rcs.meeting.LOGIN_STAGE_CHANGED"));
    broadcastManager.registerReceiver(participantJoinReceiver,
            new IntentFilter("com.huawei.rcs.meeting.PARTICIPANT_JOIN"));
    broadcastManager.registerReceiver(meetingStatusReceiver,
            new IntentFilter("com.huawei.rcs.meeting.MEETING_STATUS_CHANGED"));
    broadcastManager.registerReceiver(closeMeetingReceiver,
            new IntentFilter("com.huawei.rcs.meeting.CLOSE_MEETING_RSP"));
    broadcastManager.registerReceiver(hangupParticipantReceiver, new IntentFilter("com.huawei.rcs.meeting.HANGUP_PARTICIPANT_RSP"));
    broadcastManager.registerReceiver(participantStatusReceiver,
            new IntentFilter("com.huawei.rcs.meeting.PARTICIPANT_STATUS_CHANGED"));
    broadcastManager.registerReceiver(inviteParticipantReceiver,
            new IntentFilter("com.huawei.rcs.meeting.INVITE_PARTICIPANT_RSP"));
    // Incoming-message events are the only com.huawei.rcs.message action this activity listens to.
    broadcastManager.registerReceiver(messageIncomingReceiver,
                    new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING"));
    // The phone state action is a system broadcast, and LocalBroadcastManager never delivers
    // those. It therefore needs a Context-level registration, which also has to be undone through
    // the Context.
    this.registerReceiver(phoneStateReceiver,
            new IntentFilter(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED));
  }

  
  /**
   * Reverses registerReceivers with the same manager and the same field instances. The local
   * manager simply ignores a receiver it does not hold. Context.unregisterReceiver, however,
   * throws IllegalArgumentException for an unregistered receiver, so this must run only after
   * registerReceivers has.
   */
  private void unregisterReceivers()
  {
    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this.mContext);
    broadcastManager.unregisterReceiver(invitationReceiver);
    broadcastManager.unregisterReceiver(callStatusReceiver);
    broadcastManager.unregisterReceiver(cameraStartedReceiver);
    broadcastManager.unregisterReceiver(typeChangedReceiver);
    broadcastManager.unregisterReceiver(typeChangeRejectedReceiver);
    broadcastManager.unregisterReceiver(typeChangeCanceledReceiver);
    broadcastManager.unregisterReceiver(typeChangeInvitationReceiver);
    broadcastManager.unregisterReceiver(confStatusReceiver);
    broadcastManager.unregisterReceiver(confParticipantOperateReceiver);
    broadcastManager.unregisterReceiver(confParticipantListReceiver);
    broadcastManager.unregisterReceiver(callTransferResultReceiver);
    broadcastManager.unregisterReceiver(callTransferTermedReceiver);

    broadcastManager.unregisterReceiver(webLoginReceiver);
    broadcastManager.unregisterReceiver(listTemplateReceiver);
    broadcastManager.unregisterReceiver(displayTemplateReceiver);
    broadcastManager.unregisterReceiver(scheduleMeetingReceiver);
    broadcastManager.unregisterReceiver(loginStageReceiver);
    broadcastManager.unregisterReceiver(participantJoinReceiver);
    broadcastManager.unregisterReceiver(meetingStatusReceiver);
    broadcastManager.unregisterReceiver(closeMeetingReceiver);
    broadcastManager.unregisterReceiver(webLoginReceiver);
    broadcastManager.unregisterReceiver(hangupParticipantReceiver);
    broadcastManager.unregisterReceiver(participantStatusReceiver);
    broadcastManager.unregisterReceiver(inviteParticipantReceiver);
    broadcastManager.unregisterReceiver(messageIncomingReceiver);
    // Removed through the Context, matching the way it was added.
    unregisterReceiver(phoneStateReceiver);
  }

  /**
   * Every hook from here down has an empty default body, so an event no subclass handles is simply
   * ignored.
   */
  protected void onResult(int result) {
  }

  protected void onMeetingInfo(int result, MeetingInfo meetingInfo) {
  }

  protected void onTemplateResult(int result, MeetingTemplate template) {
  }

  protected void onWebLoginResult(int result, MeetingWebLoginRsp meetingWebLoginRsp) {
  }

  protected void onTemplateList(int result, List list) {
  }

  protected void onCallSessionReady(CallSession session) {
  }

  protected void onCallStatusChanged(CallSession session, int oldStates, int newStates) {
  }

  protected void onConfParticipantOperated(ConfParticipant participant, int errorCode) {
  }

  protected void onMeetingChanged(Meeting meeting) {
  }

  protected void onMeetingEvent(MeetingEventBaseInfo baseInfo) {
  }

  protected void onMeetingEventWithCode(MeetingEventBaseInfo baseInfo, int code) {
  }

  protected void onParticipantJoined(Participant participant) {
  }

  protected void onPhoneStateChanged(String state) {
  }

  protected void onParticipantListChanged(List participants) {
  }

  protected void onCloseMeetingResult(int result) {
  }

  protected void onTypeChangeCanceled(CallSession session) {
  }

  protected void onCallTypeChanged(CallSession session, int newType, int oldType) {
  }

  protected void onMeetingStatusChanged(MeetingEventBaseInfo baseInfo) {
  }

  protected void onParticipantLeft(Participant participant) {
  }

  protected void onTypeChangeRejected(CallSession session) {
  }

  /**
   * ActivityConfStatusReceiver calls this with a non-null session. Status and errorCode are each
   * -1 when the broadcast lacked that extra.
   */
  protected void onConfStatusChanged(CallSession session, int status, int errorCode) {
  }

  protected void onScheduleMeetingResult(MeetingEventBaseInfo baseInfo) {
  }

  /**
   * ActivityCameraStartedReceiver calls this only when the broadcast carried a session, so session
   * is never null from that path.
   */
  protected void onCameraStarted(CallSession session) {
  }

  protected void onTypeChangeInvitation(CallSession session, int newType, int oldType) {
  }

  /**
   * Registration happens once per instance, right after super.onCreate, so broadcasts sent before
   * this point are never seen by this activity.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.registerReceivers();
  }

  /**
   * Removal pairs with the registration in onCreate. Without it, both managers would keep
   * referencing the receivers and, through their activity field, this destroyed activity, and
   * would go on calling its hooks.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    this.unregisterReceivers();
  }
}
