/*
 * Splash entry screen. onPreProc finishes the activity when it is not the task root, and it jumps
 * to the main screen when a verified remembered login exists or SERVER_BUSY_LOGOUT is set; it
 * returns true only when neither case applies. Otherwise initViews shows the splash layout,
 * creates a shortcut and forwards to login when the ACT_MainBegin flag is false. initDatas
 * positions the logo and loads its rise-up animation, which starts once the window is attached and
 * is handed to SplashAnimationListener.
 */
package com.huawei.rcs.modules.main;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.rcs.modules.login.LoginNavigator;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.ScreenUtil;
import com.lorvetix.vtalk.R;

public class ACT_MainBegin extends ACT_Base {
	private static final String logTag = ACT_MainBegin.class.getSimpleName();
	private Animation logoAnimation;
	private ImageView logoView;

	private boolean hasRememberedLogin() {
		LoginCfg lastRememberedUser = LoginApi.getLoginCfg(LoginApi.getLastUserName());
		// True only when a config exists for the last user name and it is both verified and set to
		// remember the password.
		return lastRememberedUser != null && lastRememberedUser.isVerified && lastRememberedUser.isRememberPassword;
	}

	private boolean isMainBeginShown(Context context, String mainBeginName) {
		// A null context or a null or empty name gives false. Otherwise the fixed ACT_MainBegin
		// key is read, defaulting to true, and the name itself is not used as a key.
		return context != null && mainBeginName != null && !"".equalsIgnoreCase(mainBeginName) ? Boolean.valueOf(context.getSharedPreferences("preferencesName", 0).getBoolean("ACT_MainBegin", true)).booleanValue() : false;
	}

	@Override
	protected void bindEvents() {
		this.logoAnimation.setAnimationListener(new SplashAnimationListener(this));
	}

	@Override
	protected void initDatas() {
		int screenHeight = ScreenUtil.getScreenHeight(this);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.logoView.getLayoutParams();
		// Places the logo at 46% of the height below the status bar, minus 148dp. For example,
		// 1920px screen, 72px bar and density 3: 1848×0.46=850.08, minus 444 gives 406.08,
		// truncated to 406.
		params.topMargin = (int) ((screenHeight - ScreenUtil.getStatusBarHeight(this.mContext)) * 0.46f - ScreenUtil.dipToPx(this.mContext, 148.0f));
		this.logoView.setLayoutParams(params);
		this.logoAnimation = AnimationUtils.loadAnimation(this, R.anim.main_begin_logo_rise_up);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.main_activity_001_begin);
		SysApi.createShortCut(this, getString(R.string.str_app_name_icon), R.drawable.common_logo);
		this.logoView = (ImageView) findViewById(R.id.main_begin_logo);
		// When the splash flag is off, the user goes straight to login, even though the layout has
		// already been set.
		if (!isMainBeginShown(this, getClass().getName())) {
			LoginNavigator.startLoginActivity(this.mContext);
			finish();
		}
	}

	@Override
	public void onAttachedToWindow() {
		// Starts the animation loaded in initDatas once the view is attached, so it is visible
		// from its first frame.
		this.logoView.startAnimation(this.logoAnimation);
		super.onAttachedToWindow();
	}

	@Override
	public boolean onPreProc() {
		if (!isTaskRoot()) {
			LogApi.i(logTag, "onPreProc() -> isTaskRoot() = false, finish " + logTag + " activity!");
			finish();
		} else if (hasRememberedLogin() || AppPreferences.getPreferences(this.mContext, "com.huawei.rcs.common.APP_RCS").getBoolean("SERVER_BUSY_LOGOUT", false)) {
			MainLauncher.startMain(this);
			finish();
		} else {
			return true;
		}
		return false;
	}
}
