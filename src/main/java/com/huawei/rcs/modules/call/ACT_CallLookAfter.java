/*
 * Runs a video call screen for a look-after session: it reads a serialized CallEntity from the
 * launching intent, starts the call through CallMeetingUtils, and places a top info bar, a bottom
 * control bar and a video view into three frames. Status callbacks from the base class drive the
 * rest: event 4 queues an end-call message five seconds later, and event 0 for the started session
 * queues a retry check, showing the no-camera dialog first when needCameraPrompt is set. The
 * handler, broadcast receivers and dialog listeners are helper classes built with this activity,
 * and several package-visible fields are left open to them. The orientation sensor is enabled in
 * onResume and disabled in onPause, and each reading it reports rotates the video render.
 */
package com.huawei.rcs.modules.call;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.service.OrientationCallback;
import com.huawei.xs.widget.base.service.OrientationSensor;
import com.huawei.xs.widget.call.XSWCallStatusTextView;
import com.huawei.xs.widget.call.service.CallSessionInfo;
import com.lorvetix.vtalk.R;

public class ACT_CallLookAfter extends ACT_CallBase implements OrientationCallback {
    
    /**
     * Created by whichever show...Dialog method runs first and reused by every later prompt, so
     * one dialog instance serves all five prompts.
     */
    XSPAlertDialog alertDialog;
    
    /**
     * Set when the no-camera dialog is shown; from then on onCallIdle no longer queues the 800 ms
     * retry check.
     */
    boolean dialogShown = false;
    private final String logTag = getClass().getName();

    /**
     * Message codes handled by CallLookAfterHandler; END_CALL_DELAY is in milliseconds, as passed
     * to sendEmptyMessageDelayed.
     */
    private final int MSG_END_CALL = 1001;
    
    private final int MSG_RETRY_CHECK = 1002;
    private final int END_CALL_DELAY = 5000;
    private FrameLayout topFrameLayout;

    private FrameLayout bottomFrameLayout;

    private FRA_CallTopInfo topInfoFragment;

    FRA_CallBottomLookAfter bottomFragment;

    private FRA_CallVideoLookAfter videoFragment;

    private Animation showTopAnimation;

    private Animation hideTopAnimation;

    private Animation showBottomAnimation;

    private Animation hideBottomAnimation;

    private OrientationSensor orientationHelper;

    private CallEntity callEntity;

    /**
     * Session wrapper returned by CallMeetingUtils.initiateCall in loadCallEntity; onCallIdle
     * matches callback session ids against it, and getCallSessionInfo hands it to callers.
     */
    CallSessionInfo callController;

    
    boolean needCameraPrompt = false;
    
    /**
     * One listener instance is shared by the bottom fragment, through setFrameListener, and by the
     * video fragment, through setEventNotifier.
     */
    private final IntentHandler fragmentListener = new TouchEventListener(this);

    /**
     * All pending messages on this handler are removed in onDestroy, so a queued end-call or retry
     * message does not arrive after the activity is destroyed.
     */
    final Handler handler = new CallLookAfterHandler(this);
    
    private void onCallAlerting(CallSession cti) {
    }

    /**
     * Only re-registers this activity as the orientation callback; the delayed end-call message is
     * queued by the caller in onCallStatusChanged.
     */
    private void onCallEnded(CallSession cti) {
        orientationHelper.setCallback(this);
    }

    /**
     * init show or hide animation
     * 
     */
    private void initAnimations() {
        // init show top frame view animation
        showTopAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        // Y offsets are fractions of each view's own height: -1.0 puts the top frame fully above
        // its slot, +1.0 puts the bottom frame fully below, and 0.0 is its laid-out place. All
        // four animations share ACT_CallVideoCall.animationDuration, so both bars move in step.
        showTopAnimation.setDuration(ACT_CallVideoCall.animationDuration);

        // init hide top frame view animation
        hideTopAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        hideTopAnimation.setDuration(ACT_CallVideoCall.animationDuration);

        // init show bottom frame view animation
        showBottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        showBottomAnimation.setDuration(ACT_CallVideoCall.animationDuration);

        // init hide bottom frame view animation
        hideBottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        hideBottomAnimation.setDuration(ACT_CallVideoCall.animationDuration);
    }

    private void onCallIdle(CallSession cti) {
        // Idle events for any other session are ignored, and so is every idle event that arrives
        // while callController is still null.
        if (callController != null && callController.getSessionId() == cti.getSessionId()) {
            // With a camera prompt pending, the dialog is shown, dialogShown is set and the retry
            // check waits 3000 ms. The early return stops the 800 ms path from also being queued.
            if (needCameraPrompt) {
                dialogShown = true;
                showNoCameraDialog();
                handler.sendEmptyMessageDelayed(MSG_RETRY_CHECK, 3000);
                return;
            }

            // Each idle event for this session queues its own 800 ms check until a dialog has been
            // shown.
            if (!dialogShown) {
                handler.sendEmptyMessageDelayed(MSG_RETRY_CHECK, 800);
            }
        }
    }

