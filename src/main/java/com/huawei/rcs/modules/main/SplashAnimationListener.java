package com.huawei.rcs.modules.main;

import android.view.animation.Animation;

import com.huawei.rcs.modules.more.WelcomePagesLauncher;

/**
 * Opens the welcome pages when the splash animation ends. Only the end event does anything.
 */
class SplashAnimationListener implements Animation.AnimationListener {
	final ACT_MainBegin activity;

	SplashAnimationListener(ACT_MainBegin activityParam) {
		activity = activityParam;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// nothing
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// nothing
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		WelcomePagesLauncher.launchWelcomePages(activity.mContext);
		// Finished after starting the next screen, so the splash does not stay in the back stack.
		activity.finish();
	}
}
