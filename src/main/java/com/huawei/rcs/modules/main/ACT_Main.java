/*
 * Hosts the main tab screen. initViews inflates the layout and the first-run tip overlay, and
 * initDatas attaches the tab fragment and may show a one-time settings dialog or the welcome
 * pages. bindEvents connects the key dispatcher, the overlay click handler and a local receiver
 * for login status changes; it uses keyService, which initDatas sets, so it must run after
 * initDatas. The call and More tips are shown according to the "fristrun" and custom-config
 * preferences, and they are cleared when tapped or when the activity is destroyed. A tab index
 * from a new intent waits in pendingTabIndex until the next onResumeFragments.
 */
package com.huawei.rcs.modules.main;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.APP_Base;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.common.receiver.RCV_CommonReceiver;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallLauncher;
import com.huawei.rcs.modules.login.LoginNavigator;
import com.huawei.rcs.modules.main.activity.ACT_SetPhotoPager;
import com.huawei.rcs.modules.more.WelcomePagesLauncher;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.service.KeyEventDispatcher;
import com.huawei.xs.widget.base.service.KeyHandler;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.lorvetix.vtalk.R;

public class ACT_Main extends ACT_Base {
	private final String tag = getClass().getName();
	/**
	 * Registered for login status broadcasts in bindEvents and unregistered in onDestroy; it
	 * forwards what it receives to frameListener.
	 */
	private final RCV_CommonReceiver commonReceiver = new RCV_CommonReceiver();
	/**
	 * The same handler instance serves both the tab fragment's events and the login-status
	 * receiver.
	 */
	private final IntentHandler frameListener = new MainFrameListener(this);
	private final KeyHandler keyListener = new MainKeyListener(this);
	/**
	 * Created once in initDatas and reused on later calls, so its arguments are set only when it
	 * is first built.
	 */
	FRA_MainCustomTabFrame tabFragment;
	private KeyEventDispatcher keyService;
	FrameLayout firstShowLayout;
	TextView callTipView;
	ImageView moreTipView;
	/**
	 * Starts at 1, so the first resume selects tab 1. The value -1 means no pending tab, and it is
	 * reset to -1 after each resume.
	 */
	private int pendingTabIndex = 1;

