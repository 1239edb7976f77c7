/*
 * Multi-select fragment listing the members of the GroupConversation passed in its arguments.
 * getContactList maps each member id to a Phone, sorts the phones with ContactSorter and keeps
 * them in contacts. getIndexMap then maps each first letter to its first position and fills the
 * letters shown by setupLetters. The list header is removed and isHeaderVisible returns false.
 * Done posts the selection through ContactEventNotifier.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.message.GroupConversation;
import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneBase;
import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneMultiSelect;
import com.huawei.rcs.modules.contacts.biz.ContactSorter;
import com.huawei.rcs.modules.contacts.biz.ContactEventNotifier;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class FRA_GroupCallSelect extends FRA_ContactsMultiSelect {
	private GroupConversation groupConversation;
	private ArrayList letters;
	private ArrayList contacts;

	/**
	 * Takes the upper-cased first character of the sort key. For example, "zhang" gives "Z", while
	 * "3abc", an empty key or a null key give "#".
	 */
	private String getSortLetter(Phone c) {
		String str = c.getSortkey();
		if ((str != null) && (str.length() > 0)) {
			// Upper-casing uses the default locale, so a character outside A to Z after conversion
			// also falls to "#".
			str = str.substring(0, 1).toUpperCase(
					Locale.getDefault());
			if (!str.matches("[A-Z]")) {
				str = "#";
			}
		} else {
			str = "#";
		}
		return str;
	}

	@Override
	protected void readArguments(Bundle bundle) {
		super.readArguments(bundle);
		// Both lists must exist before getContactList or getIndexMap use them.
		letters = new ArrayList();
		contacts = new ArrayList();
		groupConversation = ((GroupConversation) bundle
				.getSerializable("com.huawei.rcs.modules.contacts.GROUP_CONVERSATION"));
	}

	@Override
	protected void initTitlebar(XSPTitlebarView titlebar) {
		titlebar.setTitle(getString(R.string.str_contact_page_title_select_contacts));
		titlebar.setRightIcon(R.drawable.common_title_done_selector);
		titlebar.setLeftIcon(R.drawable.common_title_bar_cancel_btn_selector);
		titlebar.setRightEnable(false);
	}

	@Override
	protected HashMap getIndexMap() {
		// Returns null until getContactList has filled contacts.
		if (contacts.size() <= 0) {
			return null;
		}
		HashMap hashmap = new HashMap();
		// Cleared so the letters match this map only.
		letters.clear();
		int index = 0;
		for (Iterator localIterator = contacts.iterator(); localIterator
				.hasNext();) {
			Phone c = (Phone) localIterator.next();
			String letter = getSortLetter(c);
			// Only the first contact with each letter is recorded. For sorted Anna, Alan, Bob this
			// gives A at 0 and B at 2, with letters [A, B].
			if (!hashmap.containsKey(letter)) {
				hashmap.put(letter, Integer.valueOf(index));
				letters.add(letter);
			}
			// Positions count contacts only; header rows are not added.
			index++;
		}
		return hashmap;
	}

	@Override
	protected void setupLetters() {
		letterWidget.setLetters(letters);
		letterWidget.setIconCategory(3);
	}

	@Override
	protected List getContactList() {
		if (groupConversation == null) {
			// With no conversation in the arguments, the list is null.
			return null;
		}
		List myNumbers = groupConversation.getMembers();
		List members = new ArrayList();
		// The member list is cast unchecked to strings; each id becomes the Phone that ContactApi
		// returns, kept as is.
		for (String memberId : (List<String>) myNumbers) {
			Phone phone = ContactApi.getPhone(memberId);
			contacts.add(phone);
		}
		ContactSorter.sort(contacts);
		// Returns a new list, so callers that change it leave contacts untouched.
		members.addAll(contacts);
		return members;
	}

	@Override
	protected void updateEmptyState() {
		// The header is removed, so the members are the only rows in the list.
		contactList.removeHeaderView(headView);
	}

	@Override
	protected ADA_PhoneBase createAdapter() {
		return new ADA_PhoneMultiSelect(mActivity, headerCount);
	}

	protected boolean isHeaderVisible() {
		return false;
	}

	@Override
	public void onLeftClick(View v) {
		notifyCallback("com.huawei.rcs.modules.contacts.FINISH_ACTIVITY");
	}

	@Override
	public void onRightClick(View v) {
		Intent intent = new Intent();
		ArrayList selectedContacts = getSelectedItems();
		intent.putExtra(
				"com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS",
				selectedContacts);
		ContactEventNotifier.getInstance().notifyObservers(intent);
	}
}
