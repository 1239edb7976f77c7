/*
 * Hosts the main conversation list with its title bar, search bar, list header, tips bar and
 * overlay cover, and hands their events to separate listener classes. initData shows a temporary
 * receiving title and registers local receivers for login status and main tab changes. It also
 * checks for an upgrade when configured to. onDestroy unregisters both receivers and releases the
 * list. The tips bar slides in through showTips or showLoading.
 */
package com.huawei.rcs.modules.messaging;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.modules.contacts.ACT_CreateConversation;
import com.huawei.rcs.modules.messaging.helper.TransitionHelper;
import com.huawei.rcs.modules.messaging.widget.XSWChatList;
import com.huawei.rcs.upgrade.UpgradeApi;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.component.base.widegt.XSWSearchBar;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.frame.ClickResultManager;
import com.huawei.xs.widget.base.frame.ClickResult;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.huawei.xs.widget.base.util.EventTracker;
import com.lorvetix.vtalk.R;

public class FRA_MessagingMain extends XSFragment {

	/**
	 * Static, so every instance shares it. onDestroy sets it back to 0.
	 */
	static int selectedTab = 0;
	private View rootView;
	/**
	 * Set by showReceiving while the receiving title is shown.
	 */
	boolean receivingMode;

	XSPTitlebarView titleBar;
	XSWSearchBar searchBar;
	View listHeaderView;
	XSWChatList chatList;
	XSWTipsBarView tipsBar;
	ImageView transparentCover;
	ClickResultManager navigator;

	ClickResult createConversationCallback = new ConversationCreateCallback(this);
	private Animation slideInAnimation;

	public static synchronized void setSelectedTab(int tab) {
		selectedTab = tab;
	}

	/**
	 * The message and its accent both use R.color.rcs_red; only the background colour comes from
	 * the caller.
	 */
	final void showTips(int iconResId, int messageResId, int bgColor) {
		tipsBar.setLeftIconResource(iconResId);
		tipsBar.setMessage(messageResId, R.color.rcs_red, bgColor, R.color.rcs_red);
		tipsBar.setVisibility(View.VISIBLE);
		tipsBar.startAnimation(slideInAnimation);
	}

	/**
	 * Runs only while LoginApi reports the IMS connection as up; otherwise no check happens.
	 */
	private void checkUpgrade() {
		if (LoginApi.isImsConnected()) {
			UpgradeApi.checkNewVersion();
		}
	}

	private final View.OnTouchListener touchListener = new ChatListTouchListener(this);

	private final IntentHandler chatListEventListener = new ChatListEventListener(this);

	private final BroadcastReceiver loginStatusReceiver = new LoginStatusReceiver(this);

	private final BroadcastReceiver mainTabReceiver = new MainTabChangedReceiver(this);

	

	final void showLoading() {
		tipsBar.showProgress();
		tipsBar.setVisibility(View.VISIBLE);
		tipsBar.setMessage(R.string.login_msg_loging, 0, 0, 0);
		tipsBar.startAnimation(slideInAnimation);
	}

	/**
	 * The callback is registered before launch, so it is in place whenever the conversation screen
	 * reports its result.
	 */
	final void startCreateConversation() {
		navigator.addClickResult(ACT_CreateConversation.class, createConversationCallback);
		startActivity(new Intent(getActivity(), ACT_CreateConversation.class));
		EventTracker.recordAction("Enter_Select_CreatNew");
		TransitionHelper.apply(getActivity(), 1, 2);
	}

	/**
	 * Switches the title to the receiving text and posts a runnable 5000 ms (5 s) later. The
	 * Handler is bound to the looper of the thread calling this.
	 */
	private void showReceiving() {
		titleBar.setTitle(getString(R.string.str_chat_receiving));
		receivingMode = true;
		new Handler().postDelayed(new ReceivingDelayRunnable(this), 5000);
	}

	@Override
	protected void initListeners() {
		rootView.setOnTouchListener(touchListener);
		chatList.setEventNty(chatListEventListener);
		chatList.setOnTouchListener(touchListener);
		titleBar.setOnTitleBarClickEvent(new MessagingTitleBarListener(this));
		searchBar.setOnActionChangedListener(new SearchActionListener(this));
		transparentCover.setOnTouchListener(new CoverTouchListener(this));
	}

	@Override
	protected void initView(View rootView, Bundle savedInstanceState) {
		getActivity().getIntent();
		this.rootView = rootView;
		
		titleBar = (XSPTitlebarView) rootView.findViewById(R.id.main_chat_title_bar);	
		searchBar = (XSWSearchBar) rootView.findViewById(R.id.main_chat_search_bar);	
		transparentCover = (ImageView) rootView.findViewById(R.id.main_chat_transparent_cover);	
		chatList = (XSWChatList) rootView.findViewById(R.id.main_chat_chat_list);
		
		// Inflating with a null parent means the header root's own layout parameters are not
		// applied.
		listHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.common_search_listview_head, null);
		chatList.addHeaders(new View[] {
			listHeaderView
		});
		
		tipsBar = (XSWTipsBarView) rootView.findViewById(R.id.main_chat_tips_bar);	
		// showTips and showLoading both use this animation, so initView must run before either of
		// them.
		slideInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.tips_bar_slide_in);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.main_fragment_messaging;
	}

	@Override
	protected void initData() {
		showReceiving();
		// LocalBroadcastManager delivers only intents sent inside this app's process.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginStatusReceiver, new IntentFilter("com.huawei.rcs.login.STATUS_CHANGED"));
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mainTabReceiver, new IntentFilter("com.huawei.rcs.modules.main.ACTION_MAIN_TAB_CHANGED"));

		navigator = ClickResultManager.getInstance();

		// Runs only when the property equals "1", ignoring case. A missing property gives false,
		// since equalsIgnoreCase(null) returns false.
		if ("1".equalsIgnoreCase(UTIL_Customize.getProperty("is_using_dm_upgrade"))) {
			checkUpgrade();
		}

	}

	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	 }

	@Override
	public void onDestroy() {
		// Both receivers are unregistered before super.onDestroy, while the activity reference can
		// still be used.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginStatusReceiver);
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mainTabReceiver);
		if (chatList != null) {
			chatList.release();
		}
		setSelectedTab(0);
		super.onDestroy();
	}

}
