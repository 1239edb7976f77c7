package com.huawei.rcs.modules.more;

import android.view.View;

/**
 * The add button of a recommended friend offers to add the friend. The row's position goes with the event.
 */
class AddFriendClickListener implements View.OnClickListener {

	final ADA_MoreFriendsAdapt adapter;

	private final int position;

	AddFriendClickListener(ADA_MoreFriendsAdapt adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.sendEvent("ADD_FRIEND", position);
	}
}
