package com.huawei.rcs.modules.more;

import android.content.Intent;

import com.huawei.xs.widget.base.frame.IntentHandler;

/**
 * Row events of the people-you-may-know list: ADD_FRIEND offers to add the friend, REFUSE_FRIEND
 * drops the recommendation.
 */
class BuddyListener implements IntentHandler {

	final ACT_MoreMayKnown activity;

	BuddyListener(ACT_MoreMayKnown activity) {
		this.activity = activity;
	}

	@Override
	public void handleIntent(Intent intent) {
		if ("ADD_FRIEND".equals(intent.getAction())) {
			activity.addFriend(intent);
		} else if ("REFUSE_FRIEND".equals(intent.getAction())) {
			activity.refuseFriend(intent);
		}
	}
}
