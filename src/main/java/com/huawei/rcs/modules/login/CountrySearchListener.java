/*
 * Drives the country list from the search bar. Closing the search restores the title bar and
 * header, and hides the search bar and cover. Each text change while the bar is on screen
 * refilters the activity's full country list and passes the result to the list view.
 */
package com.huawei.rcs.modules.login;

import android.text.TextUtils;
import android.view.View;

import com.huawei.xs.component.base.widegt.OnSearchActionListener;
import com.huawei.xs.component.login.search.CountryCodeSearchUtil;
import com.huawei.xs.widget.base.service.ContactSearchResult;

import java.util.List;

class CountrySearchListener implements OnSearchActionListener {
    final ACT_LoginSelectCountryCode activity;

    CountrySearchListener(ACT_LoginSelectCountryCode code) {
        activity = code;
    }

    @Override
    public void onSearchOpened() {
    }

    @Override
    public void onSearchClosed() {
        activity.titleBar.setVisibility(View.VISIBLE);
        activity.searchHeader.setPadding(0, 0, 0, 0);
        activity.searchHeader.setVisibility(View.VISIBLE);
        activity.searchBar.setVisibility(View.GONE);
        activity.transparentCover.setVisibility(View.GONE);
    }

    @Override
    public void onSearchTextChanged(String data) {
        // Text changes reported while the search bar is not shown are ignored, so the list keeps
        // its current contents.
        if (activity.searchBar.isShown()) {
            List<ContactSearchResult> results;
            // Empty text restores the full list and keeps the cover over it. Any text shows only
            // the matches from CountryCodeSearchUtil and lifts the cover so they can be tapped.
            if (TextUtils.isEmpty(data)) {
                results = activity.countryList;
                activity.transparentCover.setVisibility(View.VISIBLE);
            } else {
                results = CountryCodeSearchUtil.searchCountries(data, activity.countryList);
                activity.transparentCover.setVisibility(View.GONE);
            }
            activity.countryCodeList.setCountries(results);
        }
    }
}
