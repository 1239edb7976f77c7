package com.huawei.rcs.modules.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;
import android.widget.TextView;

import com.huawei.rcs.call.provider.CallLogConsts;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.custom.cache.IntCallback;
import com.huawei.rcs.modules.more.custom.database.CstMsgUnreadManager;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.frame.XSTabFragment;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.ScreenUtil;
import com.lorvetix.vtalk.R;

import java.util.Collection;

/**
 * Bottom tab host for the main screen. It looks up tab views by tag, keeps the keypad flag and
 * more-tab icon current, and forwards tab changes and activity results.
 */
public class FRA_MainCustomTabFrame extends XSTabFragment implements View.OnTouchListener, TabHost.OnTabChangeListener {
	static final String logTag = FRA_MainCustomTabFrame.class.getSimpleName();
	/**
	 * Read once at class load. A missing or non-numeric property makes Integer.parseInt throw, and
	 * the class then fails to initialize.
	 */
	private static final int animationDuration = Integer.parseInt(UTIL_Customize.getProperty("animation_duration"));
	private final BroadcastReceiver mwiReceiver = new MwiCountChangedReceiver(this);
	private final IntCallback unreadMsgObserver = new TabMessageIconListener(this);
	private Animation slideInFromLeft;
	private Animation slideInFromRight;
	private Animation slideInFromBottom;
	private Animation slideOutToBottom;
	private Animation shiftRightOut;
	private Animation shiftLeftOut;
	private int screenWidth;
	private TabItemSelectListener tabClickListener;
	private boolean systemMessageEnabled;
	private ContentObserver callLogObserver;
	private IntentHandler eventListener;
	private VIEW_MainTabItem contactTab;
	VIEW_MainTabItem keypadTab;
	VIEW_MainTabItem moreTab;
	private VIEW_MainTabItem assistTab;

	/**
	 * Null tags are only logged; touching the keypad tab hides its flag.
	 */
	private void handleTabTag(String tabTag) {
		if (tabTag == null) {
			LogApi.d(logTag, "tabId is null!");
		} else if (tabTag.equals("KEYPAD_TAB_ID")) {
			this.keypadTab.hideFlag();
		}
	}

