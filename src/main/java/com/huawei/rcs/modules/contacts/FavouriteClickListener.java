package com.huawei.rcs.modules.contacts;

import android.view.View;

import com.huawei.rcs.modules.call.CallLogDetailLauncher;

/**
 * The add button (tag "add_favourites") opens the choice of new favourites; the single favourite
 * (tagged with its number) opens its details, or leaves delete mode.
 */
class FavouriteClickListener implements View.OnClickListener {

    final FRA_ContactsFavourites fragment;

    FavouriteClickListener(FRA_ContactsFavourites fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if ("add_favourites".equals(tag)) {
            fragment.openAddFavourite();
        } else if (fragment.deleting) {
            fragment.applyDeleting(false);
        } else if (tag instanceof String) {
            CallLogDetailLauncher.launchCallLogDetail(fragment.getActivity(), (String) tag);
        }
    }
}
