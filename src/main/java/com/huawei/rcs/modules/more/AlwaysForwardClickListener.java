/*
 * Launches the forward settings screen for type 1, with the activity's always-forward number as
 * the starting value.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

/**
 * Opens the forwarding of calls always (type 1) with its current number.
 */
class AlwaysForwardClickListener implements View.OnClickListener {

	final ACT_MoreCallSetting activity;

	AlwaysForwardClickListener(ACT_MoreCallSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ACT_MoreFarwordSetting.class);
		intent.putExtra("FARWORDTYPE", 1);
		// The number is read at click time, so a value the activity updated after this listener
		// was built is used.
		intent.putExtra("FARWORD_NUMBER", activity.alwaysNumber);
		activity.startActivity(intent);
	}
}
