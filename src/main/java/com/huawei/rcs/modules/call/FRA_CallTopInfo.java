/*
 * Top banner of the call screen, showing the contact name, either the call status or the elapsed
 * time, a multi-call marker and a contact list button for the session in callInfo.
 * initData(CallSessionInfo) picks the session in this order: an explicit info; otherwise the
 * second session after sorting when there are more than one; otherwise the activity's info or the
 * current session wrapper. A contact name, status text or click listener set before the views
 * exist is held in a field and applied later. Call, conference and meeting callbacks switch
 * between the time and status views. loopRefreshQos shows QoS for the active session and
 * reschedules itself through qosHandler.
 */
package com.huawei.rcs.modules.call;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.ConfParticipant;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.meeting.MeetingEventBaseInfo;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;
import com.huawei.rcs.modules.call.widget.XSPCallQosLayout;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.call.XSWCallStatusTextView;
import com.huawei.xs.widget.call.XSWCallTimeTextView;
import com.huawei.xs.widget.call.frame.XSCallFragment;
import com.huawei.xs.widget.call.service.CallSessionInfo;
import com.huawei.xs.widget.call.session.CallSessionHelper;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.lorvetix.vtalk.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Top fragment from call base.
 * 
 */
public class FRA_CallTopInfo extends XSCallFragment
{
    /**
     * Time handler.
     */
    private final Handler uiHandler = new Handler();

    /**
     * Orders the session list before initData takes index 1 from it.
     */
    private static final Comparator sessionComparator = new SessionIdComparator();

    /**
     * Held when setContactName runs before contactNameView is bound. refreshTitle applies it and
     * shows the multi-call string when it is empty.
     */
    private String contactName;

    /**
     * Only made visible by showContactEntry.
     */
    private ImageButton contactListButton;

    /**
     * Held when setContactClickListener runs before the button is bound. initData() attaches it
     * later.
     */
    private View.OnClickListener contactClickListener;

    /**
     * View of animation background.
     */
    ImageView animationBg;

    /**
     * Held when setTitleWithDelay runs before callStatusView is bound. refreshTitle and
     * initData(CallSessionInfo) show it in place of the timer.
     */
    private String statusText;

    /**
     * Show the current call number
     */
    private TextView contactNameView;

    /**
     * Long click listener.
     */
    private final View.OnLongClickListener longClickListener = new CallNumberLongClickListener(this);

    /**
     * Present duration.
     */
    XSWCallTimeTextView callTimeView;

    /**
     * Display call session status information.
     */
    XSWCallStatusTextView callStatusView;

    /**
     * Session information mapping.
     */
    private CallSessionInfo callInfo;

    /**
     * Loaded with its listener on the first animation start and reused for every later start.
     */
    private Animation alphaAnimation;

    /**
     * QOS layout.
     */
    XSPCallQosLayout qosLayout;

    /**
     * QOS monitor handler.
     */
    Handler qosHandler = new TopInfoHandler(this);

    /**
     * Shown only for a conference session of type 1. Hidden again on call status 4 and on
     * conference status 1.
     */
    private TextView multiCallText;

    /**
     * Replaces callInfo with a new wrapper of the given session and points both text views at it.
     * The timer is shown instead of the status. Used for status 4 outside call mode 2.
     */
    private void bindSession(CallSession session)
    {
        callInfo = new CallSessionInfo(session);
        callTimeView.setFocusSession(session);
        callStatusView.setFocusSession(session);
        callTimeView.setVisibility(View.VISIBLE);
        callStatusView.setVisibility(View.GONE);
        multiCallText.setVisibility(View.GONE);
        showContactEntry();
    }

    /**
     * Show the call quality of the session.
     */
    final void updateQos(CallSession session)
    {
        // The QoS layout is created once on first use, and later calls reuse it.
        if (qosLayout == null)
        {
            qosLayout = new XSPCallQosLayout(mActivity);
        }
        qosLayout.showQosInfo(session);
    }

