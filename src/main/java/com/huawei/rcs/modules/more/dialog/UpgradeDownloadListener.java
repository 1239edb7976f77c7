/*
 * Confirmation button of the network warning dialog: it starts the download of the stored URL
 * through the owning UpgradeDialog, then closes the warning.
 */
package com.huawei.rcs.modules.more.dialog;

import android.view.View;

import com.huawei.xs.component.base.widegt.XSPAlertDialog;

class UpgradeDownloadListener implements View.OnClickListener {
	
	final UpgradeDialog upgradeDialog;
	
	private final String url;
	private final XSPAlertDialog dialog;

	UpgradeDownloadListener(UpgradeDialog d, String url, XSPAlertDialog dialog) {
		upgradeDialog = d;
		this.url = url;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		upgradeDialog.downloadApk(url);
		this.dialog.dismiss();
	}
}
