/*
 * Runnable that hides the base settings tips bar at once, with no slide-out animation.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

/**
 * Hides the settings screen's tips bar.
 */
class DismissTipsTask implements Runnable {

	final ACT_MoreBaseSettings activity;

	DismissTipsTask(ACT_MoreBaseSettings activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.tipsBar.setVisibility(View.GONE);
	}
}
