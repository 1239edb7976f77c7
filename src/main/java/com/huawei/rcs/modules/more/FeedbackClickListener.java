/*
 * Opens ACT_MoreFeedback from the about activity with a plain intent that carries no extras; the
 * activity serves both as the context and as the starter.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.log.LogApi;

/**
 * 意见反馈点击事件类
 * 
 */
class FeedbackClickListener implements View.OnClickListener {

	final ACT_MoreAboutRcs activity;

	FeedbackClickListener(ACT_MoreAboutRcs activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LogApi.d("ACT_MoreAboutRcs", "onFeedbackClickListener enter");
		/**
		 * 跳转到发送信息提交反馈页面
		 */
		Intent feedbackIntent = new Intent(activity, ACT_MoreFeedback.class);
		activity.startActivity(feedbackIntent);
	}
}
