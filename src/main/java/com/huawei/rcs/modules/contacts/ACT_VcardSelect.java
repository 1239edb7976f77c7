/*
 * Hosts the vCard single-select fragment and passes it the bundle stored in the launching intent
 * under the EXTRA_V_CARD key. When a selection arrives, onDataChanged turns a ContactsItemInfo
 * into a Phone and opens a two-button confirm dialog for it. The cancel listener is built without
 * a phone and the confirm listener with it. returnSelectedContact puts the phone's contact id into
 * the result intent and closes with RESULT_OK.
 */
package com.huawei.rcs.modules.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Phone;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

public class ACT_VcardSelect extends ACT_ContactsSelectBase {
	final void returnSelectedContact(Phone phone) {
		// A null phone does nothing: no result is set and the activity stays open.
		if (phone != null) {
			Intent sendIntent = new Intent();
			sendIntent.putExtra("contactId", phone.getContactId());
			setResult(Activity.RESULT_OK, sendIntent);
			finish();
		}
	}

	private void confirmSendVcard(Phone phone) {
		XSPAlertDialog dialog = new XSPAlertDialog(mContext);
		String content = getString(R.string.str_contact_confirm_send_vcard,
				phone.getDisplayname());
		String cancel = getString(R.string.str_contact_selected_confirm_cancel);
		String confirm = getString(R.string.str_contact_selected_confirm_yes);
		// The title is empty. The confirm listener is the only one that carries the phone, so
		// cancelling has nothing to return.
		dialog.showTwoButtonDialog("", content, cancel,
				new VcardDialogListener(this, dialog),
				confirm,
				new VcardDialogListener(this, dialog, phone), true);
	}

	@Override
	protected XSFragment createFragment() {
		return new FRA_ContactsVcardSelect();
	}

	@Override
	protected String getFragmentTag() {
		return "com.huawei.rcs.modules.contacts.V_CARD_SINGLE_SELECT";
	}

	@Override
	protected Bundle getFragmentArguments() {
		// Intent.getBundleExtra returns null when the key is absent, so the fragment can receive
		// null arguments.
		return getIntent().getBundleExtra("com.huawei.rcs.modules.contacts.EXTRA_V_CARD");
	}

	/**
	 * A chosen contact is confirmed as its number's Phone. Other selections are ignored, so no
	 * confirm dialog opens for them.
	 */
	@Override
	protected void onDataChanged(Object obj) {
		if (obj instanceof ContactsItemInfo) {
			obj = ContactApi.getPhone(((ContactsItemInfo) obj).getPhones());
		}
		if(obj instanceof Phone){
			confirmSendVcard((Phone)obj);
		}
	}

	@Override
	public void onFragmentAction(String type, String action) {}

}
