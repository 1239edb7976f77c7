/*
 * Draws the middle of the audio call screen: a ripple animation while a call is connecting, and
 * one or two contact avatars when a second call is on hold. initListeners picks currentSession:
 * from the host ACT_CallBase or the session helper when at most one call exists, otherwise the
 * second entry after sorting. It then sets the avatars and the ripple. Call and conference status
 * callbacks hide the ripple and swap the avatar, and showHoldCall puts the current and held
 * avatars side by side through CallHoldAnimator. currentSession, heldSession and contactIconHelper
 * are package-visible.
 */
package com.huawei.rcs.modules.call;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.biz.CallHoldAnimator;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;
import com.huawei.rcs.modules.call.widget.XSPCallAnimationRippleView;
import com.huawei.xs.widget.base.util.ScreenUtil;
import com.huawei.xs.widget.call.frame.XSCallFragment;
import com.huawei.xs.widget.call.service.CallSessionInfo;
import com.huawei.xs.widget.call.session.CallSessionHelper;
import com.lorvetix.vtalk.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("NewApi")
public class FRA_CallAudioMiddleInfo extends XSCallFragment {

    private FrameLayout header1Frame;
    private FrameLayout header2Frame;
    private FrameLayout threeCallEctFrame;

    private XSPCallAnimationRippleView rippleView;

    private ImageView contactHeader1;
    private ImageView contactHeader2;

    CallSessionInfo currentSession;
    CallSessionInfo heldSession;
    private LinearLayout contactIconLayout;

    CallHoldAnimator contactIconHelper;

    /**
     * Shared static comparator; its order decides which sorted session lands at index 0 and which
     * at index 1 in initListeners and showHoldCall.
     */
    private static final Comparator sessionComparator = new CallSessionComparator();

    @Override
    protected int getLayoutId() {
        return R.layout.call_fragment_002_content_frame_audio_outgoing;
    }

    /**
     * The ripple is hidden for status 4 or 5 and shown for any other status; currentSession and
     * its CallSession must be non-null here.
     */
    private void updateRippleVisibility() {
        CallSession session = currentSession.getCallSession();
        rippleView
                .setVisibility(4 == session
                        .getStatus() ||
                        5 == session
                                .getStatus() ? View.GONE
                        : View.VISIBLE);
    }

    private void updateAvatars() {
        // Clears the second avatar slot first, so an earlier held-call layout does not linger.
        // showHoldCall shows it again after this call.
        header2Frame.setVisibility(View.GONE);
        header2Frame.findViewById(R.id.iv_hold_bg2).setVisibility(View.GONE);
        contactHeader2.setImageBitmap(null);
        // A conference call on a multi-call build gets the group avatar. Otherwise the contact's
        // own avatar is shown, and status 5 also shrinks the first header.
        if (currentSession.getCallSession() != null && currentSession.getCallSession().isConf() &&
                AppInitializer.isMultiCallVersion()) {
            contactHeader1.setImageResource(R.drawable.call_many_people_avatar);
        } else {
            contactHeader1.setImageBitmap(currentSession.getAvatar(mActivity));
            if (currentSession.getCallSession() != null
                    && currentSession.getCallSession().getStatus() == 5) {
                contactIconHelper.shrinkView(header1Frame);
            }
        }
    }

    @Override
    protected void initData() {
        // Each avatar frame gets its own click listener, built with this fragment.
        header1Frame.setOnClickListener(new ContactIconHideClickListener(this));
        header2Frame.setOnClickListener(new ContactIconShowClickListener(this));
    }

    public void setAvatarResource(int resourceId) {
        contactHeader1.setImageResource(resourceId);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        header1Frame = (FrameLayout) rootView
                .findViewById(R.id.fl_contact_header1);
        header2Frame = (FrameLayout) rootView
                .findViewById(R.id.fl_contact_header2);
        threeCallEctFrame = (FrameLayout) rootView
                .findViewById(R.id.three_call_to_ect);

        rippleView = (XSPCallAnimationRippleView) rootView
                .findViewById(R.id.call_animation_ripple_view);

        contactHeader1 = (ImageView) rootView
                .findViewById(R.id.iv_contact_header1);
        contactHeader2 = (ImageView) rootView
                .findViewById(R.id.iv_contact_header2);

        contactIconLayout = (LinearLayout) rootView
                .findViewById(R.id.call_contact_icon_layout);

        contactIconHelper = new CallHoldAnimator(rootView);
    }

