/*
 * Title bar handler for ACT_MoreTermService: the left action calls service.close(), while right
 * and title clicks do nothing.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

class TermServiceTitleBarListener implements TitlebarActionListener{
	
	final ACT_MoreTermService service;

	TermServiceTitleBarListener(ACT_MoreTermService service) {
		this.service = service;
	}

	@Override
	public void onLeftClick(View arg0) {
		service.close();
	}

	@Override
	public void onRightClick(View arg0) {
	}

	@Override
	public void onTitleClick(View arg0) {
	}

}
