package com.huawei.rcs.modules.more;

import android.view.View;

/**
 * Declining the upgrade remembers not to offer this version again, and closes the screen.
 */
class UpgradeCancelListener implements View.OnClickListener {

	final ACT_MoreUpgrade activity;

	UpgradeCancelListener(ACT_MoreUpgrade activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.upgradeDialog.dismiss();
		activity.rememberUpgradeChoice(true);
		activity.finish();
	}
}
