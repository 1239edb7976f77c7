/*
 * Sends the select-contacts action to the recent-forward fragment's callback on every click, for
 * any view.
 */
package com.huawei.rcs.modules.contacts;

import android.view.View;

class ForwardRecentSelectClickListener implements View.OnClickListener {

	final FRA_ForwardRecentSelect fragment;
	
	ForwardRecentSelectClickListener(FRA_ForwardRecentSelect select) {
		this.fragment = select;
	}
	
	@Override
	public void onClick(View v) {
		fragment.notifyCallback("com.huawei.rcs.modules.contacts.SELECT_CONTACTS");
	}
}
