/*
 * Opens the terms screen from the contact sync screen, passing the KEY_PARAM_TYPE extra set to
 * KEY_PARAM_SERVICE for that screen to read.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

/**
 * Opens the terms of service.
 */
class TermClickListener implements View.OnClickListener {

	final ACT_MoreContactManage activity;

	TermClickListener(ACT_MoreContactManage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ACT_MoreTermService.class);
		intent.putExtra("KEY_PARAM_TYPE", "KEY_PARAM_SERVICE");
		activity.startActivity(intent);
	}
}
