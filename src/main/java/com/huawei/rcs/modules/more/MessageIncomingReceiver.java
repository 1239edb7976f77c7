package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A message may come from a newly bound TV: the list shows once a bound conversation exists.
 */
class MessageIncomingReceiver extends BroadcastReceiver {

	final ACT_MoreSendVcard activity;

	MessageIncomingReceiver(ACT_MoreSendVcard activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.bindAdapter == null) {
			return;
		}
		if (activity.hasBoundConversation()) {
			activity.showBindList();
		} else {
			activity.refreshEmptyState();
		}
	}
}
