/*
 * Handles a click by checking the fragment's selected count with canSelectMore: when that returns
 * true it shows the limit tip with maxCount, otherwise it sends the manual-input action to the
 * fragment's callback.
 */
package com.huawei.rcs.modules.contacts;

import android.view.View;

import com.huawei.rcs.modules.contacts.biz.ContactViewUtils;

class AddCallMemberMultiSelectClickListener implements View.OnClickListener {

	final FRA_AddCallMemberMultiSelect fragment;
	
	AddCallMemberMultiSelectClickListener(FRA_AddCallMemberMultiSelect fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.canSelectMore(fragment.getSelectedCount())) {
			ContactViewUtils.showLimitTip(fragment.activity, fragment.tipsBarView, fragment.maxCount);
		} else {
			fragment.notifyCallback("com.huawei.rcs.modules.contacts.MANUAL_INPUT");
		}
	}

}
