package com.huawei.rcs.modules.messaging;

import com.lorvetix.vtalk.R;

/**
 * The receiving title gives way to the list's own title.
 */
class ReceivingDelayRunnable implements Runnable {
    private final FRA_MessagingMain fragment;

    ReceivingDelayRunnable(FRA_MessagingMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.receivingMode = false;
        if (fragment.isAdded()) {
            fragment.titleBar.setTitle(fragment.getString(R.string.str_chat));
        }
    }
}
