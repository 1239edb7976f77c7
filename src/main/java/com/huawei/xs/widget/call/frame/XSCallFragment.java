/*
 * Fragment counterpart of XSCallActivity for a smaller set of call and conference broadcasts. Each
 * receiver field is built with this fragment and, in the receivers shown, forwards one local
 * broadcast action to a protected hook. Receivers are registered when the view is created and
 * removed when it is destroyed, so hooks fire only while the fragment has a view.
 * onCallStatusChanged is the only abstract hook, so every subclass must handle call status; the
 * others do nothing by default.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.ConfParticipant;
import com.huawei.rcs.meeting.MeetingEventBaseInfo;
import com.huawei.xs.widget.base.frame.XSFragment;

import java.util.List;

public abstract class XSCallFragment extends XSFragment {
    /**
     * Final fields keep the exact receiver instances that unregisterReceivers must hand back,
     * because the local manager matches receivers by instance.
     */
    private final BroadcastReceiver invitationReceiver = new CallIncomingFragmentReceiver(this);
    private final BroadcastReceiver callStatusReceiver = new FragmentCallStatusReceiver(this);
    private final BroadcastReceiver typeChangedReceiver = new FragmentCallTypeReceiver(this);
    private final BroadcastReceiver typeChangeRejectedReceiver = new FragmentTypeChangeRejectedReceiver(this);
    private final BroadcastReceiver typeChangeInvitationReceiver = new FragmentTypeChangeInvitationReceiver(this);
    private final BroadcastReceiver confStatusReceiver = new FragmentConfStatusReceiver(this);
    private final BroadcastReceiver confParticipantOperateReceiver = new FragmentConfParticipantReceiver(this);
    private final BroadcastReceiver confParticipantListReceiver = new FragmentParticipantListReceiver(this);
    private final BroadcastReceiver cameraStartedReceiver = new FragmentCameraStartedReceiver(this);
    private final BroadcastReceiver closeMeetingReceiver = new FragmentScheduleMeetingReceiver(this);

    private void registerReceivers() {
        // The manager is looked up through mActivity from the base fragment, so that field has to
        // be set by the time onCreateView runs.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mActivity);
        broadcastManager.registerReceiver(invitationReceiver, new IntentFilter("com.huawei.rcs.call.INVITATION"));
        broadcastManager.registerReceiver(callStatusReceiver,
                new IntentFilter("com.huawei.rcs.call.STATUS_CHANGED"));
        broadcastManager.registerReceiver(typeChangedReceiver, new IntentFilter("com.huawei.rcs.call.TYPE_CHANGED"));
        broadcastManager.registerReceiver(typeChangeRejectedReceiver,
                new IntentFilter("com.huawei.rcs.call.TYPE_CHANGE_REJECTED"));
        broadcastManager.registerReceiver(typeChangeInvitationReceiver,
                new IntentFilter("com.huawei.rcs.call.TYPE_CHANGE_INVITATION"));
        broadcastManager.registerReceiver(confStatusReceiver,
                new IntentFilter("com.huawei.rcs.call.CONF_STATUS_CHANGED"));
        // Same action text as XSCallActivity uses. Both must match the sender exactly, so neither
        // should be edited alone.
        broadcastManager.registerReceiver(confParticipantOperateReceiver,
                new IntentFilter("com.huawei.rcs.call.CONF_PTPT_OPERATTE_RESULLT"));
        broadcastManager.registerReceiver(confParticipantListReceiver,
                new IntentFilter("com.huawei.rcs.call.CONF_PTPT_LIST_CHANGED"));

        broadcastManager.registerReceiver(cameraStartedReceiver, new IntentFilter("com.huawei.rcs.call.CAMERA_STARTED"));
        // The close-meeting response goes to FragmentScheduleMeetingReceiver, which passes its
        // meeting info to onScheduleMeetingResult.
        broadcastManager.registerReceiver(closeMeetingReceiver,
                new IntentFilter("com.huawei.rcs.meeting.CLOSE_MEETING_RSP"));
    }

    
    /**
     * Removes the instances registered above. Unlike the activity there is no Context-level
     * receiver here, so every call goes through the local manager, which ignores receivers it does
     * not hold.
     */
    private void unregisterReceivers() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mActivity);
        broadcastManager.unregisterReceiver(invitationReceiver);
        broadcastManager.unregisterReceiver(callStatusReceiver);
        broadcastManager.unregisterReceiver(typeChangedReceiver);
        broadcastManager.unregisterReceiver(typeChangeRejectedReceiver);
        broadcastManager.unregisterReceiver(typeChangeInvitationReceiver);
        broadcastManager.unregisterReceiver(confStatusReceiver);
        broadcastManager.unregisterReceiver(confParticipantOperateReceiver);
        broadcastManager.unregisterReceiver(confParticipantListReceiver);
        broadcastManager.unregisterReceiver(cameraStartedReceiver);
        broadcastManager.unregisterReceiver(closeMeetingReceiver);
    }

    protected void onCallSession(CallSession session) {
    }

    /**
     * Abstract, so each concrete fragment must handle status changes. FragmentCallStatusReceiver
     * only calls it with a non-null session.
     */
    protected abstract void onCallStatusChanged(CallSession session, int oldStates, int newStates);

    protected void onConfParticipantOperated(ConfParticipant participant, int errorCode) {
    }

    protected void onScheduleMeetingResult(MeetingEventBaseInfo baseInfo) {
    }

    protected void onParticipantListChanged(List participants) {
    }

    protected void onCameraStarted(CallSession session) {
    }

    protected void onConfStatusChanged(CallSession session, int status, int errorCode) {
    }

    protected void onTypeChangeRejected(CallSession session) {
    }

    protected void onCallTypeChanged(CallSession session, int newType, int oldType) {
    }

    protected void onTypeChangeInvitation(CallSession session, int newType, int oldType) {
    }

    /**
     * Receivers are registered before super.onCreateView, so they are in place by the time the
     * view is returned. A fragment's view can be created and destroyed more than once, so
     * registration is paired with onDestroyView rather than onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.registerReceivers();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Receivers are removed before the base class tears the view down, so no hook is invoked once
     * teardown has begun.
     */
    @Override
    public void onDestroyView() {
        this.unregisterReceivers();
        super.onDestroyView();
    }
}
