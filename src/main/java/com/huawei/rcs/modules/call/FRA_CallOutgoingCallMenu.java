/*
 * Builds and drives the bottom control menu of a call screen: the audio or video button page, the
 * audio-to-video answer frame and a sliding DTMF keyboard. initView finds the frames and keyboard
 * and calls initBottomMenus, which inflates only the video page when the host is ACT_CallVideoCall
 * and otherwise only the audio page. initData attaches click listeners, and initListeners calls
 * applyCallSession(null) to pick the session to show and set button states. Later status and type
 * callbacks re-run handleCallTalking or swap frames, while unregisterReceivers,
 * showTransferButtons and hideConfButtons toggle the keyboard, transfer and video-switch items. A
 * static speaker default is shared by all instances and written back on each type change.
 */
package com.huawei.rcs.modules.call;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;
import com.huawei.rcs.modules.call.listener.AddVideoButtonClickListener;
import com.huawei.rcs.modules.call.listener.RemoveVideoClickListener;
import com.huawei.rcs.modules.call.listener.TerminateCallClickListener;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.XSWSafeViewPager;
import com.huawei.xs.widget.base.util.ScreenUtil;
import com.huawei.xs.widget.call.TextInputCallback;
import com.huawei.xs.widget.call.XSWCallMuteImageButton;
import com.huawei.xs.widget.call.XSWDialKeyboard;
import com.huawei.xs.widget.call.XSWSwitchSpeakerImageButton;
import com.huawei.xs.widget.call.frame.XSCallFragment;
import com.huawei.xs.widget.call.service.CallSessionInfo;
import com.huawei.xs.widget.call.session.CallSessionHelper;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Widget fields stay null until initView and initBottomMenus find them. The fields of the menu
 * that was not inflated remain null for the fragment's whole life, which is why most uses check
 * for null first.
 */
public class FRA_CallOutgoingCallMenu extends XSCallFragment {

	/**
	 * Static, so every instance shares it. applySpeakerState reads it for the audio speaker
	 * button, and onCallTypeChanged writes back the button's current selection. It starts true, so
	 * the first audio menu turns the speakerphone on.
	 */
	private static boolean speakerDefaultOn = true;

	/**
	 * Synchronized on the class object because the field is static.
	 */
	public static synchronized void setSpeakerDefaultOn(boolean selected) {
		speakerDefaultOn = selected;
	}

	protected LinearLayout audioBottomFrame;
	protected LinearLayout videoBottomFrame;
	protected LinearLayout audioToVideoBottomFrame;

	protected View videoMenuView;
	protected View audioMenuView;

	protected XSWSwitchSpeakerImageButton audioSpeakerButton;
	protected XSWSwitchSpeakerImageButton videoSpeakerButton;
	protected ImageButton muteButton;
	protected ImageButton addCallButton;
	protected ImageButton holdButton;
	protected ImageButton incomingHungupVideoButton;
	protected ImageButton incomingAnswerVideoButton;
	protected ImageButton keyboardHungupButton;
	protected Button keyboardHiddenButton;
	protected ImageButton hiddenSwitchButton;
	protected ImageButton videoMuteButton;
	protected ImageButton callTransferButton;
	protected ImageButton videoHungupButton;
	protected ImageButton videoHungupSecondButton;
	protected ImageButton videoSwitchButton;
	protected ImageButton keyboardSwitchButton;
	protected ImageButton videoTransferButton;
	protected ImageButton termButton;
	protected ImageButton termCallButton;
	protected ImageButton contactAddButton;

	protected TextView muteLabel;
	protected TextView addCallLabel;
	protected TextView holdLabel;
	protected TextView videoMuteLabel;
	protected TextView transferLabel;
	protected TextView videoHungupSecondLabel;
	protected TextView videoSwitchLabel;
	protected TextView keyboardSwitchLabel;
	protected TextView videoTransferLabel;
	protected TextView contactAddLabel;

	protected ImageView muteIcon;
	protected ImageView speakerIcon;
	protected ImageView answerIcon;
	protected ImageView hungupIcon;

	private static final Comparator sessionComparator = new CallSessionIdComparator();
	/**
	 * Reset to 0 in initData when an audio-to-video button is wired and pre-incremented by
	 * getSwitchCounter; both paths lock this fragment.
	 */
	protected int counter = 0;

	protected XSWSafeViewPager audioMenuPager;
	/**
	 * Filled by initBottomMenus with one inflated page, either the video menu or the audio menu.
	 */
	List menuViews;

	/**
	 * When false, handleCallTalking first restores default button visibility through
	 * unregisterReceivers; set from outside through setBottomMenuOpen.
	 */
	private boolean bottomMenuOpen = false;

	/**
	 * A listener handed to a setter before its button exists is kept in one of these fields until
	 * initData attaches it.
	 */
	private OnClickListener contactAddListener;
	private OnClickListener termListener;
	private OnClickListener addCallListener;
	private OnClickListener holdListener;
	private OnClickListener keyboardHiddenListener;
	private OnClickListener hiddenSwitchListener;
	private OnClickListener videoMuteListener;
	private OnClickListener transferListener;
	private OnClickListener videoTransferListener;
	private OnClickListener keyboardSwitchListener;

