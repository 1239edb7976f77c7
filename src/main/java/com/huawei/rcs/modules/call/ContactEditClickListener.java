/*
 * Opens the local contact editor with the dial page's current search text passed as the
 * PhoneNumber extra.
 */
package com.huawei.rcs.modules.call;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.modules.contacts.db.local.ACT_ContactLocalEdit;

class ContactEditClickListener implements View.OnClickListener
{ 
	ContactEditClickListener(FRA_CallMain fRA_CallMain) {
		
		fragment = fRA_CallMain;
	}

	final FRA_CallMain fragment;

	public void onClick(View v)
	{

		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), ACT_ContactLocalEdit.class);
		// searchText must not be null. Text longer than 128 characters is cut, so 130 characters
		// become the first 128.
		if (fragment.searchText.length() > 128)
		{
			intent.putExtra("PhoneNumber", fragment.searchText.substring(0, 128));
		}
		else
		{
			intent.putExtra("PhoneNumber", fragment.searchText);
		}
		fragment.startActivity(intent);

	}
}
