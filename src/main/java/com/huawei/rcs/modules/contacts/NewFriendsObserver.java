/*
 * Keeps a count of new friends in the FINDNEWFRIENDS preferences each time the new-friends
 * provider URI changes, using the last operation type stored there to pick the direction of the
 * change.
 */
package com.huawei.rcs.modules.contacts;

import android.database.ContentObserver;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.util.AppPreferences;

class NewFriendsObserver extends ContentObserver {
	final ContactsModule owner;
	
	NewFriendsObserver(ContactsModule owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public void onChange(boolean selfChange) {
		final AppPreferences pr = AppPreferences.getPreferences(owner.application, "FINDNEWFRIENDS");
		final String opFlag = pr.getString("FLAG_NEW_FRIEND_OP_TYPE", "");
		// No stored type, or an update, leaves the count as it is.
		if (TextUtils.isEmpty(opFlag) || "FLAG_NEW_FRIEND_UPDATE".equals(opFlag)) {
			return;
		}
		
		// Counts down on a delete, up on any other operation, never below zero
		boolean isDeleting = "FLAG_NEW_FRIEND_DELETE".equals(opFlag);
		// Example: a stored count of 3 becomes 4 after an add, while a count of 0 stays 0 after a
		// delete because -1 is raised to 0.
		int number = pr.getInt("NEWFRIENDSNUMBER", 0);
		number = number + (isDeleting ? -1 : 1);
		number = Math.max(0, number);
		pr.putInt("NEWFRIENDSNUMBER", number);
		pr.putBoolean("FLAG_NEW_FRIEND_DELETE", Boolean.FALSE);
		
		LogApi.i(owner.logTag, "New Friends -> APP_Contacts newFriendsObserver newNumber=" + number);
	}
}
