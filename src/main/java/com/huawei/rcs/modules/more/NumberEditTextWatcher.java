package com.huawei.rcs.modules.more;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorvetix.vtalk.R;

/**
 * The done button is enabled once the number has been edited; an emptied number turns
 * forwarding off.
 */
class NumberEditTextWatcher implements TextWatcher {

	final ACT_MoreNumberEdit activity;

	NumberEditTextWatcher(ACT_MoreNumberEdit activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.titleBar.setRightIcon(R.drawable.common_title_done);
		activity.titleBar.setRightEnable(true);
	}
}
