/*
 * Helpers for phone numbers kept as '&'-separated lists, and for sort names. addToList and
 * removeFromList walk the list items and match them with isSameNumber. That test depends on the
 * enabled flag of the ContactServiceFacade singleton: normalized numbers are compared when it is
 * set, and only the last eight characters when it is not. isBlank counts only spaces, tabs,
 * carriage returns and line feeds as blank, and getPinyin spells a name in pinyin one character at
 * a time.
 */
package com.huawei.xs.widget.contacts.db;

import android.text.TextUtils;

import com.huawei.rcs.utils.PinyinHelper;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;

public class ContactUtils {
	
	/**
	 * Appends data unless some list item already matches it, in which case list comes back
	 * unchanged. A non-blank list with blank data is also returned as it is. Example: data "456"
	 * and list "123" give "123&456", while data "456" and list "123&456" give "123&456".
	 */
	public static String addToList(String data, String list) {
		String tmpRet = list;
		if (isBlank(list) && isBlank(data)) {
			// Both given blank
			tmpRet = "";
		} else if (isBlank(list) || !isBlank(data)) {
			if (!isBlank(list)) {
				String[] items = list.split("&");
				for (int i = 0; i < items.length; i++) {
					if (isSameNumber(items[i], data)) {
						return tmpRet;
					}
				}
			}
			if (isBlank(list) && !isBlank(data)) {
				// Add to current list, even if the list is blank
				tmpRet = data;
			} else if (!isBlank(list) && !isBlank(data)) {
				// Concat list and new item
				tmpRet = list + "&" + data;
			} else {
				// Otherwise return empty
				tmpRet = "";
			}
		}
		return tmpRet;
	}

	/**
	 * Removes only the first matching item and keeps the separators consistent by tracking each
	 * item's start offset. Example: for list "123&456&789" and data "456", start reaches 4 and end
	 * is 7, so the result is "123" + "&789" = "123&789". Removing the first item also drops the
	 * '&' after it, and removing the only item gives an empty string.
	 */
	public static String removeFromList(String data, String list) {
		String tmpRet = "";
		if (isBlank(list) || isBlank(data)) {
			tmpRet = "";
		} else {
			String tmp = data;
			String[] items = list.split("&");
			int start = 0;
			for (int i = 0; i < items.length; i++) {
				if (isSameNumber(items[i], tmp)) {
					int end = start + items[i].length();
					if (start > 0) {
						tmpRet = list.substring(0, start - 1) + list.substring(end);
					} else if (end < list.length()) {
						tmpRet = list.substring(end + 1);
					} else {
						tmpRet = "";
					}
					break;
				} else {
					start += items[i].length() + 1;
					continue;
				}
			}
		}
		return tmpRet;
	}
	
	public static boolean isBlank(String str) {
		if (str == null || "".equals(str)) {
			return true;
		} else {
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if ((c != ' ') && (c != '\t') && (c != '\r') && (c != '\n')) {
					return false;
				}
			}
			return true;
		}
	}
	
	public static String normalizeNumber(String origNumber) {
		String normalNumber = origNumber != null ? origNumber : "";
		if (!TextUtils.isEmpty(normalNumber)) {
			// A leading "00" becomes "+", so "0012345" turns into "+12345"; "00" on its own is
			// left as it is because of the length check.
			if (normalNumber.startsWith("00") && normalNumber.length() > 2) {
				normalNumber = "+" + normalNumber.substring(2);
			}
			if (normalNumber.startsWith("+")) {
				normalNumber = CountryCodeUtil.stripCountryCode(normalNumber);
			}
			// Falls back to the original input when country-code stripping leaves nothing.
			if (TextUtils.isEmpty(normalNumber)) {
				normalNumber = origNumber != null ? origNumber : "";
			}
		}
		return normalNumber;
	}

	public static String getPinyin(String input) {
		String tmpRet = "";
		char[] chars = input.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			// Characters above 0x80 are replaced by the first reading PinyinHelper returns, and
			// are dropped when it returns null; all other characters are appended unchanged.
			if (chars[i] > 0x80) {
				String[] pinyin = PinyinHelper
						.toPinyinStringArray(chars[i]);
				if (pinyin != null) {
					tmpRet += pinyin[0];
				}
			} else {
				tmpRet += chars[i];
			}
		}
		return tmpRet;
	}

	/**
	 * Compares two numbers: normalized when the contact service is enabled,
	 * otherwise by their last eight characters. Empty numbers never match.
	 */
	public static boolean isSameNumber(String fst, String snd) {
		boolean tmpRet = false;
		if (!TextUtils.isEmpty(fst) && !TextUtils.isEmpty(snd)) {
			if (ContactServiceFacade.getInstance().isEnabled()) {
				String normalFst = ContactUtils.normalizeNumber(fst);
				String normalSnd = ContactUtils.normalizeNumber(snd);
				tmpRet = normalFst.equals(normalSnd);
			} else {
				// Without the service flag, only the last eight characters are compared, so
				// "+8613812345678" and "13812345678" both reduce to "12345678" and match.
				String fstXor = fst;
				if (fstXor.length() > 8) {
					int length = fstXor.length();
					fstXor = fstXor.substring(length - 8, length);
				}
				if (snd != null) {
					String sndXor = snd;
					
					if (sndXor.length() > 8) {
						int length = sndXor.length();
						sndXor = sndXor.substring(length - 8, length);
					}
					
					tmpRet = sndXor.equals(fstXor);
				}
			}
		}
		return tmpRet;
	}
}