    /**
     * Called first in initListeners, so callController is set before the fragments are attached
     * and before any idle callback can be matched against it.
     */
    private void loadCallEntity() {
        callEntity = (CallEntity) getIntent().getSerializableExtra("INTENT_PARAM_CALL_ENTITY");
        callController = CallMeetingUtils.initiateCall(mContext, callEntity);
    }

    private void initTopAndBottomFragments() {

        // These setters are called on the widget class rather than on an instance. Outgoing and
        // alerting both show the same calling text, and the idle state shows the look-after-over
        // text.
        XSWCallStatusTextView.setVideoCallTypeIconId(0);
        XSWCallStatusTextView.setCallOutgoginTextId(R.string.str_call_status_calling_004_002);
        XSWCallStatusTextView.setCallAlertTextId(R.string.str_call_status_calling_004_002);
        XSWCallStatusTextView.setCallIdleTextId(R.string.str_look_after_over);
        
        // init FRA_CallTopInfo fragment
        topInfoFragment = new FRA_CallTopInfo();
        FragmentManager manager = getSupportFragmentManager();
        // commitAllowingStateLoss still applies the transaction after the activity state has been
        // saved, and in that case the fragment change is not kept in the saved state.
        manager.beginTransaction()
                .replace(R.id.top_frame_view, topInfoFragment, "FRA_CallTopFrame")
                .commitAllowingStateLoss();

        // init bottom fragment
        bottomFragment = new FRA_CallBottomLookAfter();
        bottomFragment.setFrameListener(fragmentListener);
        manager.beginTransaction()
                .replace(R.id.bottom_frame_view, bottomFragment, "FRA_CallBottomLookAfter")
                .commitAllowingStateLoss();
    }

