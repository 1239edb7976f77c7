/*
 * Title bar callbacks for the base settings screen: only the left button acts, finishing the
 * activity, while right and title taps do nothing.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * The back button closes the settings screen.
 */
class BaseSettingsTitleBarListener implements TitlebarActionListener {

	final ACT_MoreBaseSettings activity;

	BaseSettingsTitleBarListener(ACT_MoreBaseSettings activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(View v) {
		activity.finish();
	}

	@Override
	public void onRightClick(View v) {
	}

	@Override
	public void onTitleClick(View v) {
	}
}
