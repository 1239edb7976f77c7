/*
 * A click only dismisses the XSPAlertDialog handed in at construction; the clicked view is not
 * consulted.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.XSPAlertDialog;

class DialogDismissClickListener implements View.OnClickListener {
	
	final ACT_MoreMyInfo myInfo;
	private final XSPAlertDialog dialog;
	
	DialogDismissClickListener(ACT_MoreMyInfo myInfo, XSPAlertDialog dialog) {
		this.myInfo = myInfo;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
