/*
 * Forwards a click to FRA_MoreMain.confirmLogout, which does all the work.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

/**
 * 确认注销点击事件类
 * 
 */
class MainActionClickListener implements View.OnClickListener {

	final FRA_MoreMain fragment;

	MainActionClickListener(FRA_MoreMain fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.confirmLogout();
	}
}
