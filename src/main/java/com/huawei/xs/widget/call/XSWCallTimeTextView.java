package com.huawei.xs.widget.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.xs.widget.call.session.CallSessionHelper;

import java.util.Timer;

/**
 * The widget to show the duration of the call session given by setFocusSession
 */
public class XSWCallTimeTextView extends TextView {
    final private Context context;

    /**
     * new Handler() binds to the looper of the thread that constructs the view.
     */
    final Handler handler = new Handler();

    private Timer timer = null;

    // keep the focus session id
    long focusSessionId = 0xFF;
    
    CallSession focusSession = null;
    
    int multiCallDuration;

    private final BroadcastReceiver statusReceiver = new CallStatusTimeReceiver(this);
    private final BroadcastReceiver operationReceiver = new ConferenceErrorReceiver(this);
    private final BroadcastReceiver confStatusReceiver = new ConferenceStatusTimeReceiver(this);
    
    public XSWCallTimeTextView(Context context) {
        this(context, null);
    }
    
    public XSWCallTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The active session is picked up only at construction. Later focus changes come only from
        // setFocusSession.
        loadFocusSessionId();
    }
    
    private void loadFocusSessionId() {
        CallSession session = CallSessionHelper.findActiveSession();
        if (null != session) {
            focusSessionId = session.getSessionId();
        }
    }

    final void startTimer() {
        // Repeat calls are ignored while a timer runs, so multiCallDuration is reset only when a
        // new timer starts. Ticks run every 1000 ms, the first one immediately.
        if (null == timer) {
            timer = new Timer();
            multiCallDuration = 0;
            timer.schedule(new TimerTickTask(this), 0, 1 * 1000);
        }
    }

    final void stopTimer() {
        if (null != timer) {
            timer.cancel();
        }
        // The field is cleared because a cancelled java.util.Timer cannot be scheduled again.
        // Clearing it lets the next startTimer create a fresh one.
        timer = null;
    }

    final int getDuration() {
        int duration = 0;
        CallSession session = CallApi.getCallSessionById(focusSessionId);
        if(null != session)
        {
        	// Whole seconds since the session's occur date, truncated. For example, an occur date
        	// 90,500 ms ago gives 90. With no session the result is 0.
        	duration = (int)((System.currentTimeMillis() - session.getOccurDate()) / 1000);
        }
        return duration;
    }
    
    /**
     * Gets the focus call session
     */
    public CallSession getFocusSession() {
        return CallApi.getCallSessionById(focusSessionId);
    }

    /**
     * Gets the focus call session ID
     */
    public long getFocusSessionId() {
        return focusSessionId;
    }

    public int getMultiCallDuration() {
        return multiCallDuration;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(statusReceiver,
                new IntentFilter("com.huawei.rcs.call.STATUS_CHANGED"));
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(confStatusReceiver,
                new IntentFilter("com.huawei.rcs.call.CONF_STATUS_CHANGED"));
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(operationReceiver, 
                new IntentFilter("com.huawei.rcs.call.CONF_PTPT_OPERATTE_RESULLT"));
        // On attach, the timer starts for status 4 or 5, as setVisibility does while attached.
        CallSession session = CallApi.getCallSessionById(focusSessionId);
        if (null != session) {
            if ((4 == session.getStatus()) || (5 == session.getStatus())) {
                startTimer();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(statusReceiver);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(confStatusReceiver);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(operationReceiver);
        // The timer is stopped on detach so it does not outlive the view. A later attach starts a
        // new one with multiCallDuration back at 0.
        stopTimer();
    }
    
    /**
     * You can always use this method to specify which call session to show.
     * 
     * @param sessionID the session id to focus on
     */
    public void setFocusSession(long sessionID) {
        // This only stores the id. It neither starts nor stops the timer, and the id is not
        // checked against existing sessions.
        focusSessionId = sessionID;
    }
    
    /**
     * You can always use this method to specify which call session to show.
     * 
     * @param session the session to focus on
     */
    public void setFocusSession(CallSession session) {
        if (null != session) {
            focusSessionId = session.getSessionId();
        }
    }
    
    @Override
    public void setVisibility(int visibility) {
        // While attached, any visibility change, including hiding the view, starts the timer for
        // status 4 or 5.
        // startTimer ignores the call if a timer is already running.
        CallSession session = CallApi.getCallSessionById(focusSessionId);
        if (null != session && null != getWindowToken()) {
            if ((4 == session.getStatus()) || 
                    (5 == session.getStatus())) {
                startTimer();
            }
        }
        super.setVisibility(visibility);
    }
}
