package com.huawei.rcs.modules.more;

import android.view.View;

/**
 * The point of a recommended friend refuses the recommendation. The row's position goes with the event.
 */
class NotifyPointClickListener implements View.OnClickListener {

	final ADA_MoreFriendsAdapt adapter;

	private final int position;

	NotifyPointClickListener(ADA_MoreFriendsAdapt adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.sendEvent("REFUSE_FRIEND", position);
	}
}
