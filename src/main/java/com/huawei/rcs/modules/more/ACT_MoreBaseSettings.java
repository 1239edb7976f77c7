/*
 * Settings hub screen with common, contact, call, chat and plugin entries plus an account cancel
 * button. initViews finds and configures the views, initDatas sets the title, handler and tips-bar
 * animations, and bindEvents attaches listener objects built with this activity. bindEvents also
 * registers a local receiver for login status changes, which onDestroy unregisters. bindEvents
 * dereferences views found in initViews, so initViews must run first. The package-visible members
 * are the ones the listener, receiver and task classes can reach.
 */
package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.common.widget.XSPInfoItemView;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.rcs.modules.login.LoginNavigator;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

public class ACT_MoreBaseSettings extends ACT_Base {

    private XSPTitlebarView titleBar;
    private XSPInfoItemView commonSettingItem;
    private XSPInfoItemView contactManageItem;
    private XSPInfoItemView callSettingItem;
    private XSPInfoItemView chatSettingItem;
    private XSPInfoItemView pluginsSettingItem;
    private Button cancelAccountButton;
    /**
     * Package-visible so the helper classes given this activity can reach it; it is set in
     * initViews.
     */
    XSWTipsBarView tipsBar;

    /**
     * Created in initDatas, so it is null until then.
     */
    Handler handler;
    Animation slideInAnimation;
    private Animation slideOutAnimation;

    private final View.OnClickListener commonClickListener = new OpenCommonSettingListener(
            this);
    
    private final View.OnClickListener contactClickListener = new OpenContactManageListener(
            this);

    private final View.OnClickListener cancelAccountListener = new CancelAccountListener(
            this);

    private final View.OnClickListener callSettingListener = new OpenCallSettingListener(
            this);

    private final View.OnClickListener chatClickListener = new OpenChatSettingListener(
            this);

    private final View.OnClickListener pluginsClickListener = new OpenPluginsListener(
            this);
    
    /**
     * Receives login status changes.
     */
    private final BroadcastReceiver statusReceiver = new BaseSettingsLoginStatusReceiver(
            this);

    final Runnable dismissTipsTask = new DismissTipsTask(this);

	public ACT_MoreBaseSettings() {

	}

    /**
     * Operation logout
     */
    final void logout() {
        // Login settings are cleared before anything else, so the next login starts without auto
        // login. The tips bar is then hidden and slid out, the last log is copied, the login
        // screen is started and this activity finishes.
        clearLoginCfg();

        tipsBar.setVisibility(View.GONE);
        tipsBar.startAnimation(slideOutAnimation);

        LogApi.copyLastLog();
        LoginNavigator.startLoginActivity(mContext);

        finish();
    }

    final void showTips(int iconId, String mainTips, String extraTips) {
        tipsBar.setLeftIconResource(iconId);

        tipsBar.setMessage(mainTips, R.color.rcs_dark_gray, extraTips,
                R.color.rcs_dark_gray);
        tipsBar.setVisibility(View.VISIBLE);
    }

    /**
     * Disables the common, contact and chat items, the cancel account button and the title bar's
     * left control; the call and plugin items are not touched.
     */
    final void disableItems() {
        commonSettingItem.setEnabled(false);
        contactManageItem.setEnabled(false);
        chatSettingItem.setEnabled(false);
        cancelAccountButton.setEnabled(false);
        titleBar.setLeftEnable(false);
    }

    /**
     * Turns off auto login and verification for the current user.
     */
    private void clearLoginCfg() {
        // A fresh config replaces the current user's: auto login off, verified off, remember
        // password on.
        LoginCfg loginCfg = new LoginCfg();
        loginCfg.isAutoLogin = false;
        loginCfg.isRememberPassword = true;
        loginCfg.isVerified = false;
        LoginApi.setCurrentUserLoginCfg(loginCfg);
    }

    @Override
    protected void bindEvents() {
        titleBar.setOnTitleBarClickEvent(new BaseSettingsTitleBarListener(this));
        commonSettingItem.setOnClickListener(commonClickListener);
        contactManageItem.setOnClickListener(contactClickListener);
        cancelAccountButton.setOnClickListener(cancelAccountListener);
        callSettingItem.setOnClickListener(callSettingListener);
        chatSettingItem.setOnClickListener(chatClickListener);
        pluginsSettingItem.setOnClickListener(pluginsClickListener);

        // Registered with the local broadcast manager, so only broadcasts with this exact action
        // sent through it reach statusReceiver.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(statusReceiver, new IntentFilter("com.huawei.rcs.login.STATUS_CHANGED"));
    }

    @Override
    protected void initDatas() {
        titleBar.setTitle(getString(R.string.str_more_base_settings));
        handler = new Handler();
        slideInAnimation = (Animation) AnimationUtils.loadAnimation(mContext,
                R.anim.tips_bar_slide_in_ex);
        slideOutAnimation = (Animation) AnimationUtils.loadAnimation(mContext,
                R.anim.tips_bar_slide_out_ex);

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.more_activity_005_base_settings);

        titleBar = (XSPTitlebarView) findViewById(R.id.more_base_set_titleLayout);
        commonSettingItem = (XSPInfoItemView) findViewById(R.id.more_common_setting);
        contactManageItem = (XSPInfoItemView) findViewById(R.id.more_contact_manage);
        callSettingItem = (XSPInfoItemView) findViewById(R.id.more_call_setting);
        chatSettingItem = (XSPInfoItemView) findViewById(R.id.more_chat_setting);
        pluginsSettingItem = (XSPInfoItemView) findViewById(R.id.more_plugins_setting);
        // The plugins item is always hidden, whatever any property says.
        pluginsSettingItem.setVisibility(View.GONE);
        chatSettingItem.setLefTextGone();
        callSettingItem.setLefTextGone();
        contactManageItem.setLefTextGone();
        pluginsSettingItem.setLefTextGone();
        cancelAccountButton = (Button) findViewById(R.id.more_cancelled_account);
        tipsBar = (XSWTipsBarView) findViewById(R.id.more_tips_bar);
		
        // Putting the literal first keeps a missing property from throwing. Only the value 0 hides
        // the item; any other value, or none, leaves it shown.
        if ("0".equalsIgnoreCase(UTIL_Customize
                .getProperty("show_call_setting"))) {
            callSettingItem.setVisibility(View.GONE);
        }

        if ("0".equalsIgnoreCase(UTIL_Customize
                .getProperty("show_chat_setting"))) {
            chatSettingItem.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
    }

}
