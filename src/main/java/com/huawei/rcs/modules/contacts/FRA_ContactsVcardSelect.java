package com.huawei.rcs.modules.contacts;

import android.os.Bundle;
import android.view.View;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.modules.contacts.biz.ContactsNotifier;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

public class FRA_ContactsVcardSelect extends FRA_ContactsSingleSelect {

	@Override
	protected void initViews(View v, Bundle savedInstanceState) {
		super.initViews(v, savedInstanceState);
		this.titlebar.setTitle(getString(R.string.str_contact_page_title_select_contacts));
		this.titlebar.setLeftIcon(R.drawable.common_title_bar_cancel_btn_selector);
	}

	@Override
	protected void onPhoneSelected(Phone phone) {
		// The bare Phone or contact is sent, not wrapped in an Intent.
		ContactsNotifier.getInstance().notifyObservers(phone);
	}

	@Override
	protected void onContactSelected(ContactsItemInfo contact) {
		ContactsNotifier.getInstance().notifyObservers(contact);
	}

	@Override
	protected void quitSelection() {}

	@Override
	public void onLeftClick(View v) {
		hostActivity.finish();
	}
}
