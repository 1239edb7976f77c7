/*
 * Sends the select-group action to the forward fragment's callback on every click, whatever view
 * was clicked.
 */
package com.huawei.rcs.modules.contacts;

import android.view.View;

class ForwardContactsSelectClickListener implements View.OnClickListener {

	final FRA_ForwardContactsSelect fragment;
	
	ForwardContactsSelectClickListener(FRA_ForwardContactsSelect select) {
		this.fragment = select;
	}
	
	@Override
	public void onClick(View v) {
		fragment.notifyCallback("com.huawei.rcs.modules.contacts.SELECT_GROUP");
	}
}
