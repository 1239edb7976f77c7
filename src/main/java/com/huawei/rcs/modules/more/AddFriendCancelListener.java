/*
 * Dismisses the people-you-may-know screen's add-friend dialog and leaves that screen open.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

/**
 * Closes the add-friend dialog.
 */
class AddFriendCancelListener implements View.OnClickListener {

	final ACT_MoreMayKnown activity;

	AddFriendCancelListener(ACT_MoreMayKnown activity, String number) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.alertDialog.dismiss();
	}
}