    @Override
    protected void onCallStatusChanged(CallSession cti, int calli_iEvent, int prevStatus) {
        LogApi.d("Call_Flow", "FRA_CallAudioMiddleInfo::onCallStatusChanged" + "\t  "
                + "Call in Coming - newStatus:" + calli_iEvent + "  oldStatus:"
                + prevStatus);
        switch (calli_iEvent) {
            // Does nothing while is3PTYOpen is true. Otherwise the ripple is hidden, and if
            // another active session exists, currentSession moves to it and the first avatar is
            // redrawn.
            case 0:
                if (!UTIL_Customize.is3PTYOpen()) {
                    CallSession newSession = CallSessionHelper.findActiveSession();
                    if (newSession != null) {
                        rippleView.setVisibility(View.GONE);
                        currentSession.update(newSession);
                        contactHeader1.setImageBitmap(currentSession.getAvatar(mActivity));
                    } else {
                        rippleView.setVisibility(View.GONE);
                    }
                }

                break;

            case 4:

                rippleView.setVisibility(View.GONE);

                // Only the move from status 3 re-enables the header. showHoldCall disables it when
                // the held session's status is 1.
                if (prevStatus == 3
                        &&
                        !header1Frame.isEnabled()) {
                    // re-enables the first header if it is still disabled
                    header1Frame.setEnabled(true);
                }

                break;
            default:
                break;
        }
    }

    public void slideContactIcon(int visibility) {
        // slide animation
        int screenWidth = ScreenUtil.getScreenWidth(mActivity);
        int startX = 0;
        int endX = 0;
        if (visibility == View.VISIBLE)
            startX = -screenWidth;
        else
            endX = -screenWidth;
        TranslateAnimation slideAnimation = new TranslateAnimation(
                startX, endX, 0, 0);
        slideAnimation.setDuration(400);
        contactIconLayout.startAnimation(slideAnimation);
        contactIconLayout.setVisibility(visibility);
    }

    @Override
    protected void onConfStatusChanged(CallSession cti, int calli_iEvent, int prevStatus) {
        super.onConfStatusChanged(cti, calli_iEvent, prevStatus);

        // Updated before the switch on every conference event, so the avatar choices below read
        // the new state.
        currentSession.update(cti);

        switch (calli_iEvent) {
            case 0:
                rippleView.setVisibility(View.GONE);
                contactHeader1.setImageResource(R.drawable.call_many_people_avatar);
                break;
            case 2:
                // Only the move from status 1 to status 2 brings back the contact's own avatar.
                if (prevStatus == 1) {
                    rippleView.setVisibility(View.GONE);
                    contactHeader1.setImageBitmap(currentSession.getAvatar(mActivity));
                }
                break;
            case 1:
                if (!UTIL_Customize.is3PTYOpen())
                    rippleView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public CallHoldAnimator getContactIconHelper() {
        return contactIconHelper;
    }

    public void unregisterReceivers() {
        // The null check covers calls made before initView has found the ripple view.
        if (rippleView != null)
            rippleView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        // Skipped entirely while the call is idle, leaving currentSession unset.
        if (!CallMeetingUtils.isCallIdle(getActivity())) {
            List<CallSession> sessionList = CallApi.getCallSessionList();
            // Sorts the list returned by getCallSessionList in place.
            Collections.sort(sessionList, sessionComparator);

            // With one session or none, the host activity's session is preferred, then the
            // helper's current wrapper. With two or more sessions, index 1 after sorting is used.
            if (sessionList.size() <= 1) {
                FragmentActivity activity = getActivity();
                if (activity instanceof ACT_CallBase)
                    currentSession = ((ACT_CallBase) activity).getCallSessionInfo();
                if (currentSession == null)
                    currentSession = CallSessionHelper.currentSessionWrapper();
            } else {
                currentSession = new CallSessionInfo(sessionList.get(1));
            }
            updateAvatars();
            updateRippleVisibility();
        }
    }

    public void showHoldCall() {
        header1Frame.setVisibility(View.VISIBLE);
        rippleView.setVisibility(View.GONE);
        // Needs at least two sessions: after sorting, index 0 becomes the current session and
        // index 1 the held one.
        List<CallSession> sessionList = CallApi.getCallSessionList();
        Collections.sort(sessionList, sessionComparator);
        currentSession = new CallSessionInfo(sessionList.get(0));
        heldSession = new CallSessionInfo(sessionList.get(1));
        if (heldSession.getCallSession().getStatus() == 1) {
            header1Frame.setEnabled(false);
        }

        // updateAvatars hides the second frame and clears its image, so the second frame is shown
        // and its avatar set only after this call.
        updateAvatars();
        header2Frame.setVisibility(View.VISIBLE);

        contactIconHelper.snapHeldLayout(header1Frame, header2Frame);
        header1Frame.findViewById(R.id.iv_hold_bg1).setVisibility(View.VISIBLE);
        header2Frame.findViewById(R.id.iv_hold_bg2).setVisibility(View.GONE);
        contactHeader2.setImageBitmap(heldSession.getAvatar(mActivity));
    }
}
