/*
 * Shows a text label for one focused call session and keeps it current. At construction it picks
 * the active session from CallSessionHelper, reads its type and status through CallApi, sets a
 * call-type icon and maps the status code through onCallStatusChanged to one of the show methods.
 * While attached to a window it listens on LocalBroadcastManager for status, type-change and
 * type-change-rejected broadcasts, and it unregisters them on detach. Text and icon resource ids
 * live in static fields set by static setters, so every instance shares them; an id of 0 makes
 * each show method fall back to a fixed English string.
 */
package com.huawei.xs.widget.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.call.session.CallSessionHelper;

/**
 * This is the call status widget which shows the call status text of focus call
 * session.
 */
public class XSWCallStatusTextView extends TextView {
    /**
     * Used for LocalBroadcastManager lookups; this class passes it directly rather than its
     * application context.
     */
    final private Context context;

    /**
     * Initial focus id, kept until an active session or setFocusSession supplies a real one.
     */
    final private static int NO_SESSION_FOCUSED = 0xFF;

    /**
     * Static, so a setter call affects all instances, but only takes effect the next time an icon
     * or text is applied.
     */
    private static int videoCallTypeIconId = 0;
    private static int audioCallTypeIconId = 0;
    private static int incomingVideoCallTextId = 0;
    private static int incomingAudioCallTextId = 0;

    // state display
    private static int callOutgoingTextId = 0;
    private static int callAlertTextId = 0;
    private static int callTalkingTextId = 0;
    private static int callHoldTextId = 0;
    private static int callHeldTextId = 0;
    private static int callIdleTextId = 0;
    private static int callTypeChangeRejectedTextId = 0;

    // keep the focus session id
    long focusSessionId = NO_SESSION_FOCUSED;
    
    /**
     * Each receiver is built with this view and is registered only between attach and detach, so
     * no broadcasts reach the view while it is off-window.
     */
    private final BroadcastReceiver statusReceiver = new CallStatusTextReceiver(this);
    private final BroadcastReceiver typeReceiver = new CallTypeTextReceiver(this);
    private final BroadcastReceiver typeRejectedReceiver = new CallTypeRejectedReceiver(this);
    /**
     * Per-instance, unlike the static text ids; the default 0 leaves the incoming text chosen by
     * call type.
     */
    private int incomingMeetingCallTextId;
    
    public XSWCallStatusTextView(Context context){
        this(context, null);
    }

