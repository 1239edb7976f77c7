package com.huawei.rcs.modules.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The stored contacts changed: the favourites are read again and shown.
 */
class QueryContactsReceiver extends BroadcastReceiver {

    final FRA_ContactsFavourites fragment;

    QueryContactsReceiver(FRA_ContactsFavourites fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.loadMembers();
        fragment.refreshLayout();
    }
}
