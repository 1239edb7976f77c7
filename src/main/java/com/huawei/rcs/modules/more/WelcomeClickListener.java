/*
 * Relaunches the welcome pages from the about screen, passing true as the from-settings flag to
 * WelcomePagesLauncher.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.rcs.log.LogApi;

/**
 * 引导页点击事件类
 * 
 */
class WelcomeClickListener implements View.OnClickListener {

	final ACT_MoreAboutRcs activity;

	WelcomeClickListener(ACT_MoreAboutRcs activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LogApi.d("ACT_MoreAboutRcs", "onWelcomeClickListener enter");
		WelcomePagesLauncher.launchWelcomePagesFromSettings(activity.mContext, true);
	}
}
