/*
 * Handles the decline button of the two-button upgrade dialog: it closes the dialog, stores the
 * offered version through saveUpgradeVersion and clears the pending upgrade info kept by
 * RCV_UpgradeReceiver.
 */
package com.huawei.rcs.modules.more.dialog;

import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.RCV_UpgradeReceiver;

class UpgradeCancelListener implements View.OnClickListener {
	
	final UpgradeDialog upgradeDialog;
	
	UpgradeCancelListener(UpgradeDialog d) {
		upgradeDialog = d;
	}

	@Override
	public void onClick(View view) {
		LogApi.d("UpgradeDialog", "DialogManager-> click upgrade dialog cancle button");
		upgradeDialog.dismiss();
		upgradeDialog.saveUpgradeVersion(true);
		//clear pending upgrade info
		RCV_UpgradeReceiver.clearPendingUpgradeInfo();
	}
}
