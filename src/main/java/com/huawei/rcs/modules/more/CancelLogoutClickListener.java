/*
 * Closes the logout popup held by FRA_MoreMain when the user backs out of logging out.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.rcs.log.LogApi;

/**
 * 取消注销点击事件类
 * 
 */
class CancelLogoutClickListener implements View.OnClickListener {

	final FRA_MoreMain fragment;

	CancelLogoutClickListener(FRA_MoreMain fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		LogApi.i(fragment.logTag, "Logout-> cancle logout");
		// The field can be null, for example before LogoutClickListener has assigned it, so the
		// check avoids a NullPointerException.
		if (null != fragment.logoutPopup) {
			fragment.logoutPopup.dismiss();
		}
	}
}
