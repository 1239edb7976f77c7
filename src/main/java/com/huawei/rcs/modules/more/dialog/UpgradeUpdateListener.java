/*
 * Handles the update button: it closes the dialog, takes the primary URL or falls back to the
 * second one, and stops if both are empty. Otherwise it saves the version. For a forced upgrade it
 * first marks the upgrade as in progress and shuts down push, login and contact sync, then starts
 * the download.
 */
package com.huawei.rcs.modules.more.dialog;

import android.text.TextUtils;
import android.view.View;

import com.huawei.rcs.contact_sync.ContactSyncApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.modules.main.MainLauncher;
import com.huawei.rcs.modules.more.RCV_UpgradeReceiver;
import com.huawei.xs.widget.push.core.PushService;

class UpgradeUpdateListener implements View.OnClickListener {
	
	final UpgradeDialog upgradeDialog;
	
	UpgradeUpdateListener(UpgradeDialog d) {
		upgradeDialog = d;
	}
	
	@Override
	public void onClick(View view) {
		String url;
		LogApi.d("UpgradeDialog", "DialogManager-> click upgrade dialog update button");
		upgradeDialog.dismiss();

		url = upgradeDialog.upgradeInfo.getUrlStr();
		LogApi.d("UpgradeDialog", "url = " + url);
		if(TextUtils.isEmpty(url)) {
			url = upgradeDialog.upgradeInfo.getUrl2Str();
			LogApi.d("UpgradeDialog", "url2 = " + url);
			if(TextUtils.isEmpty(url)) {
				LogApi.d("UpgradeDialog", "DialogManager-> there are not url for upgrade apk.");
				// Returning here skips saving the version and leaves the pending upgrade info in
				// place.
				return;
			}
		}
		
		upgradeDialog.saveUpgradeVersion(false);
		if (upgradeDialog.upgradeInfo.getForceUpgradeFlag() == 1) {
			UpgradeDialog.setUpgradeInProgress(true);
			PushService.scheduleDisable();
			LoginApi.logout();
			ContactSyncApi.terminateSync(0);
			MainLauncher.postLogoutDelayed(upgradeDialog.context);
		}
		
		UpgradeDialog.handleUpgradeUrl(upgradeDialog, url);

		//clear pending upgrade info
		RCV_UpgradeReceiver.clearPendingUpgradeInfo();
	}
}
