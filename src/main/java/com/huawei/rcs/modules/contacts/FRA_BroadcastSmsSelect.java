/*
 * Multi-select fragment for choosing broadcast SMS recipients. After the base arguments are read,
 * it updates the selection state with the count of preselected contacts. It picks the left title
 * icon from where the screen was opened. Done posts the selection in an intent with the
 * BROADCAST_SMS_FINISH action; the left button asks the host to finish.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneBase;
import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneMultiSelect;
import com.huawei.rcs.modules.contacts.biz.ContactEventNotifier;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;

public class FRA_BroadcastSmsSelect extends FRA_ContactsMultiSelect {

	@Override
	protected void readArguments(Bundle bundle) {
		super.readArguments(bundle);
		// A null preselection counts as zero, so updateSelectionState never receives a null size.
		int limitNumber = selectedContacts==null?0:selectedContacts.size();
		updateSelectionState(limitNumber);
		int res;
		int from = bundle.getInt(
				"com.huawei.rcs.modules.contacts.SELECT_FROME_WHERE");
		// Only an origin of 10 gets the cancel icon; a missing key reads as 0 and gets the back
		// icon.
		if (10 == from) {
			res = R.drawable.common_title_bar_cancel_btn_selector;
		} else {
			res = R.drawable.common_title_bar_back_btn_bg_selector;
		}
		titleBar.setLeftIcon(res);
	}

	@Override
	protected void initTitlebar(XSPTitlebarView titlebar) {
		titlebar.setTitle(getString(R.string.str_messaging_mass_message_chat_title));
		titlebar.setRightIcon(R.drawable.common_title_done_selector);
	}

	@Override
	protected ADA_PhoneBase createAdapter() {
		return new ADA_PhoneMultiSelect(mActivity, headerCount);
	}

	@Override
	public void onLeftClick(View v) {
		notifyCallback("com.huawei.rcs.modules.contacts.FINISH_ACTIVITY");
	}

	@Override
	public void onRightClick(View v) {
		Intent intent = new Intent();
		// The action lets observers of ContactEventNotifier tell this result from other
		// multi-select results.
		intent.setAction("com.huawei.rcs.modules.contacts.BROADCAST_SMS_FINISH");
		ArrayList selectedContacts = getSelectedItems();
		intent.putExtra(
				"com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS",
				selectedContacts);
		ContactEventNotifier.getInstance().notifyObservers(intent);
	}
}
