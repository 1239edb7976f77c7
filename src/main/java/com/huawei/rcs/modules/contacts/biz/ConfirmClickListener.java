/*
 * Continue button of the cellular-network dialog. It dismisses and forgets the dialog if one is
 * still held, then finishes the activity with RESULT_OK and the intent captured at creation.
 */
package com.huawei.rcs.modules.contacts.biz;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final CellularNetworkNotice owner;
	private final Activity activity;
	private final Intent intent;

	ConfirmClickListener(CellularNetworkNotice notice, Activity activity, Intent intent) {
		this.owner = notice;
        this.activity = activity;
        this.intent = intent;
    }

	@Override
	public void onClick(View v) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
            owner.dialog = null;
        }
        owner.finishWithResult(activity, intent);
    }
}