	protected XSWSafeViewPager videoMenuPager;
	protected LinearLayout keyboardFrame;
	protected TextView keyboardInputText;
	protected XSWDialKeyboard dialKeyboard;
	/**
	 * The session the menu reflects. It is chosen by applyCallSession, and showKeyboard and
	 * hideKeyboard do nothing unless it holds a session.
	 */
	protected CallSessionInfo currentCall;

	private final OnPageChangeListener videoPageListener = new CallMenuTwoTabPageListener(this);

	private final OnPageChangeListener audioPageListener = new CallMenuThreeTabPageListener(this);

	// 切换视频的监听器
	private final OnClickListener switchVideoListener = new VideoSwitchClickListener(this);

	boolean switchVideoHandled = false;

	// 拨号键盘输入变化的监听器
	private final TextInputCallback keyboardInputListener = new CallMenuInputListener(this);

	/**
	 * 根据号码长度调整显示字号
	 * @param allowLength
	 */
	void adjustDisplayTextSize(int allowLength) {
		// 固定输入框的宽高，当输入长度超过一定的范围的时候，采用不同的字号加以调整
		if (0 < allowLength && 18 > allowLength) {
			// Size bands by length: 1–17 gives 30, 18–20 gives 26, and 21 or more gives 22. For
			// example, a 19-character number gets 26. A length of 0 or less leaves the size
			// unchanged. keyboardInputText is set only by showKeyboard, so it must have run first.
			this.keyboardInputText.setTextSize(30);
		} else if (18 <= allowLength && 21 > allowLength) {
			this.keyboardInputText.setTextSize(26);
		} else if (21 <= allowLength) {
			this.keyboardInputText.setTextSize(22);
		}
	}

	/**
	 * 通话已接通
	 */
	private void handleCallTalking(CallSession callSession) {
		// Reached on entering status 4 and from applyCallSession for status 4 or 5.
		LogApi.d("---->onCallTalking", "--->newType: " + callSession.getType());
		// 重置菜单按钮显示状态
		if (!this.bottomMenuOpen) {
			// Restores default keyboard, transfer and video-switch visibility before the
			// type-specific updates, unless the bottom menu is marked open.
			this.unregisterReceivers();
		}

		switch (callSession.getType()) {
		case 0: // audio
			// An audio-type session inside the video activity has only the video menu, so only the
			// video mute button is refreshed.
			if (this.getActivity() instanceof ACT_CallVideoCall) {
				// update video mute button
				this.updateVideoMuteButton();
			} else {
				this.updateVideoSwitchButton();
				// update contact add and mute buttons
				this.registerReceivers();
				this.updateMuteButton();
				// update add call button
				this.updateAddCallButton();
				// Hold is refreshed only with more than one session; with a single call it keeps
				// whatever state it had.
				List<CallSession> calls = CallApi.getCallSessionList();
				if (calls.size() > 1) {
					this.updateHoldButton();
				}
			}
			break;
		// A video-type session shows the second hangup item, which is re-hidden for conferences,
		// then refreshes video mute.
		case 1: // video
			// handle hangup buttons
			this.showHungupSecondButtons();
			// update mute button
			this.updateVideoMuteButton();
			break;
		}
		// Transfer items appear only when the DM config value is exactly "1" and the call is not a
		// conference; otherwise the layout set above stays.
		if ("1".equals(SysApi.getDMConfig("./HuaweiExt/Common/SupportCallSwitchFlag"))
				&& !callSession.isConf()) {
			// 支持音视频互转，并且不是会议通话的时候显示切换按钮
			this.showTransferButtons();
		}
	}

	/**
	 * Pre-increment, so the first call after setCounter(0) returns 1.
	 */
	synchronized int getSwitchCounter() {
		return ++counter;
	}

	/**
	 * 隐藏视频通话菜单中的挂断第一个和转移按钮
	 */
	private void updateOutgoingStatusViews() {
		// Reads the session from CallSessionHelper, not from currentCall.
		CallSessionInfo wrapper = CallSessionHelper.currentSessionWrapper();
		if (wrapper != null && wrapper.getCallSession() != null) {
			CallSession currentCallSession = wrapper.getCallSession();

			int callType = currentCallSession.getType();
			int status = currentCallSession.getStatus();
			// 通话已接通
			boolean isCallConnected = (4 == status);
			// 音频通话
			boolean isAudioToVideo = (0 == callType);

			// Only an audio-type call at status 4 counts. For example, status 4 with type 1 gives
			// false, so the items stay unless the status is 1.
			isCallConnected = (isCallConnected && isAudioToVideo);

			// For status 1 or a connected audio-type call, the second hangup and transfer items of
			// the video menu are hidden.
			if ((1 == status) || isCallConnected) {
				if (null != videoMenuView) {
					videoMenuView.findViewById(R.id.hungup_2_video).setVisibility(View.GONE);
					videoMenuView.findViewById(R.id.transfer).setVisibility(View.GONE);
				}
			}
			LogApi.d("XSCallFragment", "callOutGoing  status:" + status + "  connectedAudio:" + isCallConnected);
		}
	}

