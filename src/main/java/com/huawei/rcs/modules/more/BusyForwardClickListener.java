package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

/**
 * Opens the forwarding of calls when busy (type 3) with its current number.
 */
class BusyForwardClickListener implements View.OnClickListener {

	final ACT_MoreCallSetting activity;

	BusyForwardClickListener(ACT_MoreCallSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ACT_MoreFarwordSetting.class);
		intent.putExtra("FARWORDTYPE", 3);
		intent.putExtra("FARWORD_NUMBER", activity.busyNumber);
		activity.startActivity(intent);
	}
}
