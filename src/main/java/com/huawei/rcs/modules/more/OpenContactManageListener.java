/*
 * Each click starts the contact sync activity from the base settings screen with an intent that
 * carries no extras or flags.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

/**
 * Opens the contact sync screen.
 */
class OpenContactManageListener implements View.OnClickListener {

	final ACT_MoreBaseSettings activity;

	OpenContactManageListener(ACT_MoreBaseSettings activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ACT_MoreContactManage.class);
		activity.startActivity(intent);
	}
}