	/**
	 * 会议通话时隐藏视频切换按钮
	 */
	private void hideConfButtons() {
		CallSessionInfo wrapper = CallSessionHelper.currentSessionWrapper();
		if (wrapper != null && wrapper.getCallSession() != null) {
			CallSessionInfo sessionInfo = wrapper;
			if (sessionInfo == null || sessionInfo.getCallSession() == null) {
				return;
			}
			// Only conference sessions hide the video-switch items; for other sessions visibility
			// is left untouched.
			if (sessionInfo.getCallSession().isConf()) {
				if (videoMenuView != null) {
					videoMenuView.findViewById(R.id.hungup_2_video).setVisibility(View.GONE);
				}
				if (audioMenuView != null) {
					audioMenuView.findViewById(R.id.audio_video).setVisibility(View.GONE);
				}
			}
		}
	}

	private void updateAddCallButton() {
		// addCallButton and its label are null unless is3PTYOpen was true when the audio menu was
		// built.
		CallMeetingUtils.setCallButtonEnabled(addCallButton, addCallLabel);
	}

	private void updateVideoSwitchButton() {
		CallMeetingUtils.setCallButtonEnabled(videoSwitchButton, videoSwitchLabel);
	}

	/**
	 * Shows the second hangup item, then hideConfButtons hides it again for conferences, so the
	 * conference rule takes priority.
	 */
	private void showHungupSecondButtons() {
		if (null != videoHungupSecondButton) {
			videoHungupSecondButton.setVisibility(View.VISIBLE);
		}
		if (null != videoHungupSecondLabel) {
			videoHungupSecondLabel.setVisibility(View.VISIBLE);
		}
		// 隐藏会议按钮
		this.hideConfButtons();
	}

	private void updateVideoMuteButton() {
		CallMeetingUtils.setCallButtonEnabled(videoMuteButton, videoMuteLabel);
	}

	/**
	 * The audio speaker follows the shared default. The video speaker is always forced on and
	 * marked default-selected, whatever the default says.
	 */
	private void applySpeakerState() {
		if (null != audioSpeakerButton) {
			if (speakerDefaultOn) {
				audioSpeakerButton.setSpeakerphoneOn();
				LogApi.e("FRA_CallOutGoingCallMenu", "mAudioCallSpeakerButton.setSpeakerphoneOn()");
			} else {
				audioSpeakerButton.setSpeakerphoneOff();
				LogApi.e("FRA_CallOutGoingCallMenu", "mAudioCallSpeakerButton.setSpeakerphoneOff()");
			}
		}

		if (null != videoSpeakerButton) {
			videoSpeakerButton.setSpeakerphoneOn();
			videoSpeakerButton.setDefaultSelected(true);
			LogApi.e("FRA_CallOutGoingCallMenu",
					"mVideoCallSpeakerButton.setSelected(true) setDefaultSelected(true)");
		}
	}

	/**
	 * Used when the host is the video activity and the arguments flag an up-to-video invitation:
	 * only the answer/decline frame is visible.
	 */
	private void showIncomingVideoFrame() {
		// hide video menu frame
		this.videoBottomFrame.setVisibility(View.GONE);
		// show audio to video menu frame
		this.audioToVideoBottomFrame.setVisibility(View.VISIBLE);
		// hide audio frame
		this.audioBottomFrame.setVisibility(View.GONE);
	}

	/**
	 * Syncs the mute selection with the global mute state, then shows only the video frame and
	 * hides items that do not fit the outgoing state.
	 */
	private void showVideoOutgoingFrame() {
		// show video menu frame
		this.videoBottomFrame.setVisibility(View.VISIBLE);
		if (null != videoMuteButton) {
			videoMuteButton.setSelected(XSWCallMuteImageButton.isMute());
		}
		this.audioToVideoBottomFrame.setVisibility(View.GONE);
		// hide audio frame
		this.audioBottomFrame.setVisibility(View.GONE);

		// 影藏非呼叫建立状态 相关View
		this.updateOutgoingStatusViews();
	}

	private void registerMediaErrorReceiver() {
		// Registers with the local broadcast manager of the application context. onCreate
		// registers and onDestroy unregisters, so the two calls must stay paired, and getActivity
		// must be non-null at both points.
		LocalBroadcastManager.getInstance(this.getActivity().getApplicationContext()).registerReceiver(
				this.mediaErrorReceiver, new IntentFilter("com.huawei.rcs.call.MEDIA_ERROR"));
	}

	/**
	 * A field initializer, so it runs at construction, before onCreate registers it.
	 */
	private final BroadcastReceiver mediaErrorReceiver = new OutgoingCallMediaErrorReceiver(this);

	private void unregisterMediaErrorReceiver() {
		LocalBroadcastManager.getInstance(this.getActivity().getApplicationContext()).unregisterReceiver(
				this.mediaErrorReceiver);
	}