	/**
	 * Changes nothing unless allow_app_call_cs is "1". firstEnterCall defaults to true, so the tip
	 * shows until something stores false.
	 */
	final void updateCallTipVisibility() {
		if ("1".equals(getSharedPreferences("CustomConfigPreferences", 0).getString("allow_app_call_cs", "0"))) {
			if (getSharedPreferences("fristrun", 0).getBoolean("firstEnterCall", true)) {
				this.firstShowLayout.setVisibility(View.VISIBLE);
				this.callTipView.setVisibility(View.VISIBLE);
			} else {
				this.firstShowLayout.setVisibility(View.GONE);
				this.callTipView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Out-of-range indexes are ignored. For example, the reset value -1 does nothing, and index 5
	 * with four tabs is dropped, which leaves the current tab selected.
	 */
	private void selectTab(int index) {
		if (index >= 0) {
			if (index < this.tabFragment.getTabCount()) {
				this.tabFragment.getTabHost().setCurrentTab(index);
			}
		}
	}

	/**
	 * While is_first_show_setting is still true, HUAWEI devices get a dialog whose two buttons
	 * clear the flag and whose dismissal refreshes the call tip. Other devices clear the flag at
	 * once and refresh the call tip. Once the flag is false, on later launches, the method only
	 * checks whether to open the photo pager.
	 */
	private void checkFirstShowSetting(final Activity ctx) {
		final AppPreferences appPreferences2 = AppPreferences.getPreferences(ctx, "com.huawei.rcs.common.APP_RCS");
		if (appPreferences2.getBoolean("is_first_show_setting", true)) {
			if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
				final XSPAlertDialog xsAlertDialog = new XSPAlertDialog(ctx);
				View view = ctx.getLayoutInflater().inflate(R.layout.huawei_setting_dialog_layout, null);
				view.findViewById(R.id.alert_dialog_button_1).setOnClickListener(new FirstSettingDismissListener(this, appPreferences2, xsAlertDialog));
				view.findViewById(R.id.alert_dialog_button_2).setOnClickListener(new FirstSettingsClickListener(this, appPreferences2, xsAlertDialog));
				xsAlertDialog.setOnDismissListener(new LoginStatusDialogListener(this));
				xsAlertDialog.showView(view, true);
				return;
			}
			appPreferences2.putBoolean("is_first_show_setting", false);
			updateCallTipVisibility();
			return;
		}
		openSetPhotoPagerIfRegistered();
	}

	/**
	 * Works like updateCallTipVisibility, but it is gated on the system_dm_switcher property and
	 * tracked by firstEnterMore. It is invoked when the More tab is clicked.
	 */
	final void updateMoreTipVisibility() {
		if ("1".equals(UTIL_Customize.getProperty("system_dm_switcher"))) {
			if (getSharedPreferences("fristrun", 0).getBoolean("firstEnterMore", true)) {
				this.firstShowLayout.setVisibility(View.VISIBLE);
				this.moreTipView.setVisibility(View.VISIBLE);
			} else {
				this.firstShowLayout.setVisibility(View.GONE);
				this.moreTipView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Both conditions must hold: the launching intent carries PARAM_COME_FROM_REGISTER set to
	 * true, and the photo feature is supported.
	 */
	final void openSetPhotoPagerIfRegistered() {
		if (getIntent().getBooleanExtra("PARAM_COME_FROM_REGISTER", false) && DefaultPortraitUtil.isPhotoFeatureSupported()) {
			startActivity(new Intent(this.mContext, ACT_SetPhotoPager.class));
		}
	}

	@Override
	protected void bindEvents() {
		// Back presses reach MainKeyListener through this dispatcher, which onKeyDown consults
		// before the default handling.
		this.keyService.register(0, this.keyListener);
		this.firstShowLayout.setOnClickListener(new FirstTipClickListener(this));
		LocalBroadcastManager.getInstance(this).registerReceiver(this.commonReceiver, new IntentFilter("com.huawei.rcs.login.STATUS_CHANGED"));
		this.commonReceiver.setEventNty(this.frameListener);
	}

	@Override
	protected void initDatas() {
		if (this.tabFragment == null) {
			this.tabFragment = new FRA_MainCustomTabFrame();
			this.tabFragment.setEventListener(this.frameListener);
			Bundle b = new Bundle();
			b.putSerializable("tab_para", APP_Base.getInstance().mainTabFragmetPara);
			this.tabFragment.setArguments(b);
		}
		// commitAllowingStateLoss lets the replace run even if the activity state has already been
		// saved, instead of throwing.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, this.tabFragment).commitAllowingStateLoss();
		this.keyService = KeyEventDispatcher.getInstance();
		checkFirstShowSetting(this.mContext);
		// Reads the same ACT_MainBegin flag that ACT_MainBegin checks, which defaults to true when
		// it has never been written.
		if (Boolean.valueOf(this.mContext.getSharedPreferences("preferencesName", 0).getBoolean("ACT_MainBegin", true)).booleanValue()) {
			WelcomePagesLauncher.launchWelcomePagesFromMain(this.mContext);
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.main_activity_main);
		this.firstShowLayout = (FrameLayout) findViewById(R.id.first_show_lay);
		this.callTipView = (TextView) findViewById(R.id.call_volte_firstTips);
		this.moreTipView = (ImageView) findViewById(R.id.more_msg_firstTips);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is RESULT_OK; any other result is ignored entirely and is not passed to the
		// fragments.
		if (resultCode == -1) {
			switch (requestCode) {
				// With data, a call starts from the MULTI_CALL_NUMBERS list and the result is then
				// also forwarded to the fragments. With null data the method returns without
				// forwarding.
				case 3:
					if (data != null) {
						CallLauncher.startCallActivity(this.mContext, new CallEntity(data.getStringArrayListExtra("com.huawei.rcs.modules.contacts.MULTI_CALL_NUMBERS"), 105));
						break;
					}
					return;
			}
			// Every attached fragment receives the result, including for request codes this
			// activity does not handle itself.
			for (Fragment fragment : getSupportFragmentManager().getFragments()) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marks the tips as seen so that each appears only during the first session. The call tip
		// is cleared only when allow_app_call_cs is "1", while the More tip is cleared whatever
		// system_dm_switcher says.
		SharedPreferences firstPreferences = getSharedPreferences("fristrun", 0);
		SharedPreferences sharedCustomPre = getSharedPreferences("CustomConfigPreferences", 0);
		Boolean b = Boolean.valueOf(firstPreferences.getBoolean("firstEnterCall", true));
		String allow_app_call_cs_key = sharedCustomPre.getString("allow_app_call_cs", "0");
		if (b.booleanValue() && "1".equals(allow_app_call_cs_key)) {
			this.firstShowLayout.setVisibility(View.GONE);
			this.callTipView.setVisibility(View.GONE);
			SharedPreferences.Editor editor = getSharedPreferences("fristrun", 0).edit();
			editor.putBoolean("firstEnterCall", false);
			editor.commit();
		}
		if (Boolean.valueOf(firstPreferences.getBoolean("firstEnterMore", true)).booleanValue()) {
			this.firstShowLayout.setVisibility(View.GONE);
			this.moreTipView.setVisibility(View.GONE);
			SharedPreferences.Editor editor2 = getSharedPreferences("fristrun", 0).edit();
			editor2.putBoolean("firstEnterMore", false);
			editor2.commit();
		}
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.commonReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The dispatcher gets the first chance, and a true result consumes the key.
		if (this.keyService.dispatchKeyEvent(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A missing extra yields -1, which selectTab ignores, so a new intent without a tab index
		// keeps the current tab.
		this.pendingTabIndex = intent.getIntExtra("com.huawei.rcs.modules.main.EXTRA_TAB_INDEX", -1);
		// This extra sends the user to the login screen and closes the main screen.
		if (intent.getBooleanExtra("PARAM_IS_LAUNCH_MAIN_FOR_FINISH", false)) {
			LoginNavigator.startLoginActivity(this.mContext);
			finish();
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onResumeFragments() {
		// Selecting and then resetting the index means later resumes do not re-select the tab.
		selectTab(this.pendingTabIndex);
		this.pendingTabIndex = -1;
		super.onResumeFragments();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		LogApi.d(this.tag, "I DONT KNOW WHY NOT SAVE THE INSTANCE STATE, IT PROBABLY CAUSE EXCEPTION OR CRASH!");
	}
}
