/*
 * Opens ACT_ContactLocalEdit from the local contacts fragment when its add button is tapped. It
 * then resets the list's slide state so that no row stays slid open.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.content.Intent;
import android.view.View;

/**
 * 个人电话簿界面中添加联系人按钮的点击监听器。
 */
class AddLocalContactClickListener implements View.OnClickListener {

	final FRA_LocalContactsAll fragment;
	
    /**
     * 构造函数。
     * @param fraLocalContactsAll 查看所有联系人的Fragment
     */
	AddLocalContactClickListener(FRA_LocalContactsAll fraLocalContactsAll) {
		fragment = fraLocalContactsAll;
	}

    /**
     * 处理添加联系人按钮被点击的事件。
     * @param v 点击的视图
     */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), ACT_ContactLocalEdit.class);
		fragment.startActivity(intent);
		fragment.contactsListView.resetSlideState();
	}
	
}
