package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.rcs.login.LoginApi;
import com.lorvetix.vtalk.R;

/**
 * Logs the account out: the items are locked and a tip slides in while the session ends; the
 * screen then goes to the login (BaseSettingsLoginStatusReceiver). Logged out already, it goes there at once.
 */
class CancelAccountListener implements View.OnClickListener {

	final ACT_MoreBaseSettings activity;

	CancelAccountListener(ACT_MoreBaseSettings activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!LoginApi.isImsConnected()) {
			activity.logout();
			return;
		}
		activity.disableItems();
		activity.showTips(R.drawable.common_tips_complete,
				activity.getString(R.string.str_more_base_settings_being_loginout), "");
		activity.tipsBar.startAnimation(activity.slideInAnimation);
		activity.handler.postDelayed(activity.dismissTipsTask, 2000);
		LoginApi.logout();
	}
}
