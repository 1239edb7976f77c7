/*
 * Shows a video call as two frames, one holding the remote surface and one the local surface; one
 * fills the view and the other floats as a small window snapped to a corner. isLocalFullscreen
 * selects which frame floats: when true the local frame is the small one placed by
 * localViewPosition, and when false the remote frame is. Tapping the small frame swaps the two,
 * dragging it snaps it to a corner, and the camera button switches cameras, while rotation changes
 * feed camera and render angles to CallApi. Broadcast receivers are registered in the constructor
 * and removed on detach, and events reach the listener set through setXSEventNty.
 */
package com.huawei.rcs.modules.call.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.biz.VideoOrientation;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.util.ScreenUtil;
import com.huawei.xs.widget.call.service.CallSessionInfo;
import com.huawei.xs.widget.call.session.CallSessionHelper;
import com.lorvetix.vtalk.R;

public class XSPShowVideo extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

	private static final String TAG = "XSPShowVideo";

	Context context;

	Display display;
	RelativeLayout localFrame;
	RelativeLayout remoteFrame;
	RelativeLayout multiBgLayout;
	SurfaceView localVideoView;
	SurfaceView remoteVideoView;
	private ImageButton cameraSwitchButton;
	private RelativeLayout cameraDirectionLayout;
	private Animation showAnimation;
	private Animation hideAnimation;
	private RelativeLayout cameraSwitchLayout;
	private IntentHandler eventListener;

	private boolean isPortraitMode = true;

	boolean remoteVideoEnabled = false;
	/**
	 * Corner slot of the small window: 0 keeps it out of view, 1 to 4 are top-left, top-right,
	 * bottom-left and bottom-right in portrait, and 5 to 8 are the same corners with landscape
	 * margins; applyLayoutPosition ignores anything outside 0 to 8.
	 */
	int localViewPosition = 0;
	/**
	 * When true, the local frame is the one placed by localViewPosition as the small window and
	 * the remote frame is the full-size one; switchFrames flips it.
	 */
	boolean isLocalFullscreen = false;
	/**
	 * Centered full-size layout built once in initScreenMetrics and shared by whichever frame
	 * becomes the full-size one.
	 */
	RelativeLayout.LayoutParams fullscreenLayoutParams = null;
	/**
	 * Size in pixels of the small window, 84 by 112 dp converted for this display.
	 */
	int smallWidth = 0;
	int smallHeight = 0;

	private boolean isDragging = false;
	/**
	 * Last pointer position seen, in raw screen coordinates; ACTION_MOVE advances it, so ACTION_UP
	 * judges the corner by the final drag point rather than the first press.
	 */
	private int touchDownX = 0;
	private int touchDownY = 0;
	private int screenHalfWidth = 0;
	private int screenHalfHeight = 0;
	/**
	 * Timestamps used by isClickTooFrequent: the front pair throttles frame swaps (type 0) and the
	 * back pair throttles camera switches (type 1); 0 means no tap yet.
	 */
	private long frontClickStart = 0;
	private long backClickStart = 0;
	private long frontClickEnd = 0;
	private long backClickEnd = 0;
	/**
	 * While true, the small window sits at slot 0 and switchFrames does nothing; localViewPosition
	 * is kept so showFrontFrame can restore the corner.
	 */
	boolean isFrameHidden = false;

	/**
	 * Last orientation stored for a conference rotation; -1 matches none of the orientation pairs,
	 * so the next conference rotation call is never skipped.
	 */
	private int cameraOrientation = -1;

	private final BroadcastReceiver encoderResolutionReceiver = new EncodeResolutionReceiver(this);

	private final BroadcastReceiver cameraStartedReceiver = new CameraStartedReceiver(this);

	private final BroadcastReceiver cameraSwitchedReceiver = new CameraSwitchedReceiver(this);

	private final BroadcastReceiver firstFrameReceiver = new FirstFrameReceiver(this);

	/**
	 * Receives delayed messages 2 and 3 from switchFrames and the delayed runnable from
	 * initVideoLayout; their handling lives in VideoHandler and LocalVideoRefreshRunnable.
	 */
	final Handler frameHandler = new VideoHandler(this);

	public XSPShowVideo(Context context) {
		// Delegates to the two-argument constructor, so this form gets the same inflation and
		// setup.
		this(context, null);
		this.context = context;
	}

	public XSPShowVideo(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		// The layout is inflated before setup because initViews looks up the frames and button by
		// id.
		LayoutInflater.from(context).inflate(R.layout.call_xsp_007_video_show, this, true);

		// In the UI design window, do not do initialization.
		if (!isInEditMode()) {
			// initScreenMetrics casts the context to Activity, so outside the editor this view
			// must be created with an Activity context.
			initScreenMetrics();
			initViews();
			initAnimations();
			registerReceivers();
		}
	}

	/**
	 * Builds small-window params for a slot: each of 1 to 8 aligns to two parent edges and takes
	 * its margins from dimension resources. Slot 0 aligns top-left with 10000-pixel margins,
	 * placing the window far past the visible edges of typical displays. Other values return
	 * params with no rules.
	 */
	private RelativeLayout.LayoutParams getPositionLayoutParams(int width, int height, int position) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		switch (position) {
		case 0:
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.topMargin = 10000;
			lp.leftMargin = 10000;
			break;

		case 1:
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.topMargin = this.getResources().getDimensionPixelSize(R.dimen.video_call_local_marginTops);
			lp.leftMargin = this.getResources().getDimensionPixelSize(R.dimen.video_call_local_marginRight);
			break;

		case 2:
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.topMargin = this.getResources().getDimensionPixelSize(R.dimen.video_call_local_marginTops);
			lp.rightMargin = this.getResources().getDimensionPixelSize(R.dimen.video_call_local_marginRight);
			break;

		case 3:
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.bottomMargin = this.getResources().getDimensionPixelSize(R.dimen.video_call_local_marginBottom);
			lp.leftMargin = this.getResources().getDimensionPixelSize(R.dimen.video_call_local_marginRight);
			break;

		case 4:
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.bottomMargin = this.getResources().getDimensionPixelSize(R.dimen.video_call_local_marginBottom);
			lp.rightMargin = this.getResources().getDimensionPixelSize(R.dimen.video_call_local_marginRight);
			break;

		case 5:
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.topMargin = this.getResources().getDimensionPixelSize(R.dimen.video_call_local_marginRight);
			lp.leftMargin = this.getResources().getDimensionPixelSize(R.dimen.video_call_local_marginRight);
			break;

		case 6:
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.topMargin = this.getResources().getDimensionPixelSize(R.dimen.video_call_local_marginRight);
			lp.rightMargin = this.getResources().getDimensionPixelSize(R.dimen.video_call_local_marginRight);
			break;

		case 7:
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.bottomMargin = this.getResources().getDimensionPixelSize(R.dimen.video_call_local_marginBottom2);
			lp.leftMargin = this.getResources().getDimensionPixelSize(R.dimen.video_call_local_marginRight);
			break;

		case 8:
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.bottomMargin = this.getResources().getDimensionPixelSize(R.dimen.video_call_local_marginBottom2);
			lp.rightMargin = this.getResources().getDimensionPixelSize(R.dimen.video_call_local_marginRight);
			break;
		default:
			break;
		}
		return lp;
	}

	/**
	 * Places a frame at a slot with smallWidth by smallHeight params; scrollTo(0, 0) undoes the
	 * offset left by dragging with scrollBy in onTouch. Slots above 0 get 1-pixel padding and a
	 * framed background, and slot 0 clears both.
	 */
	final void applyLayoutPosition(RelativeLayout viewTemp, int position) {
		if (position < 0 || position > 8) {
			return;
		}

		RelativeLayout.LayoutParams lp = this.getPositionLayoutParams(this.smallWidth, this.smallHeight, position);
		viewTemp.setLayoutParams(lp);
		viewTemp.scrollTo(0, 0);
		viewTemp.setLayoutParams(lp);
		if (position > 0) {
			viewTemp.setPadding(1, 1, 1, 1);
			viewTemp.setBackgroundResource(R.drawable.video_small_screen_frame_bg);

		} else {
			viewTemp.setPadding(0, 0, 0, 0);
			viewTemp.setBackgroundResource(0);
		}
	}

	/**
	 * Debounces taps per type with a start and an end timestamp, returning true to block. Example
	 * with times in ms: a tap at 0 sets start and passes; a tap at 400 sets end, is under 1000 ms
	 * from start and is blocked. A tap at 1500 finds end set and 1500 - 0 at least 1000, so start
	 * becomes 1500, end is cleared and it passes.
	 */
	private boolean isClickTooFrequent(int type) {
		boolean isClickTooFrequent = false;

		switch (type) {
		case 0:
			if (frontClickStart == 0) {
				frontClickStart = System.currentTimeMillis();
				logClickTooFrequent(false);
			} else if (frontClickEnd == 0) {
				frontClickEnd = System.currentTimeMillis();
				if (frontClickEnd - frontClickStart < 1000) {
					isClickTooFrequent = true;
					logClickTooFrequent(true);
				} else {
					frontClickStart = frontClickEnd;
					frontClickEnd = 0;
				}
			} else if (System.currentTimeMillis() - frontClickStart < 1000) {
				isClickTooFrequent = true;
			} else {
				frontClickStart = System.currentTimeMillis();
				frontClickEnd = 0;
				logClickTooFrequent(false);
			}
			break;

		case 1:
			if (backClickStart == 0) {
				backClickStart = System.currentTimeMillis();
				logClickTooFrequent(false);
			} else if (backClickEnd == 0) {
				backClickEnd = System.currentTimeMillis();
				if (backClickEnd - backClickStart < 1000) {
					isClickTooFrequent = true;
					logClickTooFrequent(true);
				} else {
					backClickStart = backClickEnd;
					backClickEnd = 0;
				}
			} else if (System.currentTimeMillis() - backClickStart < 1000) {
				isClickTooFrequent = true;
			} else {
				backClickStart = System.currentTimeMillis();
				backClickEnd = 0;
				logClickTooFrequent(false);
			}
			break;

		default:
			break;
		}

		return isClickTooFrequent;
	}

	/**
	 * On a device whose Build.MODEL is exactly "M823", and only while CallApi reports camera 0,
	 * the angle turns by 180 degrees, so 270 becomes 90; elsewhere it passes through unchanged.
	 */
	private int adjustRotation(int value) {
		if (Build.MODEL.equals("M823")) {
			if (CallApi.getCamera() == 0) {
				value = (value + 180) % 360;
			}
		}

		return value;
	}

	private void logClickTooFrequent(boolean isTooFrequent) {
		LogApi.d(TAG, "onClickTooFrequent, isClickTooFrequent=" + isTooFrequent);
	}

	/**
	 * The show animation slides the view in from one own-height above over 180 ms, and the hide
	 * animation slides it up by its own height over 100 ms; toggleCameraDirection chooses between
	 * them.
	 */
	private void initAnimations() {
		showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		showAnimation.setDuration(180L);

		hideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		hideAnimation.setDuration(100L);
	}

	/**
	 * Half the screen size marks the quadrant boundaries used when a drag ends in onTouch.
	 */
	private void initScreenMetrics() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);

		screenHalfWidth = outMetrics.widthPixels / 2;
		screenHalfHeight = outMetrics.heightPixels / 2;

		this.smallWidth = ScreenUtil.dipToPx(context.getApplicationContext(), 84);
		this.smallHeight = ScreenUtil.dipToPx(context.getApplicationContext(), 112);
		
		// Full-size frames get the display width and a height of width * 320 / 240, so a
		// 720-pixel-wide display gives 720 by 960, centered in this view.
		display = ((Activity) context).getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = width * 320 / 240;

		fullscreenLayoutParams = new RelativeLayout.LayoutParams(width, height);
		fullscreenLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	}

	/**
	 * Both frames listen for touches and clicks; onTouch handles drags and decides whether the
	 * click that leads to switchFrames goes through.
	 */
	private void initViews() {
		cameraDirectionLayout = (RelativeLayout) findViewById(R.id.video_camera_switch_layout);
		cameraSwitchButton = (ImageButton) findViewById(R.id.video_camera_switch);
		cameraSwitchButton.setOnClickListener(this);

		localFrame = (RelativeLayout) findViewById(R.id.rl_videoCallView_localFrame);
		multiBgLayout = (RelativeLayout) findViewById(R.id.rl_videoCallView_multi_bg);
		remoteFrame = (RelativeLayout) findViewById(R.id.rl_videoCallView_remoteFrame);
		// This is the same view as cameraDirectionLayout, found by the same id.
		cameraSwitchLayout = (RelativeLayout) findViewById(R.id.video_camera_switch_layout);
		localFrame.setOnTouchListener(this);
		localFrame.setOnClickListener(this);
		remoteFrame.setOnTouchListener(this);
		remoteFrame.setOnClickListener(this);
	}

	/**
	 * Sends an action with no extras, and only when a listener is set; onTouch fires it when the
	 * full-size frame is pressed.
	 */
	private void sendFragmentDisplayEvent() {
		Intent intent = new Intent();
		intent.setAction("event_change_fragment_display");
		if (eventListener != null) {
			eventListener.handleIntent(intent);
		}
	}

	/**
	 * Swaps which frame is full-size. The small frame gets fullscreenLayoutParams, no padding and
	 * no media overlay, its surface is removed and re-added, and the flag flips. frameHandler then
	 * gets message 3 after 200 ms or message 2 after 100 ms for the follow-up work.
	 */
	private void switchFrames() {
		LogApi.d(TAG, "switch FrontFrame and BehindFrame");
		if (isFrameHidden) {
			return;
		}
		// A blocked tap still restores the small frame's border, which ACTION_DOWN in onTouch
		// cleared to color 0.
		if (isClickTooFrequent(0)) {
			if (isLocalFullscreen) {
				localFrame.setBackgroundResource(R.drawable.video_small_screen_frame_bg);
			} else {
				remoteFrame.setBackgroundResource(R.drawable.video_small_screen_frame_bg);
			}
			return;
		}

		if (isLocalFullscreen) {
			isLocalFullscreen = false;
			localFrame.removeAllViews();
			localFrame.setLayoutParams(fullscreenLayoutParams);
			localFrame.setPadding(0, 0, 0, 0);
			localVideoView.setZOrderMediaOverlay(false);
			localFrame.addView(localVideoView);
			frameHandler.sendEmptyMessageDelayed(3, 200L);
		} else {
			isLocalFullscreen = true;
			remoteFrame.removeAllViews();
			remoteFrame.setLayoutParams(fullscreenLayoutParams);
			remoteFrame.setPadding(0, 0, 0, 0);
			remoteVideoView.setZOrderMediaOverlay(false);
			remoteFrame.addView(remoteVideoView);
			frameHandler.sendEmptyMessageDelayed(2, 100L);
		}
		// Keeps the camera switch controls above the re-added surface.
		cameraSwitchLayout.bringToFront();
	}

	/**
	 * Call after construction, since both steps use the frames found by initViews.
	 */
	final void setupVideoViews() {
		this.createVideoViews();
		this.initVideoLayout();
	}

	/**
	 * Registers on the application context's LocalBroadcastManager; it is called only from the
	 * constructor, and unregisterReceivers in onDetachedFromWindow is its counterpart.
	 */
	private void registerReceivers() {
		LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(encoderResolutionReceiver,
				new IntentFilter("com.huawei.rcs.call.VIDEO_ENCODERESOLUTION_CHANGE"));
		LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(cameraStartedReceiver,
				new IntentFilter("com.huawei.rcs.call.CAMERA_STARTED"));
		LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(cameraSwitchedReceiver,
				new IntentFilter("com.huawei.rcs.call.CAMERA_SWITCHED"));
		LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(firstFrameReceiver,
				new IntentFilter("com.huawei.rcs.call.VIDEO_FIRST_FRAME_ARRIVED"));
	}

	/**
	 * Starts with the local frame as the small window in the top-right slot (2 in portrait, 6 in
	 * landscape). With no current session it stops there, and a conference call moves the small
	 * window to slot 0.
	 */
	private void initVideoLayout() {
		isLocalFullscreen = true;
		localViewPosition = (isPortraitMode ? 2 : 6);

		CallSessionInfo info = CallSessionHelper.currentSessionWrapper();
		if (info == null || info.getCallSession() == null) {
			return;
		}

		if (info.getCallSession().isConf()) {
			localViewPosition = 0;
		}

		// While hidden, the slot-0 placement is applied at once; otherwise
		// LocalVideoRefreshRunnable runs after 500 ms.
		if (isFrameHidden) {
			applyLayoutPosition(localFrame, 0);
		} else {
			frameHandler.postDelayed(new LocalVideoRefreshRunnable(this), 500L);
		}
	}

	/**
	 * Needs at least two cameras and an unblocked type-1 tap; because of the && order, taps on a
	 * single-camera device never touch the type-1 timestamps.
	 */
	private void switchCamera() {
		LogApi.d(TAG, "switchCamera");
		if (CallApi.getCameraCount() >= 2 && !isClickTooFrequent(1)) {
			if ((remoteVideoEnabled) && (isLocalFullscreen) && (localFrame != null) && (!isFrameHidden)) {
				localFrame.setBackgroundColor(0);
			}
		} else {
			return;
		}
		CallApi.switchCamera();
		// Resetting to -1 lets the conference guard in setLocalCameraRotateOnOrientationChanged
		// apply a rotation for the new camera instead of skipping it.
		this.cameraOrientation = -1;
		setLocalCameraRotateOnOrientationChanged(VideoOrientation.getLastOrientation(), CallApi.getCamera());
	}

	private void unregisterReceivers() {
		LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(encoderResolutionReceiver);
		LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(cameraStartedReceiver);
		LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(cameraSwitchedReceiver);
		LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(firstFrameReceiver);
	}

	/**
	 * Hides and re-shows the local surface; it does nothing after releaseVideoViews has set it to
	 * null.
	 */
	final void refreshLocalVideoView() {
		LogApi.i(TAG, "mLocalVideoView == null ? " + localVideoView);
		if (localVideoView != null) {
			localVideoView.setVisibility(View.GONE);
			localVideoView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * info and its call session must be non-null. For a two-party call the render rotation is the
	 * last orientation times 90, so 3 gives 270; a conference uses 90 for orientations 0 and 1 and
	 * 270 otherwise. The local camera rotation is then updated too.
	 */
	final void setOrientation(CallSessionInfo info) {
		if (!info.getCallSession().isConf()) {
			CallApi.setVideoRenderRotate(VideoOrientation.getLastOrientation() * 90);
		} else {
			if (VideoOrientation.getLastOrientation() < 2) {
				CallApi.setVideoRenderRotate(90);
			} else {
				CallApi.setVideoRenderRotate(270);
			}
		}
		setLocalCameraRotateOnOrientationChanged(VideoOrientation.getLastOrientation(), CallApi.getCamera());
	}

	/**
	 * Creates each surface only when null, so repeated calls keep the existing ones. The local
	 * surface is a media overlay so it draws above the remote one, and the remote frame is shown
	 * only while remoteVideoEnabled is true.
	 */
	public void createVideoViews() {
		if (remoteVideoView == null) {
			remoteVideoView = CallApi.createRemoteVideoView(context.getApplicationContext());
			remoteVideoView.setVisibility(View.VISIBLE);
			remoteVideoView.setZOrderMediaOverlay(false);
			remoteFrame.addView(remoteVideoView);
		}
		if (remoteVideoEnabled) {
			remoteFrame.setVisibility(View.VISIBLE);
		} else {
			remoteFrame.setVisibility(View.GONE);
		}

		if (localVideoView == null) {
			localVideoView = CallApi.createLocalVideoView(context.getApplicationContext());
			localVideoView.setVisibility(View.VISIBLE);
			localVideoView.setZOrderMediaOverlay(true);
			localFrame.addView(localVideoView);
		}
	}

	/**
	 * Moves the small window between portrait slots 1 to 4 and landscape slots 5 to 8 by adding or
	 * subtracting 4, so slot 2 becomes 6 on switching to landscape. Slot 0 and a slot that already
	 * matches the mode stay put. While hidden only the number changes, and the mode is stored in
	 * every case.
	 */
	public void updatePortraitMode(boolean isPortraitMode) {
		this.isPortraitMode = isPortraitMode;
		if (localViewPosition == 0)
			return;
		if (isPortraitMode && localViewPosition <= 4)
			return;
		if (!isPortraitMode && localViewPosition > 4)
			return;
		if (localViewPosition > 4) {
			localViewPosition = localViewPosition - 4;
		} else if (localViewPosition <= 4 && localViewPosition > 0) {
			localViewPosition = localViewPosition + 4;
		}
		if (isFrameHidden)
			return;
		if (isLocalFullscreen) {
			applyLayoutPosition(localFrame, localViewPosition);
		} else if (!isLocalFullscreen) {
			applyLayoutPosition(remoteFrame, localViewPosition);
		}
	}

	/**
	 * Hides, detaches and hands each surface back to CallApi, then nulls the field so
	 * createVideoViews or reattachVideoViews will make a new one.
	 */
	public void releaseVideoViews() {
		if (localVideoView != null) {
			localVideoView.setVisibility(View.GONE);
			localFrame.removeView(localVideoView);
			CallApi.deleteLocalVideoView(localVideoView);
			localVideoView = null;
		}
		if (remoteVideoView != null) {
			remoteVideoView.setVisibility(View.GONE);
			remoteFrame.removeView(remoteVideoView);
			CallApi.deleteRemoteVideoView(remoteVideoView);
			remoteVideoView = null;
		}
	}

	public void hideCameraDirection() {
		LogApi.d(TAG, "hideCameraDirection");
		cameraDirectionLayout.setVisibility(View.GONE);
	}

	/**
	 * Moves the small window to slot 0 only when remote video is on; localViewPosition is
	 * untouched so showFrontFrame can put it back.
	 */
	public void hideFrontFrame() {
		LogApi.d(TAG, "hideFrontFrame");
		isFrameHidden = true;
		if ((remoteVideoEnabled) && (!isLocalFullscreen)) {
			applyLayoutPosition(remoteFrame, 0);
		} else if ((remoteVideoEnabled) && (isLocalFullscreen)) {
			applyLayoutPosition(localFrame, 0);
		}
	}

	/**
	 * Recreates the surfaces if they were released. When remote video is on, the small frame's
	 * surface is re-added as a media overlay at localViewPosition and brought to front.
	 */
	public void reattachVideoViews() {
		if (localVideoView == null) {
			createVideoViews();
		}
		refreshLocalVideoView();
		if (remoteVideoEnabled) {
			if (isLocalFullscreen) {
				localFrame.removeAllViews();
				localVideoView.setZOrderMediaOverlay(true);
				applyLayoutPosition(localFrame, localViewPosition);
				localFrame.addView(localVideoView);
				localFrame.bringToFront();
			} else {
				remoteFrame.removeAllViews();
				remoteVideoView.setZOrderMediaOverlay(true);
				applyLayoutPosition(remoteFrame, localViewPosition);
				remoteFrame.addView(remoteVideoView);
				remoteFrame.bringToFront();
			}
		}
	}

	public void showCameraDirection() {
		LogApi.d(TAG, "showCameraDirection");
		cameraDirectionLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears the hidden flag and re-places the small frame; the remote frame is placed only when
	 * remote video is on.
	 */
	public void showFrontFrame() {
		LogApi.d(TAG, "showFrontFrame");
		isFrameHidden = false;
		if (isLocalFullscreen) {
			applyLayoutPosition(localFrame, localViewPosition);
		} else if ((!isLocalFullscreen) && (remoteVideoEnabled)) {
			applyLayoutPosition(remoteFrame, localViewPosition);
		}
	}

	/**
	 * Visibility is read before it changes, so a GONE layout plays the show animation and becomes
	 * VISIBLE, and any other state plays the hide animation and becomes GONE.
	 */
	public void toggleCameraDirection() {
		cameraDirectionLayout.startAnimation(
				View.GONE == cameraDirectionLayout.getVisibility() ? showAnimation : hideAnimation);
		cameraDirectionLayout
				.setVisibility(View.GONE == cameraDirectionLayout.getVisibility() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// onTouch consumes every event on the full-size frame and any release after a drag, so
		// only an undragged tap on the small frame reaches switchFrames.
		switch (v.getId()) {
		case R.id.rl_videoCallView_localFrame:
		case R.id.rl_videoCallView_remoteFrame:
			switchFrames();
			break;
		case R.id.video_camera_switch:
			switchCamera();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Receivers are removed before the superclass detach; the video surfaces are not released
		// here.
		this.unregisterReceivers();
		super.onDetachedFromWindow();
	}

	/**
	 * Returning true for every event on the full-size frame keeps its click listener from firing;
	 * on that frame only a press matters, and it sends the fragment display event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		LogApi.d(TAG, "OnTouchMoveListener, action=" + event.getAction());

		if ((!isLocalFullscreen && v.getId() == localFrame.getId())
				|| (isLocalFullscreen && v.getId() == remoteFrame.getId())) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				sendFragmentDisplayEvent();
			}
			return true;
		}

		// For the small frame the return value is isDragging: false on a press and a plain tap, so
		// the click reaches onClick; true once a drag starts, so the release does not also swap
		// frames.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isLocalFullscreen) {
				localFrame.setBackgroundColor(0);
			} else {
				remoteFrame.setBackgroundColor(0);
			}
			isDragging = false;
			touchDownX = (int) event.getRawX();
			touchDownY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int i = (int) event.getRawX();
			int j = (int) event.getRawY();

			// Moves beyond 5 pixels on either axis start a drag; scrolling the frame by the
			// negative delta shifts its content along with the finger.
			if (Math.abs(i - touchDownX) > 5 || Math.abs(j - touchDownY) > 5) {
				isDragging = true;

				if (isLocalFullscreen) {
					localFrame.scrollBy(-(i - touchDownX), -(j - touchDownY));
				} else {
					remoteFrame.scrollBy(-(i - touchDownX), -(j - touchDownY));
				}

				touchDownX = (int) event.getRawX();
				touchDownY = (int) event.getRawY();
			}
			break;
		// Snaps to the quadrant of the last drag point: a release right of center and above half
		// height gives slot 2, or 6 in landscape.
		case MotionEvent.ACTION_UP:
			if (isDragging) {
				if ((touchDownX < screenHalfWidth) && (touchDownY < screenHalfHeight)) {
					localViewPosition = 1;
				} else if ((touchDownX >= screenHalfWidth) && (touchDownY < screenHalfHeight)) {
					localViewPosition = 2;
				} else if ((touchDownX < screenHalfWidth) && (touchDownY > screenHalfHeight)) {
					localViewPosition = 3;
				} else if ((touchDownX >= screenHalfWidth) && (touchDownY >= screenHalfHeight)) {
					localViewPosition = 4;
				}

				if (!isPortraitMode) {
					localViewPosition += 4;
				}

				if (isLocalFullscreen) {
					applyLayoutPosition(localFrame, localViewPosition);
				} else {
					applyLayoutPosition(remoteFrame, localViewPosition);
				}
			}
			break;
		}
		return isDragging;
	}

	/**
	 * Sets the local camera rotation for orientation index 0 to 3 and a camera index, and returns
	 * without a current session. Conference calls handle only cameras 0 and 1, and skip when the
	 * new orientation shares a pair with cameraOrientation: pairs 0,3 and 1,2 for camera 0, and
	 * pairs 0,1 and 2,3 for camera 1. Only the camera 1 branch stores the new value.
	 */
	public void setLocalCameraRotateOnOrientationChanged(int orientationChangedType, int cameraType) {

		CallSessionInfo info = CallSessionHelper.currentSessionWrapper();
		if (info == null || info.getCallSession() == null) {
			return;
		}

		int localPhoneOriention = 0;

		if (info.getCallSession().isConf()) {
			switch (cameraType) {
			case 0:
				if ((((orientationChangedType == 0) || (orientationChangedType == 3))
						&& ((this.cameraOrientation == 0) || (this.cameraOrientation == 3)))
						|| (((orientationChangedType == 1) || (orientationChangedType == 2))
								&& ((this.cameraOrientation == 1) || (this.cameraOrientation == 2)))) {
					break;
				}
				switch (orientationChangedType) {
				case 0:
				case 3:
					localPhoneOriention = 180;
					break;
				case 1:
				case 2:
					localPhoneOriention = 0;
					break;
				default:
					localPhoneOriention = 0;
					break;
				}
				CallApi.setCameraRotate(localPhoneOriention);
				break;
			case 1:
				if ((((orientationChangedType == 0) || (orientationChangedType == 1))
						&& ((this.cameraOrientation == 0) || (this.cameraOrientation == 1)))
						|| (((orientationChangedType == 2) || (orientationChangedType == 3))
								&& ((this.cameraOrientation == 2) || (this.cameraOrientation == 3)))) {
					break;
				}

				this.cameraOrientation = orientationChangedType;

				switch (orientationChangedType) {
				case 2:
				case 3:
					localPhoneOriention = 180;
					break;
				case 0:
				case 1:
					localPhoneOriention = 0;
					break;
				default:
					localPhoneOriention = 0;
					break;
				}

				CallApi.setCameraRotate(localPhoneOriention);
				break;
			default:
				break;
			}
		} else {
			// For two-party calls, orientation 0 gives 270 for camera 0 and (270 + 180) % 360 = 90
			// for camera 1, and orientation 2 gives 90 or 270. Orientation 1 gives 0 and 3 gives
			// 180; an unknown orientation leaves 0, which adjustRotation may still turn.
			switch (orientationChangedType) {
			case 0:
				localPhoneOriention = (270 + cameraType * 180) % 360;
				break;
			case 1:
				localPhoneOriention = 0;
				break;
			case 2:
				localPhoneOriention = (90 + cameraType * 180) % 360;
				break;
			case 3:
				localPhoneOriention = 180;
				break;
			default:
				break;
			}

			localPhoneOriention = this.adjustRotation(localPhoneOriention);
			CallApi.setCameraRotate(localPhoneOriention);
		}

		LogApi.d(TAG, "onOrientationChanged localPhoneOriention = " + localPhoneOriention
				+ "  orientationChangedType = " + orientationChangedType + ", cameraType = " + cameraType);
	}
	
	/**
	 * Receives the fragment display event; with null, that event is dropped.
	 */
	public void setXSEventNty(IntentHandler eventListener) {
		this.eventListener = eventListener;
	}
}
