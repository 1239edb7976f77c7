/*
 * Starts ACT_ContactsAll from the local contacts fragment when its view-all entry is tapped. The
 * intent uses the fragment's activity as its context, and the fragment starts it.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.content.Intent;
import android.view.View;

/**
 * 联系人界面中查看所有联系人列表的点击监听器。
 */
class OpenAllContactsClickListener implements View.OnClickListener {

	final FRA_LocalContactsAll fragment;
	
    /**
     * 构造函数。
     * @param fraLocalContactsAll 查看所有联系人的Fragment
     */
	OpenAllContactsClickListener(FRA_LocalContactsAll fraLocalContactsAll) {
		fragment = fraLocalContactsAll;
	}
	
    /**
     * 处理查看所有联系人按钮被点击的事件。
     * @param v 点击的视图
     */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), ACT_ContactsAll.class);
		fragment.startActivity(intent);
	}

}