	/**
	 * initialize data
	 */
	@Override
	protected void initData() {
		// A button gets a listener only when the button exists and, for setter-supplied listeners,
		// the held listener exists too. The terminate, add-video and remove-video listeners are
		// created here from the activity.
		if (null != this.termCallButton) {
			this.termCallButton.setOnClickListener(new TerminateCallClickListener(this.getActivity()));
		}

		if (null != this.termButton && null != this.termListener) {
			this.termButton.setOnClickListener(this.termListener);
		}

		if (null != this.videoTransferButton && null != this.videoTransferListener) {
			this.videoTransferButton.setOnClickListener(this.videoTransferListener);
		}

		if (null != this.keyboardSwitchButton && null != this.keyboardSwitchListener) {
			this.keyboardSwitchButton.setOnClickListener(this.keyboardSwitchListener);
		}

		if (null != this.videoSwitchButton) {
			this.videoSwitchButton.setOnClickListener(new AddVideoButtonClickListener(this.getActivity()));
		}

		if (null != this.contactAddListener && null != this.contactAddButton) {
			this.contactAddButton.setOnClickListener(this.contactAddListener);
		}
		if (null != this.addCallListener && null != this.addCallButton) {
			this.addCallButton.setOnClickListener(this.addCallListener);
		}
		if (null != this.holdListener && null != this.holdButton) {
			this.holdButton.setOnClickListener(this.holdListener);
		}

		if (null != this.keyboardHungupButton) {
			this.keyboardHungupButton.setOnClickListener(new TerminateCallClickListener(this.getActivity()));
		}

		if (null != this.keyboardHiddenListener && null != this.keyboardHungupButton) {
			this.keyboardHiddenButton.setOnClickListener(this.keyboardHiddenListener);
		}

		if (null != this.hiddenSwitchButton && null != this.hiddenSwitchListener) {
			this.hiddenSwitchButton.setOnClickListener(this.hiddenSwitchListener);
		}

		if (null != this.videoMuteButton && null != this.videoMuteListener) {
			this.videoMuteButton.setOnClickListener(this.videoMuteListener);
		}

		if (null != this.callTransferButton && null != this.transferListener) {
			this.callTransferButton.setOnClickListener(this.transferListener);
		}

		if (null != this.videoHungupButton) {
			this.videoHungupButton.setOnClickListener(new TerminateCallClickListener(this.getActivity()));
		}

		if (null != this.videoHungupSecondButton) {
			this.videoHungupSecondButton.setOnClickListener(new RemoveVideoClickListener(
					this.getActivity()));
		}

		if (null != this.incomingHungupVideoButton) {
			// Each wired audio-to-video button resets the switch counter; both buttons share one
			// listener.
			this.setCounter(0);
			this.incomingHungupVideoButton.setOnClickListener(this.switchVideoListener);
		}

		if (null != this.incomingAnswerVideoButton) {
			this.setCounter(0);
			this.incomingAnswerVideoButton.setOnClickListener(this.switchVideoListener);
		}

		// keyboardInputListener is a final field built at construction, so only dialKeyboard can
		// be null here.
		if (null != this.dialKeyboard && null != this.keyboardInputListener) {
			this.dialKeyboard.setOnInputTextChangedListener(this.keyboardInputListener);
		}
	}

	/**
	 * Locks the same monitor as getSwitchCounter.
	 */
	public synchronized void setCounter(int count) {
		this.counter = count;
	}

	/**
	 * If the button exists, the listener is attached at once and the field is not updated.
	 * Otherwise it is held for initData. The other setters below follow the same pattern.
	 */
	public void setAddCallListener(OnClickListener addCallListener) {
		if (null == this.addCallButton) {
			this.addCallListener = addCallListener;
		} else {
			this.addCallButton.setOnClickListener(addCallListener);
		}
	}

	/**
	 * initialize views
	 */
	@Override
	protected void initView(View view, Bundle saveBundle) {
		// 查找视图
		this.termCallButton = (ImageButton) view.findViewById(R.id.ibtn_term_call);

		this.audioBottomFrame = (LinearLayout) view
				.findViewById(R.id.ll_audio_call_outgoing_bottom_frame);
		this.keyboardFrame = (LinearLayout) view.findViewById(R.id.ll_outgoing_bottom_frame_keyboard);

		// video call widgets
		this.videoBottomFrame = (LinearLayout) view
				.findViewById(R.id.ll_video_call_outgoing_bottom_frame);
		this.videoMenuPager = (XSWSafeViewPager) view
				.findViewById(R.id.viewPager_video_call_menu);
		// The video pager is looked up in every activity; initBottomMenus sets its adapter only
		// for the video activity.
		this.videoMenuPager.setOnPageChangeListener(videoPageListener);

		this.audioToVideoBottomFrame = (LinearLayout) view
				.findViewById(R.id.ll_audio_2_video_incoming_bottom_frame);
		this.incomingHungupVideoButton = (ImageButton) view
				.findViewById(R.id.ibtn_incoming_hungup_switch_video);
		this.incomingAnswerVideoButton = (ImageButton) view
				.findViewById(R.id.ibtn_incoming_answer_switch_video);

		final View dialKeyboardLayout = view.findViewById(R.id.keyboard_frame);
		// Inflates the DTMF keyboard layout into keyboard_frame.
		this.dialKeyboard = new XSWDialKeyboard(this.mActivity,
				R.layout.call_xsp_005_dtmf_keyboard, (ViewGroup) dialKeyboardLayout);
		// Twelve tags in order: the digits zero to nine, then star and sharp.
		String[] keyTags = new String[] { "dial_button_zero", "dial_button_one", "dial_button_two",
				"dial_button_three", "dial_button_four", "dial_button_five", "dial_button_six",
				"dial_button_seven", "dial_button_eight", "dial_button_nine", "dial_button_star",
				"dial_button_sharp" };
		this.dialKeyboard.setKeyTags(keyTags);
		this.keyboardHungupButton = (ImageButton) view.findViewById(R.id.btn_keyboard_frame_hungup);
		this.keyboardHiddenButton = (Button) view.findViewById(R.id.btn_keyboard_frame_hidden);
		// bottom menu widgets
		this.audioMenuPager = (XSWSafeViewPager) view.findViewById(R.id.viewPager_call_menu);
		this.audioMenuPager.setOnPageChangeListener(this.audioPageListener);
		// Must run after both pagers are found, because initBottomMenus sets an adapter on one of
		// them.
		this.initBottomMenus();
	}

