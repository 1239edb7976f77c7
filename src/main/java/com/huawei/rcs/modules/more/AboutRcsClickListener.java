/*
 * Opens the ACT_MoreAboutRcs screen when the right side of an info item is clicked, using the
 * hosting FRA_MoreMain fragment both to build the intent and to start it.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.common.widget.XSPInfoItemView;

/**
 * 关于按钮点击事件类
 * 
 */
class AboutRcsClickListener implements XSPInfoItemView.OnInfoItemClickEvent {

	final FRA_MoreMain fragment;

	AboutRcsClickListener(FRA_MoreMain fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRightClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), ACT_MoreAboutRcs.class);
		fragment.startActivity(intent);
	}
}
