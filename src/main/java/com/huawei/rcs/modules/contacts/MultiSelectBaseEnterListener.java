/*
 * Forwards a click on the selected-items control to the multi-select fragment's callback as the
 * enter-select-manager action, whatever view was clicked.
 */
package com.huawei.rcs.modules.contacts;

import android.view.View;

import com.huawei.rcs.modules.contacts.widget.OnSelectedClickListener;

class MultiSelectBaseEnterListener implements OnSelectedClickListener {
	final FRA_MultiSelectBase fragment;
	
	MultiSelectBaseEnterListener(FRA_MultiSelectBase base) {
		this.fragment = base;
	}

	@Override
	public void onClick(View v) {
		fragment.notifyCallback("com.huawei.rcs.modules.contacts.ENTER_SELECT_MANAGER");
	}
}
