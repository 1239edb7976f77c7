package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.lorvetix.vtalk.R;

import org.json.JSONObject;

class DeregisterConfirmClickListener implements View.OnClickListener {
	
	final ACT_MoreMyInfo myInfo;
	
	private final XSPAlertDialog dialog;
	
	DeregisterConfirmClickListener(ACT_MoreMyInfo myInfo, XSPAlertDialog dialog) {
		this.myInfo = myInfo;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The progress tip appears before the dialog closes, and the controls are locked before the
		// deregister request goes out with an empty JSON body.
		myInfo.tipsBarController.showTipsProgress(R.string.main_register_deregistering);
		dialog.dismiss();
		myInfo.setViewsEnabled(false);
		myInfo.sendRequest(
				5, 3, ACT_MoreMyInfo.appUserTokenUrl, 
				new JSONObject());
	}
}
