package com.huawei.rcs.modules.more;

import com.huawei.xs.widget.base.database.CallForwardDatabase;

/**
 * Saves the screen's forward number for the forward type current when it was made.
 */
class ForwardSaveCallback implements Runnable {

	final ACT_MoreFarwordSetting activity;

	private final int forwardType;

	ForwardSaveCallback(ACT_MoreFarwordSetting activity, int forwardType) {
		this.activity = activity;
		this.forwardType = forwardType;
	}

	@Override
	public void run() {
		CallForwardDatabase.saveForwardNumber(forwardType, activity.forwardNumber);
	}
}
