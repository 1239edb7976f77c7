package com.huawei.rcs.modules.more;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * Accepting the upgrade downloads the new version from its first address, or its second when
 * the first is empty, and closes the screen.
 */
class UpgradeConfirmListener implements View.OnClickListener {

	final ACT_MoreUpgrade activity;

	UpgradeConfirmListener(ACT_MoreUpgrade activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.upgradeDialog.dismiss();
		activity.rememberUpgradeChoice(false);
		String url = activity.upgradeInfo.getUrlStr();
		if (TextUtils.isEmpty(url)) {
			url = activity.upgradeInfo.getUrl2Str();
		}
		if (!TextUtils.isEmpty(url)) {
			activity.downloadFile(Uri.parse(url), url);
		}
		activity.finish();
	}
}
