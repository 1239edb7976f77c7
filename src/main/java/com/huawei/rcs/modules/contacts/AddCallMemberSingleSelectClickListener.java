/*
 * Sends the manual-input action to the single-select fragment's callback on every click, whatever
 * view was clicked, with no selection-count check.
 */
package com.huawei.rcs.modules.contacts;

import android.view.View;

class AddCallMemberSingleSelectClickListener implements View.OnClickListener {

	final FRA_AddCallMemberSingleSelect fragment;
	
	AddCallMemberSingleSelectClickListener(FRA_AddCallMemberSingleSelect fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.notifyCallback("com.huawei.rcs.modules.contacts.MANUAL_INPUT");
	}
}
