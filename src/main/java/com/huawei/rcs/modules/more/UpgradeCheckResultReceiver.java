/*
 * Handles upgrade check broadcasts for the about screen. For the check result action, it reads
 * check_result and may show a success tip and hide the new version icon. Any other action
 * dismisses the tips bar and is logged.
 */
package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.lorvetix.vtalk.R;

/**
 * 检查更新结果广播接收者
 * 
 */
class UpgradeCheckResultReceiver extends BroadcastReceiver {

	final ACT_MoreAboutRcs activity;

	UpgradeCheckResultReceiver(ACT_MoreAboutRcs activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.huawei.rcs.upgrade.CHECK_RESULT")) {
			Bundle bundle = intent.getExtras();
			// A missing check_result defaults to 0, which is one of the values that shows the tip.
			int checkResult = bundle.getInt("check_result", 0);
			LogApi.i("ACT_MoreAboutRcs", "mUpgradeCheckResultReceiver -> checkResult = " + checkResult);
			if (checkResult == 0 || checkResult == 1 || checkResult == 255) {
				activity.tipsBarController.showSuccessedTipBar(R.string.str_more_base_settings_003_about_003_upgrade_005_newversion);
			}
			// A result of 255 both shows the tip above and hides the new version icon; 0 and 1
			// leave the icon as it is.
			if (checkResult == 255) {
				activity.newVersionIcon.setVisibility(View.GONE);
			}
		} else {
			activity.tipsBarController.dismiss();
			LogApi.i("ACT_MoreAboutRcs", "mUpgradeCheckResultReceiver -> action = " + intent.getAction());
		}
	}
}
