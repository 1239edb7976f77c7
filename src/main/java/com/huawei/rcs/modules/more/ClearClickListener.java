/*
 * Clears the nickname input by setting its text to an empty string when tapped.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

/**
 * Empties the name field.
 */
class ClearClickListener implements View.OnClickListener {

	final ACT_MoreModifyName activity;

	ClearClickListener(ACT_MoreModifyName activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.nickInput.setText("");
	}
}
