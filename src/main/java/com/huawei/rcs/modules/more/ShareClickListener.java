/*
 * Opens a share screen from the more page and chooses the activity by the fragment's customVersion
 * value.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.common.widget.XSPInfoItemView;

/**
 * 向好友推荐点击事件类
 * 
 */
class ShareClickListener implements XSPInfoItemView.OnInfoItemClickEvent {

	final FRA_MoreMain fragment;

	ShareClickListener(FRA_MoreMain fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRightClick(View view) {
		// Only the exact string "1" picks ACT_MoreShareForSCDX; null or any other value, such as
		// "2", opens ACT_MoreShare.
		if ("1".equals(fragment.customVersion)) {
			Intent intent = new Intent(fragment.getActivity(), ACT_MoreShareForSCDX.class);
			fragment.startActivity(intent);
		} else {
			Intent intent = new Intent(fragment.getActivity(), ACT_MoreShare.class);
			fragment.startActivity(intent);
		}
	}
}