    /**
     * Flush title info, show user name and call status, etc.
     */
    private void refreshTitle()
    {
        // TextUtils.isEmpty treats null as empty, so no held name also gives the multi-call
        // string.
        if (TextUtils.isEmpty(contactName))
        {
            contactNameView.setText(R.string.str_multi_call);
        }
        else
        {
            contactNameView.setText(contactName);
        }
        // With no held status text, the time and status visibility is left as it is.
        if (!TextUtils.isEmpty(statusText))
        {
            callStatusView.setText(statusText);
            callStatusView.setVisibility(View.VISIBLE);
            callTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Loop refresh call quality.
     */
    final void loopRefreshQos()
    {
        // If no active session is found, nothing is rescheduled and the refresh loop stops.
        CallSession session = CallSessionHelper.findActiveSession();
        if (session == null)
        {
            LogApi.d("Call_Flow", "loopRefreshQosInfo call session is null.");
        }
        else
        {
            updateQos(session);
            // Schedules message 0 on qosHandler after 3000 ms. This is the only place the loop
            // schedules it.
            qosHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * Show contact entry.
     */
    private void showContactEntry()
    {
        // Null checks let this run before initView has bound the views. INVISIBLE hides the
        // background but keeps its layout space.
        if (contactListButton != null)
        {
            contactListButton.setVisibility(View.VISIBLE);
        }
        if (animationBg != null)
        {
            animationBg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Start animation.
     * 
     */
    private void startCallAnimation()
    {
        // The animation runs only when UTIL_Customize.is3PTYOpen() returns false.
        if (!UTIL_Customize.is3PTYOpen())
        {
            if (alphaAnimation == null)
            {
                alphaAnimation = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.multi_call_alpha_scale);
                alphaAnimation.setAnimationListener(new TopInfoAnimationListener(this));
            }
            animationBg.startAnimation(alphaAnimation);
        }
    }

    /**
     * Set the contact and long click listeners.
     */
    @Override
    protected void initData()
    {
        // contactListButton must already be bound when a held listener exists, or this throws.
        if (contactClickListener != null)
        {
            contactListButton.setOnClickListener(contactClickListener);
        }
        // the long click on the name is only offered outside the commercial version
        if (contactNameView != null && "0".equals(UTIL_Customize.getProperty("is_commercial_version")))
        {
            contactNameView.setOnLongClickListener(longClickListener);
        }
    }

    /**
     * Top frame entry,show contact's information.
     * 
     * @param sessionInfo
     */
    protected void initData(CallSessionInfo sessionInfo)
    {

        // When the call is idle, the method returns at once and leaves callInfo and promptDelay
        // unchanged.
        if (CallMeetingUtils.isCallIdle(getActivity()))
        {
            LogApi.d("XSCallFragment", "initDatas isCallIdle() finish");
            return;

        }
        else
        {
            // There is specify callSession
            if (sessionInfo != null)
            {
                // An explicit info always wins over any session lookup.
                callInfo = sessionInfo;
            }
            else
            {
                // There is no specify callSession, use default operate
                List<CallSession> callSessions = CallApi.getCallSessionList();
                // With two or more sessions, the list is sorted and index 1 is taken. For example,
                // sessions sorted as [a, b, c] give b.
                if (callSessions != null && callSessions.size() > 1)
                {
                    Collections.sort(callSessions, sessionComparator);
                    callInfo = new CallSessionInfo(callSessions.get(1));
                }
                else
                {
                    LogApi.i("XSCallFragment",
                            "initdatas -> the callsessions is null or the size smaller than 1");
                    FragmentActivity activity = getActivity();
                    // If the activity is not an ACT_CallBase, callInfo keeps whatever value it
                    // already had.
                    if (activity instanceof ACT_CallBase)
                    {
                        // Session info from ACT_CallBase.getCallSessionInfo() is preferred. If it
                        // is null, the current session wrapper is used.
                        callInfo = ((ACT_CallBase) activity).getCallSessionInfo();
                    }
                    // Only a null callInfo falls back to the current session wrapper.
                    if (callInfo == null)
                    {
                        callInfo = CallSessionHelper.currentSessionWrapper();
                    }
                    // Only this fallback branch forces the timer visible.
                    callTimeView.setVisibility(View.VISIBLE);
                }
            }

            // callInfo must be non-null here, or these calls throw.
            callTimeView.setFocusSession(callInfo.getCallSession());
            callStatusView.setFocusSession(callInfo.getCallSession());

            // Only a conference session of type 1 shows the multi-call marker and the invite text.
            if (callInfo.getCallSession().isConf()
                    && callInfo.getCallSession().getType() == 1)
            {
                multiCallText.setVisibility(View.VISIBLE);
                callStatusView.setText(R.string.str_call_callinfo_invite_multi);
            }
            SharedPreferences sharedPreferences = this.mActivity.getSharedPreferences("CustomConfigPreferences",
                    Context.MODE_PRIVATE);
            // A missing key reads as "0", and only the exact value "1" turns the setting on.
            String AllowAppCallCs = sharedPreferences.getString("allow_app_call_cs", "0");
            boolean isAllowAppCallCs = "1".equals(AllowAppCallCs);
            String number = CountryCodeUtil.stripCountryCode(callInfo.getNumber2());
            String simName = "";
            // With the setting on, the app name and a space go before the display name. This
            // happens when the stripped number contains a prefix or has number type 0. For
            // example, app name X and display name Bob give "X Bob".
            if (isAllowAppCallCs && (NumberFormatUtil.containsPrefix(number) || NumberFormatUtil
                    .getNumberType(number) == 0))
            {
                simName = this.mActivity.getString(R.string.str_app_name_001) + " ";
            }
            String strContactName = simName + callInfo.getDisplayName();
            contactNameView.setText(strContactName);

            // A held status text again replaces the timer after the name is set.
            if (!TextUtils.isEmpty(statusText))
            {
                callStatusView.setText(statusText);
                callStatusView.setVisibility(View.VISIBLE);
                callTimeView.setVisibility(View.GONE);
            }
        }

        // A delay of 0 means setTitleWithDelay has not stored one, so 1000 ms is used.
        if (promptDelay == 0)
        {
            promptDelay = 1000;
        }

        CallSession session = callInfo.getCallSession();
        if (session == null)
        {
            LogApi.d("XSCallFragment", "initDatas callSession is null");
        }
        else
        {
            // The reveal task is posted after promptDelay only for status 4 or 5 in an
            // ACT_CallAudioCall activity.
            if ((4 == session.getStatus() || 5 == session.getStatus())
                    && getActivity() instanceof ACT_CallAudioCall)
            {
                uiHandler.postDelayed(new TopInfoRevealTask(this), promptDelay);
            }
        }

    }

    /**
     * Delay in ms before TopInfoRevealTask runs. Set by setTitleWithDelay, and 0 is replaced by
     * 1000 in initData.
     */
    private int promptDelay;

    /**
     * Show call status.
     * 
     * @param status
     */
    public void setTitle(String status)
    {
        // Uses a fixed delay of 1000 ms.
        setTitleWithDelay(status, 1000);
    }

    /**
     * Show message with time period.
     * 
     * @param status
     * @param delay
     */
    public void setTitleWithDelay(String status, int delay)
    {
        // The delay is stored even when the view is bound, so it applies to the next
        // initData(CallSessionInfo).
        promptDelay = delay;
        if (callStatusView == null)
        {
            statusText = status;
        }
        else
        {
            callStatusView.setText(status);
            callStatusView.setVisibility(View.VISIBLE);
            callTimeView.setVisibility(View.GONE);
        }

    }

    /**
     * Set contact click listener.
     * 
     * @param l
     */
    public void setContactClickListener(View.OnClickListener l)
    {
        // The listener is held only while the button is unbound. After that, it goes straight onto
        // the button.
        if (contactListButton == null)
        {
            contactClickListener = l;
        }
        else
        {
            contactListButton.setOnClickListener(l);
        }
    }

    /**
     * @param view
     *            root frame
     * @param savedInst
     */
    @Override
    protected void initView(View view, Bundle savedInst)
    {
        multiCallText = (TextView) view.findViewById(R.id.tv_call_multi);
        contactNameView = (TextView) view.findViewById(R.id.tv_contact_name);
        callStatusView = (XSWCallStatusTextView) view.findViewById(R.id.tv_call_status);
        callTimeView = (XSWCallTimeTextView) view.findViewById(R.id.tv_call_time);
        contactListButton = (ImageButton) view.findViewById(R.id.imgbtn_contact_list_enter);
        animationBg = (ImageView) view.findViewById(R.id.img_animation_bg);
        LinearLayout topFrame = (LinearLayout) view.findViewById(R.id.ll_top_frame);
        RelativeLayout titleframe = (RelativeLayout) view.findViewById(R.id.relativelayout_call_title);

        // ACT_CallVideoCall activities align both frames left. Every other activity centres them.
        if (getActivity() instanceof ACT_CallVideoCall)
        {
            // Video call layout is aligned left
            topFrame.setGravity(Gravity.LEFT);
            titleframe.setGravity(Gravity.LEFT);
        }
        else
        {
            // The contact name gets a copy of its own params with the margins set to zero. The
            // status and time views get copies of their own params.
            RelativeLayout.LayoutParams contactNameParams = new RelativeLayout.LayoutParams(
                    contactNameView.getLayoutParams());
            contactNameParams.setMargins(0, 0, 0, 0);

            LinearLayout.LayoutParams callStatusParams = new LinearLayout.LayoutParams(
                    callStatusView.getLayoutParams());
            contactNameParams.setMargins(0, 0, 0, 0);

            LinearLayout.LayoutParams callTimeParams = new LinearLayout.LayoutParams(
                    callTimeView.getLayoutParams());
            contactNameParams.setMargins(0, 0, 0, 0);
            // Audio call layout is aligned center
            topFrame.setGravity(Gravity.CENTER);
            titleframe.setGravity(Gravity.CENTER);
            contactNameView.setLayoutParams(contactNameParams);
            callStatusView.setLayoutParams(callStatusParams);
            callTimeView.setLayoutParams(callTimeParams);
        }

    }

    /**
     * Call state changed monitor.
     */
    @Override
    protected void onCallStatusChanged(CallSession session, int newStatus, int oldStatus)
    {
        LogApi.d("Call_Flow",
                "FRA_CallTopInfo::onCallStatusChanged\t  Call in Coming - newStatus:" + newStatus
                        + "  oldStatus:" + oldStatus);

        switch (newStatus)
        {
        case 0:
            // Status 0 switches to the status view only when it concerns the session in callInfo.
            // Other sessions leave the banner as it is.
            if (callInfo != null && callInfo.getSessionId() == session.getSessionId())
            {
                callTimeView.setVisibility(View.GONE);
                callStatusView.setVisibility(View.VISIBLE);
            }
            break;

        case 4:

            // Outside call mode 2, the session is simply bound. In mode 2, the info is reloaded
            // only when the old status was 5, and the timer is shown in both cases.
            if (2 != AppInitializer.getInstance().getCallMode())
            {
                bindSession(session);
            }
            else
            {
                if (oldStatus == 5)
                {
                    // Passing an explicit info skips the session list lookup in initData.
                    initData(new CallSessionInfo(session));
                }
                callTimeView.setVisibility(View.VISIBLE);
                callStatusView.setVisibility(View.GONE);
                multiCallText.setVisibility(View.GONE);
            }

            break;

        default:
            break;
        }
    }

    /**
     * Conference participants operated listener.
     */
    @Override
    protected void onConfParticipantOperated(ConfParticipant participant, int result)
    {
        // The animation starts before the base class handles the participant result.
        startCallAnimation();
        super.onConfParticipantOperated(participant, result);
    }

    /**
     * Callback for conference book result.
     */
    @Override
    protected void onScheduleMeetingResult(MeetingEventBaseInfo meetingEventBaseInfo)
    {
        super.onScheduleMeetingResult(meetingEventBaseInfo);
        // A non-zero command result switches back from the status view to the timer.
        if (meetingEventBaseInfo.getCmdResult() != 0)
        {
            callTimeView.setVisibility(View.VISIBLE);
            callStatusView.setVisibility(View.GONE);
        }
    }

    /**
     * Participants joined monitor in.
     */
    @Override
    protected void onParticipantListChanged(List participantList)
    {
        startCallAnimation();
        super.onParticipantListChanged(participantList);
    }

    /**
     * Conference state changed callback.
     */
    @Override
    protected void onConfStatusChanged(CallSession session, int newStatus, int oldStatus)
    {
        super.onConfStatusChanged(session, newStatus, oldStatus);

        switch (newStatus)
        {
        // Conference status 0 shows the timer instead of the status.
        case 0:

            callTimeView.setVisibility(View.VISIBLE);
            callStatusView.setVisibility(View.GONE);
            break;

        case 2:
        {
            callTimeView.setVisibility(View.VISIBLE);
            callStatusView.setVisibility(View.GONE);

            String personName = null;
            // The local contact's name for callInfo's number is preferred. If it is missing or
            // empty, callInfo's display name is used.
            ContactsItemInfo contactItemInfo = ContactsDbManager.findContact(callInfo
                    .getNumber2());
            if (contactItemInfo != null)
            {
                personName = contactItemInfo.getDisplayName();
            }
            if (TextUtils.isEmpty(personName))
            {
                personName = callInfo.getDisplayName();
            }

            contactNameView.setText(personName);
            break;
        }
        case 1:

            // The contact entry appears only when is3PTYOpen() is false. callInfo is then
            // refreshed from the conference session in every case.
            if (!UTIL_Customize.is3PTYOpen())
            {
                showContactEntry();
            }

            callInfo.update(session);
            callTimeView.setVisibility(View.VISIBLE);
            callStatusView.setVisibility(View.GONE);
            multiCallText.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    /**
     * used for out side starting fragment.
     * 
     * @param sessionInfo
     */
    public void setCallInfo(CallSessionInfo sessionInfo)
    {
        // Goes through initData, so it does nothing while the call is idle.
        initData(sessionInfo);
    }

    /**
     * Show call number information.
     * 
     * @param name
     */
    public void setContactName(String name)
    {
        // Before initView, the name is only held and appears when refreshTitle runs.
        if (contactNameView != null)
        {
            contactNameView.setText(name);
        }
        else
        {
            contactName = name;
        }
    }

    /**
     * @return layout id
     */
    @Override
    protected int getLayoutId()
    {
        return R.layout.call_fragment_001_top_frame;
    }

    /**
     * On call type change, show the call time instead of the status.
     */
    @Override
    protected void onCallTypeChanged(CallSession session, int newStatus, int oldStatus)
    {
        super.onCallTypeChanged(session, newStatus, oldStatus);

        callTimeView.setVisibility(View.VISIBLE);
        callStatusView.setVisibility(View.GONE);

    }

    /**
     * @return the view of contact info<br>
     */
    public TextView registerReceivers()
    {
        // Only returns the contact name view. Nothing is registered.
        return contactNameView;
    }

    /**
     * @return the duration of the multi-party call
     */
    protected int unregisterReceivers()
    {
        // Reads the multi-call duration from the time view, so callTimeView must be bound.
        return callTimeView.getMultiCallDuration();
    }

    /**
     * Refresh the title or load the call information, depending on the call mode.
     */
    @Override
    protected void initListeners()
    {
        // Outside call mode 2, only the held name and status are applied. In mode 2, the full
        // session lookup runs with no explicit info.
        if (2 != AppInitializer.getInstance().getCallMode())
        {
            refreshTitle();
        }
        else
        {
            initData((CallSessionInfo) null);
        }
    }
}
