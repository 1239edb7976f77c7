package com.huawei.rcs.modules.messaging;

import android.text.TextUtils;
import android.view.View;

import com.huawei.xs.component.base.widegt.OnSearchActionListener;

/**
 * The list shows what the search finds, under a cover while the search is open, and all
 * conversations again once it closes or is emptied.
 */
class SearchActionListener implements OnSearchActionListener {
    private final FRA_MessagingMain fragment;

    SearchActionListener(FRA_MessagingMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchClosed() {
        fragment.transparentCover.setVisibility(View.GONE);
        fragment.chatList.clearSearch();
    }

    @Override
    public void onSearchTextChanged(String query) {
        if (TextUtils.isEmpty(query)) {
            fragment.transparentCover.setVisibility(View.VISIBLE);
            fragment.chatList.clearSearch();
        } else {
            fragment.transparentCover.setVisibility(View.GONE);
            fragment.chatList.search(query);
        }
    }

    @Override
    public void onSearchOpened() {
        fragment.transparentCover.setVisibility(View.VISIBLE);
    }
}
