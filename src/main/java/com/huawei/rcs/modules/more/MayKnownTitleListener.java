/*
 * Title bar callbacks for the people-you-may-know screen: the left button calls the activity's
 * close method, and the rest are ignored.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * The back button closes the people-you-may-know screen.
 */
class MayKnownTitleListener implements TitlebarActionListener {

	final ACT_MoreMayKnown activity;

	MayKnownTitleListener(ACT_MoreMayKnown activity) {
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
