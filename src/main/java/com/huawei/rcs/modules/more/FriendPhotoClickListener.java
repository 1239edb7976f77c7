package com.huawei.rcs.modules.more;

import android.view.View;

/**
 * A tap on a recommended friend's photo offers to add the friend. The row's position goes with the event.
 */
class FriendPhotoClickListener implements View.OnClickListener {

	final ADA_MoreFriendsAdapt adapter;

	private final int position;

	FriendPhotoClickListener(ADA_MoreFriendsAdapt adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.sendEvent("ADD_FRIEND", position);
	}
}
