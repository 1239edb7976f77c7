/*
 * Starts an upgrade check from the about screen, but only after the activity's tips bar controller
 * confirms the network; when that check returns false nothing else happens.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.rcs.log.LogApi;

/**
 * 检查更新点击监听类
 * 
 */
class CheckUpdateClickListener implements View.OnClickListener {

	final ACT_MoreAboutRcs activity;

	CheckUpdateClickListener(ACT_MoreAboutRcs activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LogApi.d("ACT_MoreAboutRcs", "onCheckUpdateClickListener enter");
		/**
		 * 检查更新，判断网络状态提示
		 */
		if (activity.tipsBarController.checkAndShowNetworkTips(activity.mContext)) {
			// The clicked view is passed unchanged to the activity's own upgrade handler.
			activity.onClick_CheckUpgrade(v);
		}
	}
}
