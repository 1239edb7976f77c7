/*
 * Title bar handler for ACT_MoreShareWeb: the left action finishes the activity, while right and
 * title clicks do nothing.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

class ShareWebTitleBarListener implements TitlebarActionListener{
	
	final ACT_MoreShareWeb web;

	ShareWebTitleBarListener(ACT_MoreShareWeb web) {
		this.web = web;
	}

	@Override
	public void onLeftClick(View arg0) {
		web.finish();
	}

	@Override
	public void onRightClick(View arg0) {
	}

	@Override
	public void onTitleClick(View arg0) {
	}

}
