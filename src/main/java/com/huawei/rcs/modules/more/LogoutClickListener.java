/*
 * Builds a new logout popup through the fragment on each click. It stores the popup in
 * fragment.logoutPopup, where CancelLogoutClickListener can dismiss it, and shows it against the
 * main layout.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.rcs.log.LogApi;

/**
 * 注销点击事件类
 * 
 */
class LogoutClickListener implements View.OnClickListener {

	final FRA_MoreMain fragment;

	LogoutClickListener(FRA_MoreMain fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		LogApi.i(fragment.logTag, "Logout-> user click logout");
		fragment.logoutPopup = fragment.createLogoutPopup();
		// 底部居中显示
		fragment.logoutPopup.showAtLocation(fragment.mainLayout, 81, 0, 0);
	}
}
