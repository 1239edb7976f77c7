/*
 * Multi-select fragment for adding favourites. It reads the members already present from its
 * arguments and hands them to its adapter. Done is disabled at first; pressing it posts the
 * selected items through ContactEventNotifier. Cancel asks the host to finish.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.rcs.modules.contacts.adapter.ADA_AddMembers;
import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneBase;
import com.huawei.rcs.modules.contacts.biz.ContactEventNotifier;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;

public class FRA_AddFavouriteMultiSelect extends FRA_ContactsMultiSelect {
	/**
	 * Raw list of member strings from the arguments. It is null when the bundle lacks the key.
	 */
	protected ArrayList originalMembers;

	@Override
	protected void readArguments(Bundle bundle) {
		super.readArguments(bundle);
		// createAdapter passes this list to the adapter, so the adapter sees only what is stored
		// here.
		originalMembers = bundle
				.getStringArrayList("com.huawei.rcs.modules.contacts.ORIGINAL_MEMBERS");
	}

	@Override
	protected void initTitlebar(XSPTitlebarView titlebar) {
		titlebar.setTitle(getString(R.string.str_contact_page_title_select_contacts));
		titlebar.setRightIcon(R.drawable.common_title_done_selector);
		titlebar.setLeftIcon(R.drawable.common_title_bar_cancel_btn_selector);
		// Done starts disabled; it stays off until something else enables it.
		titlebar.setRightEnable(false);
	}

	@Override
	protected ADA_PhoneBase createAdapter() {
		return new ADA_AddMembers(mActivity, headerCount, originalMembers);
	}

	@Override
	public void onLeftClick(View v) {
		notifyCallback("com.huawei.rcs.modules.contacts.FINISH_ACTIVITY");
	}

	@Override
	public void onRightClick(View v) {
		Intent intent = new Intent();
		ArrayList selectedContacts = getSelectedItems();
		// This intent has no action, unlike the broadcast-SMS variant, so observers tell the two
		// apart by the action.
		intent.putExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS", selectedContacts);
		ContactEventNotifier.getInstance().notifyObservers(intent);
	}
}
