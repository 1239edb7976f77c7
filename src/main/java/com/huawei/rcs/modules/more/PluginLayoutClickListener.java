/*
 * Each click starts the plugin settings activity from the common settings screen, the same target
 * that OpenPluginsListener opens from the base settings.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

/**
 * Opens the plugin settings.
 */
class PluginLayoutClickListener implements View.OnClickListener {

	final ACT_MoreCommonSetting activity;

	PluginLayoutClickListener(ACT_MoreCommonSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ACT_MorePluginSetting.class);
		activity.startActivity(intent);
	}
}
