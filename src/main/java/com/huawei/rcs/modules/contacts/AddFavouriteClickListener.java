package com.huawei.rcs.modules.contacts;

import android.view.View;

/**
 * A tap beside the favourites leaves delete mode, or else opens the choice of new favourites.
 */
class AddFavouriteClickListener implements View.OnClickListener {

    final FRA_ContactsFavourites fragment;

    AddFavouriteClickListener(FRA_ContactsFavourites fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.deleting) {
            fragment.applyDeleting(false);
        } else {
            fragment.openAddFavourite();
        }
    }
}
