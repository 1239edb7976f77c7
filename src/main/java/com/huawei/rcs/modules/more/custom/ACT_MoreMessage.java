/*
 * Hosts a three-page messages screen: missed calls at index 0, system messages at 1 and gifts at
 * 2. The pages live in a ViewPager with an animated tab strip and pairs of icon and text tab
 * headers. onCreate reads the cached message lists, builds the three fragments and wires the first
 * two to frameListener, then initViews binds headers, adapters and listeners. CstMsgUnreadManager
 * unread flags choose the red or plain tab icons, and the flag for the visible tab is cleared on
 * open and on every resume. updateEditState drives the title bar's edit action, where passing true
 * means the list is empty and editing is disabled.
 */
package com.huawei.rcs.modules.more.custom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.custom.adapter.MyFragmentPagerAdapter;
import com.huawei.rcs.modules.more.custom.adapter.MyTabAdapter;
import com.huawei.rcs.modules.more.custom.cache.MsgCacheManager;
import com.huawei.rcs.modules.more.custom.database.CstMsgUnreadManager;
import com.huawei.rcs.modules.more.custom.widget.AnimTabLayout;
import com.huawei.rcs.modules.more.custom.widget.MyViewPager;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ACT_MoreMessage extends FragmentActivity
{
	FRA_MoreCallMessage		callMessageFragment;
	private FRA_MoreGift			giftFragment;
	FRA_MoreSystemMessage	systemMessageFragment;
	MyViewPager                         viewPager;
	/**
	 * Raw list whose order defines page indices; it must stay aligned with the 0..2 keys used in
	 * textViews and imageViews.
	 */
	ArrayList                           fragments;
	HashMap<Integer, TextView>          textViews;
	HashMap<Integer, ImageView>         imageViews;
	TextView                            callTabText;
	TextView                            systemTabText;
	TextView                            giftTabText;
	ImageView                           callTabIcon;
	ImageView                           systemTabIcon;
	ImageView                           giftTabIcon;

	// AnimTabLayout
	AnimTabLayout          tabLayout;

	// title bar
	XSPTitlebarView               titleBar;

	// message
	List                          callMessages;
	List                          systemMessages;

	// IntentHandler
	IntentHandler                 eventListener;
	/**
	 * Index of the visible page, starting at 0. onResume reads it to decide which unread mark to
	 * clear.
	 */
	int                           currentTab  = 0;
	/**
	 * Mirrors whether the title bar's right (edit) action is enabled.
	 */
	Boolean                       editEnabled = true;
	boolean                       pendingFlag = false;

	/**
	 * Normal Title Listener
	 */
	private final TitlebarActionListener titleBarListener = new MoreMessageTitleListener(this);

	/**
	 * Shows the red missed-call icon while the unread manager still reports unread missed calls.
	 */
	final void refreshMissedCallMark()
	{
		if (CstMsgUnreadManager.getInstance(getApplicationContext()).hasMissedCallUnread())
		{
			callTabIcon.setBackgroundResource(R.drawable.more_missed_call_red);
		}
		else
		{
			callTabIcon.setBackgroundResource(R.drawable.more_missed_call);
		}
	}

	final void refreshSystemMark()
	{
		if (CstMsgUnreadManager.getInstance(getApplicationContext()).hasSystemMessageUnread())
		{
			systemTabIcon.setBackgroundResource(R.drawable.more_system_red);
		}
		else
		{
			systemTabIcon.setBackgroundResource(R.drawable.more_system);
		}
	}

	private void initViews()
	{
		// Tab labels and icons
		textViews = new HashMap<Integer, TextView>();
		imageViews = new HashMap<Integer, ImageView>();
		// "Call" tab
		callTabText = (TextView) findViewById(R.id.text1);
		systemTabText = (TextView) findViewById(R.id.text2);
		giftTabText = (TextView) findViewById(R.id.text3);
		// Map keys are page indices and must match the fragment order built in onCreate.
		textViews.put(0, callTabText);
		textViews.put(1, systemTabText);
		textViews.put(2, giftTabText);
		callTabIcon = (ImageView) findViewById(R.id.img1);
		systemTabIcon = (ImageView) findViewById(R.id.img2);
		giftTabIcon = (ImageView) findViewById(R.id.img3);
		imageViews.put(0, callTabIcon);
		imageViews.put(1, systemTabIcon);
		imageViews.put(2, giftTabIcon);
		callTabIcon.setOnClickListener(new MoreMessageTabClickListener(this, 0));
		callTabText.setOnClickListener(new MoreMessageTabClickListener(this, 0));
		systemTabIcon.setOnClickListener(new MoreMessageTabClickListener(this, 1));
		systemTabText.setOnClickListener(new MoreMessageTabClickListener(this, 1));
		giftTabIcon.setOnClickListener(new MoreMessageTabClickListener(this, 2));
		giftTabText.setOnClickListener(new MoreMessageTabClickListener(this, 2));
		// initialize the viewpager
		viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		// initialize the AnimTabLayout
		tabLayout.setAdapter(new MyTabAdapter(this, fragments));
		tabLayout.setOnTabChangeListener(new MoreMessagePageSkipListener(this));
		// Fires tab 0's click listener in code so the call tab starts in its selected look, then
		// the pager is forced back to page 0.
		callTabIcon.callOnClick();
		viewPager.setCurrentItem(0);
		// clear missed call mark
		LogApi.d("ACT_MoreMessage", "--->InitTextView clear missed call unread mark");
		// The call page opens first, so its unread mark is cleared at once.
		CstMsgUnreadManager.getInstance(getApplicationContext()).clearMissedCallUnreadMark();
		// An empty or missing list passes true, which disables editing. For example, 0 cached
		// missed calls gives true, so the edit button is greyed out.
		updateEditState(callMessages == null || callMessages.size() == 0 ? true : false);
		// refresh system tab mark
		refreshSystemMark();
		Intent intent = getIntent();
		if (intent != null)
		{
			String systemMessageFlag = intent.getStringExtra("EVENT_ONLY_SYSTEM_MESSAGE");
			if (!TextUtils.isEmpty(systemMessageFlag))
			{
				LogApi.d("ACT_MoreMessage", "--->clear system unread mark");
				// The switch to the system page runs 100 ms later on the main thread. The system
				// mark clearing and the edit state update below happen immediately.
				new Handler().postDelayed(new ShowSystemTabTask(this), 100);
				CstMsgUnreadManager.getInstance(getApplicationContext()).clearSysMsgUnreadMark();
				updateEditState(systemMessages == null || systemMessages.size() == 0 ? true : false);
			}
		}
	}

	public void setEventListener(IntentHandler observer)
	{
		LogApi.d("ACT_MoreMessage", "----->setEventNty");
		this.eventListener = observer;
	}

	public void updateEditState(boolean state)
	{
		// The label is the same in both branches; only the enabled flag and editEnabled differ.
		if (state)
		{
			editEnabled = false;
			titleBar.setRightEnable(false);
			titleBar.setRightLabel(getString(R.string.str_more_base_settings_006_edit));
		}
		else
		{
			titleBar.setRightLabel(getString(R.string.str_more_base_settings_006_edit));
			editEnabled = true;
			titleBar.setRightEnable(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_activity_system_message);
		// Both cached lists are read once here and used only to set the initial edit state in
		// initViews.
		callMessages = MsgCacheManager.getInstance(getApplicationContext()).getMissedCalls();
		systemMessages = MsgCacheManager.getInstance(getApplicationContext()).getSysMsgs();
		titleBar = (XSPTitlebarView) findViewById(R.id.more_system_message_titlebar);
		titleBar.setOnTitleBarClickEvent(titleBarListener);
		// Fragments for ViewPager
		callMessageFragment = new FRA_MoreCallMessage();
		// Only the call and system fragments report events back; the gift fragment gets no
		// listener.
		callMessageFragment.setEventListener(frameListener);
		systemMessageFragment = new FRA_MoreSystemMessage();
		systemMessageFragment.setEventListener(frameListener);
		giftFragment = new FRA_MoreGift();
		fragments = new ArrayList();
		fragments.add(callMessageFragment);
		fragments.add(systemMessageFragment);
		fragments.add(giftFragment);
		viewPager = (MyViewPager) findViewById(R.id.viewpager);
		tabLayout = (AnimTabLayout) findViewById(R.id.animTab);
		initViews();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Re-clears the unread mark of the visible page when returning to the screen; the gift
		// page (2) has no mark.
		switch (currentTab)
		{
			case 0:
				CstMsgUnreadManager.getInstance(this).clearMissedCallUnreadMark();
				break;
			case 1:
				CstMsgUnreadManager.getInstance(this).clearSysMsgUnreadMark();
				break;
			default:
				break;
		}
	}

	/**
	 * Field initializers run during construction, so this listener exists before onCreate hands it
	 * to the fragments.
	 */
	private final IntentHandler frameListener = new MoreMessageEventReceiver(this);
}
