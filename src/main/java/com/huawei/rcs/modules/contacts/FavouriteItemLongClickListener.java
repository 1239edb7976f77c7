package com.huawei.rcs.modules.contacts;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a favourite of the grid shows the delete buttons.
 */
class FavouriteItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final FRA_ContactsFavourites fragment;

    FavouriteItemLongClickListener(FRA_ContactsFavourites fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.applyDeleting(true);
        return true;
    }
}
