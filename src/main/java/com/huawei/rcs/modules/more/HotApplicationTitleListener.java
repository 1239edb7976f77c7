/*
 * Title bar handler for ACT_HotApplication: the left action calls the activity's exit method, and
 * title and right clicks do nothing.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * 热门应用监听类
 * 
 */
class HotApplicationTitleListener implements TitlebarActionListener {

	final ACT_HotApplication activity;

	HotApplicationTitleListener(ACT_HotApplication activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTitleClick(View v) {
		
	}

	@Override
	public void onRightClick(View v) {
		
	}

	@Override
	public void onLeftClick(View v) {
		activity.exit();
	}
	
}
