/*
 * Switches the country picker into search mode when the header reporting tag 0 is clicked: it
 * hides the title bar and the header, then shows and opens the search bar with the transparent
 * cover over the list.
 */
package com.huawei.rcs.modules.login;

import android.view.View;

import com.huawei.xs.component.login.widegt.HeaderClickListener;

class CountryPanelStateListener implements HeaderClickListener {
    final ACT_LoginSelectCountryCode activity;

    CountryPanelStateListener(ACT_LoginSelectCountryCode code) {
        activity = code;
    }

    @Override
    public void onHeaderClick(int headerTag) {
        // Only header tag 0 opens search.
        if (headerTag == 0) {
            activity.titleBar.setVisibility(View.GONE);
            // A negative top padding equal to the header's height pushes it out of view before it
            // is hidden; onSearchClosed in CountrySearchListener sets the padding back to zero.
            activity.searchHeader.setPadding(0, -1 * activity.searchHeader.getHeight(), 0, 0);
            activity.searchHeader.setVisibility(View.GONE);
            activity.searchBar.setVisibility(View.VISIBLE);
            activity.searchBar.open();
            activity.transparentCover.setVisibility(View.VISIBLE);
        }
    }
}
