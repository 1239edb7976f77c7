package com.huawei.rcs.modules.more;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * The clear button shows while the name field holds text, and saving needs a name.
 */
class NickNameWatcher implements TextWatcher {

	final ACT_MoreModifyName activity;

	NickNameWatcher(ACT_MoreModifyName activity) {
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
		boolean empty = TextUtils.isEmpty(s);
		activity.clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
		activity.titleBar.setRightEnable(!empty);
	}
}
