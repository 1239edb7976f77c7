/*
 * Broadcast receiver that stores the newly shown main tab index in the messaging fragment's static
 * state.
 */
package com.huawei.rcs.modules.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Remembers the main tab now shown.
 */
class MainTabChangedReceiver extends BroadcastReceiver {
    private final FRA_MessagingMain fragment;

    MainTabChangedReceiver(FRA_MessagingMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the tab extra records tab 0.
        FRA_MessagingMain.setSelectedTab(intent.getIntExtra("com.huawei.rcs.modules.main.EXTRA_TAB_INDEX", 0));
    }
}
