/*
 * Opens ACT_MoreWonderful from the more screen and, when the wonderful item is visible, records in
 * app preferences that the first click has happened.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.common.widget.XSPInfoItemView;
import com.huawei.xs.widget.base.util.AppPreferences;

/**
 * 我的精彩点击事件类
 * 
 */
class WonderfulClickListener implements XSPInfoItemView.OnInfoItemClickEvent {

	final FRA_MoreMain fragment;

	WonderfulClickListener(FRA_MoreMain fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRightClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), ACT_MoreWonderful.class);
		fragment.startActivity(intent);
		// The preference is written only while the item is visible; if it is hidden or gone, the
		// click still opens the screen but leaves is_first_click_wonderful unchanged.
		if (fragment.wonderfulItem.getVisibility() == View.VISIBLE) {
			AppPreferences.getPreferences(fragment.mActivity, "com.huawei.rcs.common.APP_RCS")
			        .putBoolean("is_first_click_wonderful", false);
		}
	}
}
