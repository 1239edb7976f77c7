package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

/**
 * Opens the forwarding of calls when unreachable (type 4) with its current number.
 */
class UnreachForwardClickListener implements View.OnClickListener {

	final ACT_MoreCallSetting activity;

	UnreachForwardClickListener(ACT_MoreCallSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ACT_MoreFarwordSetting.class);
		intent.putExtra("FARWORDTYPE", 4);
		intent.putExtra("FARWORD_NUMBER", activity.unreachNumber);
		activity.startActivity(intent);
	}
}