	/**
	 * Acts only when the keyboard frame is hidden and currentCall has a session. The bottom frame
	 * for the session type is hidden, and the keyboard then slides in from the right over 400 ms.
	 */
	public void showKeyboard(TextView keyboardTextView) {
		if ((null != this.keyboardFrame) && !this.keyboardFrame.isShown() && null != currentCall
				&& null != currentCall.getCallSession()) {

			final int screenWidth = ScreenUtil.getScreenWidth(this.mActivity);

			// 向左滚动的动画
			final Animation toAnimationLeft = new TranslateAnimation(0, -screenWidth, 0, 0);
			toAnimationLeft.setDuration(400);

			switch (currentCall.getCallSession().getType()) {
			case 0: // audio
				this.audioBottomFrame.setVisibility(View.GONE);
				break;
			case 1: // video
				this.videoBottomFrame.setVisibility(View.GONE);
				break;
			}
			// Moves from one screen width to the right back to 0.
			Animation animationRight = new TranslateAnimation(screenWidth, 0, 0, 0);
			animationRight.setDuration(400);
			this.keyboardFrame.startAnimation(animationRight);
			this.keyboardFrame.setVisibility(View.VISIBLE);

			this.dialKeyboard.setDisplayKeyboardInputTextView(keyboardTextView);
			// Stored so adjustDisplayTextSize can resize the field that shows the typed number.
			this.keyboardInputText = keyboardTextView;
		}
	}

