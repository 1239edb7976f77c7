package com.huawei.rcs.modules.more;

import android.view.View;

/**
 * The face button switches between the face panel and the keyboard.
 */
class TopicFaceButtonListener implements View.OnClickListener {

	final ACT_MoreModifyTopic activity;

	TopicFaceButtonListener(ACT_MoreModifyTopic activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleFaceInput();
	}
}
