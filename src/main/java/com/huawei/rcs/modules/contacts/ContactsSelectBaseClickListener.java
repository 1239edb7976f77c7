/*
 * Opens the fragment's search mode when the clicked view has the same id as its empty-list search
 * header; clicks on other views do nothing.
 */
package com.huawei.rcs.modules.contacts;

import android.view.View;

class ContactsSelectBaseClickListener implements View.OnClickListener {

	final FRA_ContactsSelectBase fragment;
	
	ContactsSelectBaseClickListener(FRA_ContactsSelectBase fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        if (v.getId() == fragment.emptyHeadSearch.getId()) {
        	fragment.showSearchMode();
        }
	}

}
