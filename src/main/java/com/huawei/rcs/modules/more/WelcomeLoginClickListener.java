/*
 * Handles the welcome pages' login button. It stores ACT_MainBegin as false, then routes by login
 * state and origin before finishing the activity.
 */
package com.huawei.rcs.modules.more;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.modules.login.LoginNavigator;
import com.huawei.rcs.modules.main.MainLauncher;

class WelcomeLoginClickListener implements View.OnClickListener {
	
	final ACT_MoreWelcomePages pages;

	WelcomeLoginClickListener(ACT_MoreWelcomePages pages) {
		this.pages = pages;
	}

	@Override
	public void onClick(View v) {
		LogApi.d("ACT_MoreWelcomePages", "onClick login button.......");
		SharedPreferences preferences = pages.getSharedPreferences("preferencesName", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("ACT_MainBegin", false);
		// commit writes synchronously, so the flag is stored before any navigation starts.
		editor.commit();
		//判断是否已经登陆
		if (LoginApi.isImsConnected()) {
			// Connected goes to main. Not connected but opened from main just closes. Otherwise
			// the login screen opens.
			MainLauncher.startMain(pages.mContext);
		} else if (pages.isFromMain) {
			pages.finish();
		} else {
			//如果未登录，跳转到注册界面
			LoginNavigator.startLoginActivity(pages.mContext);
		}
		// Runs on every path, so the welcome activity always finishes after routing.
		pages.finish();
	}
}
