/*
 * Title bar callbacks for the call forwarding screen: the left button calls the activity's close
 * method, and the other taps do nothing.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * The back button closes the call forwarding screen.
 */
class ForwardTitleListener implements TitlebarActionListener {

	final ACT_MoreFarwordSetting activity;

	ForwardTitleListener(ACT_MoreFarwordSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(View v) {
		activity.close();
	}

	@Override
	public void onRightClick(View v) {
	}

	@Override
	public void onTitleClick(View v) {
	}
}
