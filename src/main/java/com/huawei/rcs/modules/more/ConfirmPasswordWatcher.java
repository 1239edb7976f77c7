package com.huawei.rcs.modules.more;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the confirm password's text, shows its clear button while it holds text, and enables submit
 * once all three fields are filled and the account is not locked.
 */
class ConfirmPasswordWatcher implements TextWatcher {

	final ACT_MoreModifyPassword activity;

	ConfirmPasswordWatcher(ACT_MoreModifyPassword activity) {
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
		activity.confirmPasswordText = s.toString();
		activity.confirmPasswordClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
		activity.submitButton.setEnabled(activity.isUnlocked(activity.oldPasswordText,
				activity.newPasswordText, activity.confirmPasswordText));
	}
}