    public XSWCallStatusTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        // Runs in the constructor, so the label reflects the active session as soon as it is
        // inflated, before any receiver is registered in onAttachedToWindow.
        init();
    }

    private void init() {
        initSession();
    }

    /**
     * Status 0 goes to showRejected, 1 to showCalling, 2 to the incoming text chosen by
     * sessionType, 3 to showDialing, 4 to showTalking, 5 hides the view and 6 goes to showHeld.
     * Any other code leaves text and visibility unchanged.
     */
    final void onCallStatusChanged(int status, int sessionType) {
        switch (status) {
        case 0:
            showRejected();
            break;
        case 1:
            showCalling();
            break;
        case 2:
            setTextOnCallIncoming(sessionType);
            break;
        case 3:
            showDialing();
            break;
        case 4:
            showTalking();
            break;
        case 5:
            hideView();
            break;
        case 6:
            showHeld();
            break;
        }
    }
    
    /**
     * With no active session, focusSessionId keeps its previous value, which is NO_SESSION_FOCUSED
     * on the first call.
     */
    private void loadFocusSessionId() {
        CallSession session = CallSessionHelper.findActiveSession();
        if (null != session) {
            focusSessionId = session.getSessionId();
        }
    }
    
    /**
     * If the lookup returns null, for example because no session has the initial id, the view is
     * left untouched.
     */
    private void updateFromSession() {
        CallSession session = CallApi.getCallSessionById(focusSessionId);
        if(null != session){
            int sessionType = session.getType();
            setCallTypeIcon(sessionType);
            onCallStatusChanged(session.getStatus(), sessionType);
        }
    }
    
    /**
     * The id must be loaded first, because updateFromSession looks the session up by it.
     */
    private void initSession() {
        loadFocusSessionId();
        updateFromSession();
    }
    
    private void registerReceivers() {
        LocalBroadcastManager.getInstance(context).registerReceiver(statusReceiver,
                new IntentFilter("com.huawei.rcs.call.STATUS_CHANGED"));
        LocalBroadcastManager.getInstance(context).registerReceiver(typeReceiver,
                new IntentFilter("com.huawei.rcs.call.TYPE_CHANGED"));
        LocalBroadcastManager.getInstance(context).registerReceiver(typeRejectedReceiver,
                new IntentFilter("com.huawei.rcs.call.TYPE_CHANGE_REJECTED"));
    }
    
    private void showDialing() {
        // Resource ids are positive, so the default 0 means no id was set and the literal text is
        // used.
        if (callAlertTextId > 0) {
            setText(callAlertTextId);
        } else {
            setText("Dialing...");
        }
    }

    private void showHeld() {
        if (callHeldTextId > 0) {
            setText(callHeldTextId);
        } else {
            setText("Held");
        }
    }

    public static int getCallHoldTextId() {
        return callHoldTextId;
    }

    private void hideView() {
        setVisibility(View.GONE);
    }

    private void showRejected() {
        // Text comes from callIdleTextId, and clearing the compound drawables below removes the
        // type icon.
        if (callIdleTextId > 0) {
            setText(callIdleTextId);
        } else {
            setText("You invitation is rejected");
        }
        // hide the icon
        setCompoundDrawables(null, null, null, null);
    }

    private void showCalling() {
        if (callOutgoingTextId > 0) {
            setText(callOutgoingTextId);
        } else {
            setText("Calling...");
        }
    }

    /**
     * The text is set and then the view is hidden with GONE, so the label stays invisible until
     * its visibility is changed elsewhere.
     */
    private void showTalking() {
        if (callTalkingTextId > 0) {
            setText(callTalkingTextId);
        } else {
            setText("Talking...");
        }

        // hide the icon
        setCompoundDrawables(null, null, null, null);
        setVisibility(View.GONE);
    }
    
    /**
     * Takes its text from callTypeChangeRejectedTextId when that id is set, and clears the icon as
     * showRejected does.
     */
    final void showCallEnd() {
        if (callTypeChangeRejectedTextId > 0) {
            setText(callTypeChangeRejectedTextId);
        } else {
            setText("Call End");
        }

        // hide the icon
        setCompoundDrawables(null, null, null, null);
    }
    
    private void unregisterReceivers() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(statusReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(typeReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(typeRejectedReceiver);
    }

    public static void setAudioCallTypeIconId(int callTypeIconId) {
        XSWCallStatusTextView.audioCallTypeIconId = callTypeIconId;
    }

    public static void setCallAlertTextId(int textId) {
        XSWCallStatusTextView.callAlertTextId = textId;
    }

    public static void setCallHeldTextId(int callHeldTextId) {
        XSWCallStatusTextView.callHeldTextId = callHeldTextId;
    }

    public static void setCallHoldTextId(int callHoldTextId) {
        XSWCallStatusTextView.callHoldTextId = callHoldTextId;
    }

    public static void setCallIdleTextId(int textId) {
        XSWCallStatusTextView.callIdleTextId = textId;
    }

    public static void setCallOutgoginTextId(int textId) {
        XSWCallStatusTextView.callOutgoingTextId = textId;
    }

    public static void setCallTalkingTextId(int textId) {
        XSWCallStatusTextView.callTalkingTextId = textId;
    }

    public static void setCallTypeChangeRejectedTextId(int textId) {
        XSWCallStatusTextView.callTypeChangeRejectedTextId = textId;
    }

    /**
     * sessionType 1 selects the video icon and any other type the audio one; an id of 0 leaves no
     * drawable on the left, so type 1 with videoCallTypeIconId unset clears the icon.
     */
    final void setCallTypeIcon(int sessionType) {
    	
    	setCompoundDrawablesWithIntrinsicBounds(sessionType == 1 ? videoCallTypeIconId : audioCallTypeIconId, 0, 0, 0);
    }

    public static void setIncomingAudioCallTextId(int askIncomingAudioCallTextId) {
        XSWCallStatusTextView.incomingAudioCallTextId = askIncomingAudioCallTextId;
    }
    
    public static void setIncomingVideoCallTextId(int askIncomingVideoCallTextId) {
        XSWCallStatusTextView.incomingVideoCallTextId = askIncomingVideoCallTextId;
    }

    /**
     * Chooses video or audio text by sessionType, and then a positive incomingMeetingCallTextId
     * replaces either result. A view with a meeting id therefore always shows that text for status
     * 2.
     */
    private void setTextOnCallIncoming(int sessionType) {
    	
    	if (sessionType == 1) {
            if (incomingVideoCallTextId > 0) {
                setText(incomingVideoCallTextId);
            } else {
                setText("Incoming video call");
            }
    	} else {
            if (incomingAudioCallTextId > 0) {
                setText(incomingAudioCallTextId);
            } else {
                setText("Incoming audio call");
            }
    	}
        if (incomingMeetingCallTextId > 0) {
            setText(incomingMeetingCallTextId);
        }
    }
    
    public static void setVideoCallTypeIconId(int callTypeIconId) {
        XSWCallStatusTextView.videoCallTypeIconId = callTypeIconId;
    }

    /**
     * Gets the focus call session
     */
    public CallSession getFocusSession() {
        // Looks the session up again on each call, so it returns null once CallApi no longer knows
        // the id.
        return CallApi.getCallSessionById(focusSessionId);
    }
    
    /**
     * Gets the focus call session ID
     */
    public long getFocusSessionId() {
        return focusSessionId;
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration is paired with onDetachedFromWindow; unlike the constructor, attaching does
        // not re-read the session state.
        registerReceivers();
        super.onAttachedToWindow();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        unregisterReceivers();
        super.onDetachedFromWindow();
    }

    /**
     * Focuses on the call session with the given id and shows its current status.
     * 
     * @param sessionID the session id to focus on
     */
    public void setFocusSession(long sessionID) {
        // An unknown id makes the lookup return null, which the overload below only logs.
        setFocusSession(CallApi.getCallSessionById(sessionID));
    }
    
    /**
     * Focuses on the given call session and shows its current status.
     * 
     * @param session the session to focus on
     */
    public void setFocusSession(CallSession session) {
        // A null session leaves focusSessionId and the display unchanged.
        if (null == session) {
            LogApi.d("OneUIWidgetCallStatusTextView", "setFocusSession invalid session");
        } else {
            focusSessionId = session.getSessionId();
            // Unlike updateFromSession, this path does not call setCallTypeIcon, so the icon keeps
            // its previous state.
            onCallStatusChanged(session.getStatus(), session.getType());
        }
    }

    /**
     * Set the resource id of the "incoming meeting call" string to show
     * when set focus on a incoming call.
     */
    public void setIncomingMeetingCallTextId(int textId) {
        this.incomingMeetingCallTextId = textId;
    }
}
