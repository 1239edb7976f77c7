/*
 * Forwards a click on the selected-items control to the group multi-select fragment as the
 * enter-select-manager action, through dispatchAction rather than notifyCallback.
 */
package com.huawei.rcs.modules.contacts;

import android.view.View;

import com.huawei.rcs.modules.contacts.widget.OnSelectedClickListener;

class GroupMultiSelectEnterListener implements OnSelectedClickListener {
	final FRA_GroupMultiSelect fragment;
	
	GroupMultiSelectEnterListener(FRA_GroupMultiSelect select) {
		this.fragment = select;
	}

	@Override
	public void onClick(View v) {
		fragment.dispatchAction("com.huawei.rcs.modules.contacts.ENTER_SELECT_MANAGER");
	}
}
