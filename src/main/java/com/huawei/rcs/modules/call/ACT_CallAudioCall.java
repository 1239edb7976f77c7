/*
 * Runs the screen for a voice call. It builds the top, middle and bottom fragments for the current
 * session and switches the bottom menu between incoming, single outgoing, multi-call and 3PTY
 * layouts. It also keeps conference members in a slide-in contact list. Session callbacks from the
 * base class (call status, conference status, participant changes, type-change invitations) update
 * sessionHolder and choose the menu, and the is3PTYOpen setting splits most of these paths. Member
 * pickers are started with request codes 0 and 101 and answer through onActivityResult.
 * initSessionInfo builds its UI into the views that initState looks up, so initState must have run
 * first. Leaving the screen posts a notification, and destroying it ends a live session unless the
 * call is moving to the video screen.
 */
package com.huawei.rcs.modules.call;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.ConfParticipant;
import com.huawei.rcs.call.ConferenceApi;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.AssistManager;
import com.huawei.rcs.modules.assist.biz.AssistCallEventObserver;
import com.huawei.rcs.modules.assist.widget.ContactItemCallback;
import com.huawei.rcs.modules.assist.widget.ContactSelectMenu;
import com.huawei.rcs.modules.call.adapter.ADA_MultiCallContact;
import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;
import com.huawei.rcs.modules.call.biz.ClearCallHideNotificationService;
import com.huawei.rcs.modules.call.listener.TerminateCallClickListener;
import com.huawei.rcs.modules.call.widget.XSPCallTipsWindow;
import com.huawei.rcs.modules.contacts.ACT_AddCallMemberMultiSelect;
import com.huawei.rcs.modules.contacts.ACT_AddCallMemberSingleSelect;
import com.huawei.rcs.modules.contacts.biz.CellularNetworkNotice;
import com.huawei.rcs.modules.contacts.biz.ContactSelectHelper;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.frame.ClickResult;
import com.huawei.xs.widget.base.frame.ClickResultManager;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.NotificationUtil;
import com.huawei.xs.widget.base.util.ScreenUtil;
import com.huawei.xs.widget.call.session.CallSessionHelper;
import com.huawei.xs.widget.call.service.XSDistanceSensor;
import com.huawei.xs.widget.call.service.CallSessionInfo;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ACT_CallAudioCall extends ACT_CallBase {
    /**
     * Duration in milliseconds for the four slide animations built in initAnimations, read once
     * when the class is loaded.
     */
    private static final int ANIMATION_DURATION;
    
    /**
     * One instance shared by every activity instance, registered with ClickResultManager before a
     * member picker is started.
     */
    private static final ClickResult addMemberListener;
    /**
     * Numbers of the call's members as last known here. loadMemberList replaces it with the
     * session's participants, addMemberAction clears and refills it, and its size feeds the member
     * count text.
     */
    private List selectedMembers = new ArrayList();
    /**
     * Slide distance in pixels for the contact-list animations. It stays 0 until the first
     * showContactList sets it to the screen width.
     */
    private int slideOffsetWidth;
    private LinearLayout contactListLayout;
    private ListView memberListView;
    private ADA_MultiCallContact memberAdapter;
    private TextView memberCountText;
    /**
     * Holds every number that joined this call, for the multi-call log entry; it is cleared only
     * after that entry is written.
     */
    private final List allMembers = new ArrayList();
    XSPCallTipsWindow tipsWindow;
    ContactSelectMenu contactSelectMenu;
    RelativeLayout multiCallContentLayout;
    /**
     * Wrapper around the session this screen shows. Most methods dereference it without a null
     * check, so it must be set by initSessionInfo or onCallStatusChanged before they run.
     */
    CallSessionInfo sessionHolder;
    /**
     * Set when the call is handed to the video screen, so onDestroy does not terminate the
     * session.
     */
    private boolean isJumpToVideo = false;
    /**
     * The two transfer flags: onCloseMeetingResult shows a result only while transferReady is
     * false and transferInProgress is true, and then resets both.
     */
    boolean transferReady = true;
    boolean transferInProgress = false;
    /**
     * Set when the session carries a referred-by URI; initCallUi then opens the outgoing menu
     * instead of the incoming one.
     */
    private boolean isReferred = false;
    private Animation slideInFromTop;
    private Animation slideOutToTop;
    private Animation slideInFromBottom;
    private Animation slideOutToBottom;
    private FRA_CallTopInfo topInfoFragment;
    FRA_CallAudioMiddleInfo middleInfoFragment;
    private FRA_CallIncomingAudioCallMenu incomingAudioMenu;
    private  FRA_CallIncomingAudioCallForMenu incomingAudioForMenu;
    private FRA_CallOutgoingCallMenu outgoingCallMenu;
    private FRA_CallOutgoingMultiCallMenu outgoingMultiCallMenu;
    private FRA_CallOutgoingThreePTYCallMenu outgoingThreePtyMenu;
    private RelativeLayout rootLayout;
    private FrameLayout topFrame;
    FrameLayout contentFrame;
    private FrameLayout bottomFrame;
    private ViewStub contactListStub;
    private ImageButton leftIconButton;
    private ImageButton rightIconButton;
    /**
     * Created and registered at most once, in initSessionInfo; unregistered in onPause when
     * finishing and in onDestroy.
     */
    private XSDistanceSensor distanceSensor;
    private final View.OnClickListener addMemberClickListener;
    private final View.OnClickListener hangupClickListener;
    private final View.OnClickListener holdClickListener;
    private final View.OnClickListener muteClickListener;
    private final View.OnClickListener leftIconClickListener;
    private final View.OnClickListener rightIconClickListener;
    private final View.OnClickListener speakerClickListener;
    private final View.OnClickListener addVideoClickListener;
    private final AssistCallEventObserver callEventObserver;
    String transferTargetNumber;
    private final View.OnClickListener switchClickListener;
    private final ContactItemCallback tipsListener;
    
    static {
        // A missing or non-numeric property makes Integer.parseInt throw here, which fails the
        // class initialization.
        ANIMATION_DURATION = Integer.parseInt(UTIL_Customize.getProperty("animation_duration"));
        addMemberListener = new CallResultFinisher();
    }
    
    /**
     * Each listener holds a reference to this activity. Which button each one ends up on is
     * decided by the setters in the show*Menu methods, not by the field names.
     */
    public ACT_CallAudioCall() {
        transferReady = true;
        transferInProgress = false;
        isReferred = false;
        addMemberClickListener = new AddMemberClickListener(this);
        hangupClickListener = new AudioCallMuteClickListener(this);
        holdClickListener = new AudioCallSpeakerClickListener(this);
        muteClickListener = new AudioCallHangupClickListener(this);
        leftIconClickListener = new AudioCallKeypadClickListener(this);
        rightIconClickListener = new AudioCallRecordClickListener(this);
        speakerClickListener = new AudioCallAddClickListener(this);
        addVideoClickListener = new ConferenceEnterClickListener(this);
        callEventObserver = new AudioCallTransferObserver(this);
        transferTargetNumber = "";
        switchClickListener = new CallTransferClickListener(this);
        tipsListener = new ContactTransferSelectListener(this);
    }
    
    /**
     * Gathers the peer number of every open call session in international format, so the
     * single-select picker (request 0) can account for numbers already in a call.
     */
    final void openMemberSelector() {
        ArrayList numbers = new ArrayList();
        for (CallSession session : CallApi.getCallSessionList()) {
            numbers.add(SysApi.PhoneUtils.formatNumberToInternational(session.getPeer().getNumber()));
        }
        // The click result must be registered before the picker starts, because the picker screen
        // looks it up by its class.
        ClickResultManager.getInstance().addClickResult(ACT_AddCallMemberSingleSelect.class, addMemberListener);
        ContactSelectHelper.startMultiCall(this, 0, numbers);
    }
    
    /**
     * Conference status handling used when is3PTYOpen is on. Status 0 switches to the multi-call
     * menu, 1 refreshes the session and advances the 3PTY menu's counter, and 2 dims and closes
     * the screen; any other status is ignored.
     */
    private void handleThreePartyStatus(CallSession session, int status) {
        switch (status) {
        case 0:
            sessionHolder.update(session);
            rootLayout.setBackgroundResource(R.drawable.call_many_people_bg);
            showMultiCallMenu();
            topInfoFragment.setContactName(getString(R.string.str_3pty_call));
            break;

        case 1:
            rootLayout.setBackgroundResource(R.drawable.call_many_people_bg);
            sessionHolder.update(session);
            if (outgoingThreePtyMenu != null) {
                // The 3PTY menu may not exist yet if another menu is showing, so the counter step
                // is skipped in that case.
                outgoingThreePtyMenu.nextCounter();
            }
            topInfoFragment.setContactName(getString(R.string.str_3pty_call));
            break;

        case 2:
            // The frames are faded first so the screen looks ended while finish() takes effect.
            dimViews();
            finish();
            break;
        }
    }
    
    /**
     * Participant updates that arrive before the contact list exists are dropped, because the
     * adapter is created only by initContactList.
     */
    private void addParticipantToList(ConfParticipant participant) {
        if (memberAdapter != null)
            memberAdapter.addParticipant(participant);
    }
    
    /**
     * Same as showThreePartyOutgoingMenu, but also passes the flag that says whether the 3PTY menu
     * shows a call-transfer button.
     */
    void showThreePartyMenu(boolean isNeedCallTransferButton) {
        incomingAudioMenu = null;
        outgoingThreePtyMenu = new FRA_CallOutgoingThreePTYCallMenu();
        Bundle args = new Bundle();
        args.putBoolean("is_need_call_transfer_btn", isNeedCallTransferButton);
        outgoingThreePtyMenu.setArguments(args);
        getSupportFragmentManager().beginTransaction()
        .replace(R.id.bottom_frame_view, outgoingThreePtyMenu, "FRA_OutgoingCallBottomFrame")
        .commitAllowingStateLoss();
        // The listeners are set on the fragment object itself, so they apply even though the
        // replace transaction commits later.
        outgoingThreePtyMenu.setKeyboardSwitchListener(addMemberClickListener);
        outgoingThreePtyMenu.setKeyboardHiddenListener(hangupClickListener);
        outgoingThreePtyMenu.setAddCallListener(addVideoClickListener);
        outgoingThreePtyMenu.setTermListener(new TerminateCallClickListener(this));
        // Clearing outgoingCallMenu makes refreshCallMenu and hideFrameControls skip to the later
        // menu checks.
        outgoingCallMenu = null;
    }
    
    /**
     * Maps each number to the number of the Phone that ContactApi finds for it, or keeps the input
     * when none is found. Null or empty input returns null, not an empty list.
     */
    private List toPhoneNumbers(List list) {
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            List numberList = new ArrayList();
            String number;
            // The loop's update clause appends number after the body runs, so each entry is added
            // exactly once, in input order.
            for (Iterator iterator = list.iterator(); iterator.hasNext(); numberList.add(number)) {
                number = (String)iterator.next();
                Phone phone = ContactApi.getPhone(number);
                if (phone != null) {
                    number = phone.getNumber();
                }
            }
            return numberList;
        }
    }
    
    /**
     * Handles numbers picked with request 101. With no active session the screen closes. If the
     * active call is not a conference, a new multi call is started with these numbers. If it is a
     * conference and sessionHolder is multi-party, the numbers are invited into it.
     */
    private void onMultiCallSelected(Intent intent) {
        ArrayList numbers = intent.getStringArrayListExtra("com.huawei.rcs.modules.contacts.MULTI_CALL_NUMBERS");
        CallSession session = CallSessionHelper.findActiveSession();
        if (session == null) {
            finish();
        } else {
            // The numbers are added to both lists before any branch runs, so they count toward the
            // call log even when neither conference branch applies.
            selectedMembers.addAll(numbers);
            allMembers.addAll(numbers);
            if (!session.isConf()) {
                CallMeetingUtils.initiateCall(this, new CallEntity(numbers));
                rootLayout.setBackgroundResource(R.drawable.call_many_people_bg);
                topInfoFragment.setContactName(getString(R.string.str_multi_call));
                // The middle fragment's receivers are released before its avatar is replaced with
                // the multi-call image.
                middleInfoFragment.unregisterReceivers();
                middleInfoFragment.setAvatarResource(R.drawable.call_many_people_avatar);
                showMultiCallMenu();
            } else if (sessionHolder.isMultiParty()) {
                sessionHolder.getCallSession().inviteParticipant(null, numbers, null);
                // The new numbers are shown in the list right away, before the conference reports
                // them as participants.
                memberAdapter.addParticipants(toConfParticipants(numbers));
                updateMemberCount();
                sessionHolder.refreshParticipants();
            }
        }
    }
    
    /**
     * Used after a second call is placed from the single picker: the top shows the calling title
     * and the new session, the middle shows the held call, and the bottom shows the 3PTY menu.
     */
    private void showCallingStatus(CallSessionInfo session) {
        topInfoFragment.setTitle(getString(R.string.str_call_status_calling_004_001));
        topInfoFragment.setCallInfo(session);
        middleInfoFragment.showHoldCall();
        showThreePartyOutgoingMenu();
    }
    
    /**
     * Starts an unattended transfer of the current session to number. It does nothing while
     * finishing, while a transfer is already marked in progress, or when there is no session.
     */
    void startCallTransfer(String number) {
        if (!isFinishing() && !transferInProgress && sessionHolder != null) {
            CallSession callSession = sessionHolder.getCallSession();
            if (callSession != null) {
                callSession.callUnattendedTransfer(number);
                // The flag is set only after the transfer call is made, and it keeps a second
                // click from starting another transfer until onCloseMeetingResult resets it.
                transferInProgress = true;
                LogApi.i("ACT_CallAudioCall", "CallTransfer-> startCallTransfer transfer start");
            }
        }
    }
    
    /**
     * Wraps each number in a new ConfParticipant with the value 2. Null or empty input returns
     * null, which ADA_MultiCallContact then receives as its initial list.
     */
    private List toConfParticipants(List list) {
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            List participants = new ArrayList();
            String number;
            for (Iterator iterator = list.iterator(); iterator.hasNext(); participants.add(new ConfParticipant(number, 2))) {
                number = (String)iterator.next();
            }
            return participants;
        }
    }
    
    /**
     * Adds each participant to the list adapter; with no adapter yet (contact list not inflated)
     * the whole list is ignored.
     */
    private void addParticipants(List participants) {
        if (memberAdapter == null) ;
        else {
            ConfParticipant participant;
            for (Iterator iterator = participants.iterator(); iterator.hasNext(); memberAdapter.addParticipant(participant)) participant = (ConfParticipant)iterator.next();
        }
    }
    
    /**
     * Conference status handling used when is3PTYOpen is off. Status 0 shows the multi-call menu,
     * 1 fills the contact list from the session, and 2 either falls back to a single call or
     * writes the call log and closes.
     */
    private void handleSingleCallStatus(CallSession session, int status, int oldStatus) {
        StringBuilder numberBuilder;
        switch (status) {
        case 0:
            sessionHolder.update(session);
            rootLayout.setBackgroundResource(R.drawable.call_many_people_bg);
            showMultiCallMenu();
            break;

        case 1:
            sessionHolder.update(session);
            initConferenceContacts();
            break;
            
        case 2:
            // Ending right after status 1 means the conference was never set up, so the screen
            // returns to the single-call state instead of closing.
            if (oldStatus == 1) {
            	LogApi.d("CALL_CONF_STATUS_TERMED", "CALL_CONF_ERROR_CODE_CREATE_FAILED=====1111");
                handleConfCreateFailed();
            } else {
                numberBuilder = new StringBuilder();
                String number;
                // Builds a comma list of allMembers; for example ["111", "222"] becomes "111,222,"
                // before the trailing comma is removed.
                for (Iterator iterator = allMembers.iterator(); iterator.hasNext(); numberBuilder.append(number).append(",")) {
                    number = (String)iterator.next();
                }

                // Record the finished multi call in the call log
                if (numberBuilder.length() > 0) {
                    // Removing the last character drops the trailing comma, so "111,222," becomes
                    // "111,222".
                    numberBuilder.deleteCharAt(numberBuilder.length() - 1);
                    // The top fragment returns the elapsed call time, which this code treats as
                    // seconds.
                    int duration = topInfoFragment.unregisterReceivers();
                    // The start time is now minus the duration; for a 90 second call that is now
                    // minus 90000 ms.
                    CallSessionHelper.insertCallLog(numberBuilder.toString(), "multicalllog", 35, Long.valueOf(System.currentTimeMillis() - duration * 1000L), duration, "customInformation");
                    allMembers.clear();
                }
                // The screen closes even when there were no members and no log entry was written.
                finish();
            }
            break;
        }
    }
    
    /**
     * Refreshes selectedMembers from the session and opens the multi-select picker with the
     * current members. An empty member list returns without opening anything.
     */
    final void loadMemberList() {
        selectedMembers = sessionHolder.getParticipants();
        int size = selectedMembers.size();
        if (size == 0)
            return;
        else {
            ClickResultManager.getInstance().addClickResult(ACT_AddCallMemberMultiSelect.class, addMemberListener);
            // The picker may add 5 minus the current count; with 3 members it allows 2 more, so a
            // call never passes 5 people through this path.
            ContactSelectHelper.startSelectWithMembers(this, 101, 5 - size, toPhoneNumbers(selectedMembers));
            return;
        }
    }
    
    /**
     * Hides the dial keyboard and restores the contact icon on the first menu found, checked in
     * the order single outgoing, multi-call, 3PTY. The top title goes back to the contact's name
     * or the group title.
     */
    final void refreshCallMenu() {
        if (outgoingCallMenu != null && middleInfoFragment != null) {
            outgoingCallMenu.hideKeyboard();
            middleInfoFragment.slideContactIcon(0);
            String memberName = null;
            // The name comes first from the contacts database and then from the session's display
            // name when the database has none.
            ContactsItemInfo contactItemInfo = ContactsDbManager.findContact(sessionHolder.getNumber2());
            if (contactItemInfo != null)
                memberName = contactItemInfo.getDisplayName();
            if (TextUtils.isEmpty(memberName))
                memberName = sessionHolder.getDisplayName();
            topInfoFragment.setContactName(memberName);
        } else if (outgoingMultiCallMenu != null && middleInfoFragment != null) {
            outgoingMultiCallMenu.hideKeyboard();
            middleInfoFragment.slideContactIcon(0);
            topInfoFragment.setContactName(getString(R.string.str_multi_call));
        } else if (outgoingThreePtyMenu != null && middleInfoFragment != null) {
            outgoingThreePtyMenu.hideKeyboard();
            middleInfoFragment.slideContactIcon(0);
            topInfoFragment.setContactName(getString(R.string.str_3pty_call));
        }
    }
    
    /**
     * Reverses showContactList: the main content slides back in from the left and the list slides
     * out to the right over 400 ms. It relies on slideOffsetWidth having been set by
     * showContactList.
     */
    final void showMainContent() {
        TranslateAnimation animation = new TranslateAnimation(-slideOffsetWidth, 0.0F, 0.0F, 0.0F);
        animation.setDuration(400L);
        multiCallContentLayout.startAnimation(animation);
        multiCallContentLayout.setVisibility(View.VISIBLE);
        animation = new TranslateAnimation(0.0F, slideOffsetWidth, 0.0F, 0.0F);
        animation.setDuration(400L);
        contactListLayout.startAnimation(animation);
        contactListLayout.setVisibility(View.GONE);
    }
    
    /**
     * Builds vertical slide-in and slide-out animations for the top and bottom edges. Each pair
     * has no X movement and moves Y between 0 and -1 or 1 in the given unit type.
     */
    private void initAnimations() {
        slideInFromTop = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -1F, 1, 0.0F);
        slideInFromTop.setDuration(ANIMATION_DURATION);
        slideOutToTop = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1F);
        slideOutToTop.setDuration(ANIMATION_DURATION);
        slideInFromBottom = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
        slideInFromBottom.setDuration(ANIMATION_DURATION);
        slideOutToBottom = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
        slideOutToBottom.setDuration(ANIMATION_DURATION);
    }
    
    /**
     * Puts a new top info fragment into the top frame. When the screen was opened from another
     * call type and the session status is 4, the status title is shown after a 2000 ms delay.
     */
    private void initTopInfo() {
        topInfoFragment = new FRA_CallTopInfo();
        getSupportFragmentManager().beginTransaction()
        .replace(R.id.top_frame_view, topInfoFragment, "FRA_CallTopFrame")
        .commitAllowingStateLoss();
        if (getIntent().getIntExtra("call_session_old_type", -1) > 0 && sessionHolder.getCallSession() != null && sessionHolder.getCallSession().getStatus() == 4)
            topInfoFragment.setTitleWithDelay(getString(R.string.str_call_callinfo_status_004), 2000);
    }
    
    /**
     * Inflates the conference contact list and binds its views. A ViewStub can be inflated only
     * once, so this must run at most once per activity.
     */
    private void initContactList() {
        contactListStub.inflate();
        contactListLayout = (LinearLayout)findViewById(R.id.layout_multi_call_contact_list);
        leftIconButton = (ImageButton)findViewById(R.id.imgbtn_left_icon);
        rightIconButton = (ImageButton)findViewById(R.id.imgbtn_right_icon);
        leftIconButton.setOnClickListener(leftIconClickListener);
        rightIconButton.setOnClickListener(rightIconClickListener);
        memberListView = (ListView)findViewById(R.id.listview_multi_call_contact);
        memberCountText = (TextView)findViewById(R.id.txt_size_of_list);
        // The adapter starts with the numbers already known in selectedMembers, wrapped as
        // participants.
        memberAdapter = new ADA_MultiCallContact(mContext, toConfParticipants(selectedMembers));
        memberAdapter.setListener(baseFrame);
        memberListView.setAdapter(memberAdapter);
    }
    
    /**
     * Chooses the first layout from the session. A conference in the multi-call build gets the
     * group background, and a multi-party session with status 4 fills the contact list. The bottom
     * menu then depends on status, rich-call flag and referral.
     */
    private void initCallUi() {
        if (sessionHolder.getCallSession().isConf() && AppInitializer.isMultiCallVersion())
            rootLayout.setBackgroundResource(R.drawable.call_many_people_bg);
        initTopInfo();
        if (sessionHolder.isMultiParty() && sessionHolder.getCallSession().getStatus() == 4)
            initConferenceContacts();
        showMiddleInfo();
        // With status 4 or 5, refreshBottomMenu picks the menu directly. A rich call or a referred
        // call first places the single outgoing menu, which refreshBottomMenu may replace.
        // Anything else gets the incoming menu.
        if (sessionHolder.getCallSession().getStatus() == 4 || sessionHolder.getCallSession().getStatus() == 5) refreshBottomMenu();
        else if (sessionHolder.isRichCall() || isReferred) {
            showOutgoingMenu();
            refreshBottomMenu();
        } else {
            showIncomingMenu();
        }
    }
    
    /**
     * Both incoming fragments are created, but only one is placed, under the same tag. The variant
     * chosen when is3PTYOpen is on and more than one session exists is used while another call is
     * already running.
     */
    private void showIncomingMenu() {
        outgoingCallMenu = null;
        incomingAudioMenu = new FRA_CallIncomingAudioCallMenu();
        incomingAudioForMenu = new FRA_CallIncomingAudioCallForMenu();
        FragmentManager fm = getSupportFragmentManager();
        if (UTIL_Customize.is3PTYOpen() && CallApi.getCallSessionList().size() > 1) {
            fm.beginTransaction().replace(R.id.bottom_frame_view, incomingAudioForMenu, "FRA_IncomingCallBottomFrame").commitAllowingStateLoss();
        } else {
        fm.beginTransaction()
        .replace(R.id.bottom_frame_view, incomingAudioMenu, "FRA_IncomingCallBottomFrame")
        .commitAllowingStateLoss();
        }
    }
    
    private void showMiddleInfo() {
        middleInfoFragment = new FRA_CallAudioMiddleInfo();
        getSupportFragmentManager().beginTransaction()
        .replace(R.id.content_frame_view, middleInfoFragment, "FRA_AudioCallContentFrame")
        .commitAllowingStateLoss();
    }
    
    private void showThreePartyOutgoingMenu() {
        incomingAudioMenu = null;
        outgoingThreePtyMenu = new FRA_CallOutgoingThreePTYCallMenu();
        getSupportFragmentManager().beginTransaction()
        .replace(R.id.bottom_frame_view, outgoingThreePtyMenu, "FRA_OutgoingCallBottomFrame")
        .commitAllowingStateLoss();
        outgoingThreePtyMenu.setKeyboardSwitchListener(addMemberClickListener);
        outgoingThreePtyMenu.setKeyboardHiddenListener(hangupClickListener);
        outgoingThreePtyMenu.setAddCallListener(addVideoClickListener);
        outgoingThreePtyMenu.setTermListener(new TerminateCallClickListener(this));
        outgoingCallMenu = null;
    }
    
    /**
     * Chooses the bottom menu for a connected call: a conference in the multi-call build gets the
     * multi-call menu, is3PTYOpen with more than one session gets the 3PTY menu, and anything else
     * gets the single outgoing menu.
     */
    private void refreshBottomMenu() {
        if (sessionHolder.getCallSession() != null && sessionHolder.getCallSession().isConf() && AppInitializer.isMultiCallVersion()) showMultiCallMenu();
        else {
            if (UTIL_Customize.is3PTYOpen() && CallApi.getCallSessionList().size() > 1) {
                showThreePartyOutgoingMenu();
            } else {
                showOutgoingMenu();
            }
        }
    }
    
    /**
     * Shows the single-call menu and clears both other outgoing menu references, so later checks
     * find only this menu.
     */
    private void showOutgoingMenu() {
        incomingAudioMenu = null;
        outgoingCallMenu = new FRA_CallOutgoingCallMenu();
        getSupportFragmentManager().beginTransaction()
        .replace(R.id.bottom_frame_view, outgoingCallMenu, "FRA_OutgoingCallBottomFrame")
        .commitAllowingStateLoss();
        outgoingMultiCallMenu = null;
        outgoingThreePtyMenu = null;
        outgoingCallMenu.setTermListener(new TerminateCallClickListener(this));
        outgoingCallMenu.setKeyboardSwitchListener(addMemberClickListener);
        outgoingCallMenu.setKeyboardHiddenListener(hangupClickListener);
        outgoingCallMenu.setContactAddListener(holdClickListener);
        outgoingCallMenu.setAddCallListener(speakerClickListener);
        outgoingCallMenu.setHiddenSwitchListener(muteClickListener);
        
        // The switch button gets its listener only when the device-management value at this path
        // is exactly "1"; a null or other value leaves it unset.
        if("1".equals(SysApi.getDMConfig("./HuaweiExt/Common/SupportCallSwitchFlag"))) {
            outgoingCallMenu.setVideoTransferListener(switchClickListener);
        }
    }
    
    /**
     * Shows the multi-call menu. Only the incoming and single outgoing references are cleared
     * here, and the 3PTY reference is left as it was.
     */
    private void showMultiCallMenu() {
        incomingAudioMenu = null;
        outgoingMultiCallMenu = new FRA_CallOutgoingMultiCallMenu();
        getSupportFragmentManager().beginTransaction()
        .replace(R.id.bottom_frame_view, outgoingMultiCallMenu, "FRA_OutgoingCallBottomFrame")
        .commitAllowingStateLoss();
        outgoingMultiCallMenu.setKeyboardSwitchListener(addMemberClickListener);
        outgoingMultiCallMenu.setKeyboardHiddenListener(hangupClickListener);
        outgoingMultiCallMenu.setContactAddListener(holdClickListener);
        outgoingMultiCallMenu.setTermListener(new TerminateCallClickListener(this));
        outgoingCallMenu = null;
    }
    
    /**
     * Only when is3PTYOpen is off, this inflates the contact list, lets the top fragment open it
     * on click, and copies the session's participants into the list.
     */
    private void initConferenceContacts() {
        if (!UTIL_Customize.is3PTYOpen()) {
            initContactList();
            topInfoFragment.setContactClickListener(new AudioCallHoldClickListener(this));
            ConfParticipant participant;
            for (Iterator iterator = sessionHolder.getCallSession().getParticipantList().iterator(); iterator.hasNext(); memberAdapter.addParticipant(participant)) {
                participant = (ConfParticipant)iterator.next();
            }

        }
    }
    
    /**
     * Sets the count title from selectedMembers. It needs memberCountText from initContactList,
     * and a null list leaves the text unchanged.
     */
    final void updateMemberCount() {
        String titleFormat = getString(R.string.str_member_list);
        if (selectedMembers != null) {
            memberCountText.setText(String.format(titleFormat, new Object[] {
                Integer.valueOf(selectedMembers.size())
            }));
        }
    }
    
    /**
     * For a one-to-one call, the picker opens with only the current peer and up to 4 more picks, 5
     * people in total. A multi-party call goes through loadMemberList instead.
     */
    final void addMemberAction() {
        if (!sessionHolder.isMultiParty()) {
            selectedMembers.clear();
            selectedMembers.add(sessionHolder.getNumber2());
            CellularNetworkNotice cellularNetworkNoticeTmp = new CellularNetworkNotice(this);
            // This path registers a new CellularNetworkNotice for the picker instead of the shared
            // addMemberListener.
            ClickResultManager.getInstance().addClickResult(ACT_AddCallMemberMultiSelect.class, cellularNetworkNoticeTmp);
            ContactSelectHelper.startSelectWithMembers(this, 101, 4, toPhoneNumbers(selectedMembers));
        } else {
            loadMemberList();
        }
    }
    
    /**
     * Posts the notification shown while the call screen is in the background, naming the peer
     * when a name can be found.
     */
    final void showHideNotification() {
        Intent intent = new Intent(mContext, ACT_CallAudioCall.class);
        // Tapping the notification reopens this activity class.
        intent.setFlags(0x20000000);
        // Name lookup order: the alias cache, then the contacts database, then the session's
        // display name.
        String cacheName = ContactsCache.getInstance().getAlias(sessionHolder.getNumber2());
        if (TextUtils.isEmpty(cacheName)) {
            ContactsItemInfo contact = ContactsDbManager.findContact(sessionHolder.getNumber2());
            if (contact != null)
                cacheName = contact.getDisplayName();
        }
        if (TextUtils.isEmpty(cacheName)) {
            cacheName = sessionHolder.getDisplayName();
        } else {
            // A name found in the cache or the database is written back to the alias cache. A
            // display-name fallback is not cached.
            ContactsCache.getInstance().putAlias(sessionHolder.getNumber2(), cacheName);
        }
        String content;
        // With no name at all the generic multi-call text is used.
        if (TextUtils.isEmpty(cacheName)) {
        	content = getString(R.string.str_calling_multi_hide_notification);
        } else {
        	content = getString(R.string.str_calling_audio_hide_notification, cacheName);
        }
        NotificationUtil.showNotification(this, intent, R.drawable.common_logo_notify, getString(R.string.str_app_name_001),content);
    }
    
    /**
     * Opens the dial keyboard on the first menu found (single, multi-call, 3PTY) and hides the
     * contact icon. The keyboard receives the value returned when the top fragment registers its
     * receivers.
     */
    final void hideFrameControls() {
        if (outgoingCallMenu != null && middleInfoFragment != null) {
            outgoingCallMenu.showKeyboard(topInfoFragment.registerReceivers());
            middleInfoFragment.slideContactIcon(8);
        } else if (outgoingMultiCallMenu != null && middleInfoFragment != null) {
            outgoingMultiCallMenu.showKeyboard(topInfoFragment.registerReceivers());
            middleInfoFragment.slideContactIcon(8);
        } else if (outgoingThreePtyMenu != null && middleInfoFragment != null) {
            outgoingThreePtyMenu.showKeyboard(topInfoFragment.registerReceivers());
            middleInfoFragment.slideContactIcon(8);
        }
    }
    
    /**
     * Fades the three frames to show the call has ended.
     */
    @SuppressLint("NewApi")
    private void dimViews() {
        // View.setAlpha exists from API level 11. Older devices fade only each frame's background,
        // to 35 of 255, which is lighter than the 0.4 view alpha.
        if (Build.VERSION.SDK_INT >= 11) {
            topFrame.setAlpha(0.4F);
            contentFrame.setAlpha(0.4F);
            bottomFrame.setAlpha(0.4F);
        } else {
            topFrame.getBackground().setAlpha(35);
            contentFrame.getBackground().setAlpha(35);
            bottomFrame.getBackground().setAlpha(35);
        }
    }
    
    /**
     * Slides the main content out to the left and the contact list in from the right over 400 ms.
     * It needs contactListLayout from initContactList.
     */
    final void showContactList() {
        if (slideOffsetWidth <= 0)
            slideOffsetWidth = ScreenUtil.getScreenWidth(mContext);
        TranslateAnimation animation = new TranslateAnimation(0.0F, -slideOffsetWidth, 0.0F, 0.0F);
        animation.setDuration(400L);
        multiCallContentLayout.startAnimation(animation);
        multiCallContentLayout.setVisibility(View.GONE);
        animation = new TranslateAnimation(slideOffsetWidth, 0.0F, 0.0F, 0.0F);
        animation.setDuration(400L);
        contactListLayout.startAnimation(animation);
        contactListLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * Returns to a one-to-one call after conference setup fails. A held current session (status 5)
     * is resumed, the title goes back to the peer's name, and the single outgoing menu comes back.
     */
    private void handleConfCreateFailed() {
    	CallSessionInfo sessionInfo =  CallSessionHelper.currentSessionWrapper();
    	if (null == sessionInfo) {
    		LogApi.d("CALL_CONF_STATUS_TERMED", "session is null");
    	} else {
    		// The current session wrapper comes from CallSessionHelper, but the name below is
    		// taken from sessionHolder.
    		if (5 == sessionInfo.getCallSession().getStatus()) {
    			sessionInfo.getCallSession().unHold();
    		}
    		String memberName = null;
    		// The same lookup order as refreshCallMenu: contacts database first, then session
    		// display name.
    		ContactsItemInfo contactItemInfo = ContactsDbManager.findContact(sessionHolder.getNumber2());
    		if (contactItemInfo != null) {
    			memberName = contactItemInfo.getDisplayName();
    		}
    		if (TextUtils.isEmpty(memberName)) {
    			memberName = sessionHolder.getDisplayName();
    		}
    		topInfoFragment.setContactName(memberName);
    		showOutgoingMenu();
    		LogApi.d("CALL_CONF_STATUS_TERMED", "CALL_CONF_ERROR_CODE_CREATE_FAILED=====2222");
    	}
    }
    
    /**
     * Starts the notification-clearing service and subscribes callEventObserver to assist events;
     * onDestroy removes the observer.
     */
    @Override
    protected void registerReceivers() {
        startService(new Intent(this, ClearCallHideNotificationService.class));
        AssistManager.getInstance().getAssistEvents().addObserver(callEventObserver);
    }
    
    /**
     * Result 1 rebuilds the session and the UI through initSessionInfo; result 0 is only logged,
     * and any other code is ignored.
     */
    @Override
    protected void onResult(int resultCode) {
    	super.onResult(resultCode);
        switch (resultCode) {
        case 0:
        	LogApi.d("ACT_CallAudioCall", " ECT ===== ECT_ISHAVE_ABILITY");
        	break;
        case 1:
            initSessionInfo((CallSessionInfo)null);
            break;
        default:
        	break;
        }
    }
    
    /**
     * EVENT_RIGHT_IMG_CLICK invites the single number from CONF_PEER_NUM into the current session.
     * event_request_add_video only marks the call as moving to video, so onDestroy keeps the
     * session alive.
     */
    @Override
    protected void handleIntent(Intent intent) {
        String action = intent.getAction();
        if ("EVENT_RIGHT_IMG_CLICK".equals(action)) {
            String numberT = intent.getStringExtra("CONF_PEER_NUM");
            List numbers = new ArrayList();
            numbers.add(numberT);
            sessionHolder.getCallSession().inviteParticipant(null, numbers, null);
        } else if ("event_request_add_video".equals(action)) {
            isJumpToVideo = true;
        }
    }
    
    /**
     * The session is always stored. When is3PTYOpen is on and more than one session exists, the
     * whole UI is rebuilt around a new wrapper for this session.
     */
    @Override
    protected void onCallSessionReady(CallSession session) {
        super.onCallSessionReady(session);
        sessionHolder.update(session);
        if (UTIL_Customize.is3PTYOpen()) {
            List list = CallApi.getCallSessionList();
            if (list != null && list.size() > 1) {
                initSessionInfo(new CallSessionInfo(session));
        	}
        }
    }
    
    /**
     * Reacts to the session's status. Status 0 either closes the screen or restores a remaining
     * call, and status 4 refreshes the menu or shows the calling state for a second 3PTY call.
     */
    @Override
    protected void onCallStatusChanged(CallSession session, int newStatus, int oldStatus) {
        super.onCallStatusChanged(session, newStatus, oldStatus);
        LogApi.d("ACT_CallAudioCall", (new StringBuilder("ACT_CallAudioCall::onCallStatusChanged\t  Call in Coming - newStatus:")).append(newStatus).append("  oldStatus:").append(oldStatus).toString());
        // A callback can come before initSessionInfo has set sessionHolder, so a wrapper is
        // created from the callback's session.
        if (sessionHolder == null) {
            sessionHolder = new CallSessionInfo(session);
        }
        List list = CallApi.getCallSessionList();
        // A session id mismatch is only logged; the status is still handled below.
        if (sessionHolder.getSessionId() != session.getSessionId()) {
            LogApi.d("ACT_CallAudioCall", "onCallStatusChanged invalid call session");
        }
        switch (newStatus) {
        case 0:
        	// When no sessions remain, the speaker default is set on for the next call, the screen
        	// fades and closes, and a centered toast reports that the call ended.
        	if (list == null || list.isEmpty()) {
                FRA_CallOutgoingCallMenu.setSpeakerDefaultOn(true);
                dimViews();
                finish();
				Toast toast = Toast.makeText(mContext, mContext.getString(R.string.str_call_status_calling_004_003), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                // Other calls remain. With is3PTYOpen on and no conference established, the UI is
                // rebuilt for the current session.
                if (UTIL_Customize.is3PTYOpen() && !ConferenceApi.isConferenceEstablished()) {
                    initSessionInfo((CallSessionInfo)null);
                }
                // In the multi-call build without 3PTY, the holder switches to the active session
                // and the screen returns to one-to-one mode.
                if (AppInitializer.isMultiCallVersion() && !UTIL_Customize.is3PTYOpen()) {
                    sessionHolder.update(CallSessionHelper.findActiveSession());
                    handleConfCreateFailed();
                }
            }
            break;
        case 4:
            // A non-rich call that is still active and is the only session gets its bottom menu
            // refreshed.
            if (!sessionHolder.isRichCall() && !CallMeetingUtils.isCallIdle(this) && list.size() == 1) {
                refreshBottomMenu();
            }
            // With is3PTYOpen, a move from status 2 to 4 while two sessions exist shows the second
            // call as calling.
            if (UTIL_Customize.is3PTYOpen() && oldStatus == 2 && list.size() == 2)
                showCallingStatus(new CallSessionInfo(session));
        }
    }
    
    /**
     * Participant events are passed to the base class and the list only when is3PTYOpen is off;
     * otherwise they are ignored.
     */
    @Override
    protected void onConfParticipantOperated(ConfParticipant confParticipant, int operation) {
        if(!UTIL_Customize.is3PTYOpen()) {
            super.onConfParticipantOperated(confParticipant, operation);
            addParticipantToList(confParticipant);
        }
    }
    
    /**
     * Sets up the session and the whole call UI. A null argument takes the current session
     * wrapper. Nothing happens when CallMeetingUtils reports the call as idle.
     */
    protected void initSessionInfo(CallSessionInfo sessionInfo) {
        // This can run more than once, for example from onResult and onCallStatusChanged.
        if (!CallMeetingUtils.isCallIdle(this)) {
            if (sessionInfo != null) {
                sessionHolder = sessionInfo;
            } else {
                sessionHolder = CallSessionHelper.currentSessionWrapper();
            }
            CallSession currentSession = sessionHolder.getCallSession();
            if (currentSession != null) {
                // A referred (transferred) call is accepted automatically
                if (!TextUtils.isEmpty(currentSession.getRefferredByUri())) {
                    isReferred = true;
                    currentSession.accept(0);
                }
				// The distance sensor is created and registered only on the first pass.
				if (distanceSensor == null) {
					LogApi.d("ACT_CallAudioCall", "init mDistanceSensor");
					distanceSensor = new XSDistanceSensor(mContext);
					distanceSensor.register();
				}
                // The participants are appended, not replacing the lists, so a second pass adds
                // them again to selectedMembers and allMembers.
                selectedMembers.addAll(sessionHolder.getParticipants());
                allMembers.addAll(selectedMembers);
                initAnimations();
                initCallUi();
                contactSelectMenu = new ContactSelectMenu(this, tipsListener);
                tipsWindow = new XSPCallTipsWindow(this);
            }
        }
    }
    
    /**
     * Like onConfParticipantOperated, list changes reach the base class and the adapter only when
     * is3PTYOpen is off.
     */
    @Override
    protected void onParticipantListChanged(List list) {
        if(!UTIL_Customize.is3PTYOpen()) {
            super.onParticipantListChanged(list);
            addParticipants(list);
        }
    }
    
    @Override
    public CallSessionInfo getCallSessionInfo() {
        return sessionHolder;
    }
    
    /**
     * Shows the outcome of a call transfer in the tips window. It acts only while a transfer is
     * pending, and both flags are reset before the result is read.
     */
    @Override
    protected void onCloseMeetingResult(int resultCode) {
        int resId = 0;
        int imgResId = 0;
        if (!transferReady && transferInProgress) {
            transferReady = true;
            transferInProgress = false;
            if (!isFinishing()) {
                LogApi.i("ACT_CallAudioCall", (new StringBuilder("CallTransfer-> onCallTransferTermedChanged resultCode=")).append(resultCode).toString());
                switch (resultCode) {
                case 0:
                	resId = R.string.str_transfer_result_ok;
                	imgResId = R.drawable.xsp_progress_successed;
                	break;
                case 2:
                	imgResId = R.drawable.xsp_progress_failed;
                	resId = R.string.str_transfer_result_poor_network;
                	break;
                case 3:
                	imgResId = R.drawable.xsp_progress_failed;
                	resId = R.string.str_transfer_result_busy;
                	break;
                default:
                	// An unknown result code shows no tip, but the transfer flags have already
                	// been reset.
                	return;
                }
                // The tip is centered on the content frame; it needs tipsWindow from
                // initSessionInfo.
                tipsWindow.showStatus(imgResId, resId, contentFrame, Gravity.CENTER);
            }
        }
    }
    
    /**
     * Handles an incoming request to switch to video by opening the video call screen with the
     * invitation extra and closing this one.
     */
    @Override
    protected void onTypeChangeInvitation(CallSession session, int newType, int oldType) {
        super.onTypeChangeInvitation(session, newType, oldType);
        Intent intent = new Intent(mContext, ACT_CallVideoCall.class);
        LogApi.d("ACT_CallAudioCall", "onCallTypeChangeInvitationIncoming：: Receive AudioCall add to VideoCall Request!  newTyoe:" + newType + "  oldType:" + oldType);
        // Set before finish(), so onDestroy does not terminate the session being passed to the
        // video screen.
        isJumpToVideo = true;
        intent.putExtra("com.huawei.rcs.modules.call.biz.BIZ_Call.EXTRAS_IS_UP_TO_VIDEO_INVITATION", true);
        intent.putExtra("from", "ACT_CallAudioCall");
        intent.putExtra("to", "ACT_CallVideoCall");
        startActivity(intent);
        finish();
    }
    
    /**
     * All session and UI setup runs here; it needs the views that initState looks up.
     */
    @Override
    protected void initListeners() {
        initSessionInfo((CallSessionInfo)null);
    }
    
    /**
     * Sets the window flags and layout, then looks up the root, the three frames and the
     * contact-list stub used by the rest of the screen.
     */
    @Override
    protected void initState() {
        getWindow().addFlags(4718592);
        setContentView(R.layout.call_activity_001_main);
        rootLayout = (RelativeLayout)findViewById(R.id.layout_bg);
        multiCallContentLayout = (RelativeLayout)findViewById(R.id.layout_multi_call_content_main);
        topFrame = (FrameLayout)findViewById(R.id.top_frame_view);
        contentFrame = (FrameLayout)findViewById(R.id.content_frame_view);
        bottomFrame = (FrameLayout)findViewById(R.id.bottom_frame_view);
        contactListStub = (ViewStub)findViewById(R.id.stub_contact_list_layout);
    }
    
    /**
     * The is3PTYOpen setting picks which handler reads the conference status; the old status is
     * used only by the non-3PTY handler.
     */
    @Override
    protected void onConfStatusChanged(CallSession session, int newStatus, int oldStatus) {
        super.onConfStatusChanged(session, newStatus, oldStatus);
        if(UTIL_Customize.is3PTYOpen()) {
            handleThreePartyStatus(session, newStatus);
        } else {
            handleSingleCallStatus(session, newStatus, oldStatus);
        }
    }
    
    /**
     * Only result code -1 is handled. Request 0 comes from openMemberSelector and 101 from the
     * multi-select pickers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (-1 == resultCode) {
            switch (requestCode) {
            case 0:
                // the one picked to call: a number, a contact's number or a typed number
                Object picked = data.getSerializableExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_SINGLE_CONTACT");
                // The picker may return a Phone, a ContactsItemInfo or a plain String, and each is
                // reduced to one number string.
                String number = picked instanceof Phone ? ((Phone) picked).getNumber()
                        : picked instanceof ContactsItemInfo ? ((ContactsItemInfo) picked).getPhones() : (String) picked;
                showCallingStatus(CallMeetingUtils.initiateCall(this, new CallEntity(number, 101)));
                break;
            case 101: 
                onMultiCallSelected(data);
                break;

            default:
                break;
            }
        }
    }
    
    /**
     * Releases the observer, the tips window, the sensor and the notification, then ends a session
     * that is still active.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AssistManager.getInstance().getAssistEvents().deleteObserver(callEventObserver);
        if (tipsWindow != null) {
            tipsWindow.dismiss();
        }
        if (distanceSensor != null) {
            distanceSensor.unregister();
        }
        NotificationUtil.cancelNotification();
        if (sessionHolder != null) {
            com.huawei.rcs.call.CallSession cSession = sessionHolder.getCallSession();
            LogApi.d("ACT_CallAudioCall", "onDestroy, isJumpToAudioActivity=" + isJumpToVideo);
            // The session is ended only if it is not moving to video and its status is not 0.
            if (cSession != null && !isJumpToVideo) {
                LogApi.d("ACT_CallAudioCall", "onDestroy callSession is not null, callSession.getStatus()=" + cSession.getStatus());
                if (cSession.getStatus() != 0) {
                    LogApi.d("ACT_CallAudioCall", "onDestroy, callSession.getStatus() != CallSession.STATUS_IDLE, terminate");
                    cSession.terminate();
                }
            }
        }
        // Reset so a later instance does not inherit the video hand-off.
        isJumpToVideo = false;
    }
    
    /**
     * Going to the background without finishing posts the call notification, so the call can be
     * reopened. Finishing releases the distance sensor instead.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!isFinishing()) {
            showHideNotification();
        } else if (distanceSensor != null) {
            distanceSensor.unregister();
        }
    }
    
    /**
     * Coming back to the foreground removes the notification posted in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NotificationUtil.cancelNotification();
    }
    
    /**
     * Called when the window focus changes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus change is only logged; no state here depends on it.
        LogApi.d("ACT_CallAudioCall", "Activity gets faocus. hasFocus = " + hasFocus);
    }
}
