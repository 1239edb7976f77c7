/*
 * Single-select fragment for choosing an IP SMS recipient. A chosen Phone or ContactsItemInfo is
 * put into a one-element list inside an intent tagged with origin 14, and the intent is posted
 * through ContactEventNotifier. Both initSelectData and the back button ask the host to quit this
 * screen.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.modules.contacts.biz.ContactEventNotifier;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;

public class FRA_ContactsIpSmsSelect extends FRA_ContactsSingleSelect {
	@Override
	protected void initView(View v, Bundle savedInstanceState) {
		super.initView(v, savedInstanceState);
		this.titleBar.setTitle(getString(R.string.str_contact_page_title_select_contacts));
		this.titleBar.setLeftIcon(R.drawable.common_title_bar_back_btn_bg_selector);
	}

	private void sendSelectedPhone(Phone phone) {
		ArrayList selectedPhones = new ArrayList();
		Intent data = new Intent();
		selectedPhones.add(phone);
		data.putExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS",
				selectedPhones);
		// Origin 14 lets observers tell this result from other selections that use the same list
		// key.
		data.putExtra("com.huawei.rcs.modules.contacts.SELECT_FROME_WHERE",
				14);
		ContactEventNotifier.getInstance().notifyObservers(data);
	}

	@Override
	protected void handlePhoneSelected(Phone phone) {
		sendSelectedPhone(phone);
	}

	@Override
	protected void handleContactSelected(ContactsItemInfo contact) {
		ArrayList selectedPhones = new ArrayList();
		Intent data = new Intent();
		// The contact is stored as is, not converted to a Phone, so observers may receive either
		// type in the list.
		selectedPhones.add(contact);
		data.putExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS",
				selectedPhones);
		data.putExtra("com.huawei.rcs.modules.contacts.SELECT_FROME_WHERE",
				14);
		ContactEventNotifier.getInstance().notifyObservers(data);
	}

	@Override
	protected void initSelectData() {
		// Asks the host to quit as soon as the selection data is initialised.
		notifyCallback("com.huawei.rcs.modules.contacts.QUIT_MYSELF");
	}

	@Override
	public void onLeftClick(View v) {
		notifyCallback("com.huawei.rcs.modules.contacts.QUIT_MYSELF");
	}
}
