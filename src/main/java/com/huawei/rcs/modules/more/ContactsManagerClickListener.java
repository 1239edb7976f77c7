/*
 * Opens ACT_ContactsManeger from the more screen when the right side of an info item is clicked;
 * the intent is built against the fragment's activity and started through the fragment.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.common.widget.XSPInfoItemView;

/**
 * 通讯录管理点击事件类
 * 
 */
class ContactsManagerClickListener implements XSPInfoItemView.OnInfoItemClickEvent {

	final FRA_MoreMain fragment;

	ContactsManagerClickListener(FRA_MoreMain fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRightClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), ACT_ContactsManeger.class);
		fragment.startActivity(intent);
	}
}
