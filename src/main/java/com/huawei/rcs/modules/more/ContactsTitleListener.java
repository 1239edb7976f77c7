/*
 * Title bar handler for ACT_ContactsManeger in which only the left action does anything: it
 * finishes the activity, while title and right clicks are ignored.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * 通讯录标题监听类
 * 
 */
class ContactsTitleListener implements TitlebarActionListener {

	final ACT_ContactsManeger activity;

	ContactsTitleListener(ACT_ContactsManeger activity) {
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
		activity.finish();
	}
	
}
