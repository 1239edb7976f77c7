/*
 * Opens ACT_MoreShareWeb on the common questions page, passing three extras: an action marker, the
 * URL stored on the about activity, and a localized title.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.lorvetix.vtalk.R;

/**
 * 常见问题点击事件类
 * 
 */
class CommonQuestionClickListener implements View.OnClickListener {

	final ACT_MoreAboutRcs activity;

	CommonQuestionClickListener(ACT_MoreAboutRcs activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LogApi.d("ACT_MoreAboutRcs", "onCommonQuestionClickListener enter");
		/**
		 * 跳转到常见问题链接页面
		 */
		Intent commonQuestionIntent = new Intent(activity, ACT_MoreShareWeb.class);
		// ACT_MoreShareWeb can tell which page it shows from this action value;
		// FunctionIntroClickListener sends intent_action_function under the same key.
		commonQuestionIntent.putExtra("intent_action.more", "intent_action_question");
		commonQuestionIntent.putExtra("url", activity.commonQuestionUrl);
		commonQuestionIntent.putExtra("title",
		        activity.mContext.getResources().getString(R.string.str_more_base_settings_003_about_002_question));
		activity.startActivity(commonQuestionIntent);
	}
}
