package com.huawei.rcs.modules.more;

import android.view.View;

/**
 * The forward-to row opens the number editor.
 */
class ForwardClickListener implements View.OnClickListener {

	final ACT_MoreFarwordSetting activity;

	ForwardClickListener(ACT_MoreFarwordSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openNumberEdit();
	}
}
