/*
 * Title bar callbacks for the common settings screen: the left button calls the activity's close
 * method, while right and title taps are ignored.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * The back button closes the common settings screen.
 */
class CommonSettingTitleBarListener implements TitlebarActionListener {

	final ACT_MoreCommonSetting activity;

	CommonSettingTitleBarListener(ACT_MoreCommonSetting activity) {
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
