/*
 * Each click starts the call settings activity from the base settings screen with an intent that
 * carries no extras or flags.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

/**
 * Opens the call settings.
 */
class OpenCallSettingListener implements View.OnClickListener {

	final ACT_MoreBaseSettings activity;

	OpenCallSettingListener(ACT_MoreBaseSettings activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ACT_MoreCallSetting.class);
		activity.startActivity(intent);
	}
}
