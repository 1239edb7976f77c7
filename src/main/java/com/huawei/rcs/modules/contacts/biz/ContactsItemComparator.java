/*
 * Orders contact items by full pinyin ignoring case, with blank pinyins last. compare casts both
 * arguments, so a list holding other types throws ClassCastException.
 */
package com.huawei.rcs.modules.contacts.biz;

import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.db.ContactUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 用来给联系人列表按照联系人全拼排序的自定义类。
 * 
 */
public class ContactsItemComparator implements Serializable, Comparator {
	private static final long serialVersionUID = 5802394754609259398L;

	/**
	 * The instanceof test fails only for null, so a null on either side compares equal to
	 * anything. Example: "zhangsan" against "Lisi" is positive, which places Lisi first.
	 */
	public int compareByName(ContactsItemInfo lhs, ContactsItemInfo rhs) {

		if (!(lhs instanceof ContactsItemInfo) || !(rhs instanceof ContactsItemInfo)) {
			return 0;
		}

		String lhsPinyin = ((ContactsItemInfo) lhs).getFullPinyin();
		String rhsPinyin = ((ContactsItemInfo) rhs).getFullPinyin();

		// Blank pinyins compare equal to each other and sort after non-blank ones.
		boolean lhsBlank = ContactUtils.isBlank(lhsPinyin);
		boolean rhsBlank = ContactUtils.isBlank(rhsPinyin);
		if (lhsBlank || rhsBlank) {
			return lhsBlank == rhsBlank ? 0 : (lhsBlank ? 1 : -1);
		}

		return lhsPinyin.compareToIgnoreCase(rhsPinyin);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByName((ContactsItemInfo) lhs, (ContactsItemInfo) rhs);
	}
}