	private void initAnimations() {
		// Type 1 is relative to the view's own size, so this slides in from one full height below.
		// Durations are half the configured value using integer division, e.g. 401 -> 200 ms.
		this.slideInFromBottom = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
		this.slideInFromBottom.setDuration(animationDuration / 2);
		this.slideOutToBottom = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f);
		this.slideOutToBottom.setDuration(animationDuration / 2);
		// Shifts by an eighth of the screen width, e.g. 1080px -> 135px. Fill-after keeps the
		// shifted position.
		this.shiftLeftOut = new TranslateAnimation(0.0f, -this.screenWidth / 8.0f, 0.0f, 0.0f);
		this.shiftRightOut = new TranslateAnimation(0.0f, this.screenWidth / 8.0f, 0.0f, 0.0f);
		this.shiftRightOut.setDuration(animationDuration / 2);
		this.shiftRightOut.setFillAfter(true);
		this.shiftLeftOut.setDuration(animationDuration / 2);
		this.shiftLeftOut.setFillAfter(true);
		// Fixed 120px offsets, not scaled by density.
		this.slideInFromLeft = new TranslateAnimation(-120.0f, 0.0f, 0.0f, 0.0f);
		this.slideInFromRight = new TranslateAnimation(120.0f, 0.0f, 0.0f, 0.0f);
		this.slideInFromLeft.setDuration(animationDuration / 2);
		this.slideInFromLeft.setFillAfter(true);
		this.slideInFromRight.setDuration(animationDuration / 2);
		this.slideInFromRight.setFillAfter(true);
	}

	/**
	 * Runs on every resume. A tab absent from the configured set stays null and is skipped. The
	 * more icon tracks unread state only when system messages are enabled.
	 */
	private void refreshTabNames() {
		if (this.contactTab != null) {
			((TextView) this.contactTab.findViewById(R.id.tv_tab_name)).setText(R.string.str_contact);
		}
		if (this.keypadTab != null) {
			((TextView) this.keypadTab.findViewById(R.id.tv_tab_name)).setText(R.string.str_keypad);
		}
		if (this.assistTab != null) {
			((TextView) this.assistTab.findViewById(R.id.tv_tab_name)).setText(R.string.str_tv_assist);
		}
		if (this.moreTab != null) {
			((TextView) this.moreTab.findViewById(R.id.tv_tab_name)).setText(R.string.str_more_main);
			if (this.systemMessageEnabled) {
				updateMoreIcon();
			}
		}
	}

	private void registerCallLogObserver() {
		this.callLogObserver = new CallLogChangeObserver(this, new Handler());
		// true also reports changes to rows under the calls URI.
		this.mActivity.getContentResolver().registerContentObserver(CallLogConsts.Calls.CONTENT_URI, true, this.callLogObserver);
	}

	private void updateMoreIcon() {
		// The badged icon is used while unread custom messages exist.
		if (CstMsgUnreadManager.getInstance(this.mActivity).hasUnread()) {
			LogApi.d(logTag, "--->has unRead msg");
			this.moreTab.setIcon(R.drawable.main_tab_more_message_selector);
			return;
		}
		LogApi.d(logTag, "--->has not unRead msg");
		this.moreTab.setIcon(R.drawable.main_tab_more_selector);
	}

	/**
	 * The flag shows on the keypad tab whenever another tab is current. A current tab with no tag
	 * changes nothing.
	 */
	final void updateKeypadIndicator() {
		String str = null;
		int currentIndex = this.mTabHost.getCurrentTab();
		View currentTabView = this.mTabWidget.getChildAt(currentIndex);
		if (!(currentTabView == null || currentTabView.getTag() == null)) {
			str = currentTabView.getTag().toString();
		}
		if (str == null) {
			LogApi.d(logTag, "Get tab tag is null!");
		} else if (str.equals("KEYPAD_TAB_ID")) {
			this.keypadTab.hideFlag();
		} else {
			this.keypadTab.showFlag();
		}
	}

	@Override
	protected void initData() {
		super.initData();
		this.mTabHost.setOnTabChangedListener(this);
		// Every tab view gets this touch listener. onTouch returns false, so the tab host still
		// switches tabs.
		for (View v : (Collection<View>) this.mTabViews.values()) {
			v.setOnTouchListener(this);
		}
		// The MWI receiver is registered unless is_open_MWI is exactly "0".
		if ("0".equals(UTIL_Customize.getProperty("is_open_MWI"))) {
			LogApi.d(logTag, "MWI is close!");
		} else {
			LocalBroadcastManager.getInstance(this.mActivity).registerReceiver(this.mwiReceiver, new IntentFilter("event_sys_mwi_recv_msg"));
		}
		registerCallLogObserver();
	}

	@Override
	protected void initView(View root, Bundle savedInstanceState) {
		super.initView(root, savedInstanceState);
		this.screenWidth = ScreenUtil.getScreenWidth(this.mActivity);
		initAnimations();
	}

	public void setTabClickListener(TabItemSelectListener clickListener) {
		this.tabClickListener = clickListener;
	}

	public void setEventListener(IntentHandler eventListener) {
		this.eventListener = eventListener;
	}

	public void showKeypadPressed() {
		if (this.keypadTab != null) {
			this.keypadTab.setIcon(R.drawable.common_tab_keypad_down_press);
		}
	}

	public void resetKeypadIcon() {
		if (this.keypadTab != null) {
			this.keypadTab.setIcon(R.drawable.common_tab_keypad);
		}
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		// Tabs are keyed by their tag ids. A null mTabViews leaves all four null, which the null
		// checks elsewhere allow.
		this.contactTab = (VIEW_MainTabItem) (this.mTabViews == null ? null : this.mTabViews.get("CONTACT_TAB_ID"));
		this.keypadTab = (VIEW_MainTabItem) (this.mTabViews == null ? null : this.mTabViews.get("KEYPAD_TAB_ID"));
		this.assistTab = (VIEW_MainTabItem) (this.mTabViews == null ? null : this.mTabViews.get("ASSIST_TAB_ID"));
		this.moreTab = (VIEW_MainTabItem) (this.mTabViews == null ? null : this.mTabViews.get("MORE_TAB_ID"));
		// Read once here, so a later change to the preference takes effect only when listeners are
		// set up again.
		this.systemMessageEnabled = AppPreferences.getPreferences(getActivity(), "com.huawei.rcs.common.APP_RCS").getBoolean("systemMessage_CheckBox", false);
		if (this.systemMessageEnabled) {
			CstMsgUnreadManager.getInstance(this.mActivity).registerObserver(this.unreadMsgObserver);
		}
	}

	public void showKeypadUpPressed() {
		if (this.keypadTab != null) {
			this.keypadTab.setIcon(R.drawable.common_tab_keypad_up_press);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the current tab's child fragment receives the result; the tab tag doubles as its
		// fragment tag.
		Fragment fragment = getChildFragmentManager().findFragmentByTag(this.mTabHost.getCurrentTabTag());
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		// LocalBroadcastManager ignores unregistering a receiver that was never registered, so
		// this also runs when MWI is off.
		LocalBroadcastManager.getInstance(this.mActivity).unregisterReceiver(this.mwiReceiver);
		CstMsgUnreadManager.getInstance(this.mActivity).unregisterObserver(this.unreadMsgObserver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		refreshTabNames();
		super.onResume();
	}

	@Override
	public void onTabChanged(String tabId) {
		Intent localIntent = new Intent("com.huawei.rcs.modules.main.ACTION_MAIN_TAB_CHANGED");
		localIntent.putExtra("com.huawei.rcs.modules.main.EXTRA_TAB_ID", tabId);
		LocalBroadcastManager.getInstance(this.mActivity).sendBroadcast(localIntent);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Runs for every motion event of a touch, not only the press.
		String curTab = (String) v.getTag();
		handleTabTag(curTab);
		LogApi.d(logTag, "onClick tab: " + curTab);
		// 0 is ACTION_DOWN, so the select callback fires once per touch.
		if (event.getAction() == 0 && this.tabClickListener != null) {
			this.tabClickListener.onTabItemSelected((VIEW_MainTabItem) v);
		}
		// Fires on each event of a more-tab touch, so eventListener must be set beforehand.
		// updateMoreTipVisibility gives the same result when repeated.
		if ("MORE_TAB_ID".equals(curTab)) {
			this.eventListener.handleIntent(new Intent("action_on_click_more_tab"));
		}
		return false;
	}
}
