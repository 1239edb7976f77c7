package com.huawei.rcs.modules.contacts;

import android.view.View;

/**
 * A long press on the single favourite shows its delete button.
 */
class FavouriteLongClickListener implements View.OnLongClickListener {

    final FRA_ContactsFavourites fragment;

    FavouriteLongClickListener(FRA_ContactsFavourites fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.applyDeleting(true);
        return true;
    }
}
