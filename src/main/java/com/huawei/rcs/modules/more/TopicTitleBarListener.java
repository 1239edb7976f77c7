package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * Back leaves the signature unchanged; the right button saves it and hands it back.
 */
class TopicTitleBarListener implements TitlebarActionListener {

	final ACT_MoreModifyTopic activity;

	TopicTitleBarListener(ACT_MoreModifyTopic activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(View v) {
		activity.finish();
	}

	@Override
	public void onRightClick(View v) {
		activity.updateTopic();
		activity.saveTopicAndFinish();
	}

	@Override
	public void onTitleClick(View v) {
	}
}
