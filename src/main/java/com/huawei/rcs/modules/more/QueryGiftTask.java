package com.huawei.rcs.modules.more;

import android.os.AsyncTask;

import com.huawei.rcs.system.SysApi;
import com.lorvetix.vtalk.R;

/**
 * Checks the network before the gift page loads, and says so when there is none.
 */
class QueryGiftTask extends AsyncTask<Void, Void, Boolean> {

	final ACT_MoreSystemMessage activity;

	QueryGiftTask(ACT_MoreSystemMessage activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return Boolean.valueOf(SysApi.NetUtils.isNetworkAvailable(activity));
	}

	@Override
	protected void onPostExecute(Boolean available) {
		if (!available.booleanValue()) {
			activity.tipsBarController.showErrorTipsBar(R.string.login_no_network, R.string.login_failed_msg_detail);
		}
	}
}
