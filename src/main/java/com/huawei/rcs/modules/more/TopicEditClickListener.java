package com.huawei.rcs.modules.more;

import android.view.View;

/**
 * Tapping the text while the face panel is shown brings the keyboard back in its place.
 */
class TopicEditClickListener implements View.OnClickListener {

	final ACT_MoreModifyTopic activity;

	TopicEditClickListener(ACT_MoreModifyTopic activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.faceInputHidden) {
			activity.toggleFaceInput();
		}
	}
}
