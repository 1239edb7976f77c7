/*
 * Starts the new message settings activity from the chat settings screen with a plain intent
 * carrying no extras.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

/**
 * Opens the new message settings.
 */
class NewMsgClickListener implements View.OnClickListener {

	final ACT_MoreChatSetting activity;

	NewMsgClickListener(ACT_MoreChatSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ACT_MoreNewMsgReport.class);
		activity.startActivity(intent);
	}
}
