/*
 * Confirming the add-friend dialog closes it and opens the local contact editor, passing the
 * friend's number under the PhoneNumber extra.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.huawei.rcs.contact.Recommend;
import com.huawei.rcs.modules.contacts.db.local.ACT_ContactLocalEdit;

/**
 * Creates a contact for the recommended friend: the contact editor opens with the friend's
 * number.
 */
class AddFriendConfirmListener implements View.OnClickListener {

	final ACT_MoreMayKnown activity;

	private final String number;

	AddFriendConfirmListener(ACT_MoreMayKnown activity, Recommend recommend, String number, Bitmap photo) {
		this.activity = activity;
		this.number = number;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the editor starts, so it is not still showing when the
		// user comes back.
		activity.alertDialog.dismiss();
		Intent intent = new Intent(activity, ACT_ContactLocalEdit.class);
		intent.putExtra("PhoneNumber", number);
		activity.startActivity(intent);
	}
}
