package com.huawei.rcs.modules.login;

import android.widget.AbsListView;

import com.huawei.xs.widget.base.service.ContactSearchResult;

class LetterIndexScrollListener implements AbsListView.OnScrollListener {
    final ACT_LoginSelectCountryCode activity;

    LetterIndexScrollListener(ACT_LoginSelectCountryCode code) {
        activity = code;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The index letter follows the first character of the first visible country, the list
        // positions counting the search header first. That row's text must be non-empty. The
        // header or a null row leaves the index unchanged.
        ContactSearchResult country = activity.countryCodeList.getCountry(firstVisibleItem
                - activity.countryCodeList.getHeaderViewsCount());
        if (country != null) {
            activity.letterIndex.selectLetter(country.getText().substring(0, 1));
        }
    }
}
