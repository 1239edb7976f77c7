/*
 * Single-select fragment for picking a contact to send as a vCard. It posts the selected Phone or
 * ContactsItemInfo to ContactEventNotifier as a bare object rather than wrapped in an intent.
 * Cancel finishes the host activity directly.
 */
package com.huawei.rcs.modules.contacts;

import android.os.Bundle;
import android.view.View;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.modules.contacts.biz.ContactEventNotifier;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

public class FRA_ContactsVcardSelect extends FRA_ContactsSingleSelect {

	@Override
	protected void initView(View v, Bundle savedInstanceState) {
		super.initView(v, savedInstanceState);
		this.titleBar.setTitle(getString(R.string.str_contact_page_title_select_contacts));
		this.titleBar.setLeftIcon(R.drawable.common_title_bar_cancel_btn_selector);
	}

	@Override
	protected void handlePhoneSelected(Phone phone) {
		// The object goes out unwrapped, so observers must check its type.
		ContactEventNotifier.getInstance().notifyObservers(phone);
	}

	@Override
	protected void handleContactSelected(ContactsItemInfo contact) {
		ContactEventNotifier.getInstance().notifyObservers(contact);
	}

	@Override
	protected void initSelectData() {}

	@Override
	public void onLeftClick(View v) {
		activity.finish();
	}
}
