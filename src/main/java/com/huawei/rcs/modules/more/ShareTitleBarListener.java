/*
 * Title bar handler for ACT_MoreShare: the left action finishes the activity, while right and
 * title clicks do nothing.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

class ShareTitleBarListener implements TitlebarActionListener{

	final ACT_MoreShare share;

	ShareTitleBarListener(ACT_MoreShare share) {
		this.share = share;
	}

	@Override
	public void onLeftClick(View arg0) {
		share.finish();
	}

	@Override
	public void onRightClick(View arg0) {
	}

	@Override
	public void onTitleClick(View arg0) {
	}
}
