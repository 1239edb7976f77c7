package com.huawei.xs.widget.contacts.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.ContactsContract;

import com.huawei.rcs.log.LogApi;

/**
 * Hands a number to the device's contacts app, to be added to a contact the user picks or to a new
 * one. The action is the request code, so the contact's URI comes back to the activity's
 * onActivityResult under it.
 */
public class XSContactUtil {

	public static void startContactAction(Activity activity, String number, int action) {
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
		try {
			activity.startActivityForResult(intent, action);
		} catch (ActivityNotFoundException e) {
			LogApi.e("XSContactUtil", "startContactAction -> no contacts app: " + e.getMessage());
		}
	}
}
