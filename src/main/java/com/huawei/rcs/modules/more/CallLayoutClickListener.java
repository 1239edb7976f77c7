/*
 * Starts the call settings activity from the common settings screen with a plain intent that
 * carries no extras.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

/**
 * Opens the call settings.
 */
class CallLayoutClickListener implements View.OnClickListener {

	final ACT_MoreCommonSetting activity;

	CallLayoutClickListener(ACT_MoreCommonSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ACT_MoreCallSetting.class);
		activity.startActivity(intent);
	}
}
