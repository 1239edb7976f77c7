/*
 * Starts the chat settings activity from the common settings screen using a plain intent with no
 * extras.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

/**
 * Opens the chat settings.
 */
class ChatLayoutClickListener implements View.OnClickListener {

	final ACT_MoreCommonSetting activity;

	ChatLayoutClickListener(ACT_MoreCommonSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ACT_MoreChatSetting.class);
		activity.startActivity(intent);
	}
}
