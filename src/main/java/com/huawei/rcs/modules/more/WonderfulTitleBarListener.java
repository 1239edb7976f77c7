/*
 * Title bar handler for ACT_MoreWonderful: the left action calls wonderful.close(), while right
 * and title clicks do nothing.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

class WonderfulTitleBarListener implements TitlebarActionListener{
	
	final ACT_MoreWonderful wonderful;

	WonderfulTitleBarListener(ACT_MoreWonderful wonderful) {
		this.wonderful = wonderful;
	}

	@Override
	public void onLeftClick(View arg0) {
		wonderful.close();
	}

	@Override
	public void onRightClick(View arg0) {
	}

	@Override
	public void onTitleClick(View arg0) {
	}

}
