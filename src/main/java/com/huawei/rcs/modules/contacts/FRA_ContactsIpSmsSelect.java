package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.modules.contacts.biz.ContactsNotifier;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;

public class FRA_ContactsIpSmsSelect extends FRA_ContactsSingleSelect {
	@Override
	protected void initViews(View v, Bundle savedInstanceState) {
		super.initViews(v, savedInstanceState);
		this.titlebar.setTitle(getString(R.string.str_contact_page_title_select_contacts));
		this.titlebar.setLeftIcon(R.drawable.common_title_bar_back_btn_bg_selector);
	}

	/**
	 * The phone is wrapped in a one-item list so observers get the same extra as multi-select,
	 * tagged with origin 14.
	 */
	private void sendSelectedPhone(Phone phone) {
		ArrayList selectedPhones = new ArrayList();
		Intent data = new Intent();
		selectedPhones.add(phone);
		data.putExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS",
				selectedPhones);
		data.putExtra("com.huawei.rcs.modules.contacts.SELECT_FROME_WHERE",
				14);
		ContactsNotifier.getInstance().notifyObservers(data);
	}

	@Override
	protected void onPhoneSelected(Phone phone) {
		sendSelectedPhone(phone);
	}

	@Override
	protected void onContactSelected(ContactsItemInfo contact) {
		ArrayList selectedPhones = new ArrayList();
		Intent data = new Intent();
		selectedPhones.add(contact);
		data.putExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS",
				selectedPhones);
		data.putExtra("com.huawei.rcs.modules.contacts.SELECT_FROME_WHERE",
				14);
		ContactsNotifier.getInstance().notifyObservers(data);
	}

	@Override
	protected void quitSelection() {
		// Quitting and the left button both send QUIT_MYSELF instead of finishing the host
		// directly.
		sendAction("com.huawei.rcs.modules.contacts.QUIT_MYSELF");
	}

	@Override
	public void onLeftClick(View v) {
		sendAction("com.huawei.rcs.modules.contacts.QUIT_MYSELF");
	}
}
