/*
 * Opens ACT_HotApplication from the more screen when the right side of an info item is clicked,
 * building the intent against the fragment's activity.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.common.widget.XSPInfoItemView;

/**
 * 热门应用点击事件类
 * 
 */
class HotApplicationClickListener implements XSPInfoItemView.OnInfoItemClickEvent {

	final FRA_MoreMain fragment;

	HotApplicationClickListener(FRA_MoreMain fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRightClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), ACT_HotApplication.class);
		fragment.startActivity(intent);
	}
}
