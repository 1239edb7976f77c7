/*
 * Holds the image and text views of one recommended-friend row, together with the adapter it
 * belongs to, which is fixed at construction.
 */
package com.huawei.rcs.modules.more;

import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.common.ADA_Base;

/**
 * Views of one recommended friend's row.
 */
class FriendViewHolder extends ADA_Base.HolderViewBase {

	ImageView photoView;

	TextView nameView;

	TextView topicView;

	ImageView addFriendView;

	ImageView notifyPointView;

	final ADA_MoreFriendsAdapt adapter;

	FriendViewHolder(ADA_MoreFriendsAdapt adapter) {
		this.adapter = adapter;
	}
}
