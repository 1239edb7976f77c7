/*
 * Opens ACT_MoreShareWeb on the function introduction page, reading the page URL from the about
 * activity and adding a localized title.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.lorvetix.vtalk.R;

/**
 * 功能介绍点击事件类
 * 
 */
class FunctionIntroClickListener implements View.OnClickListener {

	final ACT_MoreAboutRcs activity;

	FunctionIntroClickListener(ACT_MoreAboutRcs activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LogApi.d("ACT_MoreAboutRcs", "onFunctionIntroductionUrlListener enter");
		/**
		 * 跳转到功能介绍页面
		 */
		Intent functionIntentUrl = new Intent(activity, ACT_MoreShareWeb.class);
		// The action extra tells ACT_MoreShareWeb which page is meant; CommonQuestionClickListener
		// sends intent_action_question under this same key.
		functionIntentUrl.putExtra("intent_action.more", "intent_action_function");
		functionIntentUrl.putExtra("url", activity.functionIntroductionUrl);
		// The title is resolved through the activity's mContext resources, so it follows the
		// current locale.
		functionIntentUrl.putExtra(
		        "title",
		        activity.mContext.getResources().getString(
		                R.string.str_more_base_settings_003_about_002_function));
		activity.startActivity(functionIntentUrl);
	}
}
