package com.huawei.rcs.modules.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.rcs.modules.call.CallLogDetailLauncher;

/**
 * A tap on a favourite opens its details; in delete mode it only leaves that mode.
 */
class FavouriteItemClickListener implements AdapterView.OnItemClickListener {

    final FRA_ContactsFavourites fragment;

    FavouriteItemClickListener(FRA_ContactsFavourites fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.deleting) {
            fragment.applyDeleting(false);
        } else {
            CallLogDetailLauncher.launchCallLogDetail(fragment.getActivity(), (String) parent.getItemAtPosition(position));
        }
    }
}
