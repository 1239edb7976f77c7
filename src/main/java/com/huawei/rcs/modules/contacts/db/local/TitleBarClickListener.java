/*
 * Handles the title bar of the contacts fragment. The left button finishes the hosting activity,
 * while right-button and title taps do nothing.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * 标题栏的点击监听器。
 */
class TitleBarClickListener implements TitlebarActionListener {

	final FRA_ContactsAll_Contacts fragment;
	
    /**
     * 构造函数。
     * @param contactsFragment 标题栏所在的Fragment
     */
	TitleBarClickListener(FRA_ContactsAll_Contacts contactsFragment) {
		fragment = contactsFragment;
	}
	
    /**
     * 处理标题栏左侧按钮被点击的事件。
     * @param v 点击的视图
     */
	@Override
	public void onLeftClick(View v) {
		fragment.getActivity().finish();
	}

    /**
     * 处理标题栏右侧按钮被点击的事件。
     * @param v 点击的视图
     */
	@Override
	public void onRightClick(View v) {
	}
	
	/**
	 * Title taps are ignored, as right-button taps are.
	 */
	@Override
	public void onTitleClick(View v) {
		
	}

}
