/*
 * Each click starts the plugin settings activity from the base settings screen with an intent that
 * carries no extras or flags.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

/**
 * Opens the plugin settings.
 */
class OpenPluginsListener implements View.OnClickListener {

	final ACT_MoreBaseSettings activity;

	OpenPluginsListener(ACT_MoreBaseSettings activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ACT_MorePluginSetting.class);
		activity.startActivity(intent);
	}
}