    /**
     * init video fragment
     * 
     */
    private void initVideoFragment() {
        // init video fragment
        videoFragment = new FRA_CallVideoLookAfter();
        videoFragment.setEventNotifier(fragmentListener);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame_view, videoFragment, "FRA_VideoCallContentFrame")
                .commitAllowingStateLoss();
    }

    final void toggleControls() {
        // Each line reads the visibility before changing it: GONE picks the show animation and
        // becomes VISIBLE, and any other value picks the hide animation and becomes GONE. The two
        // bars are toggled separately, so they stay in step only if they start with the same
        // visibility.
        topFrameLayout.startAnimation(FrameLayout.GONE == topFrameLayout.getVisibility() ? showTopAnimation : hideTopAnimation);
        topFrameLayout.setVisibility(FrameLayout.GONE == topFrameLayout.getVisibility() ? View.VISIBLE : View.GONE);

        bottomFrameLayout.startAnimation(FrameLayout.GONE == bottomFrameLayout.getVisibility() ? showBottomAnimation : hideBottomAnimation);
        bottomFrameLayout.setVisibility(FrameLayout.GONE != bottomFrameLayout.getVisibility() ? View.GONE : View.VISIBLE);

        // Full screen follows the top bar's new state: a visible bar clears FLAG_FULLSCREEN and a
        // gone bar sets it. INVISIBLE matches neither branch and leaves the window flags as they
        // are.
        if (topFrameLayout.getVisibility() == topFrameLayout.VISIBLE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (topFrameLayout.getVisibility() == topFrameLayout.GONE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    
    /**
     * The single-button prompts all pass confirmClickListener, a FinishClickListener built with
     * this activity, as the button's click handler.
     */
    final void showNoCameraAlert() {
        if (alertDialog == null) {
            alertDialog = new XSPAlertDialog(this);
        }
        
        Resources resource = getResources();
        String title = resource.getString(R.string.str_base_title_kindle_reminder);
        String message = resource.getString(R.string.str_bind_families_note_msg_no_camera);
        String btnStr1 = resource.getString(R.string.str_base_action_confirm);
        
        alertDialog.showOneButtonDialog(title, message, btnStr1, confirmClickListener);
    }
    
    /**
     * Two-button prompt: the cancel button runs cancelClickListener and the rebind button runs
     * rebindClickListener.
     */
    final void showLostBindingDialog() {
        if (alertDialog == null) {
            alertDialog = new XSPAlertDialog(this);
        }
        
        Resources resource = getResources();
        String title = resource.getString(R.string.str_base_title_kindle_reminder);
        String message = resource.getString(R.string.str_bind_families_note_msg_lost_binding);
        String btnStr1 = resource.getString(R.string.str_base_action_cancel);
        String btnStr2 = resource.getString(R.string.str_bind_families_note_btn_rebind);
        
        alertDialog.showTwoButtonDialog(title, message, btnStr1, cancelClickListener, btnStr2, rebindClickListener, false);
    }
    
    final void showPrivateModeDialog() {
        if (alertDialog == null) {
            alertDialog = new XSPAlertDialog(this);
        }
        
        Resources resource = getResources();
        String title = resource.getString(R.string.str_base_title_kindle_reminder);
        String message = resource.getString(R.string.str_bind_families_note_msg_private_mode);
        String btnStr1 = resource.getString(R.string.str_base_action_confirm);
        
        alertDialog.showOneButtonDialog(title, message, btnStr1, confirmClickListener);
    }
    
    final void showOnUpdateDialog() {
        if (alertDialog == null) {
            alertDialog = new XSPAlertDialog(this);
        }
        
        Resources resource = getResources();
        String title = resource.getString(R.string.str_base_title_kindle_reminder);
        String message = resource.getString(R.string.str_bind_families_note_msg_on_update);
        String btnStr1 = resource.getString(R.string.str_base_action_confirm);
        
        alertDialog.showOneButtonDialog(title, message, btnStr1, confirmClickListener);
    }
    
    @Override
    protected void registerReceivers() {
        
        // Both receivers go through LocalBroadcastManager, so only broadcasts sent in this process
        // through that manager reach them. The receiver fields are declared further down but are
        // set at construction, so they are not null here, and onDestroy unregisters the same two
        // instances.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, 
                new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING"));
        
        LocalBroadcastManager.getInstance(this).registerReceiver(mediaErrorReceiver, 
                new IntentFilter("com.huawei.rcs.call.MEDIA_ERROR"));
    }
    
    private final BroadcastReceiver messageReceiver = new MessageStatusReceiver(this);
    
    private final BroadcastReceiver mediaErrorReceiver = new MediaErrorReceiver(this);

    @Override
    protected void onCallStatusChanged(CallSession cti, int calli_iEvent, int prevStatus) {
        super.onCallStatusChanged(cti, calli_iEvent, prevStatus);

        LogApi.d(logTag, "ACT_CallLookAfter::onCallStatusChanged\t  " + "Call - newStatus:"
                + calli_iEvent + "  oldStatus:" + prevStatus + "  sessionType:" + cti.getType());
        // Only event 0 is checked against the started session. Event 4 from any session queues
        // MSG_END_CALL END_CALL_DELAY (5000 ms) later.
        switch (calli_iEvent) {
            case 3:
                onCallAlerting(cti);
                break;
            case 4:
                onCallEnded(cti);
                handler.sendEmptyMessageDelayed(MSG_END_CALL, END_CALL_DELAY);
                break;
            case 0:
                onCallIdle(cti);
                break;
            default:
                break;
        }
    }

    @Override
    public CallSessionInfo getCallSessionInfo() {
        return callController;
    }

    @Override
    protected void initListeners() {
        // onResume, onPause and onCallEnded use orientationHelper without a null check, so they
        // depend on this method having already run.
        orientationHelper = new OrientationSensor(mContext,
                SensorManager.SENSOR_DELAY_NORMAL);

        loadCallEntity();
        initTopAndBottomFragments();
        initVideoFragment();
        initAnimations();
        
    }

    @Override
    public void onOrientation(int orientation) {

        // Scales the reported value by 90 to get the render rotation in degrees; for example, 2
        // gives 180.
        int rotation = 90 * orientation;
        CallApi.setVideoRenderRotate(rotation);
    }

    @Override
    protected void initState() {

        // translucent status and navigation bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.call_activity_lookafter);

        // Looked up right after setContentView, because toggleControls animates these frames and
        // the fragments are placed into the same container ids.
        topFrameLayout = (FrameLayout) findViewById(R.id.top_frame_view);
        bottomFrameLayout = (FrameLayout) findViewById(R.id.bottom_frame_view);
    }

    
    /**
     * Unlike the other prompts, this one shows three message strings and installs
     * dialogKeyListener, a BackKeyListener, for key presses. onCallIdle calls it when a camera
     * prompt is pending.
     */
    public void showNoCameraDialog() {
        if (alertDialog == null) {
            alertDialog = new XSPAlertDialog(ACT_CallLookAfter.this);
        }
        
        Resources resource = getResources();
        String title = resource.getString(R.string.str_base_title_kindle_reminder);
        String message = resource.getString(R.string.str_string_no_camera_message);
        String message1 = resource.getString(R.string.str_string_no_camera_message1);
        String message2 = resource.getString(R.string.str_string_no_camera_message2);
        String btnStr1 = resource.getString(R.string.str_string_no_camera_cancel);
        
        alertDialog.showDialogWithKeyListener(title, message, message1, message2, btnStr1, confirmClickListener, dialogKeyListener);
    }

    /**
     * Each dialog listener is built with this activity and created once at construction, so every
     * prompt reuses the same instances.
     */
    final private View.OnClickListener cancelClickListener = new RemoveFamilyClickListener(this);

    final private View.OnClickListener rebindClickListener = new RebindFamilyClickListener(this);

    final private View.OnClickListener confirmClickListener = new FinishClickListener(this);

    final private DialogInterface.OnKeyListener dialogKeyListener = new BackKeyListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Sets a call engine config value when the screen is torn down, before its receivers are
        // unregistered.
        CallApi.setConfig(48, 65535, "yes");

        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mediaErrorReceiver);
        // Passing null removes every callback and message, which drops any MSG_END_CALL or
        // MSG_RETRY_CHECK still queued.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        orientationHelper.disable();

    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationHelper.enable();
    }
}
