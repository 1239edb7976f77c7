package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

/**
 * Opens the forwarding of calls on no answer (type 2) with its current number.
 */
class NoAnswerForwardClickListener implements View.OnClickListener {

	final ACT_MoreCallSetting activity;

	NoAnswerForwardClickListener(ACT_MoreCallSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ACT_MoreFarwordSetting.class);
		intent.putExtra("FARWORDTYPE", 2);
		intent.putExtra("FARWORD_NUMBER", activity.noAnswerNumber);
		activity.startActivity(intent);
	}
}
