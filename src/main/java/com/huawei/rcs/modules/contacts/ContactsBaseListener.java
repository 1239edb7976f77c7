/*
 * Ties the search bar's open, close and text events to the contacts fragment: opening sets its
 * loaded flag, closing clears it and returns to normal mode, and each text change re-runs the
 * search.
 */
package com.huawei.rcs.modules.contacts;

import android.view.View;

import com.huawei.xs.component.base.widegt.OnSearchActionListener;

class ContactsBaseListener implements OnSearchActionListener {

	final FRA_ContactsBase fragment;
	
	ContactsBaseListener(FRA_ContactsBase fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void onSearchClosed() {
        fragment.loaded = false;
        fragment.showNormalMode();
    }

    @Override
    public void onSearchOpened() {
        fragment.loaded = true;
    }

    @Override
    public void onSearchTextChanged(final String query) {
        // Text changes while the search bar is GONE are ignored, so no results are applied after
        // the bar has been hidden.
        if (View.GONE != fragment.searchBar.getVisibility()) {
        	fragment.applySearchResult(query);
        }
    }

}
