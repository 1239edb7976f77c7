package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvetix.vtalk.R;

/**
 * Answer to the password change (com.huawei.rcs.ACCOUNT): on success the user logs in again with
 * the new password; a wrong old password and any other failure are shown as tips.
 */
class AccountReceiver extends BroadcastReceiver {

	final ACT_MoreModifyPassword activity;

	AccountReceiver(ACT_MoreModifyPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int result = intent.getIntExtra("result_code", -1);
		if (result == 0) {
			activity.showSuccessTip(activity.getString(R.string.more_reset_passwd_succeeded), false);
			activity.logoutAndFinish();
		} else if (result == 1010012) {
			activity.showErrorTip(activity.getString(R.string.str_more_my_information_006_modify_password_003_old_password_mistake));
		} else {
			activity.showErrorTip(activity.getString(R.string.str_more_my_information_006_modify_password_014_password_occur_mistake)
					+ String.format(activity.getString(R.string.main_tips_error_code), String.valueOf(result)));
		}
	}
}