	@Override
	protected void onCallStatusChanged(CallSession callSession, int newStatus, int oldStatus) {
		LogApi.d("Call_Flow",
				"FRA_CallOutgoingCallMenu::onCallStatusChanged\t  Call in Coming - newStatus:"
						+ newStatus + "  oldStatus:" + oldStatus);
		// Only status 4 is handled; every other status is ignored here.
		switch (newStatus) {
		case 4: // talking
			handleCallTalking(callSession);
			// Coming from status 5, the session is applied again as currentCall, which swaps
			// frames for video and reapplies the speaker. handleCallTalking therefore runs a
			// second time inside applyCallSession.
			if (oldStatus == 5) {
				this.applyCallSession(new CallSessionInfo(callSession));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取当前通话信息，在多种情况下需要fragment自己获取需要操作的通话信息，
	 * 这时候通过这种方式来给fragment设置 选中的callSessionWrapper，并且将按钮切换成正在通话的按钮组合
	 * @param callSessionWrapper
	 */
	protected void applyCallSession(CallSessionInfo callSessionWrapper) {
		// 当前Activity已结束等情况
		if ((null == this.getActivity()) || this.getActivity().isFinishing()) {
			// Returns without changes when there is no live activity or the call is idle.
			return;
		}

		// 当前通话已结束
		if (CallMeetingUtils.isCallIdle(this.getActivity())) {
			return;
		}

		// 是否是主动升视频
		boolean isUpToVideo = false;
		// The arguments flag whether this screen is for an up-to-video invitation; missing
		// arguments mean false.
		Bundle args = this.getArguments();
		if (null != args) {
			isUpToVideo = args
					.getBoolean(
							"com.huawei.rcs.modules.call.biz.BIZ_Call.EXTRAS_IS_UP_TO_VIDEO_INVITATION", false);
		}

		if (null != callSessionWrapper) {
			this.currentCall = callSessionWrapper;
		} else {
			List<CallSession> callSessions = CallApi.getCallSessionList();
			if (null == callSessions) {
				return;
			}
			// Collections.sort reorders the returned list itself using sessionComparator.
			Collections.sort(callSessions, sessionComparator);
			// With two or more sessions, the second one after sorting is used; for example, sorted
			// [A, B, C] gives B.
			if (callSessions.size() > 1) {
				this.currentCall = new CallSessionInfo(callSessions.get(1));
			} else {
				FragmentActivity activity = this.getActivity();
				// With one session or none, the activity's session is used when the host is an
				// ACT_CallBase. Otherwise currentCall keeps any earlier value, and the helper's
				// wrapper is used only if it is still null.
				if (activity instanceof ACT_CallBase) {
					ACT_CallBase baseActivity = (ACT_CallBase) activity;
					this.currentCall = baseActivity.getCallSessionInfo();
				}

				if (null == this.currentCall) {
					this.currentCall = CallSessionHelper.currentSessionWrapper();
				}
			}
		}
		if (null == this.currentCall) {
			LogApi.d("XSCallFragment", "xsbCallSession is null!");
			return;
		}
		final CallSession callSession = this.currentCall.getCallSession();
		if (null != callSession) {
			// Statuses 4 and 5 both get the talking layout.
			if (4 == callSession.getStatus()
					|| 5 == callSession.getStatus()) {
				handleCallTalking(callSession);
			}
		}
		// Only the video activity swaps frames; audio screens keep their layout.
		if (this.getActivity() instanceof ACT_CallVideoCall) {
			if (isUpToVideo) {
				this.showIncomingVideoFrame();
			} else {
				this.showVideoOutgoingFrame();
			}
		}
		// Runs whenever a non-null session was chosen, whatever its status.
		this.applySpeakerState();
	}

	public void setContactAddListener(OnClickListener contactAddListener) {
		if (null == this.contactAddButton) {
			this.contactAddListener = contactAddListener;
		} else {
			this.contactAddButton.setOnClickListener(contactAddListener);
		}
	}

	/**
	 * Read only by handleCallTalking, to decide whether to restore default visibility.
	 */
	public void setBottomMenuOpen(boolean b) {
		this.bottomMenuOpen = b;
	}

    @Override
	protected int getLayoutId() {
		return R.layout.call_fragment_004_bottom_frame_outgoing;
	}

	public void setVideoTransferListener(OnClickListener videoTransferListener) {
		if (null == this.videoTransferButton) {
			this.videoTransferListener = videoTransferListener;
		} else {
			this.videoTransferButton.setOnClickListener(videoTransferListener);
		}
	}

	@Override
	protected void onCallTypeChanged(CallSession callSession, int newType, int oldType) {
		super.onCallTypeChanged(callSession, newType, oldType);
		LogApi.d("---->onCallTypeChanged", "--->newType: " + newType);
		switch (newType) {
		// Only newType 1 is handled. Any type change falls through to the speaker save below.
		case 1: // video
			this.showVideoOutgoingFrame();
			// handle hangup buttons
			this.showHungupSecondButtons();
			// update mute button
			this.updateVideoMuteButton();
			// The same transfer rule as in handleCallTalking, but here a failed check resets the
			// items through unregisterReceivers.
			if ("1".equals(SysApi.getDMConfig("./HuaweiExt/Common/SupportCallSwitchFlag"))
					&& null != callSession && !callSession.isConf()) {
				this.showTransferButtons();
			} else {
				this.unregisterReceivers();
			}
			break;
		}
		// Saves the current speaker selection as the shared default for later menus; when both
		// buttons exist, the audio button is used.
		if (null != this.audioSpeakerButton) {
			setSpeakerDefaultOn(this.audioSpeakerButton.isSelected());
		} else if (null != this.videoSpeakerButton) {
			setSpeakerDefaultOn(this.videoSpeakerButton.isSelected());
		}
	}

	/**
	 * Only enables the contact-add button and label through CallMeetingUtils. contactAddButton is
	 * null unless the multi-call version was on when the audio menu was built.
	 */
	protected void registerReceivers() {
		CallMeetingUtils.setCallButtonEnabled(this.contactAddButton, this.contactAddLabel);
	}

	public void setHiddenSwitchListener(OnClickListener hiddenSwitchListener) {
		if (null == this.hiddenSwitchButton) {
			this.hiddenSwitchListener = hiddenSwitchListener;
		} else {
			this.hiddenSwitchButton.setOnClickListener(hiddenSwitchListener);
		}
	}

	/**
	 * Default layout: the keyboard switch and video-switch items are shown, the keyboard and
	 * transfer items in both menus are hidden, and conference hiding is applied last.
	 * keyboardSwitchButton and its label are used without a null check, so they must already be
	 * found.
	 */
	protected void unregisterReceivers() {
		this.keyboardSwitchButton.setVisibility(View.VISIBLE);
		this.keyboardSwitchLabel.setVisibility(View.VISIBLE);
		if (this.videoMenuView != null) {
			this.videoMenuView.findViewById(R.id.hungup_2_video).setVisibility(View.VISIBLE);
			this.videoMenuView.findViewById(R.id.keyboard).setVisibility(View.GONE);
			this.videoMenuView.findViewById(R.id.transfer).setVisibility(View.GONE);
		}
		if (this.audioMenuView != null) {
			this.audioMenuView.findViewById(R.id.audio_video).setVisibility(View.VISIBLE);
			this.audioMenuView.findViewById(R.id.audio_keyboard).setVisibility(View.GONE);
			this.audioMenuView.findViewById(R.id.audio_transfer).setVisibility(View.GONE);
		}
		this.hideConfButtons();
	}

	public void setKeyboardHiddenListener(OnClickListener keyboardHiddenListener) {
		if (null == this.keyboardHiddenButton) {
			this.keyboardHiddenListener = keyboardHiddenListener;
		} else {
			this.keyboardHiddenButton.setOnClickListener(keyboardHiddenListener);
		}
	}

	@Override
	protected void initListeners() {
		// With no wrapper passed in, the fallback selection in applyCallSession chooses the
		// session.
		this.applyCallSession(null);
	}

	public void setHoldListener(OnClickListener holdListener) {
		if (null == this.holdButton) {
			this.holdListener = holdListener;
		} else {
			this.holdButton.setOnClickListener(holdListener);
		}
	}

	protected void updateHoldButton() {
		CallMeetingUtils.setCallButtonEnabled(this.holdButton, this.holdLabel);
	}

	public void setVideoMuteListener(OnClickListener videoMuteListener) {
		if (null == this.videoMuteButton) {
			this.videoMuteListener = videoMuteListener;
		} else {
			this.videoMuteButton.setOnClickListener(videoMuteListener);
		}
	}

	protected void updateMuteButton() {
		CallMeetingUtils.setCallButtonEnabled(this.muteButton, this.muteLabel);
	}

	public void setKeyboardSwitchListener(OnClickListener keyboardSwitchListener) {
		if (null == this.keyboardSwitchButton) {
			this.keyboardSwitchListener = keyboardSwitchListener;
		} else {
			this.keyboardSwitchButton.setOnClickListener(keyboardSwitchListener);
		}
	}

	/**
	 * The counterpart of unregisterReceivers: transfer items are shown and the keyboard switch is
	 * hidden, then conference hiding is applied. videoTransferButton and its label must be
	 * non-null.
	 */
	protected void showTransferButtons() {
		this.keyboardSwitchButton.setVisibility(View.GONE);
		this.keyboardSwitchLabel.setVisibility(View.GONE);
		this.videoTransferButton.setVisibility(View.VISIBLE);
		this.videoTransferLabel.setVisibility(View.VISIBLE);
		if (this.videoMenuView != null) {
			this.videoMenuView.findViewById(R.id.hungup_2_video).setVisibility(View.VISIBLE);
			this.videoMenuView.findViewById(R.id.keyboard).setVisibility(View.GONE);
			this.videoMenuView.findViewById(R.id.transfer).setVisibility(View.VISIBLE);
		}
		if (this.audioMenuView != null) {
			this.audioMenuView.findViewById(R.id.audio_video).setVisibility(View.VISIBLE);
			this.audioMenuView.findViewById(R.id.audio_keyboard).setVisibility(View.GONE);
			this.audioMenuView.findViewById(R.id.audio_transfer).setVisibility(View.VISIBLE);
		}
		this.hideConfButtons();
	}

	public void setTermListener(OnClickListener termListener) {
		if (null == this.termButton) {
			this.termListener = termListener;
		} else {
			this.termButton.setOnClickListener(termListener);
		}
	}

	public void hideKeyboard() {
		// Acts only when the keyboard frame is shown and currentCall has a session. The bottom
		// frame for the session type slides back in from the left over 400 ms, and the keyboard
		// frame is hidden at once.
		if ((null != this.keyboardFrame) && this.keyboardFrame.isShown() && null != currentCall
				&& null != currentCall.getCallSession()) {

			final int screenWidth = ScreenUtil.getScreenWidth(this.mActivity);

			// 向右滚动的动画
			Animation reverseAnimationRight = new TranslateAnimation(-screenWidth, 0, 0, 0);
			reverseAnimationRight.setDuration(400);
			switch (currentCall.getCallSession().getType()) {
			case 0: // audio
				this.audioBottomFrame.startAnimation(reverseAnimationRight);
				this.audioBottomFrame.setVisibility(View.VISIBLE);
				break;
			case 1: // video
				this.videoBottomFrame.startAnimation(reverseAnimationRight);
				this.videoBottomFrame.setVisibility(View.VISIBLE);
				break;
			}

			// 向左滚动的动画
			final Animation reverseAnimationLeft = new TranslateAnimation(0, screenWidth, 0, 0);
			reverseAnimationLeft.setDuration(400);

			this.keyboardFrame.setVisibility(View.GONE);
		}
	}

	protected void initBottomMenus() {
		menuViews = new ArrayList();
		// Only one of the two menus is inflated, chosen by the host activity type; every field set
		// in the other branch stays null.
		if (this.getActivity() instanceof ACT_CallVideoCall) {
			this.videoMenuView = LayoutInflater.from(this.mActivity).inflate(
					R.layout.call_fragment_007_bottom_frame_menu_layout_contain5, null);
			this.menuViews.add(this.videoMenuView);
			this.videoMuteLabel = (TextView) this.videoMenuView
					.findViewById(R.id.ibtn_mute_switch_video_tv);
			this.videoMuteButton = (ImageButton) this.videoMenuView
					.findViewById(R.id.ibtn_mute_switch_video);
			this.videoHungupButton = (ImageButton) this.videoMenuView
					.findViewById(R.id.ibtn_hungup1_switch_video);
			this.videoHungupSecondLabel = (TextView) this.videoMenuView
					.findViewById(R.id.ibtn_hungup2_switch_video_tv);
			this.videoHungupSecondButton = (ImageButton) this.videoMenuView
					.findViewById(R.id.ibtn_hungup2_switch_video);
			this.videoSpeakerButton = (XSWSwitchSpeakerImageButton) this.videoMenuView
					.findViewById(R.id.ibtn_loudspeaker_switch);
			this.keyboardSwitchButton = (ImageButton) this.videoMenuView
					.findViewById(R.id.ibtn_video_keyboard_switch);
			this.keyboardSwitchLabel = (TextView) this.videoMenuView
					.findViewById(R.id.ibtn_keyboard_switch_tv);
			this.videoTransferButton = (ImageButton) this.videoMenuView
					.findViewById(R.id.ibtn_video_transfer);
			this.videoTransferLabel = (TextView) this.videoMenuView
					.findViewById(R.id.ibtn_video_transfer_tv);

            // The video pager gets its adapter only in the video activity.
            this.videoMenuPager.setAdapter(new CallMenuPagerAdapter(this));
		} else {
		    // audio call menus
			this.audioMenuView = LayoutInflater.from(this.mActivity).inflate(
					R.layout.call_fragment_007_bottom_frame_menu_layout_contain1, null);
			this.menuViews.add(this.audioMenuView);
			this.callTransferButton = (ImageButton) this.audioMenuView
					.findViewById(R.id.call_transfer);
			this.transferLabel = (TextView) this.audioMenuView.findViewById(R.id.call_transfer_tv);
			this.audioSpeakerButton = (XSWSwitchSpeakerImageButton) this.audioMenuView
					.findViewById(R.id.ibtn_loudspeaker_switch);
			this.videoSwitchButton = (ImageButton) this.audioMenuView
					.findViewById(R.id.ibtn_video_switch);
			this.videoSwitchLabel = (TextView) this.audioMenuView
					.findViewById(R.id.ibtn_video_switch_tv);
			this.termButton = (ImageButton) this.audioMenuView.findViewById(R.id.ibtn_term);
			this.muteButton = (ImageButton) this.audioMenuView.findViewById(R.id.ibtn_mute_switch);
			this.muteLabel = (TextView) this.audioMenuView.findViewById(R.id.ibtn_mute_switch_tv);
			// Mute state is refreshed right after lookup, before any session has been applied.
			this.updateMuteButton();

			this.keyboardSwitchButton = (ImageButton) this.audioMenuView
					.findViewById(R.id.ibtn_keyboard_switch);
			this.keyboardSwitchLabel = (TextView) this.audioMenuView
					.findViewById(R.id.ibtn_keyboard_switch_tv);
			this.videoTransferButton = (ImageButton) this.audioMenuView
					.findViewById(R.id.ibtn_video_transfer);
			this.videoTransferLabel = (TextView) this.audioMenuView
					.findViewById(R.id.ibtn_video_transfer_tv);

			this.hiddenSwitchButton = (ImageButton) this.audioMenuView
					.findViewById(R.id.ibtn_hidden_switch);
			// The contact-add and add-call widgets are looked up only when their features are on;
			// otherwise they stay null. Contact-add is shown only then, the button with its label.
			if (AppInitializer.isMultiCallVersion()) {
				this.contactAddButton = (ImageButton) this.audioMenuView
						.findViewById(R.id.ibtn_contact_add);
				((View) this.contactAddButton.getParent()).setVisibility(View.VISIBLE);
				this.contactAddLabel = (TextView) this.audioMenuView
						.findViewById(R.id.ibtn_contact_add_tv);
			}
			if (UTIL_Customize.is3PTYOpen()) {
				this.addCallButton = (ImageButton) this.audioMenuView
						.findViewById(R.id.ibtn_add_call);
				// Add-call starts disabled and is later refreshed by updateAddCallButton from
				// handleCallTalking.
				this.addCallButton.setEnabled(false);
				this.addCallLabel = (TextView) this.audioMenuView.findViewById(R.id.ibtn_add_call_tv);
			}

            // The audio pager gets its adapter only outside the video activity.
            this.audioMenuPager.setAdapter(new CallMenuFallbackPagerAdapter(this));
		}
	}

	public boolean isKeyboardShown() {
		// Checks the keyboard widget itself, not keyboardFrame, which is what showKeyboard and
		// hideKeyboard test.
		return (this.dialKeyboard != null && this.dialKeyboard.isShown());
	}

	public void openNoCameraPermission() {
		final Intent intent = new Intent(this.mActivity, ACT_ShowNoCameraPermission.class);
		// Starts the no-camera-permission screen with IS_NEED_CHANGE_AUDIO set to true.
		intent.putExtra("IS_NEED_CHANGE_AUDIO", true);
		this.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered once per fragment instance, right after the base onCreate.
		this.registerMediaErrorReceiver();
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy, while getActivity still returns the host.
		this.unregisterMediaErrorReceiver();
		super.onDestroy();
	}
}
