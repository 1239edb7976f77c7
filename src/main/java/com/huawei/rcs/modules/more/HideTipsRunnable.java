/*
 * Runnable that starts the slide-out animation on the contact manage tips bar and then sets the
 * bar GONE.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

/**
 * Slides the tips bar out.
 */
class HideTipsRunnable implements Runnable {

	final ACT_MoreContactManage activity;

	HideTipsRunnable(ACT_MoreContactManage activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.tipsBar.startAnimation(activity.slideOutAnimation);
		activity.tipsBar.setVisibility(View.GONE);
	}
}
