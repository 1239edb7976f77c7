/*
 * Orders new-friend entries by date, newest first.
 */
package com.huawei.rcs.modules.contacts.db.local;

import com.huawei.xs.widget.base.service.ContactsNewFriends;

import java.util.Comparator;

class NewFriendsDateComparator implements Comparator {

	public int compareFriends(ContactsNewFriends friend1, ContactsNewFriends friend2) {
		// Example: friend1 dated 100 and friend2 dated 200 give 1, so friend1 sorts after friend2;
		// equal dates give 0.
		return friend2.getDate() > friend1.getDate() ? 1 : (friend2.getDate() < friend1.getDate() ? -1 : 0);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareFriends((ContactsNewFriends) lhs, (ContactsNewFriends) rhs);
	}

}
